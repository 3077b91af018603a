/*
 * Shows problem-handling records as rows of a ListView. setDatas replaces the list, addDatas
 * appends a page to it and clearDatas empties it, and each ends with notifyDataSetChanged so the
 * list redraws. getView inflates a row only when no recycled view is supplied, caches that row's
 * child views in an ItemViewHolder stored as the view's tag, and then fills the texts and icon
 * visibility from the record at that position. The adapter keeps the list reference it is given,
 * so addDatas and clearDatas change the caller's list object.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProblemHandlingBean;
import com.dorderia.renovation.utils.TimeUtils;

import java.util.List;

public class ProblemsListViewAdapter extends BaseAdapter {

    private Context context;
    private List<ProblemHandlingBean> datas;

    public ProblemsListViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * If the incoming list or the held list is null, the incoming list simply becomes the held
     * list, so passing null makes getCount return 0. Otherwise the items are appended into the
     * list object taken earlier from setDatas or addDatas.
     */
    public void addDatas(List<ProblemHandlingBean> datas) {
        if (datas == null || this.datas == null) {
            this.datas = datas;
        } else {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place; when no list has been set yet nothing happens and no redraw
     * is requested.
     */
    public void clearDatas() {
        if (datas != null) {
            datas.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    @Override
    public ProblemHandlingBean getItem(int position) {
        // Needs a list to be set and a position from 0 to getCount() - 1.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // Inflates a new row only when the ListView has no recycled view to reuse; a reused row
        // already carries its holder as its tag.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.problems_list_item_layout, parent,
                    false);

            holder.waitTodoIcon = (ImageView) convertView.findViewById(R.id.iv_wait_todo);
            holder.titleIcon = (ImageView) convertView.findViewById(R.id.iv_title);

            holder.houseNameView = (TextView) convertView.findViewById(R.id.tv_renovation_house_name);
            holder.tagView = (TextView) convertView.findViewById(R.id.tag_tv);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_renovation_date);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_renovation_type);
            holder.customerNumberView = (TextView) convertView.findViewById(R.id.tv_renovation_customer_number);
            holder.customerNameView = (TextView) convertView.findViewById(R.id.tv_renovation_customer_name);
            holder.contactView = (TextView) convertView.findViewById(R.id.tv_contact);
            holder.currentProcessView = (TextView) convertView.findViewById(R.id.tv_renovation_current_process);
            holder.dealTimeView = (TextView) convertView.findViewById(R.id.tv_deal_time);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Each view field below is set in both branches, because a recycled row would otherwise
        // keep values from the record it showed before.
        if (null != datas && datas.size() > 0) {
            final ProblemHandlingBean itemData = datas.get(position);

            // A handled record shows the tag label and hides the waiting icon, and a pending
            // record does the reverse.
            if (itemData.isDealed()) {
                holder.tagView.setVisibility(View.VISIBLE);
                holder.waitTodoIcon.setVisibility(View.GONE);
            } else {
                holder.tagView.setVisibility(View.GONE);
                holder.waitTodoIcon.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(itemData.getProjectName())) {
                holder.houseNameView.setText(itemData.getProjectName());
            } else {
                holder.houseNameView.setText("");
            }
            // Joins the available parts and skips empty ones. For example, layout "A", sub-layout
            // "B", area "90" and style "S" give "A B/90㎡/S", while only area "90" and style "S"
            // give "90㎡/S".
            StringBuffer roomAreaStyle = new StringBuffer();

            if (!TextUtils.isEmpty(itemData.getLayoutName())) {
                roomAreaStyle.append(itemData.getLayoutName()).append(" ");
            }
            if (!TextUtils.isEmpty(itemData.getSubLayoutName())) {
                roomAreaStyle.append(itemData.getSubLayoutName()).append("/");
            }
            if (!TextUtils.isEmpty(itemData.getArea())) {
                roomAreaStyle.append(itemData.getArea()).append("㎡/");
            }
            if (!TextUtils.isEmpty(itemData.getStyleName())) {
                roomAreaStyle.append(itemData.getStyleName());
            }
            holder.typeView.setText(roomAreaStyle.toString());

            // The contract-number line is hidden entirely when there is no number, instead of
            // showing an empty label.
            if (!TextUtils.isEmpty(itemData.getContractNumber())) {
                holder.customerNumberView.setVisibility(View.VISIBLE);
                holder.customerNumberView.setText("合同编号: " + itemData.getContractNumber());
            } else {
                holder.customerNumberView.setVisibility(View.GONE);
            }

            holder.customerNameView.setText(!TextUtils.isEmpty(itemData.getCustomerName()) ?
                    "客户姓名: " + itemData.getCustomerName() : "客户姓名: ");

            holder.contactView.setText("受理时间: " + TimeUtils.timeFormatData(itemData.getReceptionTime(), TimeUtils.FORMAT_YMD_HM));
            holder.dateView.setText(TimeUtils.timeFormatData(itemData.getSigningTime(), TimeUtils.FORMAT_YMD_HM));

            holder.currentProcessView.setText(!TextUtils.isEmpty(itemData.getProblemSource()) ?
                    "问题来源: " + itemData.getProblemSource() : "问题来源: ");

            // A non-zero day count shows the elapsed days (3 becomes the label followed by "3天").
            // A count of 0 shows the formatted handling time instead.
            if (0 != itemData.getReceptionDay()) {
                holder.dealTimeView.setText("已受理时间: " + itemData.getReceptionDay() + "天");
            } else {
                holder.dealTimeView.setText("处理时间: " + TimeUtils.timeFormatData(itemData.getDealedTime(), TimeUtils.FORMAT_YMD_HM));
            }
        }
        return convertView;
    }

    public void setDatas(List<ProblemHandlingBean> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    /**
     * Holds the row's child views so that findViewById runs only once for each inflated row, not
     * on every bind.
     */
    static class ItemViewHolder {
        ImageView waitTodoIcon;
        ImageView titleIcon;
        TextView houseNameView;
        TextView tagView;
        TextView dateView;
        TextView typeView;
        TextView customerNumberView;
        TextView customerNameView;
        TextView contactView;
        TextView currentProcessView;
        TextView dealTimeView;
    }
}
