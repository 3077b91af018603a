/*
 * Shows a ListView of principal orders, each row with an optional remark, a formatted order time
 * and an optional grid of images. getView reuses the row view and its holder through the view tag,
 * and bindData fills the holder for the given position. Tapping an image opens an image browser at
 * that index over the watermark image paths.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.SiteDetailImgBean;
import com.dorderia.renovation.pojo.renovation.material.PrincipalOrderInfoBean;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoAdapter extends BaseAdapter {

    private Context context;
    private List<PrincipalOrderInfoBean> orders;

    public OrderInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (orders == null) {
            return 0;
        }
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the order bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created with the row view and kept in its tag, so recycled rows skip the
        // id lookups.
        OrderInfoHolder holder = null;
        if (convertView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_order_info_list_item, parent, false);
            holder = new OrderInfoHolder();
            holder.bindViews(view);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (OrderInfoHolder) convertView.getTag();
        }
        if (holder != null) {
            holder.bindData(position);
        }
        return convertView;
    }

    class OrderInfoHolder {
        TextView remarkView;
        TextView timeView;
        ItemsGridView imagesView;

        private void bindData(int position) {

            // Guards a bind that arrives while no list is set.
            if (orders == null) {
                return;
            }

            PrincipalOrderInfoBean order = orders.get(position);

            String remark = order.getRemark();
            // An empty or null remark hides the view, so rows without a remark take no space.
            if (TextUtils.isEmpty(remark)) {
                remarkView.setVisibility(View.GONE);
            } else {
                remarkView.setVisibility(View.VISIBLE);
                remarkView.setText(remark);
            }

            timeView.setText(TimeUtils.timeFormatData(order.getOrderTime(), TimeUtils.FORMAT_YMD_HM));

            List<SiteDetailImgBean> images = order.getPrincipalImages();
            if (images != null && images.size() > 0) {
                imagesView.setVisibility(View.VISIBLE);
                // Each image adds a prefixed original path and a prefixed watermark path at the
                // same index, so a grid index maps to the same image in both lists.
                final List<String> url = new ArrayList<>();
                final List<String> original = new ArrayList<>();
                for (SiteDetailImgBean bean : images) {
                    original.add("https://uploads.example/" + bean.getOriginalImageUrl());
                    url.add("https://uploads.example/" + bean.getWatermarkImageUrl());
                }
                // A fresh grid adapter is made on every bind; the grid cells show the
                // original-image paths.
                GridViewImagesAdapter adapter = new GridViewImagesAdapter(context);
                imagesView.setAdapter(adapter);
                adapter.setData(original);
                imagesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This position is the tapped grid cell, not the row, and indexes the
                        // watermark list built above.
                        Utils.imageBrowser(context, position, url);
                    }
                });
            } else {
                imagesView.setVisibility(View.GONE);
            }

        }

        private void bindViews(View itemView) {
            remarkView = (TextView) itemView.findViewById(R.id.archive_files_text);
            timeView = (TextView) itemView.findViewById(R.id.create_time);
            imagesView = (ItemsGridView) itemView.findViewById(R.id.archive_files_image);
        }
    }

    public void setData(List<PrincipalOrderInfoBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public class bean {

        String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
