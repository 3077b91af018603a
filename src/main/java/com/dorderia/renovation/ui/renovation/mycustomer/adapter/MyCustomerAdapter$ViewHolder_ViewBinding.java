/*
 * Fills the fields of a customer-list row holder from an inflated item_my_customer row and clears
 * them again on unbind. The constructor resolves fifteen views by id into the holder.
 * ButterKnife.bind in MyCustomerAdapter's ViewHolder constructor leads here, so the fields are set
 * before getView uses them. Unbind drops the target first and then nulls each field, so a second
 * call hits the guard and throws.
 */
package com.dorderia.renovation.ui.renovation.mycustomer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.LabelRootView;

public class MyCustomerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCustomerAdapter.ViewHolder target;

  @UiThread
  public MyCustomerAdapter$ViewHolder_ViewBinding(MyCustomerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup throws when the row layout lacks the id or holds a view of another type, so the
    // layout and the holder fields must change together.
    target.mTvContractNumber = Utils.findRequiredViewAsType(source, R.id.tv_contract_number, "field 'mTvContractNumber'", TextView.class);
    target.mRvMyCustomerDesigner = Utils.findRequiredViewAsType(source, R.id.rv_my_customer_designer, "field 'mRvMyCustomerDesigner'", RecyclerView.class);
    target.mTvStage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'mTvStage'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // The divider is taken as a plain View with no type check. getView only changes its
    // visibility.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_first_divider, "field 'mViewDivider'");
    target.mTvCustomerHouse = Utils.findRequiredViewAsType(source, R.id.tv_customer_house, "field 'mTvCustomerHouse'", TextView.class);
    target.mTvHouseType = Utils.findRequiredViewAsType(source, R.id.tv_house_type, "field 'mTvHouseType'", TextView.class);
    target.mTvHouseSize = Utils.findRequiredViewAsType(source, R.id.tv_house_size, "field 'mTvHouseSize'", TextView.class);
    target.mTvHouseStyle = Utils.findRequiredViewAsType(source, R.id.tv_house_style, "field 'mTvHouseStyle'", TextView.class);
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
    target.mTvUnpaidDelay = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_delay, "field 'mTvUnpaidDelay'", TextView.class);
    target.mTvUnpaidMoney = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_money, "field 'mTvUnpaidMoney'", TextView.class);
    // The root is bound as a LabelRootView because getView sets its label text and the row click
    // listener on it.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LabelRootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCustomerAdapter.ViewHolder target = this.target;
    // The target is read and cleared before the fields are nulled, so any later unbind throws
    // instead of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContractNumber = null;
    target.mRvMyCustomerDesigner = null;
    target.mTvStage = null;
    target.mTvDate = null;
    target.mViewDivider = null;
    target.mTvCustomerHouse = null;
    target.mTvHouseType = null;
    target.mTvHouseSize = null;
    target.mTvHouseStyle = null;
    target.mTvCustomerName = null;
    target.mIvVip = null;
    target.mTvTel = null;
    target.mTvUnpaidDelay = null;
    target.mTvUnpaidMoney = null;
    target.mRootView = null;
  }
}
