/*
 * Renders a timeline of construction progress entries in a ListView. Each row shows the phase
 * name, the creation time, an optional remark and a three-column grid of the entry's images with a
 * share button. The entry at position 0 gets the "current" marker and every later entry gets
 * "done", so addDataBean, which inserts at the front, makes the newest entry the current one.
 * addDatas appends further entries at the end. A share tap passes the entry's first image and its
 * schedule id to an optional listener.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.ConstructionProgressBean;
import com.dorderia.renovation.pojo.renovation.SiteDetailImgBean;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.widget.ScrollGridLayoutManager;
import com.dorderia.renovation.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工概况
 */

public class ConstructionProgressAdapter extends BaseAdapter {


    /**
     * Newest entry first. When empty, addDatas adopts the caller's list object, and later
     * additions write into that same list.
     */
    private List<ConstructionProgressBean> datas;
    private Context context;

    /**
     * Optional; while it is null, share taps are ignored.
     */
    private OnShareClickListener shareListener;

    public interface OnShareClickListener {
        void onShareCLick(SiteDetailImgBean imgBeans, int constructionScheduleId);
    }

    public ConstructionProgressAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inserting at index 0 puts the new entry at the top as the current row and moves every
     * earlier row down one place, which also changes their markers.
     */
    public void addDataBean(ConstructionProgressBean dataBean) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.add(0, dataBean);
        notifyDataSetChanged();
    }

    /**
     * If nothing is held yet, the given list itself becomes the backing list; otherwise its
     * entries are appended after the existing ones.
     */
    public void addDatas(List<ConstructionProgressBean> datas) {
        if (this.datas == null) {
            this.datas = datas;
        } else {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProgressItemHolder holder;
        if (convertView == null) {
            holder = new ProgressItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.design_progress_item, parent, false);
            holder.title = convertView.findViewById(R.id.item_title);
            holder.time = convertView.findViewById(R.id.item_time);
            holder.shareBtn = convertView.findViewById(R.id.share_btn);
            holder.itemImages = convertView.findViewById(R.id.item_images);
            holder.remarksContent = convertView.findViewById(R.id.remarks_content);
            holder.remarksTitle = convertView.findViewById(R.id.remarks_title);
            holder.middleLine = convertView.findViewById(R.id.middle_line);
            holder.topLine = convertView.findViewById(R.id.top_line);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.tag = convertView.findViewById(R.id.tag);


            // The spacing decoration is added only when a row is first inflated; adding it on
            // every bind would stack spacing each time the row is reused.
            holder.itemImages.addItemDecoration(new SpaceItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.space)));


            convertView.setTag(holder);
        } else {
            holder = (ProgressItemHolder) convertView.getTag();
        }

        final ConstructionProgressBean dataBean = datas.get(position);

        if (dataBean != null) {
            holder.title.setText(dataBean.getAcceptancePhaseName());
            long createConstructionScheduleTime = dataBean.getCreateConstructionScheduleTime();
            // The creation time is shown with the year-month-day hour-minute pattern.
            holder.time.setText(TimeUtils.timeFormatData(createConstructionScheduleTime, TimeUtils.FORMAT_YMD_HM));
            String constructionScheduleRemark = dataBean.getConstructionScheduleRemark();
            // TextUtils.isEmpty covers both null and "", and in either case the remark heading and
            // body are hidden together.
            if (TextUtils.isEmpty(constructionScheduleRemark)) {
                holder.remarksContent.setVisibility(View.GONE);
                holder.remarksTitle.setVisibility(View.GONE);
            } else {
                holder.remarksContent.setVisibility(View.VISIBLE);
                holder.remarksTitle.setVisibility(View.VISIBLE);
                holder.remarksContent.setText(constructionScheduleRemark);
            }

            final List<SiteDetailImgBean> imageList = dataBean.getConstructionScheduleImageList();
            if (null != imageList && imageList.size() > 0) {
                ArrayList<String> urlList = new ArrayList<>();
                for (SiteDetailImgBean imgBeans : imageList) {
                    // Each image address is the stored original image path prefixed with a fixed
                    // base address.
                    String url = "https://uploads.example/" + imgBeans.getOriginalImageUrl();
                    urlList.add(url);
                }
                holder.itemImages.setVisibility(View.VISIBLE);
                holder.shareBtn.setVisibility(View.VISIBLE);
                // Every bind sets a new image adapter and a new three-column layout manager,
                // replacing whatever a recycled row showed before.
                DesignProgressImageViewAdapter adapter = new DesignProgressImageViewAdapter(context, urlList);
                ScrollGridLayoutManager layoutManager = new ScrollGridLayoutManager(context, 3);
                holder.itemImages.setLayoutManager(layoutManager);
                holder.itemImages.setAdapter(adapter);


                // The click listener captures this bind's imageList and dataBean, so a share
                // reports this row's own entry and its first image.
                holder.shareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (shareListener != null) {
                            shareListener.onShareCLick(imageList.get(0), dataBean.getConstructionScheduleId());
                        }
                    }
                });
            } else {
                // An entry without images hides both the grid and the share button.
                holder.shareBtn.setVisibility(View.GONE);
                holder.itemImages.setVisibility(View.GONE);
            }


            // The first row gets the current marker, and its top line is made INVISIBLE, so it
            // keeps its space while disappearing. Other rows show the done marker.
            if (position == 0) {
                holder.tag.setImageResource(R.drawable.current);
                holder.topLine.setVisibility(View.INVISIBLE);
            } else {
                holder.tag.setImageResource(R.drawable.done);
                holder.topLine.setVisibility(View.VISIBLE);
            }
            // The last row drops the line below it; with 3 entries, only position 2 does.
            if (position == datas.size() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }


    public void setDatas(List<ConstructionProgressBean> datas) {

        this.datas = datas;

        notifyDataSetChanged();
    }

    public void setShareClickListener(OnShareClickListener listener) {
        this.shareListener = listener;
    }

    static class ProgressItemHolder {
        TextView title;
        TextView time;
        TextView remarksContent;
        TextView remarksTitle;
        ImageView shareBtn;
        RecyclerView itemImages;
        View middleLine;
        View topLine;
        View bottomLine;
        ImageView tag;
    }
}
