/*
 * Lists selectable app entries, each with an icon, a title and a selection state, and reports taps
 * by position to one optional listener. Data arrives through setDataList and is read only when
 * RecyclerView binds a row, so the caller decides when to refresh.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.RenovationItem;

import java.util.List;

public class AddAppAdapter extends RecyclerView.Adapter<AddAppAdapter.ViewHolder> {
    private Context context;
    private List<RenovationItem> dataList;
    private ItemClickListener itemClickListener;

    public AddAppAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setDataList has supplied a non-null list.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RenovationItem renovationItem = dataList.get(position);
        holder.appIcon.setImageResource(renovationItem.getResId());
        holder.appName.setText(renovationItem.getTitle());
        // setSelected lets the status image's drawable reflect isSelect; the adapter itself never
        // changes that flag.
        holder.selectStatus.setSelected(renovationItem.isSelect());
        // The click handler keeps the position from this bind and checks the listener only at
        // click time, so a listener set after binding still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position);
            }
        });


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params declared on the item layout's root are not
        // applied to the row.
        return new ViewHolder(View.inflate(context, R.layout.item_add_app_layout, null));
    }


    /**
     * Does not notify RecyclerView; call notifyDataSetChanged afterwards so that shown rows
     * rebind.
     */
    public void setDataList(List<RenovationItem> dataList) {
        this.dataList = dataList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_app_icon)
        ImageView appIcon;
        @BindView(R.id.tv_app_name)
        TextView appName;
        @BindView(R.id.iv_add_app)
        ImageView selectStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields through AddAppAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }


    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }


}
