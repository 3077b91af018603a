/*
 * Shows a list of announcements, each row with a title, a formatted publish time, content text and
 * an optional thumbnail grid. getView inflates the item layout only for a new row and keeps an
 * AnnocementItemHolder in the view's tag. bindData then fills that holder from the shared data
 * list at the row's position. setData either replaces the list or appends a page to it, and each
 * change to the list ends with notifyDataSetChanged so the list view redraws.
 */
package com.dorderia.renovation.ui.job.fragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.autoMatch.automatch.AutoUtils;
import com.dorderia.renovation.pojo.job.AnnocementDetail;
import com.dorderia.renovation.pojo.job.AnnouncementImage;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ImagesAdapter;
import com.dorderia.renovation.view.ItemsGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告
 */

public class AnnocementAdapter extends BaseAdapter {
    /**
     * Shared by the adapter and its holders. It may be null, in which case getCount reports zero
     * rows and bindData draws nothing.
     */
    private List<AnnocementDetail> data;
    transient Activity activity;

    public AnnocementAdapter(Activity activity, List<AnnocementDetail> data) {
        this.activity = activity;
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place rather than dropping it, so a caller holding the list from
     * getData sees it emptied too.
     */
    public void clear() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    public List<AnnocementDetail> getData() {
        return data;
    }

    @Override
    public AnnocementDetail getItem(int position) {
        return data.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnnocementItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.annocement_item, parent, false);
            holder = new AnnocementItemHolder();
            holder.initViews(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (AnnocementItemHolder) convertView.getTag();
        }
        if (holder != null) {
            holder.bindData(position);
        }

        return convertView;
    }

    /**
     * With isRefresh true the given list replaces the current one; otherwise its items are
     * appended, creating the list first if none exists. For example, 10 rows plus a 10-item page
     * gives 20.
     */
    public void setData(List<AnnocementDetail> data, boolean isRefresh) {
        if (isRefresh) {
            this.data = data;
        } else {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }


    /**
     * Caches one row's views. bindData sets each of them on every bind, because a recycled row may
     * still show another announcement's values.
     */
    class AnnocementItemHolder {
        TextView contentTv;
        TextView titleTv;
        TextView timeTv;
        ItemsGridView imageGrid;

        private void bindData(int position) {
            if (data != null) {
                final AnnocementDetail annocementDetail = data.get(position);
                if (annocementDetail != null) {
                    titleTv.setText(annocementDetail.getTitle());
                    contentTv.setText(annocementDetail.getContent());
                    long publischTime = annocementDetail.getPublishTime();
                    timeTv.setText(TimeUtils.timeFormatData(publischTime, TimeUtils.FORMAT_YMD_HM));
                    List<AnnouncementImage> imageContent = annocementDetail.getAnnouncementImages();
                    // With images the grid is shown and the content is capped at 3 lines; without
                    // images the grid is hidden and the content may use 7 lines.
                    if (imageContent != null && imageContent.size() > 0) {
                        imageGrid.setVisibility(View.VISIBLE);
                        imageGrid.setOnTouchInvalidPositionListener(new ItemsGridView.OnTouchInvalidPositionListener() {
                            @Override
                            public boolean onTouchInvalidPosition(int motionEvent) {
                                return false;
                            }
                        });
                        contentTv.setMaxLines(3);
                        // Both lists are filled in the same order from the same images, so
                        // thumbnail index p in the grid matches full-size index p in the browser.
                        final List<String> displayUrls = new ArrayList<>();
                        final ArrayList<String> originalUrls = new ArrayList<>();
                        for (AnnouncementImage announcementImages : imageContent) {
                            displayUrls.add("https://uploads.app.example/" + announcementImages.getThumbnailUrl());
                            originalUrls.add("https://uploads.app.example/" + announcementImages.getOriginalImageUrl());
                        }
                        if (displayUrls != null && originalUrls != null) {
                            ImagesAdapter adapter = new ImagesAdapter(activity, displayUrls.toArray(new String[displayUrls.size()]));
                            imageGrid.setAdapter(adapter);
                            imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                                    // Opens the browser at the tapped position over the full-size
                                    // URLs rather than the thumbnails.
                                    Utils.imageBrowser(activity, p, originalUrls);
                                }
                            });
                        }

                    } else {
                        contentTv.setMaxLines(7);
                        imageGrid.setVisibility(View.GONE);
                    }
                }

            }
        }

        private void initViews(View convertView) {
            titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            imageGrid = (ItemsGridView) convertView.findViewById(R.id.image_content);
        }
    }


}
