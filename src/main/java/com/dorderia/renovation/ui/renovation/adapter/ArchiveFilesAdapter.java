/*
 * Lists completion-data records: each row shows the record's info text, its formatted creation
 * time and a three-column grid of its images and videos. getView reuses rows through an ItemHolder
 * stored as the view's tag. bindData rebuilds the grid's media list and ArchiveFilesImageAdapter
 * on every bind. setData only replaces the list, so the caller must notify the adapter afterwards
 * for the change to appear.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.CompletionDataAttachmentBean;
import com.dorderia.renovation.pojo.renovation.CompletionDataAttachmentListBean;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.ScrollGridLayoutManager;
import com.dorderia.renovation.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ArchiveFilesAdapter extends BaseAdapter {

    private Context context;
    private List<CompletionDataAttachmentListBean> attachmentLists;

    public ArchiveFilesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (attachmentLists == null) {
            return 0;
        }
        return attachmentLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the record; callers read the record from the list they passed
        // to setData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        // Views are inflated and looked up only for new rows; recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_archive_files_item, parent, false);
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        if (holder != null) {

            holder.bindData(position);
        }
        return convertView;
    }

    /**
     * Does not notify the adapter. A null list makes getCount return 0.
     */
    public void setData(List<CompletionDataAttachmentListBean> attachmentLists) {
        this.attachmentLists = attachmentLists;
    }

    class ItemHolder {
        TextView infoText;
        TextView timeText;
        RecyclerView imageGrid;

        private void findViews(View contentView) {
            infoText = (TextView) contentView.findViewById(R.id.archive_files_text);
            timeText = (TextView) contentView.findViewById(R.id.create_time);
            imageGrid = (RecyclerView) contentView.findViewById(R.id.archive_files_image);
            // Added once per new row, because adding it in bindData would stack spacing each time
            // a row is recycled.
            imageGrid.addItemDecoration(new SpaceItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.imageSpace)));

        }

        private void bindData(int position) {
            if (attachmentLists != null) {
                // The info text is hidden when it is null or empty, so rows without it collapse.
                if (!TextUtils.isEmpty(attachmentLists.get(position).getCompletionInfo())) {
                    infoText.setVisibility(View.VISIBLE);
                    infoText.setText(attachmentLists.get(position).getCompletionInfo());
                } else {
                    infoText.setVisibility(View.GONE);
                }

                timeText.setText(TimeUtils.timeFormatData(attachmentLists.get(position).getCreateCompletionDataTime(),TimeUtils.FORMAT_YMD_HM));


                // A null or empty attachment list hides the grid, so a recycled row does not keep
                // showing the previous record's media.
                if (attachmentLists.get(position).getCompletionDataAttachmentList() != null && attachmentLists.get(position).getCompletionDataAttachmentList().size() > 0) {
                    List<CompletionDataAttachmentBean> completAttachmentList = attachmentLists.get(position).getCompletionDataAttachmentList();
                    // beanList drives the grid cells and urls feeds the full-size viewer. Each
                    // kept attachment adds exactly one entry to both, so they stay index aligned.
                    ArrayList<bean> beanList = new ArrayList<>();
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < attachmentLists.get(position).getCompletionDataAttachmentList().size(); i++) {
                        bean bean = new bean();
                        // Type 1 shows its thumbnail in the grid but gives the viewer the original
                        // image URL. Type 3 uses the video URL for both and is flagged as video.
                        // Any other type is skipped in both lists.
                        if (1 == Utils.getMediaType(completAttachmentList.get(i).getContentType())) {
                            bean.setUrl("https://uploads.decoration.example/" + completAttachmentList.get(i).getThumbnailUrl());
                            urls.add("https://uploads.decoration.example/" + completAttachmentList.get(i).getOriginalImageUrl());
                            bean.setVdeo(false);
                        } else if (3 == Utils.getMediaType(completAttachmentList.get(i).getContentType())) {
                            urls.add("https://uploads.decoration.example/" + completAttachmentList.get(i).getVideoUrl());
                            bean.setUrl("https://uploads.decoration.example/" + completAttachmentList.get(i).getVideoUrl());
                            bean.setVdeo(true);
                        } else {
                            continue;
                        }
                        beanList.add(bean);
                    }


                    // A new adapter and three-column layout manager are set on every bind,
                    // replacing whatever the recycled row held before.
                    ArchiveFilesImageAdapter adapter = new ArchiveFilesImageAdapter(context, beanList, urls);
                    ScrollGridLayoutManager layoutManager = new ScrollGridLayoutManager(context, 3);
                    imageGrid.setLayoutManager(layoutManager);
                    imageGrid.setAdapter(adapter);
                    imageGrid.setVisibility(View.VISIBLE);
                } else {
                    imageGrid.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Model for one grid cell: the URL to show and whether it is a video, read and written through
     * isVdeo and setVdeo.
     */
    public class bean {
        String url;
        boolean video;

        public boolean isVdeo() {
            return video;
        }

        public void setVdeo(boolean vdeo) {
            this.video = vdeo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
