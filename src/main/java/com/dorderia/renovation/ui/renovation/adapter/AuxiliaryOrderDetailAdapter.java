/*
 * Displays the goods logs of one auxiliary-material order as list rows. setData stores the list
 * and allocates a zeroed checkedStates array with one entry per row. getView reuses rows through
 * DetailViewHolder, which fills in the image, name, spec text, price, quantity, time and refund
 * state. Each row's edit label toggles a delete label and records the result in checkedStates, so
 * the state survives view recycling. Tapping delete only reports the position to the listener
 * given to setOnDeleteListener. The edit label depends on the uid and status passed to setId, so
 * setId should run before rows are bound.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrevGoodsLog;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.TimeUtils;

import java.util.List;

// 辅材订单商品详情列表适配器
public class AuxiliaryOrderDetailAdapter extends BaseAdapter {
    private Context context;
    private List<PrevGoodsLog> goodsLogs;
    /**
     * One entry per adapter position: 1 while that row's delete label is shown, 0 otherwise. bind
     * reads it and the edit click handler writes it.
     */
    private int[] checkedStates;
    private ImageLoader imageLoader;

    public AuxiliaryOrderDetailAdapter(Context context) {
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        if (this.goodsLogs == null) {
            return 0;
        }
        return this.goodsLogs.size();
    }

    /**
     * Returns the Integer position itself, not the PrevGoodsLog, so callers must index goodsLogs
     * themselves.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder detailViewHolder;

        // The holder is stored in the view's tag, so the findViewById lookups run once per
        // inflated view rather than on every scroll.
        if (convertView == null){
            convertView=View.inflate(this.context,R.layout.auxiliary_order_business_detail_list_item,null);
            detailViewHolder =  new DetailViewHolder(convertView);
            convertView.setTag(detailViewHolder);
        }else{
            detailViewHolder= (DetailViewHolder) convertView.getTag();
        }

        // bind resets every field from the given position, because a reused view still shows
        // whatever row it displayed before.
        detailViewHolder.bind(position);

        return convertView;
    }

    /**
     * Replaces the list and refreshes the list. A non-empty list gets a fresh checkedStates sized
     * to it, which closes every open delete state. A null or empty list keeps the previous array.
     */
    public void setData(List<PrevGoodsLog> goodsLogs) {
        this.goodsLogs = goodsLogs;


        if (goodsLogs != null && goodsLogs.size() > 0) {
            checkedStates=new int[goodsLogs.size()];

            for (int i = 0; i < checkedStates.length; i++) {
               checkedStates[i]=0;
            }

        }
        notifyDataSetChanged();
    }


    private class DetailViewHolder {
        ImageView commodityImage;
        TextView businessName;
        TextView businessInfo;
        TextView businessMoney;
        TextView businessNum;
        TextView deleteText;
        ImageView returnGoodImage;
        TextView businessType;
        TextView editText;
        TextView businessReturn;
        View detailsLayout;

        public DetailViewHolder(View convertView) {
            commodityImage = (ImageView) convertView.findViewById(R.id.iv_commodity);
            businessName = (TextView) convertView.findViewById(R.id.tv_business_name);
            businessInfo = (TextView) convertView.findViewById(R.id.tv_business_info);
            businessMoney = (TextView) convertView.findViewById(R.id.tv_business_money);
            businessNum = (TextView) convertView.findViewById(R.id.tv_business_num);
            deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
            returnGoodImage = (ImageView) convertView.findViewById(R.id.iv_return_good);
            businessType = (TextView) convertView.findViewById(R.id.tv_business_type);
            editText = (TextView) convertView.findViewById(R.id.tv_order_editext);
            businessReturn = (TextView) convertView.findViewById(R.id.tv_business_return);
            detailsLayout = convertView.findViewById(R.id.details_layout);
        }

        /**
         * position is final because both click listeners below capture it.
         */
        public void bind(final int position) {
            // A null element skips the data fields, but the edit and delete state below is still
            // applied.
            if (goodsLogs.get(position)!=null){
                PrevGoodsLog prevGoodsLog=goodsLogs.get(position);


                // The stored image path is relative and is appended to a fixed upload host. An
                // empty or null path shows the placeholder drawable instead.
                if (!TextUtils.isEmpty(prevGoodsLog.getDefaultImageUrl())) {
                    imageLoader.displayImage(context,"https://uploads.renovation.example/" + prevGoodsLog.getDefaultImageUrl(), commodityImage);
                }else {
                    imageLoader.displayImage(context,R.drawable.chat_placeholder, commodityImage);
                }

                if (!TextUtils.isEmpty(prevGoodsLog.getGoodsName())){
                    businessName.setText(prevGoodsLog.getGoodsName());
                }else {
                    businessName.setText("");
                }

                // Builds the spec text from the spec type. For example, SINGLE_STAGE with
                // specName1 "Color" and spec1 "White" gives "Color: White", and TWO_STAGE joins
                // two such pairs with "; ".
                switch (prevGoodsLog.getGoodsSpecType()){
                    case "SINGLE_SPEC":
                        businessInfo.setText("默认规格");
                        break;
                    case "SINGLE_STAGE":
                        businessInfo.setText(prevGoodsLog.getSpecName1()+": "+prevGoodsLog.getSpec1());
                        break;
                    case "TWO_STAGE":
                        businessInfo.setText(prevGoodsLog.getSpecName1()+": "+prevGoodsLog.getSpec1()+"; "+prevGoodsLog.getSpecName2()+": "+prevGoodsLog.getSpec2());
                        break;
                }
                // A unit price of 12.5 shows as "¥12.5", and a quantity of 3 shows as "x3".
                businessMoney.setText("¥" + prevGoodsLog.getUnitPrice());
                businessNum.setText("x" + prevGoodsLog.getQuantity());
                businessType.setText(TimeUtils.timeFormatData(prevGoodsLog.getOrderCreateTime(),TimeUtils.FORMAT_YMD_HM));
                // When canRefundNum is 0, the returned-goods icon shows and both the edit label
                // and the refunded count are hidden.
                if (prevGoodsLog.getCanRefundNum()==0){
                    returnGoodImage.setVisibility(View.VISIBLE);
                    editText.setVisibility(View.GONE);
                    businessReturn.setVisibility(View.GONE);
                }else {
                    // Editing is offered only when the logged-in uid equals the order uid from
                    // setId and the order status is not "ARCHIVE".
                    if (AuthManager.getUid(context)==orderUid&& !"ARCHIVE".equals(orderStatus)){
                        editText.setVisibility(View.VISIBLE);
                    }else {
                        editText.setVisibility(View.GONE);
                    }
                    returnGoodImage.setVisibility(View.GONE);
                    // A refunded count of 2 shows as "已退2件". A count of 0 hides the text.
                    if (prevGoodsLog.getRefundedNum()>0){
                        businessReturn.setVisibility(View.VISIBLE);
                        businessReturn.setText("已退"+prevGoodsLog.getRefundedNum()+"件");
                    }else {
                        businessReturn.setVisibility(View.GONE);
                    }
                }

            }


            // Restores the row's saved state, so a reused view shows "取消" with the delete label
            // open or "编辑" with it closed.
            if (checkedStates[position]==1){
                deleteText.setVisibility(View.VISIBLE);
                editText.setText("取消");
            }else {
                deleteText.setVisibility(View.GONE);
                editText.setText("编辑");
            }


            // The click only passes the row position to the listener. The adapter itself changes
            // neither goodsLogs nor checkedStates here. With no listener set, the tap does
            // nothing.
            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(deleteListener!=null){
                        deleteListener.onDelete(position);
                    }
                }
            });

            // Uses the delete label's current visibility as the toggle state and writes the result
            // back to checkedStates[position].
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteText.getVisibility()== View.VISIBLE){
                        deleteText.setVisibility(View.GONE);
                        editText.setText("编辑");
                        checkedStates[position]=0;
                    }else {
                        // Before the delete label is shown, its height is set to the details
                        // area's measured height so it spans that part of the row. The cast
                        // requires the label's parent to be a RelativeLayout.
                        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) deleteText.getLayoutParams();
                        params.height=detailsLayout.getMeasuredHeight();
                        deleteText.setLayoutParams(params);
                        deleteText.setVisibility(View.VISIBLE);

                        editText.setText("取消");
                        checkedStates[position]=1;
                    }

                }
            });

        }
    }

    /**
     * Written by setId and read in bind to decide whether the edit label is shown.
     */
    private long orderUid;
    private String orderStatus;

    public void setId(long uid,String orderStatus) {
        this.orderUid=uid;
        this.orderStatus=orderStatus;
    }

    /**
     * Callback for a tap on a row's delete label; it receives the adapter position.
     */
    public interface onDeleteListener{
        void onDelete(int position);
    }

    private onDeleteListener deleteListener;

    public void setOnDeleteListener(onDeleteListener deleteListener){
        this.deleteListener=deleteListener;
    }
}
