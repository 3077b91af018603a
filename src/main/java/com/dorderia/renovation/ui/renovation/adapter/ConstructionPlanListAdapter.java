/*
 * Shows construction plan phases in a ListView, one row per phase, with the phase number and name,
 * a start date and an end date. A zero time shows placeholder text in a lighter color. Rows reuse
 * their child views through a holder stored as the view's tag. A tap on either date goes to an
 * optional listener along with the row position, so the host can choose a time, update its beans
 * and call setDatas again. Until setDatas is called the list holds no rows.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.projectprogress.PlanListChildBean;
import com.dorderia.renovation.utils.TimeUtils;

import java.util.List;

public class ConstructionPlanListAdapter extends BaseAdapter {
    /**
     * Optional callback; while it is null, taps on the dates do nothing.
     */
    private OnTimeSetListener timeListener;

    /**
     * Callbacks for taps on a row's start or end date; the position is the row's index in the list
     * given to setDatas.
     */
    public interface OnTimeSetListener {
        void onStartTimeClick(int position);

        void onEndTimeClick(int position);
    }


    /**
     * Rows in display order; setDatas stores the caller's list reference itself.
     */
    private List<PlanListChildBean> datas;
    private Context context;

    public ConstructionPlanListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Formats a stored time with TimeUtils' year-month-day pattern.
     */
    @NonNull
    private String formatDate(long mTime) {
        return TimeUtils.timeFormatData(mTime, TimeUtils.FORMAT_yMD);
    }

    @Override
    public int getCount() {
        // datas stays null until setDatas runs, and that counts as zero rows.
        return datas == null ? 0 : datas.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered, and its children are looked
        // up once and cached in the holder tag.
        PlanItemHolder holder;
        if (convertView == null) {
            holder = new PlanItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.
                    activity_construction_planlist_item, parent, false);
            holder.title = convertView.findViewById(R.id.title);
            holder.startTime = convertView.findViewById(R.id.start_time);
            holder.endTime = convertView.findViewById(R.id.end_time);
            holder.line = convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (PlanItemHolder) convertView.getTag();
        }
        PlanListChildBean listChildBean = datas.get(position);
        if (null != listChildBean) {
            // position + 1 is added as ints before the string concatenation, so position 0 with
            // phase "Tiling" shows "1 Tiling".
            holder.title.setText(position + 1 + " " + listChildBean.getSchedulePhaseName());

            // Only positions 1 and 2 use size 14; every other row uses 16. Both branches set a
            // size because a recycled view may still carry the other one.
            if (position == 1 || position == 2) {
                holder.title.setTextSize(14);
            } else {
                holder.title.setTextSize(16);
            }

            // The last row hides its connector line; with 5 rows, only position 4 does.
            if (position == datas.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            // A start time of 0 counts as unset and shows the placeholder label in the lighter
            // color instead of a date.
            if (listChildBean.getScheduleStartTime() != 0) {
                long scheduleStartTime = listChildBean.getScheduleStartTime();
                holder.startTime.setText(formatDate(scheduleStartTime));
                holder.startTime.setTextColor(context.getResources().getColor(R.color.black42));
            } else {
                holder.startTime.setText("开始时间");
                holder.startTime.setTextColor(context.getResources().getColor(R.color.colorc7));
            }

            // The end time follows the same zero-means-unset rule as the start time.
            if (listChildBean.getScheduleEndTime() != 0) {
                long scheduleEndTime = listChildBean.getScheduleEndTime();
                holder.endTime.setText(formatDate(scheduleEndTime));
                holder.endTime.setTextColor(context.getResources().getColor(R.color.black42));
            } else {
                holder.endTime.setText("结束时间");
                holder.endTime.setTextColor(context.getResources().getColor(R.color.colorc7));
            }

            // Listeners are set again on every bind, so a recycled view reports its current
            // position, not the one it was created for.
            holder.startTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timeListener != null) {
                        timeListener.onStartTimeClick(position);
                    }
                }
            });

            holder.endTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timeListener != null) {
                        timeListener.onEndTimeClick(position);
                    }
                }
            });
        }
        return convertView;
    }

    public void setDatas(List<PlanListChildBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setTimeListener(OnTimeSetListener timeListener) {
        this.timeListener = timeListener;
    }

    static class PlanItemHolder {
        TextView title;
        TextView startTime;
        TextView endTime;
        View line;
    }
}
