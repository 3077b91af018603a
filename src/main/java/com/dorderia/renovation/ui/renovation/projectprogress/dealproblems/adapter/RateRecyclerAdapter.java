/*
 * Shows PieColorData entries as RecyclerView rows. Each row has a circle filled with the entry's
 * color, a label, a value, and a percent text drawn in the same color. setData replaces the list
 * and clear empties it in place, and both trigger a full redraw. A click on a row passes the
 * entry's label to the optional ItemClickListener. Row holders get their view fields from
 * ButterKnife.bind when they are built.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.CircleImageView;
import com.dorderia.renovation.widget.piechart.PieColorData;

import java.util.List;

public class RateRecyclerAdapter extends RecyclerView.Adapter<RateRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<PieColorData> data;
    private ItemClickListener itemClickListener;

    public RateRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Empties the list object passed to setData, so the caller's list is emptied too. It does
     * nothing before any data is set.
     */
    public void clear(){
        if(data!=null){
            data.clear();
            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemCount() {
        if(data==null){
            return 0;
        }
        return data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Safe while getItemCount is above 0, since that count is non-zero only when data is set.
        final PieColorData item = data.get(position);

        holder.civ_img.setImageDrawable(new ColorDrawable(item.getCircleColor()));
        holder.tv_rate_name.setText(item.getLabel());
        holder.tv_rate_num.setText(item.getLabelValue());
        holder.tv_rate_percent.setText(item.getTwoLineValue());
        holder.tv_rate_percent.setTextColor(item.getCircleColor());

        // A new listener is attached on every bind and captures this bind's item, so a recycled
        // row reports the entry it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, clicks are ignored.
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(item.getLabel());
                }

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the RecyclerView does not supply layout params for the row
        // root.
        View view = View.inflate(context,R.layout.item_rate_recyclerview_layout,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void setData(List<PieColorData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_img)
        CircleImageView civ_img;
        @BindView(R.id.tv_rate_name)
        TextView tv_rate_name;
        @BindView(R.id.tv_rate_num)
        TextView tv_rate_num;
        @BindView(R.id.tv_rate_percent)
        TextView tv_rate_percent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Receives the label of the clicked entry, not its position.
     */
    public interface ItemClickListener{
        void onItemClick(String title);
    }
}
