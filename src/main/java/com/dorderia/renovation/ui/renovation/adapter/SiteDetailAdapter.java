/*
 * Shows a feed of site-log entries, each with the poster's avatar, name, time, optional text,
 * location and a grid of photos. Data enters through setDatas, through addDatas appending at the
 * end, or through addDataBean inserting one entry at the top. getView reuses rows and hands
 * binding to the inner SiteDetailViewHolder, which reads the adapter's list and listener directly.
 * Photo taps open an image browser over the watermarked copies. The share icon and avatar report
 * to the ItemClickListener, and the location text opens a map at the entry's coordinates.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.SiteDetailBean;
import com.dorderia.renovation.pojo.renovation.SiteDetailImgBean;
import com.dorderia.renovation.ui.ChatMapActivity;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;

import java.util.ArrayList;
import java.util.List;

public class SiteDetailAdapter extends BaseAdapter {

    private Activity activity;

    private List<SiteDetailBean> details;

    private ItemClickListener itemClickListener;

    public SiteDetailAdapter(Activity context) {
        this.activity = context;
    }

    /**
     * New entries go in at index 0 so they appear first; the list is created on first use, so this
     * works before any setDatas.
     */
    public void addDataBean(SiteDetailBean bean) {
        if(details==null) details = new ArrayList<>();
        details.add(0,bean);
        notifyDataSetChanged();
    }
    /**
     * The first call keeps the caller's list object; later calls append into it, so new entries
     * land below those already shown.
     */
    public void addDatas(List<SiteDetailBean> details) {
        if (this.details == null) this.details = details;
        else {
            this.details.addAll(details);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if (details == null) return 0;
        return details.size();
    }
    @Override
    public Object getItem(int i) {
        return details.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SiteDetailViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.site_detail_list_item_layout, viewGroup, false);
            viewHolder = new SiteDetailViewHolder();
            viewHolder.initViews(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SiteDetailViewHolder) view.getTag();
        }
        // Binding runs on every call, fresh or reused, so each view the holder touches is
        // rewritten for the new position.
        viewHolder.bindData(i);
        return view;
    }

    public void setDatas(List<SiteDetailBean> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    public void setOnClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Not static, so bindData can reach details, activity and itemClickListener of the enclosing
     * adapter.
     */
    class SiteDetailViewHolder {
        ImageView headView,shareView;
        TextView nameView, dateView, contentView,locationView;
        ItemsGridView imageGrid;


        private void initViews(View parent) {
            headView = (ImageView) parent.findViewById(R.id.head_iv);
            nameView = (TextView) parent.findViewById(R.id.name_tv);
            dateView = (TextView) parent.findViewById(R.id.date_tv);
            contentView = (TextView) parent.findViewById(R.id.content_tv);
            locationView = (TextView)parent.findViewById(R.id.tv_location);
            imageGrid = (ItemsGridView) parent.findViewById(R.id.image_content);
            shareView = (ImageView)parent.findViewById(R.id.iv_site_detail_share);
        }

        private void bindData(int position) {
            final SiteDetailBean detail = details.get(position);
            if (detail != null) {
                // Expects each entry to carry a user; the avatar address is built from that user's
                // id.
                String headPath = "https://api.renovation-app.example/api/account/avatar?userId=" + detail.getUser().getUserId();
                ImageLoader.getInstance().displayCircleImage(activity, headPath, headView);
                nameView.setText(detail.getUser().getName());
                dateView.setText(TimeUtils.timeFormatData(detail.getCreateLiveTime(), TimeUtils.FORMAT_YMD_HM));
                // Empty text hides the content view; the VISIBLE branch restores it on a reused
                // row that had hidden it.
                if (TextUtils.isEmpty(detail.getContent())) contentView.setVisibility(View.GONE);
                else {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(detail.getContent());
                }
                locationView.setText(detail.getLocation());
                final List<SiteDetailImgBean> liveImageList = detail.getLiveImageList();
                // The grid and the share icon show only when there is at least one photo;
                // otherwise both are hidden.
                if (liveImageList != null && liveImageList.size() > 0) {
                    imageGrid.setVisibility(View.VISIBLE);shareView.setVisibility(View.VISIBLE);
                    // Two lists kept in step by index: urls holds the originals for the
                    // thumbnails, water_urls the watermarked copies for the full-screen browser,
                    // so tapping grid cell i opens watermarked image i.
                    final ArrayList<String> urls = new ArrayList<String>();
                    final ArrayList<String> water_urls = new ArrayList<String>();
                    for (SiteDetailImgBean bean : liveImageList) {
                        urls.add("https://uploads.renovation-app.example/" + bean.getOriginalImageUrl());
                        water_urls.add("https://uploads.renovation-app.example/" + bean.getWatermarkImageUrl());
                    }
                    // A fresh GridViewImagesAdapter is built on each bind, so the grid does not
                    // keep the thumbnails of a reused row's previous entry.
                    GridViewImagesAdapter imageAdapter = new GridViewImagesAdapter(activity);
                    imageGrid.setAdapter(imageAdapter);
                    imageAdapter.setData(urls);
                    imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Utils.imageBrowser(activity, i, water_urls);
                        }
                    });
                    shareView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(itemClickListener!=null){
                                // Sharing reports only the first photo, together with the entry's
                                // live id.
                                itemClickListener.onItemClickListener(liveImageList.get(0),detail.getLiveId());
                            }
                        }
                    });
                }
                else {
                    imageGrid.setVisibility(View.GONE);
                    shareView.setVisibility(View.GONE);
                }
                headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener!=null){
                            // Passes the id held on the entry itself and leaves what to open up to
                            // the listener.
                            itemClickListener.setInfoListener(detail.getUserId());
                        }
                    }
                });
                locationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Longitude is passed before latitude in this call.
                        ChatMapActivity.toChatMapActivity(activity,detail.getLongitude(),detail.getLatitude(),detail.getLocation());
                    }
                });
            }
        }
    }

    /**
     * Implemented by the host screen; both callbacks are skipped while no listener is set.
     */
    public interface ItemClickListener {
        void setInfoListener(int userId);
        void onItemClickListener(SiteDetailImgBean imgbean, int liveId);
    }
}
