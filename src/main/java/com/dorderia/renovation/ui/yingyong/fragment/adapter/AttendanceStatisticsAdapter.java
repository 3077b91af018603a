/*
 * Renders a weekly attendance table. Position 0 is a column header, and each later position shows
 * one UserSignStatistics day, offset by one. Two view types choose between a normal layout, used
 * for the header and for days that need sign-in, and a pink layout for the other days. The
 * ListView recycles each type separately, so a convertView always matches the holder class its
 * branch expects. setData replaces the list and triggers a redraw.
 */
package com.dorderia.renovation.ui.yingyong.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.yingyong.UserSignStatistics;

import java.util.List;

public class AttendanceStatisticsAdapter extends BaseAdapter {

    private Context context;

    /**
     * Null until setData; while it is null getCount returns 0, so no row is requested, not even
     * the header.
     */
    private List<UserSignStatistics> thisWeek;

    public AttendanceStatisticsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if(null == thisWeek){
            return 0;
        }
        // One extra row for the header: seven days give eight rows, and position p reads thisWeek
        // index p - 1.
        return thisWeek.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a data item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must equal the number of distinct values getItemViewType returns (0 and 1), since the
     * ListView keeps one recycle pool per type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The header shares type 0 with days that need sign-in, so both use the normal layout and
        // NormalRowHolder.
        if(position == 0){
            return 0;
        }
        // Example: position 3 checks thisWeek.get(2), and if isNeedSign is false the row gets type
        // 1 and the pink layout.
        if(thisWeek.get(position-1).isNeedSign()){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int viewType = getItemViewType(position);

        NormalRowHolder normalHolder;
        PinkRowHolder pinkHolder;
        // Type 1 only ever receives recycled views inflated in this branch, so the cast to
        // PinkRowHolder holds.
        if(viewType == 1){
            if(null == convertView){
                pinkHolder = new PinkRowHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.attendance_statistics_rows_pink, parent, false);
                pinkHolder.date = (TextView) convertView.findViewById(R.id.tv_date);
                pinkHolder.week = (TextView) convertView.findViewById(R.id.tv_week);
                pinkHolder.inTime = (TextView) convertView.findViewById(R.id.tv_in_time);
                pinkHolder.outTime = (TextView) convertView.findViewById(R.id.iv_out_time);
                pinkHolder.workTime = (TextView) convertView.findViewById(R.id.iv_work_time);
                convertView.setTag(pinkHolder);
            }else {
                pinkHolder = (PinkRowHolder) convertView.getTag();
            }
            UserSignStatistics sign = thisWeek.get(position - 1);
            // A null day returns the row without touching its views, so any text already in them
            // stays.
            if(null == sign){
                return convertView;
            }
            // Empty day fields show "-", as in the normal branch, so a recycled pink row never
            // keeps an earlier day.
            if (!TextUtils.isEmpty(sign.getDayOfMonth())) {
                pinkHolder.date.setText(sign.getDayOfMonth());
            } else {
                pinkHolder.date.setText("-");
            }
            if (!TextUtils.isEmpty(sign.getDayOfWeek())) {
                pinkHolder.week.setText(sign.getDayOfWeek());
            } else {
                pinkHolder.week.setText("-");
            }
            if (!TextUtils.isEmpty(sign.getSignInTime())) {
                pinkHolder.inTime.setText(sign.getSignInTime());
            } else {
                pinkHolder.inTime.setText("-");
            }
            if (!TextUtils.isEmpty(sign.getSignOutTime())) {
                pinkHolder.outTime.setText(sign.getSignOutTime());
            } else {
                pinkHolder.outTime.setText("-");
            }
            // A work time of "0.0" is treated like an empty one and shown as "0"; any other
            // non-empty value, such as "8.5", is shown as is.
            if ((!TextUtils.isEmpty(sign.getManHour())) && !"0.0".equals(sign.getManHour())) {
                pinkHolder.workTime.setText(sign.getManHour() + "");
            }else {
                pinkHolder.workTime.setText("0");
            }
        }else if(viewType == 0){
            if(null == convertView){
                normalHolder = new NormalRowHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.attendance_statistics_rows, parent, false);
                normalHolder.date = (TextView) convertView.findViewById(R.id.tv_date);
                normalHolder.week = (TextView) convertView.findViewById(R.id.tv_week);
                normalHolder.inTime = (TextView) convertView.findViewById(R.id.tv_in_time);
                normalHolder.outTime = (TextView) convertView.findViewById(R.id.iv_out_time);
                normalHolder.workTime = (TextView) convertView.findViewById(R.id.iv_work_time);
                convertView.setTag(normalHolder);
            }else {
                normalHolder = (NormalRowHolder) convertView.getTag();
            }
            // Header row: each column gets its fixed label text instead of data.
            if(position == 0){
                normalHolder.date.setText("日期");
                normalHolder.week.setText("星期");
                normalHolder.inTime.setText("上班时间");
                normalHolder.outTime.setText("下班时间");
                normalHolder.workTime.setText("工时");
            }else {
                UserSignStatistics sign = thisWeek.get(position - 1);
                if(null == sign){
                    return convertView;
                }
                if (!TextUtils.isEmpty(sign.getDayOfMonth())) {
                    normalHolder.date.setText(sign.getDayOfMonth());
                } else {
                    normalHolder.date.setText("-");
                }
                if (!TextUtils.isEmpty(sign.getDayOfWeek())) {
                    normalHolder.week.setText(sign.getDayOfWeek());
                } else {
                    normalHolder.week.setText("-");
                }
                if (!TextUtils.isEmpty(sign.getSignInTime())) {
                    normalHolder.inTime.setText(sign.getSignInTime());
                } else {
                    normalHolder.inTime.setText("-");
                }
                if (!TextUtils.isEmpty(sign.getSignOutTime())) {
                    normalHolder.outTime.setText(sign.getSignOutTime());
                } else {
                    normalHolder.outTime.setText("-");
                }
                if ((!TextUtils.isEmpty(sign.getManHour())) && !"0.0".equals(sign.getManHour())) {
                    normalHolder.workTime.setText(sign.getManHour() + "");
                }else {
                    normalHolder.workTime.setText("0");
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the five text views of a normal row. PinkRowHolder has the same fields but is a
     * separate class, so each branch's cast matches only views from its own layout.
     */
    class NormalRowHolder{
        TextView date;
        TextView week;
        TextView inTime;
        TextView outTime;
        TextView workTime;
    }
    class PinkRowHolder{
        TextView date;
        TextView week;
        TextView inTime;
        TextView outTime;
        TextView workTime;
    }

    /**
     * Replaces the list by reference and notifies observers, so getCount and every visible row are
     * recomputed.
     */
    public void setData(List<UserSignStatistics> list) {
        this.thisWeek = list;
        notifyDataSetChanged();
    }
}
