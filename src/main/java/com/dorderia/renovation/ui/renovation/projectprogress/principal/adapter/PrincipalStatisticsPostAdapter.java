/*
 * Shows role names in a RecyclerView and lets the user select at most one of the roles that the
 * current ranking data permits. setData stores the roles and, while positions are enabled, raises
 * selectedWeight to the highest title weight among the given ranks. During binding, roles whose
 * weight is at or below selectedWeight are drawn in the dark color and made clickable, and the
 * rest are drawn light and inert. A click toggles that row's selection, clears the previously
 * selected view and reports the position to the listener. setPositionEnable(false) resets the
 * weight so every role binds as disabled.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.principal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.problemdeal.RoleBean;
import com.dorderia.renovation.pojo.renovation.material.SaleRanksBean;

import java.util.List;

public class PrincipalStatisticsPostAdapter extends RecyclerView.Adapter<PrincipalStatisticsPostAdapter.PostViewHolder> {
    private List<RoleBean> data;
    private onItemClickListener itemClickListener;
    private Context context;
    /**
     * The view last bound or clicked as selected, used to deselect it when another row is clicked.
     */
    private View selectedView;
    /**
     * -1 means nothing is selected; binding marks only the row at this position as selected.
     */
    private int selectedPosition = -1;
    /**
     * Index 0 is the light color for disabled roles and index 1 the dark color for enabled ones.
     */
    private int[] colors = new int[2];
    /**
     * Highest rank title weight seen so far, or -1, which disables every role.
     */
    private int selectedWeight = -1;
    private boolean positionEnable = true;

    public PrincipalStatisticsPostAdapter(Context context) {
        this.context = context;
        colors[0] = context.getResources().getColor(R.color.coloraeaeae);
        colors[1] = context.getResources().getColor(R.color.color474747);
    }

    public List<RoleBean> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    /**
     * selectedView stays null until a row is bound as selected or clicked, so calling this earlier
     * throws NullPointerException.
     */
    public boolean getSelectViewStatus() {
        return selectedView.isSelected();
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, final int position) {
        boolean clickable = false;
        RoleBean roleBean = data.get(position);
        holder.postName.setText(roleBean.getRoleName());
        boolean selected = position == selectedPosition;
        holder.postName.setSelected(selected);
        if (selected) {
            selectedView = holder.postName;
        }
        // With no weight threshold, every role is drawn disabled and gets no click listener.
        if (selectedWeight == -1) {
            holder.postName.setTextColor(colors[0]);
        } else {
            // For example, with selectedWeight 5, roles of weight 5 or less are enabled and a role
            // of weight 6 is not.
            if (roleBean.getWeight() <= selectedWeight) {
                holder.postName.setTextColor(colors[1]);
                clickable = true;
            } else {
                holder.postName.setTextColor(colors[0]);
            }
        }

        if (clickable) {
            holder.postName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                    } else {
                        v.setSelected(true);
                    }
                    // Deselecting the old view by hand keeps a single selection without rebinding
                    // the whole list.
                    if (selectedView != v && selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    selectedView = v;
                    // Clicking the selected row again toggles it off and stores -1, so no row is
                    // marked as selected when views are rebound.
                    selectedPosition = v.isSelected() ? position : -1;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        } else {
            // Holders are reused, so a disabled row must drop any listener left from an earlier
            // binding.
            holder.postName.setOnClickListener(null);
        }
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item view is inflated without a parent, so its layout parameters come from the
        // RecyclerView's defaults rather than the parent's.
        View view = View.inflate(context, R.layout.principal_statistics_post_item, null);
        PostViewHolder holder = new PostViewHolder(view);
        return holder;
    }

    class PostViewHolder extends RecyclerView.ViewHolder {
        TextView postName;

        public PostViewHolder(View itemView) {
            super(itemView);
            postName = (TextView) itemView.findViewById(R.id.tvPostName);
        }
    }

    /**
     * Title weights 2, 5 and 3 give selectedWeight 5. The weight only grows across calls, because
     * it starts from its current value, and it returns to -1 only through
     * setPositionEnable(false). When positions are enabled, a null rank list throws.
     */
    public void setData(List<RoleBean> data, List<SaleRanksBean> saleRanksBeanList) {
        this.data = data;
        if (positionEnable) {
            for (SaleRanksBean ranks : saleRanksBeanList) {
                if (ranks.getTitleWeight() > selectedWeight) {
                    selectedWeight = ranks.getTitleWeight();
                }
            }
        }

        notifyDataSetChanged();
    }

    public void setItemClick(onItemClickListener listener) {
        this.itemClickListener = listener;
    }


    public interface onItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Disabling clears the threshold immediately, and re-enabling takes effect only on the next
     * setData.
     */
    public void setPositionEnable(boolean b) {
        if (!b) {
            selectedWeight = -1;
        }
        positionEnable = b;
    }
}
