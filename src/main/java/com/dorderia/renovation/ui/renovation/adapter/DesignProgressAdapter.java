/*
 * Shows design phases as a vertical timeline: getView binds each DesignListBean from setData to a
 * recycled row with title, time, remarks and an optional nested image grid. Row 0 gets the current
 * marker and hides its upper connector, the last row hides its lower connector, and other rows use
 * the done marker. When a phase has images, their watermark paths become URLs for a new
 * DesignProgressImageViewAdapter in a three-column grid. A share button then hands the phase's
 * first image to the OnShareClickListener.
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
import com.dorderia.renovation.pojo.renovation.negotiation.DesignListBean;
import com.dorderia.renovation.pojo.renovation.negotiation.DesignSchemePhaseImageList;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.widget.ScrollGridLayoutManager;
import com.dorderia.renovation.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DesignProgressAdapter extends BaseAdapter {
    private Context context;
    /**
     * Set only by setData, which keeps the given reference; getView reads its size for the
     * last-row check.
     */
    private List<DesignListBean> items;
    private OnShareClickListener shareListener;

    public DesignProgressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DesignProgressViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new DesignProgressViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.design_progress_item, parent, false);
            holder.title = (TextView) view.findViewById(R.id.item_title);
            holder.time = (TextView) view.findViewById(R.id.item_time);
            holder.shareButton = (ImageView) view.findViewById(R.id.share_btn);
            holder.images = (RecyclerView) view.findViewById(R.id.item_images);
            holder.remarksTitle = (TextView) view.findViewById(R.id.remarks_title);
            holder.remarksContent = (TextView) view.findViewById(R.id.remarks_content);
            holder.middleLine = view.findViewById(R.id.middle_line);
            holder.topLine = view.findViewById(R.id.top_line);
            holder.bottomLine = view.findViewById(R.id.bottom_line);
            holder.tag = (ImageView) view.findViewById(R.id.tag);
            // The spacing decoration is added only when a row is first inflated, so reusing a row
            // does not stack more spacing.
            holder.images.addItemDecoration(new SpaceItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.space)));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DesignProgressViewHolder) view.getTag();
        }
        // Both branches set the marker and upper connector because a recycled row may arrive with
        // the other state.
        if (position == 0) {
            holder.tag.setImageResource(R.drawable.current);
            holder.topLine.setVisibility(View.INVISIBLE);
        } else {
            holder.tag.setImageResource(R.drawable.done);
            holder.topLine.setVisibility(View.VISIBLE);
        }
        // A one-item list makes row 0 both first and last, so that row shows neither connector.
        if (position == items.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        if (items != null && items.size() > 0) {
            // Image views are hidden first and shown again only when this phase has images, so a
            // recycled row never keeps another phase's grid or share button.
            holder.middleLine.setVisibility(View.GONE);
            holder.images.setVisibility(View.GONE);
            holder.shareButton.setVisibility(View.GONE);
            final DesignListBean item = items.get(position);
            holder.title.setText(item.getDesignPhaseName());
            holder.time.setText(TimeUtils.timeFormatData(item.getCreateTime(), TimeUtils.FORMAT_YMD_HM));
            if (item.getDesignSchemePhaseImageList() != null && item.getDesignSchemePhaseImageList().size() > 0) {
                holder.middleLine.setVisibility(View.VISIBLE);
                holder.images.setVisibility(View.VISIBLE);
                holder.shareButton.setVisibility(View.VISIBLE);
                ArrayList<String> imageInfo = new ArrayList<>();
                // Each watermark path is joined to a fixed upload host prefix, keeping list order,
                // e.g. three images give three URLs for grid cells 0 to 2.
                for (int i = 0; i < item.getDesignSchemePhaseImageList().size(); i++) {
                    imageInfo.add("https://uploads.homedecor.example/" + item.getDesignSchemePhaseImageList().get(i).getWatermarkImageUrl());
                }
                // A new adapter and layout manager are made on every bind, replacing whatever grid
                // a recycled row held.
                DesignProgressImageViewAdapter adapter = new DesignProgressImageViewAdapter(context, imageInfo);
                ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(context, 3);
                holder.images.setLayoutManager(gridLayoutManager);
                holder.images.setAdapter(adapter);
                // Only the phase's first image is shared, and the listener is looked up when the
                // button is pressed.
                holder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shareListener != null)
                            shareListener.onShareCLick(item.getDesignSchemePhaseImageList().get(0));
                    }
                });
            }


            // Null or empty remarks show the placeholder "无".
            if (!TextUtils.isEmpty(item.getDesignPhaseRemark())) {
                holder.remarksContent.setText(item.getDesignPhaseRemark());
            } else {
                holder.remarksContent.setText("无");
            }
        }
        return view;
    }

    /**
     * Keeps the list reference as given; a null list makes getCount return 0.
     */
    public void setData(List<DesignListBean> items) {
        this.items = items;
    }

    public void setShareClickListener(OnShareClickListener listener) {
        this.shareListener = listener;
    }

    /**
     * Caches one timeline row's views, kept in the row's tag.
     */
    static class DesignProgressViewHolder {
        TextView title;
        TextView time;
        ImageView shareButton;
        RecyclerView images;
        TextView remarksTitle;
        TextView remarksContent;
        View middleLine;
        View topLine;
        View bottomLine;
        ImageView tag;
    }

    public interface OnShareClickListener {
        void onShareCLick(DesignSchemePhaseImageList imageInfo);
    }
}
