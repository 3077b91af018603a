/*
 * Shows role names in a RecyclerView where only one row is highlighted at a time. selectedPosition
 * is 0 after setData, and bind highlights that row through setSelected. selectedView holds the
 * TextView currently carrying the highlight, so a click can clear it directly without a rebind. A
 * click moves the highlight, stores the new position and reports it to the listener set with
 * setItemClick.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.problemdeal.RoleBean;

import java.util.List;

//投诉—评分-岗位adapter
public class ComplaintRankPostAdapter extends RecyclerView.Adapter<ComplaintRankPostAdapter.PostViewHolder> {

    private Context context;
    private List<RoleBean> roles;
    private View selectedView;
    private int selectedPosition = 0;

    public ComplaintRankPostAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the held list itself, so callers can map a reported position back to its RoleBean.
     */
    public List<RoleBean> getData(){
        return roles;
    }

    @Override
    public int getItemCount() {
        if (roles == null) return 0;
        return roles.size();
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, final int position) {
        // Row 0 is selected by default; only the selected position is highlighted when bound.
        holder.postName.setSelected(position == selectedPosition);
        // Records which bound view carries the highlight, so a later click knows which view to
        // unselect.
        if (position == selectedPosition) {
            selectedView = holder.postName;
        }
        RoleBean roleBean = roles.get(position);
        holder.postName.setText(roleBean.getRoleName());
        holder.postName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured when this row was bound. The click updates the
                // highlight in place on the two affected views.
                selectedView.setSelected(false);
                v.setSelected(true);
                selectedView = v;
                selectedPosition = position;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes from the item XML are
        // not applied.
        View itemView = View.inflate(context, R.layout.complaint_rank_post_item, null);
        PostViewHolder postViewHolder = new PostViewHolder(itemView);
        return postViewHolder;
    }

    class PostViewHolder extends RecyclerView.ViewHolder {
        TextView postName;

        public PostViewHolder(View itemView) {
            super(itemView);
            postName = (TextView) itemView.findViewById(R.id.tvPostName);
        }
    }

    /**
     * Setting new data always moves the highlight back to the first row.
     */
    public void setData(List<RoleBean> data) {
        this.roles = data;
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public void setItemClick(onItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    private onItemClickListener itemClickListener;

    public interface onItemClickListener{
        void onItemClick(int position);
    }
}
