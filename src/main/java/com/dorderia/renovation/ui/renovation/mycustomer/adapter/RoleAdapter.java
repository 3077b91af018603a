/*
 * Lists role names as tappable text items, with at most one selected at a time. onBindViewHolder
 * restores the selected state from selectedPosition and installs a click handler. That handler
 * toggles the tapped item, deselects the previous one held in selectedView, and then reports the
 * position to the listener set through setItemClick.
 */
package com.dorderia.renovation.ui.renovation.mycustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorderia.renovation.R;

public class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.ViewHolder> {

    private Context context;
    private View selectedView;
    /**
     * -1 means nothing is selected. For example, tapping 2 selects it, tapping 2 again returns to
     * -1, and tapping 3 while 2 is selected deselects 2 and stores 3.
     */
    private int selectedPosition = -1;

    private String[] roles;
    private OnItemClickListener itemClickListener;

    public RoleAdapter(Context context, String[] roles) {
        this.context = context;
        this.roles = roles;
    }

    @Override
    public int getItemCount() {
        // roles must be non-null, and the array is used as given.
        return roles.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTvPostName.setText(roles[position]);
        holder.mTvPostName.setSelected(position == selectedPosition);
        if (position == selectedPosition) {
            selectedView = holder.mTvPostName;
        }
        holder.mTvPostName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                }
                if (selectedView != null && selectedView != v) {
                    selectedView.setSelected(false);
                }
                selectedView = v;
                // The listener also gets the position on a deselecting tap, so the call alone does
                // not tell it whether the item is now selected.
                selectedPosition = v.isSelected() ? position : -1;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_classify_role, null);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPostName)
        TextView mTvPostName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClick(OnItemClickListener itemClick) {
        itemClickListener = itemClick;
    }
}
