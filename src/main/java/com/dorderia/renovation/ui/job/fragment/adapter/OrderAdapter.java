/*
 * Shows task user records as a vertical timeline, one row per record, with a coloured dot and a
 * suffix on the name chosen from the record's status string. getView reuses rows through an
 * OrderItemHolder, then setUiBycanSee hides the connecting line above the first row and below the
 * last. The canSee flag, flipped by changeSeeAllOrder, decides whether the row at position 3 shows
 * its content or only an empty-dot placeholder. setData swaps in a new record list and refreshes.
 */
package com.dorderia.renovation.ui.job.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.job.TaskUserRecord;
import com.dorderia.renovation.utils.TimeUtils;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
    /**
     * Starts false. It is public and boxed; the getter reads it and changeSeeAllOrder toggles it.
     */
    public Boolean canSee = false;
    private List<TaskUserRecord> records;
    private Context context;
    // 成功节点：完成指令(绿色)
    // 失败节点：任务过期(红色)
    // 进行中节点：确认指令(黄色)
    // 未执行节点
    public static final String EXECUTING = "EXECUTING";
    /**
     * These strings are compared with equals against each record's task status in getView.
     */
    public static final String FINISHED = "FINISHED";
    public static final String DEFEAT = "DEFEAT";
    public static final String UNEXECUTE = "UNEXECUTE";

    public OrderAdapter(Context context, List<TaskUserRecord> taskUserRecords) {
        this.records = taskUserRecords;
        this.context = context;
    }

    //根据判断来控制是否应该显示未受权的订单行
    public void changeSeeAllOrder() {
        // Each call flips the flag and redraws, so calling it twice returns the list to its first
        // state.
        canSee = !canSee;
        notifyDataSetChanged();
    }

    public Boolean getCanSeeOrder() {
        return canSee;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public TaskUserRecord getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class OrderItemHolder {
        TextView nameText;
        TextView timeText;
        ImageView tagImage;
        TextView emptyDotText;
        View topLine;
        View bottomLine;
        RelativeLayout itemLayout;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        OrderItemHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root view's layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.mission_order_list, null);
            holder = new OrderItemHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.tagImage = (ImageView) convertView.findViewById(R.id.tag);
            holder.emptyDotText = (TextView) convertView.findViewById(R.id.empty_dot);
            holder.topLine = convertView.findViewById(R.id.top_line);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (OrderItemHolder) convertView.getTag();
        }

        // getTaskStatus() must not return null, because the equals calls below are made on its
        // result.
        TaskUserRecord record = records.get(postion);
        // These three statuses set the text and a coloured dot. Any other status shows the name
        // alone and clears the dot.
        if (record.getTaskStatus().equals(EXECUTING)) {
            holder.nameText.setText(record.getName() + "确认指令");
            holder.tagImage.setBackgroundResource(R.drawable.node_acceptance_circle_yellow);
        } else if (record.getTaskStatus().equals(FINISHED)) {
            holder.nameText.setText(record.getName() + " 完成指令");
            holder.tagImage.setBackgroundResource(R.drawable.node_acceptance_circle_green);
        } else if (record.getTaskStatus().equals(DEFEAT)) {
            holder.nameText.setText(record.getName() + "任务过期");
            holder.tagImage.setBackgroundResource(R.drawable.node_acceptance_circle_red);
        } else {
            holder.nameText.setText(record.getName());
            holder.tagImage.setBackgroundResource(0);
        }
        int size = records.size();
        Boolean status;
        // Only position 3 depends on canSee. When canSee is false that row shows just the empty
        // dot; every other row, and row 3 once canSee is true, is shown in full.
        if (!canSee && postion == 3) {
            status = false;
        } else {
            status = true;
        }
        setUiBycanSee(holder, status, postion, size);

        holder.timeText.setText(TimeUtils.timeFormatData(record.getRecordTime(), TimeUtils.FORMAT_YMD_HM_ZH));
        return convertView;
    }

    public void setData(List<TaskUserRecord> record) {
        records = record;
        notifyDataSetChanged();
    }

    /**
     * The canSee parameter hides the field of the same name and carries the per-row result from
     * getView. Example with size 5: row 0 has no top line (INVISIBLE keeps its space) and row 4
     * has no bottom line (GONE removes it); a single record loses both.
     */
    public void setUiBycanSee(OrderItemHolder holder, Boolean canSee, int postion, int size) {

        if (postion == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        if (postion == size - 1) {//当前最后一个item
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        if (canSee) {
            holder.emptyDotText.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);
        } else {//没有查看的权限
            holder.emptyDotText.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.GONE);
        }
    }


}
