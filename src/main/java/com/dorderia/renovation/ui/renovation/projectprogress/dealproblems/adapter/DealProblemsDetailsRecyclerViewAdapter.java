/*
 * Binds a list of involved people to avatar items, each showing a circular picture, a name and an
 * origin label. The list is given to the constructor and read on every bind, while canSeeOrigin
 * and the click listener are set later and read only at bind or click time. During binding each
 * holder records an id for its row. A tap on the avatar passes that id to OnAvatarClickListener
 * unless the id is still -1.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.projectprogress.InvolvingPeopleBean;
import com.dorderia.renovation.utils.ImageLoader;

import java.util.List;

/**
 * 处理问题详情中人员头像展示的RecyclerView适配器
 */
public class DealProblemsDetailsRecyclerViewAdapter extends RecyclerView.Adapter<DealProblemsDetailsRecyclerViewAdapter.AvatarViewHolder> {

    /**
     * Held by reference; a null list is treated as empty by getItemCount, so onBindViewHolder is
     * not reached.
     */
    private List<InvolvingPeopleBean> involvingPeople;
    private Context context;
    private OnAvatarClickListener avatarClickListener;
    /**
     * Controls the origin label. The setter does not refresh the list, so a change only shows on
     * rows bound after it.
     */
    private boolean canSeeOrigin;

    public DealProblemsDetailsRecyclerViewAdapter(Context context, List<InvolvingPeopleBean> involvingPeople) {
        this.context = context;
        this.involvingPeople = involvingPeople;
    }

    @Override
    public int getItemCount() {
        if (involvingPeople == null) {
            return 0;
        }
        return involvingPeople.size();
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, int position) {
        InvolvingPeopleBean bean = involvingPeople.get(position);
        // Reset before anything else so a recycled holder cannot keep the previous row's id; rows
        // that finish binding with -1 ignore avatar taps.
        holder.position = -1;
        String name = null;
        if (bean != null) {
            name = bean.getName();
            // Source people report their userId. Non-source "USER" entries report objectId.
            // "PRINCIPAL" entries get a fixed drawable and keep -1, so their avatar cannot be
            // clicked. Any other type sets no image and no id.
            if (bean.isSource()) {
                holder.position = bean.getUserId();
                ImageLoader.getInstance().displayCircleImage(context, "https://uploads.example/"
                        + bean.getAvatar(), holder.avatar);
            } else {
                if ("USER".equals(bean.getInvolvingType())) {
                    holder.position = bean.getObjectId();
                    ImageLoader.getInstance().displayCircleImage(context, "https://uploads.example/"
                            + bean.getAvatar(), holder.avatar);
                } else if ("PRINCIPAL".equals(bean.getInvolvingType())) {
                    ImageLoader.getInstance().displayCircleImage(context, R.drawable.zhucai_avatar, holder.avatar);
                }
            }
            holder.name.setText(name);
        }

        // All three conditions must hold for the label to show; otherwise it is set to GONE so a
        // recycled view does not keep it visible.
        if (bean != null && bean.isSource() && canSeeOrigin) {
            holder.originText.setVisibility(View.VISIBLE);
        } else {
            holder.originText.setVisibility(View.GONE);
        }

    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout parameters from the item layout are not
        // applied.
        View view = View.inflate(context, R.layout.deal_problems_avatar_item_layout, null);
        return new AvatarViewHolder(view);
    }

    class AvatarViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView name;
        TextView originText;
        /**
         * -1 means the row has no click target; onBindViewHolder overwrites it on each bind.
         */
        int position = -1;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_node_acceptance_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_node_acceptance_name);
            originText = (TextView) itemView.findViewById(R.id.origin);

            // Installed once per holder. It reads the position field at click time, so it follows
            // whatever row was bound last.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == -1) {
                        return;
                    }
                    if (avatarClickListener != null) {
                        avatarClickListener.onAvatarClick(position);
                    }
                }
            });
        }
    }

    public interface OnAvatarClickListener {
        /**
         * Receives the userId or objectId chosen in onBindViewHolder, not the adapter position.
         */
        void onAvatarClick(int userId);
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        avatarClickListener = listener;
    }

    public void setCanSeeOrigin(boolean canSee) {
        this.canSeeOrigin = canSee;
    }
}
