/*
 * Lists people, each with an avatar, a name and a checked or unchecked marker. Each row's checked
 * state is kept in a SparseBooleanArray keyed by adapter position. A tap on a row is only reported
 * to onItemClickListerner; the caller toggles the row by calling setOnItemSelect, which flips the
 * flag and redraws that single row. getSelectedItem maps the checked positions back through the
 * same people list to id strings.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.projectprogress.InvolvingPeopleBean;
import com.dorderia.renovation.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员选择列表的RecyclerView适配器
 */
public class HandleEditextRecyclerViewAdapter extends RecyclerView.Adapter<HandleEditextRecyclerViewAdapter.ItemViewHolder> {

    /**
     * Held by reference; checked state refers to indices in this list, not to the people
     * themselves.
     */
    private List<InvolvingPeopleBean> people;
    private Context context;
    private onItemClickListerner itemClickListener;
    //存放各position的item的选中状态
    private SparseBooleanArray selectedMap = new SparseBooleanArray();

    public HandleEditextRecyclerViewAdapter(Context context, List<InvolvingPeopleBean> people) {
        this.context = context;
        this.people = people;
    }

    //设置指定position的item选择状态
    private void setItemSelected(int position, boolean selected) {
        selectedMap.put(position, selected);
    }

    //指定position的item是否被选中
    private boolean isItemSelected(int position) {
        // SparseBooleanArray.get returns false for a key it does not hold, so positions that were
        // never toggled count as unchecked.
        return selectedMap.get(position);
    }

    @Override
    public int getItemCount() {
        if (people == null) {
            return 0;
        }
        return people.size();
    }

    /**
     * Walks the list in order and collects the ids of checked rows: userId for source people,
     * objectId for the rest, turned into text by concatenation. For example, a source person at 0
     * with userId 12 and a non-source person at 2 with objectId 40, both checked, give ["12",
     * "40"]. No rows checked gives an empty list.
     */
    public ArrayList<String> getSelectedItem() {
        ArrayList<String> result = new ArrayList<>();
        if (people != null && people.size() > 0) {
            for (int i = 0; i < people.size(); i++) {
                if (isItemSelected(i)) {
                    if (people.get(i).isSource()) {
                        result.add(people.get(i).getUserId() + "");
                    } else {
                        result.add(people.get(i).getObjectId() + "");
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // Stored first so the row's click listener reports this row's position.
        holder.position = position;
        if (people != null && people.size() > 0) {
            InvolvingPeopleBean bean = people.get(position);
            // Source people and "USER" entries load their uploaded avatar, "PRINCIPAL" entries get
            // a fixed drawable, and any other type sets no image.
            if (bean.isSource()) {
                ImageLoader.getInstance().displayCircleImage(context, "https://uploads.example/"
                        + bean.getAvatar(), holder.avatar);
            } else {
                if ("USER".equals(bean.getInvolvingType())) {
                    ImageLoader.getInstance().displayCircleImage(context, "https://uploads.example/"
                            + bean.getAvatar(), holder.avatar);
                } else if ("PRINCIPAL".equals(bean.getInvolvingType())) {
                    ImageLoader.getInstance().displayCircleImage(context, R.drawable.zhucai_avatar, holder.avatar);
                }
            }
            holder.name.setText(bean.getName());
        }
        // The marker is set in both branches so a recycled row shows its own checked state.
        if (isItemSelected(position)) {
            holder.redPoint.setImageResource(R.drawable.person_checked);
        } else {
            holder.redPoint.setImageResource(R.drawable.person_unchecked);
        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item layout's root layout parameters are not applied.
        View view = View.inflate(context, R.layout.handle_editext_recycler_item, null);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        ImageView redPoint;
        /**
         * Rewritten on every bind; the click listener reads it when tapped.
         */
        int position;
        View itemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_head_image);
            name = (TextView) itemView.findViewById(R.id.tv_node_acceptance_name);
            redPoint = (ImageView) itemView.findViewById(R.id.iv_red_point);
            itemLayout = itemView.findViewById(R.id.item_layout);
            // Installed once per holder. It only reports the tap and does not change the checked
            // state.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public interface onItemClickListerner {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(onItemClickListerner listerner) {
        this.itemClickListener = listerner;
    }

    public void setOnItemSelect(int position) {
        // Flips the stored flag: an unchecked row becomes checked and a checked one unchecked.
        // notifyItemChanged then rebinds only that row so its marker redraws. The click listener
        // is not called.
        setItemSelected(position, !isItemSelected(position));
        notifyItemChanged(position);
    }
}
