/*
 * Shows the follow-up log entries of a problem, each with the author's avatar, name, formatted
 * creation time and text. setData swaps in the list, sets whether deleting is hidden, and
 * refreshes the whole list. A delete icon appears only on entries whose userId equals
 * AuthManager.getUid(context), and only while deleting is not hidden. Tapping it passes the
 * entry's handling-log id to OnDeleteClickListener, which must do the removal and any reload.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.problemdeal.ProblemFollowBean;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ProblemFollowAdapter extends RecyclerView.Adapter<ProblemFollowAdapter.ViewHolder>{
    private Context context;
    /**
     * Starts empty so the list can be bound before setData; setData may later store null, which
     * getItemCount treats as zero rows.
     */
    private List<ProblemFollowBean> follows = new ArrayList<>();
    private OnDeleteClickListener deleteClickListener;
    /**
     * Applies to every row at once; it is only changed through setData.
     */
    private boolean hideDelete;

    public ProblemFollowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (follows == null){
            return 0;
        }
        return follows.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding happens only when there are entries; with a null list getItemCount is 0, so this
        // is not reached.
        if (!follows.isEmpty()) {
            holder.bind(follows.get(position));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_problem_follow, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_head)
        ImageView mIvHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final ProblemFollowBean bean) {
            ImageLoader.getInstance().displayCircleImage(context,
                    "https://api.example/api/account/avatar?userId=" + bean.getUserId(), mIvHead);
            mTvName.setText(bean.getName());
            // The creation time is shown through TimeUtils in FORMAT_YMD_HM.
            mTvTime.setText(TimeUtils.timeFormatData(bean.getCreateTime(), TimeUtils.FORMAT_YMD_HM));
            mTvContent.setText(bean.getLogContent());
            // The icon is set to GONE in the other branch so a recycled row cannot keep a visible
            // icon from an earlier entry.
            if (!hideDelete && AuthManager.getUid(context) == bean.getUserId()){
                mIvDelete.setVisibility(View.VISIBLE);
                mIvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteClickListener != null){
                            // Passes the entry's handling-log id, not its position, so the
                            // listener can act no matter how the list is ordered.
                            deleteClickListener.onDeleteClick(bean.getProblemHandlingLogId());
                        }
                    }
                });
            }else {
                mIvDelete.setVisibility(View.GONE);
            }
        }
    }

    public void setData(List<ProblemFollowBean> follows, boolean hideDelete) {
        this.follows = follows;
        this.hideDelete = hideDelete;
        // Rebinds every row, which also applies the new hideDelete value to rows already on
        // screen.
        this.notifyDataSetChanged();
    }

    public interface OnDeleteClickListener{
        void onDeleteClick(int followId);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener){
        deleteClickListener = listener;
    }
}
