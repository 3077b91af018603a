/*
 * Binds CustomerDetailFragment's views from the inflated layout and wires its five clickable views
 * to the fragment's onClick. The constructor looks up each view by id and casts it into the
 * fragment's field. For clickable views it also keeps the view in a private field and sets a
 * DebouncingOnClickListener. unbind reverses this: it clears the fragment's fields, removes the
 * five listeners through the kept views, and drops the target, so a second call throws.
 */
package com.dorderia.renovation.ui.renovation.mycustomer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class CustomerDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind. A null value marks the bindings as already
   * cleared.
   */
  private CustomerDetailFragment target;

  /**
   * The five kept views exist only so that unbind can remove their click listeners after the
   * fragment's own fields have been nulled.
   */
  private View viewCustomerNeed;

  private View viewReason;

  private View viewRemarks;

  private View viewTelephone;

  private View viewCustomerDetailEdit;

  /**
   * Annotated UiThread: the view lookups and listener setup must run on the main thread.
   */
  @UiThread
  public CustomerDetailFragment_ViewBinding(final CustomerDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method from the description string, when the
    // id is absent from source. castView does the same if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_customer_need, "field 'tvCustomerNeed' and method 'onClick'");
    target.tvCustomerNeed = Utils.castView(view, R.id.tv_customer_need, "field 'tvCustomerNeed'", TextView.class);
    viewCustomerNeed = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid repeated
    // taps do not each reach onClick. Every clickable view routes to the same onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason, "field 'tvReason' and method 'onClick'");
    target.tvReason = Utils.castView(view, R.id.tv_reason, "field 'tvReason'", TextView.class);
    viewReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remarks, "field 'tvRemarks' and method 'onClick'");
    target.tvRemarks = Utils.castView(view, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    viewRemarks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handlers are found and cast in one step and need no kept reference.
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_customer_detail_order_type = Utils.findRequiredViewAsType(source, R.id.tv_customer_detail_order_type, "field 'tv_customer_detail_order_type'", TextView.class);
    target.tv_contract_number = Utils.findRequiredViewAsType(source, R.id.tv_contract_number, "field 'tv_contract_number'", TextView.class);
    target.tv_house_address = Utils.findRequiredViewAsType(source, R.id.tv_house_address, "field 'tv_house_address'", TextView.class);
    target.tv_house_info = Utils.findRequiredViewAsType(source, R.id.tv_house_info, "field 'tv_house_info'", TextView.class);
    target.tv_house_style = Utils.findRequiredViewAsType(source, R.id.tv_house_style, "field 'tv_house_style'", TextView.class);
    target.tv_customer_name = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tv_customer_name'", TextView.class);
    target.tv_customer_age = Utils.findRequiredViewAsType(source, R.id.tv_customer_age, "field 'tv_customer_age'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_telephone, "field 'tv_telephone' and method 'onClick'");
    target.tv_telephone = Utils.castView(view, R.id.tv_telephone, "field 'tv_telephone'", TextView.class);
    viewTelephone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_vip_img = Utils.findRequiredViewAsType(source, R.id.iv_vip_img, "field 'iv_vip_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_customer_detail_edit, "field 'tv_customer_detail_edit' and method 'onClick'");
    target.tv_customer_detail_edit = Utils.castView(view, R.id.tv_customer_detail_edit, "field 'tv_customer_detail_edit'", TextView.class);
    viewCustomerDetailEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailFragment target = this.target;
    // A second unbind finds target null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomerNeed = null;
    target.tvReason = null;
    target.tvRemarks = null;
    target.tv_description = null;
    target.mRecyclerView = null;
    target.tv_customer_detail_order_type = null;
    target.tv_contract_number = null;
    target.tv_house_address = null;
    target.tv_house_info = null;
    target.tv_house_style = null;
    target.tv_customer_name = null;
    target.tv_customer_age = null;
    target.tv_telephone = null;
    target.tv_address = null;
    target.iv_vip_img = null;
    target.tv_customer_detail_edit = null;

    // Listeners are cleared through the kept views, because the fragment's own fields were set to
    // null above.
    viewCustomerNeed.setOnClickListener(null);
    viewCustomerNeed = null;
    viewReason.setOnClickListener(null);
    viewReason = null;
    viewRemarks.setOnClickListener(null);
    viewRemarks = null;
    viewTelephone.setOnClickListener(null);
    viewTelephone = null;
    viewCustomerDetailEdit.setOnClickListener(null);
    viewCustomerDetailEdit = null;
  }
}
