/*
 * Supplies rows for a list of approval records, each showing the approver's name, a formatted
 * approval time, a pointing text, and a result label with a tag drawable chosen from the approval
 * result code. The public canSee flag, which starts false and is flipped by changeSeeAllOrder,
 * decides whether the row at position 3 is collapsed into a dot placeholder. Every other row is
 * always shown in full. setData keeps the given list by reference and redraws.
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
import com.dorderia.renovation.pojo.job.ApprovalUsersBean;
import com.dorderia.renovation.utils.TimeUtils;

import java.util.List;

public class ApprovalResultAdapter extends BaseAdapter {

    private List<ApprovalUsersBean> approvalUsers;
    private Context context;
    /**
     * While false, only the row at index 3 is collapsed; changeSeeAllOrder and getCanSeeOrder read
     * and flip this same field.
     */
    public Boolean canSee = false;

    /**
     * Caches a row's child views so that findViewById runs once per inflated row; the holder is
     * stored as the row view's tag.
     */
    class ViewHolder2 {
        TextView nameView;
        TextView timeView;
        TextView resultView;
        TextView descView;
        ImageView tagView;
        TextView  emptyDotView;
        RelativeLayout itemLayout;
    }

    public ApprovalResultAdapter(Context context, List<ApprovalUsersBean> approvalUsers) {
        this.approvalUsers = approvalUsers;
        this.context = context;
    }

    /**
     * notifyDataSetChanged makes the list call getView again, so the collapsed row at index 3 is
     * re-rendered under the new flag.
     */
    public void changeSeeAllOrder() {
        canSee = !canSee;
        notifyDataSetChanged();
    }

    public Boolean getCanSeeOrder() {
        return canSee;
    }

    @Override
    public int getCount() {
        return approvalUsers.size();
    }

    @Override
    public ApprovalUsersBean getItem(int position) {
        return approvalUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder2 holder;
        // A recycled row arrives with its holder already in its tag, so inflation and lookups run
        // only for new rows.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.approval_result_list_item, null);

            holder = new ViewHolder2();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.resultView = (TextView) convertView.findViewById(R.id.approval_result);
            holder.descView = (TextView) convertView.findViewById(R.id.approval_desc);
            holder.tagView = (ImageView) convertView.findViewById(R.id.tag);
            holder.emptyDotView = (TextView) convertView.findViewById(R.id.empty_dot);
            holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder2) convertView.getTag();
        }

        ApprovalUsersBean bean = approvalUsers.get(position);

        String approvalResult = bean.getApprovalResult();

        // Only SUCCEED, DEFEATED and CHANGE set the tag drawable and the result label; any other
        // value clears both.
        if ("SUCCEED".equals(approvalResult)) {

            holder.tagView.setBackgroundResource(R.drawable.node_acceptance_circle_blue);
            holder.resultView.setText("同意");

        } else if ("DEFEATED".equals(approvalResult)) {

            holder.tagView.setBackgroundResource(R.drawable.node_acceptance_circle_red);
            holder.resultView.setText("拒绝");

        } else if ("CHANGE".equals(approvalResult)) {

            holder.tagView.setBackgroundResource(R.drawable.node_acceptance_circle_blue1);
            holder.resultView.setText("更换审批人");
        } else {

            // This reset matters because a recycled row would otherwise keep the drawable and
            // label of the record it showed before.
            holder.tagView.setBackgroundResource(0);
            holder.resultView.setText("");
        }


        int size = approvalUsers.size();
        // Example: with six users and canSee false, positions 0, 1, 2, 4 and 5 render in full and
        // position 3 shows only the dot. After one toggle, all six render in full. With three
        // users or fewer, no row is ever collapsed.
        if (!canSee && position == 3) {

            setUiBycanSee(holder,false,position,size);
        } else {

            setUiBycanSee(holder,true,position,size);
        }

        holder.descView.setText(bean.getPointing());
        // getUser() must be non-null for every record; the name is followed by a colon.
        holder.nameView.setText(bean.getUser().getName() + ":");
        holder.timeView.setText(TimeUtils.timeFormatData(bean.getApprovalTime(), TimeUtils.FORMAT_YMD_HM_ZH));

        return convertView;
    }

    /**
     * The canSee parameter shadows the field, and only the parameter decides visibility; the dot
     * and the item layout are always set to opposite states.
     */
    public void setUiBycanSee(ViewHolder2 holder,Boolean canSee,int position,int size){

        if (canSee) {
            holder.emptyDotView.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);
        } else {
            holder.emptyDotView.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.GONE);
        }
    }

    public void setData(List<ApprovalUsersBean> approvalUsers) {
        this.approvalUsers = approvalUsers;
        notifyDataSetChanged();
    }
}
