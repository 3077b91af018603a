/*
 * Shows acceptance invitations as a ListView timeline whose first row is marked current and whose
 * other rows are marked done. Data arrives through setDatas, addDatas or addDataBean, and each of
 * them calls notifyDataSetChanged. getView reuses rows through a ProcessViewHolder tag, sets the
 * lines and icon by position, the phase title and the time. It then hands the bean to one status
 * method, which appends an opening, the user list from appendUsers and a fixed suffix. The details
 * button passes its row's bean to the OnItemClickListener if one is set.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.AcceptInvitationBean;
import com.dorderia.renovation.pojo.renovation.AcceptanceUserBean;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AcceptanceProcessAdapter extends BaseAdapter {
    /**
     * Stays null until one of the data methods runs, and getCount reports 0 while it is null.
     */
    protected List<AcceptInvitationBean> mDatas;
    private Context context;
    private OnItemClickListener clickListener;
    private final int textColor;

    public AcceptanceProcessAdapter(Context context, ProjectBean project) {
        this.context = context;
        // Resolved once and used for every name span in appendUsers.
        textColor = this.context.getResources().getColor(R.color.black42);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later addDatas or addDataBean calls change
     * that same list.
     */
    public void setDatas(List<AcceptInvitationBean> datas){
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        if (mDatas == null){
            return 0;
        }
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the invitation bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProcessViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ProcessViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.acceptance_process_list_item_layout, viewGroup, false);

            viewHolder.bottomLine = view.findViewById(R.id.bottom_line);
            viewHolder.topLine = view.findViewById(R.id.top_line);
            viewHolder.tagView = (ImageView) view.findViewById(R.id.tag);
            viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
            viewHolder.contentView = (TextView) view.findViewById(R.id.item_content);
            viewHolder.titleView = (TextView) view.findViewById(R.id.item_title);
            viewHolder.timeView = (TextView) view.findViewById(R.id.item_time);
            viewHolder.middleLine = view.findViewById(R.id.middle_line);
            viewHolder.detailsButton = (TextView) view.findViewById(R.id.details_button);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ProcessViewHolder) view.getTag();
        }

        final AcceptInvitationBean acceptInvitationBean = mDatas.get(i);
        if (acceptInvitationBean != null) {
            // Position 0 gets the current icon and hides its top line, and every later row gets
            // the done icon. addDataBean inserts at index 0, so the newest added invitation is the
            // one marked current.
            if (i == 0){
                viewHolder.tagView.setImageResource(R.drawable.current);
                viewHolder.topLine.setVisibility(View.INVISIBLE);
            }else {
                viewHolder.tagView.setImageResource(R.drawable.done);
                viewHolder.topLine.setVisibility(View.VISIBLE);
            }

            // A single-item list hits both rules, so its only row has no top line and no bottom
            // line.
            if (i == mDatas.size() -1){
                viewHolder.bottomLine.setVisibility(View.GONE);
            }else {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            }

            String acceptancePhaseName = acceptInvitationBean.getAcceptancePhaseName();
            viewHolder.titleView.setText(acceptancePhaseName);

            String acceptanceStatus = acceptInvitationBean.getAcceptanceStatus();

            // Must be cleared first because the status methods only append, and a recycled row
            // still holds the old text.
            viewHolder.contentView.setText("");
            // acceptanceStatus must not be null here, because a switch on a String dereferences
            // it. A status not listed matches no case, so the content stays empty.
            switch (acceptanceStatus) {
                case "TO_BE_CONFIRMED":
                    statusTOBECONFIRMED(viewHolder, acceptInvitationBean);
                    break;
                case "TO_BE_ACCEPTANCE":
                    statusTOBEACCEPTANCE(viewHolder, acceptInvitationBean);
                    break;
                case "ACCEPTANCE_PASSED":
                    statusACCEPTANCEPASSED(viewHolder, acceptInvitationBean);
                    break;
                case "ACCEPTANCE_FAILURE":
                    statusACCEPTANCEFAILURE(viewHolder, acceptInvitationBean);
                    break;
                case "REFUSEDED":
                    statusREFUSEDED(viewHolder, acceptInvitationBean);
                    break;
                case "FAILURE":
                    statusFAILURE(viewHolder, acceptInvitationBean);
                    break;
                case "TIMEOUT_CLOSED":
                    statusTIMEOUTCLOSED(viewHolder, acceptInvitationBean);
                    break;
            }

            long createTime = acceptInvitationBean.getCreateTime();
            viewHolder.timeView.setText(TimeUtils.timeFormatData(createTime,TimeUtils.FORMAT_YMD_HM));

            // Rebound on every bind so a recycled button reports this row's bean. clickListener is
            // read at tap time, so a listener set later still receives clicks.
            viewHolder.detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onDetailsClick(acceptInvitationBean);
                    }
                }
            });

        }


        return view;
    }

    /**
     * 详情按钮点击回调
     */
    public interface OnItemClickListener {
        void onDetailsClick(AcceptInvitationBean acceptInvitationBean);
    }

    /**
     * TO_BE_CONFIRMED and TO_BE_ACCEPTANCE start with the pending marker and "[ ". The other
     * status methods start with only " [ " and differ just in their suffix.
     */
    private void statusTOBECONFIRMED(ProcessViewHolder viewHolder, AcceptInvitationBean acceptInvitationBean){
        viewHolder.contentView.append("待 [ ");

        appendUsers(viewHolder, acceptInvitationBean);

        viewHolder.contentView.append(" 确认");
    }

    private void statusTOBEACCEPTANCE(ProcessViewHolder viewHolder, AcceptInvitationBean acceptInvitationBean){
        viewHolder.contentView.append("待 [ ");

        appendUsers(viewHolder, acceptInvitationBean);

        viewHolder.contentView.append(" 验收");
    }

    private void statusACCEPTANCEPASSED(ProcessViewHolder viewHolder, AcceptInvitationBean acceptInvitationBean){
        viewHolder.contentView.append(" [ ");

        appendUsers(viewHolder, acceptInvitationBean);

        viewHolder.contentView.append(" 验收通过");
    }

    private void statusACCEPTANCEFAILURE(ProcessViewHolder viewHolder, AcceptInvitationBean acceptInvitationBean){
        viewHolder.contentView.append(" [ ");

        appendUsers(viewHolder, acceptInvitationBean);

        viewHolder.contentView.append(" 验收失败");
    }

    private void statusREFUSEDED(ProcessViewHolder viewHolder, AcceptInvitationBean acceptInvitationBean){
        viewHolder.contentView.append(" [ ");

        appendUsers(viewHolder, acceptInvitationBean);

        viewHolder.contentView.append(" 已拒绝");
    }

    private void statusFAILURE(ProcessViewHolder viewHolder, AcceptInvitationBean acceptInvitationBean){
        viewHolder.contentView.append(" [ ");

        appendUsers(viewHolder, acceptInvitationBean);

        viewHolder.contentView.append(" 失效");
    }

    private void statusTIMEOUTCLOSED(ProcessViewHolder viewHolder, AcceptInvitationBean acceptInvitationBean){
        viewHolder.contentView.append(" [ ");

        appendUsers(viewHolder, acceptInvitationBean);

        viewHolder.contentView.append(" 邀约超时");
    }

    /**
     * Appends every user in order, each closed by " ] " and, if not the last, by " ] 、". For
     * example, with TO_BE_CONFIRMED and users [customer N1, staff of department D and position P
     * named N2], the text becomes "待 [ 客户 N1 ] 、[ D·P N2 ] " followed by " 确认". A null user list
     * appends nothing, leaving only the opening and the suffix.
     */
    private void appendUsers(ProcessViewHolder viewHolder, AcceptInvitationBean acceptInvitationBean){
        List<AcceptanceUserBean> users = acceptInvitationBean.getAcceptanceUserList();
        if (users != null){
            for (int i = 0; i < users.size(); i++) {
                AcceptanceUserBean acceptanceUserBean = users.get(i);
                // Customer entries add no "[ " of their own, while staff entries open their own "[
                // " before the department.
                if ("CUSTOMER".equals(acceptanceUserBean.getProjectUserType())){
                    viewHolder.contentView.append("客户 ");
                    SpannableString spannableString = new SpannableString(acceptanceUserBean.getName());
                    spannableString.setSpan(new ForegroundColorSpan(textColor), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.contentView.append(spannableString);
                    if (i == users.size() - 1){
                        viewHolder.contentView.append(" ] ");
                    }else {
                        viewHolder.contentView.append(" ] 、");
                    }
                }else {
                    String departmentName = acceptanceUserBean.getDepartmentName();
                    viewHolder.contentView.append("[ "+departmentName+"·"+acceptanceUserBean.getPosition()+" ");

                    SpannableString spannableString = new SpannableString(acceptanceUserBean.getName());
                    spannableString.setSpan(new ForegroundColorSpan(textColor), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.contentView.append(spannableString);
                    if (i == users.size() - 1){
                        viewHolder.contentView.append(" ] ");
                    }else {
                        viewHolder.contentView.append(" ] 、");
                    }
                }
            }
        }
    }

    /**
     * Creates the list when there is none, then inserts at the front. This shifts every existing
     * row down by one and makes the new bean row 0, which is drawn as current.
     */
    public void addDataBean(AcceptInvitationBean acceptInvitationBean) {
        if (mDatas == null){
            mDatas = new ArrayList<>();
        }
        mDatas.add(0,acceptInvitationBean);
        notifyDataSetChanged();
    }

    /**
     * When no list is held, the passed list is adopted as is, and otherwise its items are appended
     * after the existing ones.
     */
    public void addDatas(List<AcceptInvitationBean> datas) {
        if (mDatas == null){
            mDatas = datas;
        }else {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Child views cached per inflated row so binding avoids repeated findViewById.
     */
    static class ProcessViewHolder{
        RelativeLayout itemLayout;
        TextView contentView;
        TextView timeView;
        ImageView tagView;
        View topLine;
        View bottomLine;
        View middleLine;
        TextView titleView;
        TextView detailsButton;
    }
}
