/*
 * Fills RecyclerView rows from a list of RenovationItem entries, each row with an icon, a title
 * and a red dot shown only when the item asks for it. The adapter keeps the caller's list
 * reference rather than a copy, so the caller changes items through that list and then notifies
 * the adapter. A row click is passed on as the row's position to the single ItemClickListener set
 * through setItemClickListener; with no listener set, clicks do nothing.
 */
package com.dorderia.renovation.ui.yingyong.fragment.adapter;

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

public class YingYongAdapter extends RecyclerView.Adapter<YingYongAdapter.ViewHolder> {

    private Context context;
    private List<RenovationItem> renovationItems;
    private ItemClickListener itemClickListener; //item的点击事件

    public YingYongAdapter(Context context, List<RenovationItem> renovationItems) {
        this.context = context;
        this.renovationItems = renovationItems;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of a NullPointerException.
        return renovationItems == null ? 0 : renovationItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final RenovationItem renovationItem = renovationItems.get(position);

        //设置名称
        holder.tvActionName.setText(renovationItem.getTitle());

        //设置图片信息
        holder.ivActionImg.setImageResource(renovationItem.getResId());

        // Visibility is set both ways on every bind because holders are recycled: a holder that
        // showed the dot for one item would otherwise keep it for the next. GONE also frees the
        // dot's space.
        holder.redView.setVisibility(renovationItem.isShowShot() ? View.VISIBLE : View.GONE);
        // The listener captures the position passed to this bind, so a click reports the row index
        // as of the last bind of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.setOnClickListener(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(context, R.layout.new_renovation_fragment_item, null);
        return new ViewHolder(view);
    }

    //对item的点击进行监听
    public interface ItemClickListener {
        void setOnClickListener(int position);
    }

    public void setItemClickListener(YingYongAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_action_img)
        ImageView ivActionImg; //图标

        @BindView(R.id.tv_action_name)
        TextView tvActionName;  //文字

        @BindView(R.id.red_shot_iv)
        ImageView redView;  //红点

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
