/*
 * Shows a flattened list that mixes supplier header rows and goods rows, chosen by each bean's
 * itemType. getItemViewType maps TYPE_NAME to 0 and TYPE_VALUE to 1. getViewTypeCount declares
 * those two types, so ListView only hands a recycled view to a row of the same type. getView then
 * inflates or reuses the matching layout and holder. Header rows show the supplier name. Goods
 * rows take their goods fields from the spec statistics' PrevGoodsLog and show either the
 * refundable or the already-refunded amount and count.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.projectprogress.AuxiliaryOrderListBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrevGoodsLog;
import com.dorderia.renovation.utils.ImageLoader;

import java.util.List;

// 辅材订单列表
public class AuxiliaryOrderListAdapter extends BaseAdapter {
    private Context context;
    private List<AuxiliaryOrderListBean> data;
    private ImageLoader imageLoader;

    public AuxiliaryOrderListAdapter(Context context) {
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        if (this.data == null) {
            return 0;
        }
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct non-negative values returned by getItemViewType. Those
        // values have to lie in 0..count-1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // data must be non-null here. ListView only asks for valid positions once getCount is
        // above zero.
        String itemType = data.get(position).getItemType();
        if ("TYPE_NAME".equals(itemType)) {
            return 0;
        } else if ("TYPE_VALUE".equals(itemType)) {
            return 1;
        }
        // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so rows with any other itemType are never
        // recycled by ListView.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because ListView passes a convertView of the same view type, the tag cast in each branch
        // meets the holder class it stored.
        int itemViewType = getItemViewType(position);

        switch (itemViewType) {
            case 0:
                ListTypeViewHolder listTypeViewHolder;
                if (convertView == null) {
                    convertView = View.inflate(this.context, R.layout.auxiliary_order_list_item, null);
                    listTypeViewHolder = new ListTypeViewHolder(convertView);
                    convertView.setTag(listTypeViewHolder);
                } else {
                    listTypeViewHolder = (ListTypeViewHolder) convertView.getTag();
                }
                listTypeViewHolder.bindData(position);

                return convertView;
            case 1:
                ListBusinessViewHolder listBusinessViewHolder;
                if (convertView == null) {
                    convertView = View.inflate(this.context, R.layout.auxiliary_order_business_list_item, null);
                    listBusinessViewHolder = new ListBusinessViewHolder(convertView);
                    convertView.setTag(listBusinessViewHolder);
                } else {
                    listBusinessViewHolder = (ListBusinessViewHolder) convertView.getTag();
                }
                listBusinessViewHolder.bindData(position);

                return convertView;

        }
        // Reached only for type -1, and convertView is returned exactly as passed in.
        return convertView;
    }


    public void setData(List<AuxiliaryOrderListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private class ListTypeViewHolder {
        TextView businessType;
        View line;

        public ListTypeViewHolder(View convertView) {
            businessType = (TextView) convertView.findViewById(R.id.tv_business_type);
            line = convertView.findViewById(R.id.v_line);
        }

        public void bindData(final int position) {
            // Header rows need a non-null supplier bean. A blank supplier name is shown as empty
            // text.
            if (!TextUtils.isEmpty(data.get(position).getSupplierBean().getSupplierName())) {
                businessType.setText(data.get(position).getSupplierBean().getSupplierName());
            } else {
                businessType.setText("");
            }

            // The first row hides its separator line, so the list does not start with a divider.
            // Every later header shows it.
            if (position == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }


        }
    }

    private class ListBusinessViewHolder {
        ImageView commodityImage;
        TextView businessName;
        TextView businessInfo;
        TextView businessMoney;
        TextView businessNum;
        ImageView returnGoodImage;

        public ListBusinessViewHolder(View convertView) {
            commodityImage = (ImageView) convertView.findViewById(R.id.iv_commodity);
            businessName = (TextView) convertView.findViewById(R.id.tv_business_name);
            businessInfo = (TextView) convertView.findViewById(R.id.tv_business_info);
            businessMoney = (TextView) convertView.findViewById(R.id.tv_business_money);
            businessNum = (TextView) convertView.findViewById(R.id.tv_business_num);
            returnGoodImage = (ImageView) convertView.findViewById(R.id.iv_return_good);
        }

        public void bindData(int position) {
            // Goods rows need a non-null spec statistics object. Its PrevGoodsLog may be null,
            // which the else branch handles.
            PrevGoodsLog prevGoodsLog = data.get(position).getSpecStatisticsList().getPrevGoodsLog();

            if (prevGoodsLog != null) {

                // A relative image path is prefixed with the upload host, and an empty one shows
                // the placeholder.
                if (!TextUtils.isEmpty(prevGoodsLog.getDefaultImageUrl())) {
                    imageLoader.displayImage(context, "https://uploads.renovation.example/" + prevGoodsLog.getDefaultImageUrl(), commodityImage);
                } else {
                    imageLoader.displayImage(context, R.drawable.chat_placeholder, commodityImage);
                }

                if (!TextUtils.isEmpty(prevGoodsLog.getGoodsName())) {
                    businessName.setText(prevGoodsLog.getGoodsName());
                } else {
                    businessName.setText("");
                }

                // Same spec text rule as the detail list: SINGLE_SPEC shows "默认规格", and the staged
                // types join their "name: value" pairs with "; ".
                switch (prevGoodsLog.getGoodsSpecType()) {
                    case "SINGLE_SPEC":
                        businessInfo.setText("默认规格");
                        break;
                    case "SINGLE_STAGE":
                        businessInfo.setText(prevGoodsLog.getSpecName1() + ": " + prevGoodsLog.getSpec1());
                        break;
                    case "TWO_STAGE":
                        businessInfo.setText(prevGoodsLog.getSpecName1() + ": " + prevGoodsLog.getSpec1() + "; " + prevGoodsLog.getSpecName2() + ": " + prevGoodsLog.getSpec2());
                        break;
                }


                // If canRefundNum is above zero, the refundable total and count show. For example,
                // 3 items worth 90 show as "¥90" and "3". Otherwise the returned icon appears with
                // the refunded total and count.
                if (data.get(position).getSpecStatisticsList().getCanRefundNum() > 0) {
                    returnGoodImage.setVisibility(View.GONE);
                    businessMoney.setText("¥" + data.get(position).getSpecStatisticsList().getCanRefundTotalPrice());
                    // The + "" turns the count into a String. Passing an int straight to setText
                    // would be read as a string resource id.
                    businessNum.setText(data.get(position).getSpecStatisticsList().getCanRefundNum() + "");
                } else {
                    returnGoodImage.setVisibility(View.VISIBLE);
                    businessMoney.setText("¥" + data.get(position).getSpecStatisticsList().getRefundedTotalPrice());
                    businessNum.setText(data.get(position).getSpecStatisticsList().getRefundedNum() + "");
                }
            } else {
                // With no PrevGoodsLog, every field is cleared so a reused view does not keep
                // another row's content.
                imageLoader.displayImage(context, R.drawable.chat_placeholder, commodityImage);
                businessName.setText("");
                businessInfo.setText("");
                businessMoney.setText("");
                businessNum.setText("");
                returnGoodImage.setVisibility(View.GONE);
            }


        }


    }
}
