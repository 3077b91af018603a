/*
 * Base RecyclerView adapter with one header row at position 0 followed by the stored items, so
 * adapter position p shows item p-1 and the count is always the number of items plus one.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个 header 的 list adapter 的基类.
 */
abstract class HeaderedListAdapter<Item, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * 列表顶端的标题
     */
    final int headerViewType = 1;
    /**
     * ItemView
     */
    final int itemViewType = 2;

    /**
     * 列表数据实体
     */
    private List<Item> items = new ArrayList<>();

    /**
     * Returns null when there are no items; otherwise position 1 is the first item.
     */
    public final Item getItem(int location) {
        if (items.isEmpty()) {
            return null;
        }
        return items.get(location - 1);
    }

    void setItems(List<Item> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    void appendItems(List<Item> items) {
        // The count includes the header, so inserted rows start right after the last existing row;
        // for example, 3 items give a count of 4, and new rows start at position 4.
        int count = getItemCount();
        this.items.addAll(items);
        notifyItemRangeInserted(count, items.size());
    }

    @Override
    public final int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        }
        return itemViewType;
    }
}
