/*
 * Feeds a complaint ranking table in which row 0 is a header and each later row shows one ranked
 * category: its name, complaint count, share and rank. getCount adds one row for the header, and
 * getView maps a position to rankList index position - 1. The adapter owns rankList: setData
 * copies the given items into it and clear empties it, and both trigger a redraw.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.problemdeal.ProblemStatisticsRankBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题处理-问题统计-投诉排行榜
 */
public class ProblemsStatisticsComplaintRankAdapter extends BaseAdapter {

    private List<ProblemStatisticsRankBean> rankList;
    private Context context;

    public ProblemsStatisticsComplaintRankAdapter(Context context){
        this.context = context;
        rankList = new ArrayList<>();
    }

    /**
     * Two view types let the ListView reuse header views only in the header slot and item views
     * only in item slots, so each getTag cast below matches its holder type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            //头布局
            return 1;
        }else {
            return 0;
        }
    }

    /**
     * An empty list yields no rows at all, so the header is hidden as well; otherwise three
     * entries, for example, give four rows.
     */
    @Override
    public int getCount() {
        if(rankList.size() == 0){
            return 0;
        }
        return rankList.size()+1;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        if(type == 1){//头布局
            HeaderViewHolder holder;
            // The header holder's views are looked up but none is filled, so the header shows
            // whatever its layout defines.
            if(convertView == null){
                holder = new HeaderViewHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.table_complaint_rank_header_row, parent, false);
                holder.categoryView = (TextView) convertView.findViewById(R.id.tv_category);
                holder.numberView = (TextView) convertView.findViewById(R.id.tv_number);
                holder.proportionView = (TextView) convertView.findViewById(R.id.tv_proportion);
                holder.rankView = (TextView) convertView.findViewById(R.id.tv_rank);
                convertView.setTag(holder);
            }else {
                holder = (HeaderViewHolder) convertView.getTag();
            }
            return convertView;

        }else if(type == 0){//正常布局
            ItemViewHolder holder;
            if(convertView == null){
                holder = new ItemViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.complaint_rank_item_nomal,parent,false);
                holder.categoryView = (TextView) convertView.findViewById(R.id.tv_category_content);
                holder.complaintNumView = (TextView) convertView.findViewById(R.id.tv_complaint_number);
                holder.proportionView = (TextView) convertView.findViewById(R.id.tv_proportion_content);
                holder.rankView = (TextView) convertView.findViewById(R.id.tv_rank_content);
                convertView.setTag(holder);
            }else {
                holder = (ItemViewHolder) convertView.getTag();
            }


            //设置数据
            ProblemStatisticsRankBean bean = rankList.get(position - 1);
            // Rows are shifted by the header, so position 1 reads entry 0, position 2 reads entry
            // 1, and so on. A null entry leaves the row as it was last bound.
            if(bean != null){

                String title = bean.getName();
                if(!TextUtils.isEmpty(title)){
                    holder.categoryView.setText(title);
                }

                Integer complaintNumber = bean.getComplaintNum();
                if(complaintNumber!=null){
                    // The count is printed followed by a unit character.
                    holder.complaintNumView.setText(complaintNumber + "单");
                }

                Double proportion = bean.getOccupy();
                if(proportion != null){
                    // Printed as the Double's string form plus a percent sign, so 12.5 becomes
                    // 12.5%. A null value clears the text.
                    holder.proportionView.setText(proportion + "%");
                }else {
                    holder.proportionView.setText("");
                }

                Integer rank = bean.getRank();
                // Zero is treated like null and clears the text; rank 3 shows NO.3.
                if(rank != null && rank != 0){
                    holder.rankView.setText("NO." + rank);
                }else {
                    holder.rankView.setText("");
                }
            }

            return convertView;
        }
        return convertView;
    }

    class HeaderViewHolder {
        TextView categoryView;
        TextView numberView;
        TextView proportionView;
        TextView rankView;
    }

    class ItemViewHolder {
        TextView categoryView;
        TextView complaintNumView;
        TextView proportionView;
        TextView rankView;
    }





    /**
     * Copies the items into the adapter's own list, so later changes to the argument do not affect
     * the rows. The argument must be non-null because addAll rejects null.
     */
    public void setData(List<ProblemStatisticsRankBean> list) {
        rankList.clear();
        rankList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        if(rankList != null){
            rankList.clear();
            notifyDataSetChanged();
        }
    }
}
