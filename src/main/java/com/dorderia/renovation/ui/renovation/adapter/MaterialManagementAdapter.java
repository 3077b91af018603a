/*
 * Shows one editable row per PrincipalTypesBean in a RecyclerView: the material type name, the
 * chosen brand and supplier, whether that supplier cooperates, and an order amount.
 * onBindViewHolder fills the row from the bean's PrincipalDetailBean. When editable, it also wires
 * the clear button, the brand and supplier rows and the amount field back to that same bean, so
 * edits land in the principalTypes list the caller passed in. Brand and supplier selection is
 * handed to the onSubentryClickListener together with the holder, whose public text fields let the
 * listener update the row.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.material.PrincipalDetailBean;
import com.dorderia.renovation.pojo.renovation.material.PrincipalTypesBean;
import com.dorderia.renovation.utils.Toaster;

import java.math.BigDecimal;
import java.util.List;

public class MaterialManagementAdapter extends RecyclerView.Adapter<MaterialManagementAdapter.ViewHolder> {
  private List<PrincipalTypesBean> principalTypes;
  private Context context;
  private MaterialManagementAdapter.onSubentryClickListener subentryClickListener;
  /**
   * Fixed for the adapter's life: false disables the amount field and hides the clear button on
   * every row.
   */
  private boolean editable;

  public MaterialManagementAdapter(Context context, boolean editable,
      List<PrincipalTypesBean> principalTypes,
      MaterialManagementAdapter.onSubentryClickListener subentryClickListener) {
    this.context = context;
    this.subentryClickListener = subentryClickListener;
    this.principalTypes = principalTypes;
    this.editable = editable;
  }

  @Override public int getItemCount() {
    // A null list is treated as empty rather than failing.
    if (principalTypes == null) {
      return 0;
    }
    return principalTypes.size();
  }

  @Override public void onBindViewHolder(final ViewHolder holder, int position) {
    final PrincipalTypesBean principalType = principalTypes.get(position);
    if (principalType != null) {
      holder.tv_meterial_type.setText(principalType.getPrincipalTypeName());
      PrincipalDetailBean principalDetail = principalType.getPrincipalDetail();
      if (principalDetail != null) {
        holder.tv_brand.setText(TextUtils.isEmpty(principalDetail.getBrandName()) ? ""
            : principalDetail.getBrandName());
        holder.tv_supplier.setText(TextUtils.isEmpty(principalDetail.getSupplierName()) ? ""
            : principalDetail.getSupplierName());
        holder.et_order_money.setText(
            principalDetail.getOrderMoney() == null ? "" : principalDetail.getOrderMoney() + "");
        // Cooperation is shown only once a supplier is set: no supplier gives blank; otherwise a
        // cooperating supplier shows 是 and any other shows 否.
        if (TextUtils.isEmpty(principalDetail.getSupplierName())) {
          holder.tv_cooperation.setText("");
        } else if (principalDetail.isCooperation()) {
          holder.tv_cooperation.setText("是");
        } else {
          holder.tv_cooperation.setText("否");
        }
      } else {
        holder.tv_brand.setText("");
        holder.tv_supplier.setText("");
        holder.et_order_money.setText("");
        holder.tv_cooperation.setText("");
        // Attaching an empty detail that carries the type id and name means later edits and the
        // listener find a detail on the bean, until the clear button sets it back to null.
        principalDetail = new PrincipalDetailBean();
        principalDetail.setPrincipalTypeId(principalType.getPrincipalTypeId());
        principalDetail.setPrincipalTypeName(principalType.getPrincipalTypeName());
        principalType.setPrincipalDetail(principalDetail);
      }

      if (editable) {
        // Listeners are replaced on every bind, so a recycled holder acts on this position's bean;
        // each closure captures this position's principalType and holder.
        holder.tv_meterial_clear.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            // Clearing drops the whole detail on the bean (brand, supplier, amount and
            // cooperation), not just the text shown.
            principalType.setPrincipalDetail(null);
            holder.tv_brand.setText("");
            holder.tv_supplier.setText("");
            holder.et_order_money.setText("");
            holder.tv_cooperation.setText("");
          }
        });
        holder.rl_brand_item.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            if (subentryClickListener != null) {
              subentryClickListener.onBrandClick(principalType, holder);
            }
          }
        });
        holder.rl_supplier_item.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            if (subentryClickListener != null) {
              subentryClickListener.onSupplierClick(principalType, holder);
            }
          }
        });
        holder.et_order_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override public void onFocusChange(View view, boolean hasFocus) {

            // The amount is stored only when the field loses focus; blank text leaves any stored
            // amount unchanged.
            if (!hasFocus) {
              EditText et = (EditText) view;
              String orderM = et.getText().toString().trim();
              if (!TextUtils.isEmpty(orderM)) {
                try {
                  // BigDecimal keeps the typed decimal as written, e.g. "1200.50" is stored as
                  // 1200.50; text such as "12a" throws NumberFormatException.
                  BigDecimal orderMoney = new BigDecimal(orderM);
                  PrincipalDetailBean detail = principalType.getPrincipalDetail();
                  // The detail may have been cleared; recreate it before storing the amount
                  if (detail == null) {
                    detail = new PrincipalDetailBean();
                    detail.setPrincipalTypeId(principalType.getPrincipalTypeId());
                    detail.setPrincipalTypeName(principalType.getPrincipalTypeName());
                    principalType.setPrincipalDetail(detail);
                  }
                  detail.setOrderMoney(orderMoney);
                } catch (NumberFormatException e) {
                  // On bad input the user sees a short message asking to re-enter and the field is
                  // emptied, while any amount already stored on the detail stays as it was.
                  Toaster.showShort(context, "格式不正确,重新输入");
                  et.setText("");
                  e.printStackTrace();
                  return;
                }
              }
            }
          }
        });
      } else {
        holder.et_order_money.setEnabled(false);
        holder.tv_meterial_clear.setVisibility(View.GONE);
      }
    }
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflates the row layout with no parent; the ViewHolder constructor then binds its views
    // through ButterKnife.
    View view = View.inflate(context, R.layout.material_management_list_item, null);
    return new ViewHolder(view);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_meterial_type) TextView tv_meterial_type;
    @BindView(R.id.tv_meterial_clear) TextView tv_meterial_clear;
    @BindView(R.id.rl_brand_item) View rl_brand_item;
    @BindView(R.id.tv_brand) public TextView tv_brand;
    @BindView(R.id.rl_supplier_item) View rl_supplier_item;
    @BindView(R.id.tv_supplier) public TextView tv_supplier;
    @BindView(R.id.rl_cooperation_item) View rl_cooperation_item;
    @BindView(R.id.tv_cooperation) public TextView tv_cooperation;
    @BindView(R.id.et_order_money) public EditText et_order_money;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Callers receive the bean to update and the holder whose public brand, supplier and cooperation
   * fields display the choice.
   */
  public interface onSubentryClickListener {
    void onBrandClick(PrincipalTypesBean principalTypes,
        MaterialManagementAdapter.ViewHolder holder);

    void onSupplierClick(PrincipalTypesBean principalTypes,
        MaterialManagementAdapter.ViewHolder holder);
  }
}
