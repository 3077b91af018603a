/*
 * Lays out a department attendance table. Position 0 is a header row of column labels. Each later
 * position shows the DeptSignStatistics entry at index position - 1: name, department, and counts
 * for late arrival, early leave, missed sign-in and missed sign-out. All rows share one layout and
 * a DetailRowHolder cached in the view tag. setData swaps the list and notifies observers.
 */
package com.dorderia.renovation.ui.yingyong.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.yingyong.DeptSignStatistics;

import java.util.List;

public class AttendanceStatisticsDetailsAdapter extends BaseAdapter {

    private Context context;

    /**
     * Null until setData; while it is null getCount returns 0, so not even the header row appears.
     */
    private List<DeptSignStatistics> deptStatistics;

    public AttendanceStatisticsDetailsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if(null == deptStatistics){
            return 0;
        }
        // Adds one row for the header: three entries give four rows.
        return deptStatistics.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than a data entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DetailRowHolder holder;
        if(null ==convertView){
            holder = new DetailRowHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.attendance_statistics_details_item, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.deptText = (TextView) convertView.findViewById(R.id.tv_department);
            holder.lateText = (TextView) convertView.findViewById(R.id.tv_late);
            holder.earlyText = (TextView) convertView.findViewById(R.id.leave_early);
            holder.noSignInText = (TextView) convertView.findViewById(R.id.not_sign_in);
            holder.noSignOutText = (TextView) convertView.findViewById(R.id.not_sign_out);
            convertView.setTag(holder);
        }else {
            holder = (DetailRowHolder) convertView.getTag();
        }
        // Header row: column labels, with the name color set explicitly because the recycled view
        // may come from a data row that used a different color.
        if(position == 0){
            holder.nameText.setText("姓名");
            holder.nameText.setTextColor(context.getResources().getColor(R.color.black42));
            holder.deptText.setText("部门");
            holder.lateText.setText("迟到");
            holder.earlyText.setText("早退");
            holder.noSignInText.setText("未签到");
            holder.noSignOutText.setText("未签退");
        }else if(position == 1){
            DeptSignStatistics sign = deptStatistics.get(position - 1);
            // Name and department are written only when non-empty. Counts are always written,
            // concatenated into strings so setText does not read an int as a resource id.
            if (!TextUtils.isEmpty(sign.getName())) {
                holder.nameText.setText(sign.getName());
            }
            holder.nameText.setTextColor(context.getResources().getColor(R.color.black42));
            if (!TextUtils.isEmpty(sign.getDepartmentName())) {
                holder.deptText.setText(sign.getDepartmentName());
            }
            holder.lateText.setText(sign.getLateNum() + "");
            holder.earlyText.setText(sign.getEarlyNum() + "");
            holder.noSignInText.setText(sign.getNoSignInNum() + "");
            holder.noSignOutText.setText(sign.getNoSignOutNum() + "");
        }else {
            DeptSignStatistics sign = deptStatistics.get(position-1);
            // From the second entry on, the name color is parsed from a hex string each time the
            // row is bound.
            holder.nameText.setTextColor(Color.parseColor("#3074ff"));
            if(!TextUtils.isEmpty(sign.getName())){
                holder.nameText.setText(sign.getName());
            }
            if(!TextUtils.isEmpty(sign.getDepartmentName())){
                holder.deptText.setText(sign.getDepartmentName());
            }
            holder.lateText.setText(sign.getLateNum()+"");
            holder.earlyText.setText(sign.getEarlyNum()+"");
            holder.noSignInText.setText(sign.getNoSignInNum()+"");
            holder.noSignOutText.setText(sign.getNoSignOutNum()+"");
        }
        return convertView;
    }

    /**
     * Replaces the list by reference and calls notifyDataSetChanged so the table is rebuilt with
     * the header plus one row per entry.
     */
    public void setData(List<DeptSignStatistics> list) {
        this.deptStatistics = list;
        notifyDataSetChanged();
    }

    class DetailRowHolder {
        TextView nameText;
        TextView deptText;
        TextView lateText;
        TextView earlyText;
        TextView noSignInText;
        TextView noSignOutText;
    }
}
