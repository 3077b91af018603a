/*
 * Lists a construction plan's entries in a ListView. Each row is either a phase with its date
 * range or a notice that the project manager changed the plan, chosen by whether the entry has a
 * schedule remark. setListData replaces the list and the manager name together and redraws.
 * getView reuses rows through a holder stored as the view's tag.
 */
package com.dorderia.renovation.ui.renovation.mycustomer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.projectprogress.PlanListChildBean;
import com.dorderia.renovation.utils.TimeUtils;

import java.util.List;

public class ConstructionScheduleAdapter extends BaseAdapter {
    /**
     * Null until setListData is called, and getCount returns 0 in that state; the caller's list is
     * kept by reference, not copied.
     */
    private List<PlanListChildBean> planList;
    private Context context;
    /**
     * Used only in the text of remark rows.
     */
    private String managerName;

    public ConstructionScheduleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (planList == null) {
            return 0;
        }
        return planList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConstructionScheduleViewHolder scheduleViewHolder;
        // A new row is inflated without a parent, and its views are looked up once and cached in
        // the holder on its tag.
        if (convertView == null) {
            scheduleViewHolder = new ConstructionScheduleViewHolder();
            convertView = View.inflate(context, R.layout.construction_schedule_list_item, null);
            scheduleViewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            scheduleViewHolder.progressNameView = (TextView) convertView.findViewById(R.id.tv_progress_name);
            scheduleViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            scheduleViewHolder.reasonView = (TextView) convertView.findViewById(R.id.tv_reason);
            scheduleViewHolder.lineView = convertView.findViewById(R.id.v_line);
            scheduleViewHolder.topView = convertView.findViewById(R.id.rl_top);
            scheduleViewHolder.contentView = convertView.findViewById(R.id.rl_content);
            convertView.setTag(scheduleViewHolder);
        } else {
            scheduleViewHolder = (ConstructionScheduleViewHolder) convertView.getTag();
        }

        PlanListChildBean planListChildBean = planList.get(position);
        // Each branch sets the visibility of both topView and contentView, because a reused row
        // may still show the other form.
        if (TextUtils.isEmpty(planListChildBean.getScheduleRemark())) {
            scheduleViewHolder.topView.setVisibility(View.GONE);
            scheduleViewHolder.contentView.setVisibility(View.VISIBLE);
            StringBuilder dateStr = new StringBuilder();
            // A start time of 0 means no start date: the row shows only the end date and shows
            // lineView. Otherwise it shows "start - end" and hides the line.
            if (planListChildBean.getScheduleStartTime() != 0) {
                dateStr.append(TimeUtils.timeFormatData(planListChildBean.getScheduleStartTime(), TimeUtils.FORMAT_yyMMDD_));
                dateStr.append(" - ");
                scheduleViewHolder.lineView.setVisibility(View.GONE);
            } else {
                scheduleViewHolder.lineView.setVisibility(View.VISIBLE);
            }
            dateStr.append(TimeUtils.timeFormatData(planListChildBean.getScheduleEndTime(), TimeUtils.FORMAT_yyMMDD_));
            scheduleViewHolder.dateView.setText(dateStr.toString());
            scheduleViewHolder.progressNameView.setText(planListChildBean.getSchedulePhaseName());
        } else {
            scheduleViewHolder.topView.setVisibility(View.VISIBLE);
            scheduleViewHolder.contentView.setVisibility(View.GONE);
            // A remark row uses the start time as the time of the change, then two spaces, the
            // manager name and a fixed suffix, with the remark shown below.
            String time = TimeUtils.timeFormatData(planListChildBean.getScheduleStartTime(), TimeUtils.FORMAT_yyMMDD_);
            scheduleViewHolder.nameView.setText(time + "  " + managerName + "[项目经理]修改了施工计划表");
            scheduleViewHolder.reasonView.setText(planListChildBean.getScheduleRemark());
        }
        return convertView;
    }

    /**
     * The list and the manager name are set together, so remark rows never mix one call's name
     * with another call's list.
     */
    public void setListData(List<PlanListChildBean> planList, String managerName) {
        this.planList = planList;
        this.managerName = managerName;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views; lineView, topView and contentView are read only to change their
     * visibility.
     */
    class ConstructionScheduleViewHolder {
        TextView dateView;
        TextView progressNameView;
        TextView nameView;
        TextView reasonView;
        View lineView;
        View topView;
        View contentView;
    }
}
