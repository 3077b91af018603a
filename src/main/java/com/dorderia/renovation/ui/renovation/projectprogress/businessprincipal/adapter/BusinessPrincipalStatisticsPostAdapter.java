/*
 * Shows role chips in a RecyclerView, greys out roles the ranking data does not reach, and lets
 * the user toggle one enabled chip at a time. The two-argument setData raises selectedWeight to
 * the highest title weight in the rank list, and onBindViewHolder enables only roles whose weight
 * is at or below that value. A click flips the chip's selected state, clears the previously
 * selected chip, records the chosen role or null, and reports the position to the registered
 * listener.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.businessprincipal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.problemdeal.RoleBean;
import com.dorderia.renovation.pojo.renovation.businessprincipal.SupplierSaleRanksBean;

import java.util.List;

public class BusinessPrincipalStatisticsPostAdapter extends RecyclerView.Adapter<BusinessPrincipalStatisticsPostAdapter.PostViewHolder> {

    private Context context;
    private List<RoleBean> roles;
    private onItemClickListener itemClickListener;
    private int[] colors;
    /**
     * Starts at -1, meaning every chip is disabled; it is only ever raised, so across calls it
     * keeps the highest title weight seen.
     */
    private int selectedWeight;
    /**
     * The chip view currently marked selected; it is cleared when a recycled holder is rebound to
     * another role, so a click never deselects an unrelated row.
     */
    private View selectedView;
    private RoleBean selectedRole;

    public BusinessPrincipalStatisticsPostAdapter(Context context) {
        selectedWeight = -1;
        colors = new int[2];
        this.context = context;
        colors[0] = context.getResources().getColor(R.color.coloraeaeae);
        colors[1] = context.getResources().getColor(R.color.color474747);
    }


    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View item = View.inflate(context, R.layout.principal_statistics_post_item, null);
        return new PostViewHolder(item);
    }

    @Override
    public int getItemCount() {
        if (roles == null) {
            return 0;
        }
        return roles.size();
    }

    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int position) {
        final RoleBean roleBean = roles.get(position);
        holder.nameText.setText(roleBean.getRoleName());
        // Selection follows the role object rather than the position, so a recycled holder shows
        // the right state after scrolling.
        holder.nameText.setSelected(roleBean == selectedRole);
        if (roleBean == selectedRole) {
            selectedView = holder.nameText;
        } else if (selectedView == holder.nameText) {
            selectedView = null;
        }

        boolean isEnabled = false;
        // Example: with rank weights 2 and 5, selectedWeight is 5, so a role of weight 3 gets the
        // dark colour and a click listener, while weight 6 stays grey.
        if(selectedWeight == -1) {
            holder.nameText.setTextColor(colors[0]);
        } else {
            if (roleBean.getWeight() <= selectedWeight) {
                isEnabled = true;
                holder.nameText.setTextColor(colors[1]);
            } else {
                holder.nameText.setTextColor(colors[0]);
            }
        }

        if (isEnabled) {
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap on the same chip deselects it, so selectedRole becomes null.
                    if(v.isSelected()){
                        v.setSelected(false);
                    } else {
                        v.setSelected(true);
                    }
                    if(selectedView!=v && selectedView!=null){
                        selectedView.setSelected(false);
                    }
                    selectedView = v;
                    selectedRole = v.isSelected() ? roleBean : null;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        } else {
            // Disabled chips lose any listener left over from the role this recycled holder showed
            // before.
            holder.nameText.setOnClickListener(null);
        }
    }

    /**
     * True while a role is selected; false before any chip has been tapped.
     */
    public boolean getSelectViewStatus() {
        return selectedRole != null;
    }

    public void setData(List<RoleBean> data) {
        roles = data;
        notifyDataSetChanged();
    }

    public List<RoleBean> getData() {
        return roles;
    }

    public void setData(List<RoleBean> data, List<SupplierSaleRanksBean> rankList) {
        roles = data;

        // The one-argument setData skips this step, so it leaves the enable threshold unchanged.
        for (SupplierSaleRanksBean rank : rankList) {
            if(rank.getTitleWeight() > selectedWeight) {
                selectedWeight = rank.getTitleWeight();
            }
        }

        notifyDataSetChanged();
    }

    /*item的点击事件接口*/
    public interface onItemClickListener {
        void onItemClick(int position);
    }

    /*设置点击事件*/
    public void setItemClick(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class PostViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public PostViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvPostName);
        }
    }
}
