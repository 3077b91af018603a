/*
 * Feeds a ListView with problem-handling records, one row per ProblemHandlingBean. Each row shows
 * status, project name, a layout summary, contract number, customer, reception and signing times,
 * problem source and handling time. Data arrives through setDatas (replace), addDatas (append) or
 * clearDatas, and each of these notifies the view when it changes something. getView reuses
 * convertView and keeps the row's looked-up views in an ItemViewCache stored as the view's tag.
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

/**
 * 处理问题列表界面的listview的适配器
 */
public class ProblemsListActivityAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null until data is first set; getCount treats null as zero rows.
     */
    private List<ProblemHandlingBean> beans;

    public ProblemsListActivityAdapter(Context context) {
        this.context = context;
    }

    public void addDatas(List<ProblemHandlingBean> datas) {
        // If either list is null, the incoming list replaces the held one. Passing null therefore
        // empties the adapter, and the first non-null list is adopted itself, so later appends add
        // to the caller's list.
        if (datas == null || beans == null) {
            beans = datas;
        } else {
            beans.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearDatas() {
        // Clears the held list in place, which also empties a list shared with the caller. Does
        // nothing and sends no notification when no list is held.
        if (beans != null) {
            beans.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (beans == null) {
            return 0;
        }
        return beans.size();
    }

    @Override
    public ProblemHandlingBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewCache cache = null;
        // Views are inflated and looked up only for a new row. Recycled rows take their cache back
        // from the tag, so every field below must be fully reset for each bind.
        if (convertView == null) {
            cache = new ItemViewCache();
            convertView = LayoutInflater.from(context).inflate(R.layout.problems_list_item_layout, parent, false);
            cache.waitTodoIcon = (ImageView) convertView.findViewById(R.id.iv_wait_todo);
            cache.titleIcon = (ImageView) convertView.findViewById(R.id.iv_title);
            cache.houseName = (TextView) convertView.findViewById(R.id.tv_renovation_house_name);
            cache.tagText = (TextView) convertView.findViewById(R.id.tag_tv);
            cache.dateText = (TextView) convertView.findViewById(R.id.tv_renovation_date);
            cache.typeText = (TextView) convertView.findViewById(R.id.tv_renovation_type);
            cache.customerNumber = (TextView) convertView.findViewById(R.id.tv_renovation_customer_number);
            cache.customerName = (TextView) convertView.findViewById(R.id.tv_renovation_customer_name);
            cache.contact = (TextView) convertView.findViewById(R.id.tv_contact);
            cache.currentProcess = (TextView) convertView.findViewById(R.id.tv_renovation_current_process);
            cache.dealTime = (TextView) convertView.findViewById(R.id.tv_deal_time);
            convertView.setTag(cache);
        } else {
            cache = (ItemViewCache) convertView.getTag();
        }

        if (beans != null && beans.size() > 0) {
            ProblemHandlingBean bean = beans.get(position);
            // Dealt-with rows show the tag text and hide the waiting icon, and other rows do the
            // reverse. Both views are set in each branch so recycled rows stay consistent.
            if (bean.isDealed()) {
                cache.tagText.setVisibility(View.VISIBLE);
                cache.waitTodoIcon.setVisibility(View.GONE);
            } else {
                cache.tagText.setVisibility(View.GONE);
                cache.waitTodoIcon.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(bean.getProjectName())) {
                cache.houseName.setText(bean.getProjectName());
            } else {
                cache.houseName.setText("");
            }
            // Joins the non-empty parts with their separators. For example, layout "A", sub-layout
            // "B", area "90" and style "C" give "A B/90㎡/C". With no style the result is "A
            // B/90㎡/", and with all parts empty it is "".
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(bean.getLayoutName())) {
                buffer.append(bean.getLayoutName());
                buffer.append(" ");
            }
            if (!TextUtils.isEmpty(bean.getSubLayoutName())) {
                buffer.append(bean.getSubLayoutName());
                buffer.append("/");
            }
            if (!TextUtils.isEmpty(bean.getArea())) {
                buffer.append(bean.getArea());
                buffer.append("㎡/");
            }

            if (!TextUtils.isEmpty(bean.getStyleName())) {
                buffer.append(bean.getStyleName());
            }
            cache.typeText.setText(buffer.toString());

            // An empty contract number hides its whole line, while customer name and problem
            // source keep their label with an empty value.
            if (!TextUtils.isEmpty(bean.getContractNumber())){
                cache.customerNumber.setVisibility(View.VISIBLE);
                cache.customerNumber.setText("合同编号: " + bean.getContractNumber());
            }else {
                cache.customerNumber.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getCustomerName())) {
                cache.customerName.setText("客户姓名: " + bean.getCustomerName());
            } else {
                cache.customerName.setText("客户姓名: ");
            }

            // The view named contact holds the reception time and dateText holds the signing time,
            // both in FORMAT_YMD_HM.
            cache.contact.setText("受理时间: " + TimeUtils.timeFormatData(bean.getReceptionTime(), TimeUtils.FORMAT_YMD_HM));
            cache.dateText.setText(TimeUtils.timeFormatData(bean.getSigningTime(), TimeUtils.FORMAT_YMD_HM));
            if (!TextUtils.isEmpty(bean.getProblemSource())) {
                cache.currentProcess.setText("问题来源: " + bean.getProblemSource());
            } else {
                cache.currentProcess.setText("问题来源: ");
            }

            // A nonzero day count shows how long the problem has been under handling: 3 gives
            // "已受理时间: 3天". A count of 0 shows the dealt time instead.
            if (bean.getReceptionDay() != 0) {
                cache.dealTime.setText("已受理时间: " + bean.getReceptionDay() + "天");
            } else {
                cache.dealTime.setText("处理时间: " + TimeUtils.timeFormatData(bean.getDealedTime(), TimeUtils.FORMAT_YMD_HM));
            }
        }


        return convertView;
    }

    public void setDatas(List<ProblemHandlingBean> beans) {
        // Replaces the reference outright, so later addDatas and clearDatas calls change this
        // caller-supplied list.
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * Holds a row's views so getView does not look them up again each time a view is recycled.
     */
    static class ItemViewCache {
        ImageView waitTodoIcon;
        ImageView titleIcon;
        TextView houseName;
        TextView tagText;
        TextView dateText;
        TextView typeText;
        TextView customerNumber;
        TextView customerName;
        TextView currentProcess;
        TextView dealTime;
        TextView contact;
    }
}
