/*
 * Supplies a ListView with exactly twenty rows of a quotation budget layout, each holding a head
 * image, a name, a time and an image grid. Rows are recycled through the usual holder tag. A fresh
 * view is inflated and its children looked up once, and every bind passes the row position to the
 * holder.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.view.ItemsGridView;

public class QuotationBudgetAdapter extends BaseAdapter {

    transient Activity activity;
    ImageLoader imageLoader = null;

    public QuotationBudgetAdapter(Activity mActivity) {
        this.activity = mActivity;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // The count is a constant, so the number of rows never depends on any data.
        return 20;
    }

    @Override
    public Object getItem(int i) {
        // Each item is its position itself, since no backing list exists.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder2 holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(
                    R.layout.quotation_budget_item, parent, false);
            holder = new ViewHolder2();
            holder.initViews(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();

        }
        if (holder != null) {
            holder.bindPosition(position);
        }
        return view;
    }

    class ViewHolder2 {

        ImageView headView;
        TextView nameView;
        TextView timeView;
        ItemsGridView imageGrid;

        /**
         * Looks up the four child views by id; getView calls it once for each newly inflated row.
         */
        private void initViews(View view) {
            headView = (ImageView) view.findViewById(R.id.head_iv);
            nameView = (TextView) view.findViewById(R.id.name_tv);
            timeView = (TextView) view.findViewById(R.id.time_tv);
            imageGrid = (ItemsGridView) view.findViewById(R.id.image_content);
        }

        private void bindPosition(final int position) {

        }

    }

}
