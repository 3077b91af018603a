/*
 * Shows acceptance log entries in a ListView, each with an avatar, name, pass or fail status,
 * time, optional remark, location and an image grid. getView inflates a row only when none is
 * recycled, gives it a ContentViewHolder kept in the view tag, and calls bindData for the
 * position. bindData reads the bean from the adapter's list and also wires the clicks. A tap on
 * the avatar opens InfoActivity, a tap on the location opens ChatMapActivity and a tap on a grid
 * image opens the image browser. The holder is an inner class so it can reach the adapter's
 * activity and items.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.AcceptanceDetailBean;
import com.dorderia.renovation.pojo.renovation.SiteDetailImgBean;
import com.dorderia.renovation.ui.ChatMapActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;

import java.util.ArrayList;
import java.util.List;

public class AcceptanceDetailContentAdapter extends BaseAdapter {

    transient Activity activity;
    private List<AcceptanceDetailBean> items;

    public AcceptanceDetailContentAdapter(Activity activity, List<AcceptanceDetailBean> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Always returns null, so items can only be read through the list held by the adapter.
     */
    @Override
    public String getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ContentViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.acceptance_detail_content_list_item_layout, viewGroup, false);
            holder = new ContentViewHolder();
            holder.bindViews(view);
            view.setTag(holder);
        } else {
            holder = (ContentViewHolder) view.getTag();
        }

        if (holder != null) {
            holder.bindData(i);
        }

        return view;
    }

    class ContentViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView dateView;
        TextView contentTextView;
        TextView locationView;
        ItemsGridView imageGrid;
        TextView statusView;

        /**
         * Runs once per inflated row; later binds reuse these references through the view tag.
         */
        private void bindViews(View view) {
            avatarView = (ImageView) view.findViewById(R.id.head_iv);
            nameView = (TextView) view.findViewById(R.id.name_tv);
            dateView = (TextView) view.findViewById(R.id.date_tv);
            contentTextView = (TextView) view.findViewById(R.id.content_tv);
            locationView = (TextView) view.findViewById(R.id.tv_location);
            statusView = (TextView) view.findViewById(R.id.tv_site_detail_status);
            imageGrid = (ItemsGridView) view.findViewById(R.id.image_content);
        }

        private void bindData(final int position) {
            final AcceptanceDetailBean acceptanceDetailBean = items.get(position);
            if (acceptanceDetailBean != null) {
                // The avatar is fetched by putting the user id into the query string, so a bean
                // with no avatar still produces a URL for the loader.
                ImageLoader.getInstance().displayCircleImage(activity, "https://api.renovation.example/api/account/avatar?userId=" + acceptanceDetailBean.getUserId(), avatarView);

                nameView.setText(acceptanceDetailBean.getName());

                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is read again at click time, so the opened profile follows
                        // whatever the list holds at this position when the avatar is tapped.
                        InfoActivity.toActivity(activity, "" + items.get(position).getUserId());
                    }
                });

                // Only "PASS" counts as passed. Any other value, including null, shows the failure
                // label in red.
                if ("PASS".equals(acceptanceDetailBean.getAcceptanceLogType())) {
                    statusView.setText("验收通过");
                    statusView.setTextColor(Color.parseColor("#c7c7c7"));
                } else {
                    statusView.setText("验收失败");
                    statusView.setTextColor(Color.parseColor("#f37474"));
                }
                dateView.setText(TimeUtils.timeFormatData(acceptanceDetailBean.getCreateAcceptanceLogTime(), TimeUtils.FORMAT_YMD_HM));

                // TextUtils.isEmpty is true for both null and "", so in either case the remark
                // view is hidden rather than left blank.
                if (TextUtils.isEmpty(acceptanceDetailBean.getAcceptanceLogRemark())) {
                    contentTextView.setVisibility(View.GONE);
                } else {
                    contentTextView.setVisibility(View.VISIBLE);
                    contentTextView.setText(acceptanceDetailBean.getAcceptanceLogRemark());
                }

                locationView.setText("位置:" + acceptanceDetailBean.getLocation());

                // Builds two lists of the same length and order, one entry per image, so a grid
                // index can pick the matching entry in the other list.
                List<SiteDetailImgBean> images = acceptanceDetailBean.getAcceptanceLogImageList();
                if (images != null && images.size() > 0) {
                    imageGrid.setVisibility(View.VISIBLE);
                    final List<String> netImagesUrl = new ArrayList<>();
                    final List<String> netThumbnailImagesUrl = new ArrayList<>();
                    for (SiteDetailImgBean accepImage : images) {
                        // The bean holds relative paths, and the upload host is put in front of
                        // both the original and the watermark path.
                        String originalImageUrl = "https://uploads.renovation.example/" + accepImage.getOriginalImageUrl();
                        String watermarkImageUrl = "https://uploads.renovation.example/" + accepImage.getWatermarkImageUrl();
                        netImagesUrl.add(originalImageUrl);
                        netThumbnailImagesUrl.add(watermarkImageUrl);
                    }
                    // A new grid adapter is created on every bind, so a recycled row never shows
                    // the previous entry's images. The grid displays the original URLs.
                    GridViewImagesAdapter imageAdapter = new GridViewImagesAdapter(activity);
                    imageGrid.setAdapter(imageAdapter);
                    imageAdapter.setData(netImagesUrl);
                    imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Utils.imageBrowser(activity, position, netThumbnailImagesUrl);
                        }
                    });
                } else {
                    imageGrid.setVisibility(View.GONE);
                }
                // Longitude and latitude are unboxed when the location is tapped, not when the row
                // is bound.
                locationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatMapActivity.toChatMapActivity(activity,acceptanceDetailBean.getLongitude().doubleValue(),acceptanceDetailBean.getLatitude().doubleValue(),acceptanceDetailBean.getLocation());
                    }
                });
            }
        }
    }

}
