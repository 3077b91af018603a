/*
 * Shows a single-choice list of occupations in a RecyclerView. Each holder stores its bound
 * position; a tap records that position as selected, rebinds every row so only that row's name
 * view is marked selected, and then hands the chosen CustomerJobBean to the optional listener.
 * setData replaces the list and refreshes all rows.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.negotiation.CustomerJobBean;

import java.util.List;

public class OccupationAdapter extends RecyclerView.Adapter<OccupationAdapter.OccupationHolder> {

    private List<CustomerJobBean> jobs;
    private Context context;
    /**
     * -1 matches no position, so no row is marked selected until a tap or setSelected call.
     */
    private int selectedPosition = -1;

    private OnItemClickListener itemClickListener;

    public OccupationAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CustomerJobBean> jobs) {
        this.jobs = jobs;
        notifyDataSetChanged();
    }

    @Override
    public OccupationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.occupation_recyclerview_item, null);
        return new OccupationHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OccupationHolder holder, int position) {
        // Stored before the empty check so the click handler always sees the position of the last
        // bind.
        holder.position = position;
        if (jobs == null || jobs.size() <= 0) {
            return;
        }
        holder.nameView.setText(jobs.get(position).getProfessionName());
        // The selected state is set on both branches, so a recycled view never keeps an old
        // highlight.
        if (selectedPosition == position) {
            holder.nameView.setSelected(true);
        } else {
            holder.nameView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        if (jobs == null) {
            return 0;
        }
        return jobs.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class OccupationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        int position;
        TextView nameView;

        public OccupationHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_occupation);
            // The listener is attached once per holder and reads the stored position, so it
            // follows rebinds without being re-attached.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Selection is updated before the listener runs, so the listener sees the list already
            // refreshed.
            setSelected(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(jobs.get(position));
            }
        }
    }

    public interface OnItemClickListener{
        void onItemClick(CustomerJobBean job);
    }

    /**
     * A full refresh rebinds every row; the old selected row loses its highlight and the new one
     * gains it.
     */
    public void setSelected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
