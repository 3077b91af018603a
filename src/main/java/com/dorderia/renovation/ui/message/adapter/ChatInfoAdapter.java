/*
 * Shows group members in a RecyclerView, each row holding an avatar and a name from one
 * GroupUserBean; tapping the avatar opens InfoActivity for that member's user id. The member list
 * is handed to the constructor once, and rows are bound from it by position.
 */
package com.dorderia.renovation.ui.message.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.message.bean.GroupUserBean;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.utils.ImageLoader;

import java.util.List;

/**
 * 展示群组成员头像和姓名的 adapter
 */
public class ChatInfoAdapter extends RecyclerView.Adapter<ChatInfoAdapter.ChatInfoViewHolder> {
    private List<GroupUserBean> groupUsers;
    private ImageLoader imageLoader;

    private Context context;

    public ChatInfoAdapter(Context context, List<GroupUserBean> beans) {
        groupUsers = beans;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        // A null member list gives no rows.
        return groupUsers == null ? 0 : groupUsers.size();
    }

    public GroupUserBean getItemObject(int position) {
        return groupUsers.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatInfoViewHolder holder, final int position) {
        GroupUserBean groupUserBean = groupUsers.get(position);
        holder.nameView.setText(groupUserBean.getName());

        // The avatar address is built from the member's user id, and head_default is passed to
        // ImageLoader as the default image.
        String imgUrl = "https://api.avatar-service.example/api/account/avatar?userId=" + groupUserBean.getUserId();
        if (holder.avatarView != null) {
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind time is looked up again on click, so the tap
                    // uses whatever member sits at that index at that moment.
                    GroupUserBean projectBean = getItemObject(position);
                    InfoActivity.toActivity(context, "" + projectBean.getUserId());
                }
            });
        }
        imageLoader.displayCornersImage(context, imgUrl, R.drawable.head_default, holder.avatarView);
    }

    @Override
    public ChatInfoAdapter.ChatInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params on the row's XML root are not applied.
        View inflate = View.inflate(context, R.layout.item_chat_info_member, null);
        ChatInfoViewHolder holder = new ChatInfoViewHolder(inflate);
        return holder;
    }

    class ChatInfoViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;

        public ChatInfoViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_chat_info_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_chat_info_name);
        }
    }
}
