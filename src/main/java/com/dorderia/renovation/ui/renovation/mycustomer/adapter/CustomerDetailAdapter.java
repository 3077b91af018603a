/*
 * Supplies a RecyclerView with six action entries, each an icon and a title taken from two
 * parallel arrays at the same index, and reports taps through an optional listener. The item count
 * comes from the icon array. Each bound row forwards its position to whatever listener is set at
 * click time.
 */
package com.dorderia.renovation.ui.renovation.mycustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;

public class CustomerDetailAdapter extends RecyclerView.Adapter<CustomerDetailAdapter.ActionViewHolder> {

    private static final int[] iconIds = {
            R.drawable.customer_detail_appendices_contract,//合同附件
            R.drawable.cost_information,//费用信息
            R.drawable.personnel_arrangement,//人员安排
            R.drawable.img_material_management,//主材管理
            R.drawable.img_auxiliary_management,//辅材管理
            R.drawable.img_construction_schedule};//施工计划表


    /**
     * Must keep the same order as iconIds and at least its length, since both arrays are indexed
     * by the same position.
     */
    private static final String[] titles = new String[]{
            "合同附件",
            "费用信息",
            "人员安排",
            "主材管理",
            "辅材管理",
            "施工计划表"};

    private Context context;

    private onItemClickListener itemClickListener;

    public CustomerDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return iconIds.length;
    }

    @Override
    public void onBindViewHolder(ActionViewHolder holder, final int position) {
        holder.icon.setImageResource(iconIds[position]);
        holder.name.setText(titles[position]);

        // The listener field is read on each click, so a listener set after binding still receives
        // taps; with none set, taps are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener){
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout root's layout_* attributes are not applied here.
        View view = View.inflate(context, R.layout.customer_detail_recycler_view_item_layout, null);
        ActionViewHolder holder = new ActionViewHolder(view);
        return holder;
    }

    class ActionViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public ActionViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_action_img);
            name = (TextView) itemView.findViewById(R.id.tv_action_name);
        }
    }

    /**
     * 设置点击监听
     */
    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        // Passing null removes the listener.
        this.itemClickListener = itemClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }
}
