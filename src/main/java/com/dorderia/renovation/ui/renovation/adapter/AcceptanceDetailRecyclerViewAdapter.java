/*
 * Lists AcceptanceUserBean entries in a RecyclerView as an avatar with a name, and a tap on the
 * avatar opens InfoActivity for that user. onCreateViewHolder inflates one layout for every view
 * type, and UserViewHolder finds its two views once. onBindViewHolder then only loads the avatar,
 * sets the name and replaces the click listener.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.AcceptanceUserBean;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.utils.ImageLoader;

import java.util.List;

public class AcceptanceDetailRecyclerViewAdapter extends RecyclerView.Adapter<AcceptanceDetailRecyclerViewAdapter.UserViewHolder> {
    private Context context;
    private List<AcceptanceUserBean> users;

    public AcceptanceDetailRecyclerViewAdapter(Context context, List<AcceptanceUserBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing on size().
        if (users == null){
            return 0;
        }
        return users.size();
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, final int position) {
        AcceptanceUserBean user = users.get(position);
        // A null entry skips binding, so the recycled holder keeps whatever it showed before.
        if (user != null){
            String name = user.getName();
            // Copied into a final local so the listener opens the user bound at this moment, even
            // after the holder is rebound.
            final int userId = user.getUserId();

            // The avatar is loaded by user id through the avatar endpoint, so no image URL is
            // needed on the bean.
            ImageLoader.getInstance().displayCircleImage(context, "https://api.renovation.example/api/account/avatar?userId=" + userId, holder.avatarView);
            holder.nameView.setText(name);

            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InfoActivity.toActivity(context,""+userId);
                }
            });

        }
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent and regardless of viewType, so every item uses the same
        // layout.
        View inflate = View.inflate(context, R.layout.create_node_acceptance_list_item_layout, null);

        UserViewHolder userViewHolder = new UserViewHolder(inflate);

        return userViewHolder;
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_node_acceptance_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_node_acceptance_name);
        }
    }
}
