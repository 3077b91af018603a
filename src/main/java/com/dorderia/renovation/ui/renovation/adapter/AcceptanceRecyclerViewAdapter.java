/*
 * Shows the fixed participants of one ProjectBean in a RecyclerView: the customer, the designer,
 * the project manager and, when one is assigned, the supervisor. The item count is 3 or 4
 * depending on the supervisor's user id, and each position maps to one name and user id getter
 * pair. Every item loads the avatar by user id and opens InfoActivity for that id when tapped. All
 * items share one layout inflated in onCreateViewHolder.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.utils.ImageLoader;

public class AcceptanceRecyclerViewAdapter extends RecyclerView.Adapter<AcceptanceRecyclerViewAdapter.UserViewHolder> {
    private Context context;
    private ProjectBean project;

    public AcceptanceRecyclerViewAdapter(Context context, ProjectBean project) {
        this.context = context;
        this.project = project;
    }

    /**
     * project must be non-null here, since it is dereferenced without a check. A supervisor user
     * id of 0 is read as no supervisor.
     */
    @Override
    public int getItemCount() {
        // Without a supervisor only customer, designer and project manager are shown
        if (project.getSupervisionUserId() == 0){
            return 3;
        }
        return 4;
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int p) {
        if (project != null) {
            // These defaults are used only for a position outside 0 to 3, which the counts of 3 or
            // 4 never produce. For example, a supervisor id of 0 gives a count of 3, positions 0
            // to 2, and case 3 is never reached.
            int userId = 0;
            String name = null;
            switch (p) {
                case 0:
                    name = project.getCustomerName();
                    userId = project.getCustomerUserId();
                    break;
                case 1:
                    name = project.getDesignerName();
                    userId = project.getDesignerUserId();
                    break;
                case 2:
                    name = project.getProjectManagerName();
                    userId = project.getProjectManagerUserId();
                    break;
                case 3:
                    name = project.getSupervisionName();
                    userId = project.getSupervisionUserId();
                    break;
            }

            ImageLoader.getInstance().displayCircleImage(context, "https://api.renovation.example/api/account/avatar?userId=" + userId, holder.avatarView);
            holder.nameView.setText(name);

            // Replaces any listener left on a recycled holder, so a tap opens the user bound now.
            bindClickListener(holder,userId);
        }
    }

    /**
     * userId is final so the anonymous listener can capture the value for this bind.
     */
    private void bindClickListener(UserViewHolder holder,final int userId) {
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoActivity.toActivity(context,""+userId);
            }
        });
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, the same way as in the other participant adapters, so every
        // item shares one layout.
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
