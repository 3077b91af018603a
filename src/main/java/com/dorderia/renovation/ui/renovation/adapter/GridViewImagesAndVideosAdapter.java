/*
 * RecyclerView adapter that shows ProblemHandlingImageBean attachments as grid cells, drawing
 * video items as a fixed drawable with a video marker. Each ImageHolder is bound by Butter Knife
 * in its constructor, records its position on every bind, and reports photo taps through
 * OnItemClickListener with that position. setData replaces the list and redraws everything.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProblemHandlingImageBean;
import com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.DealProblemsDetailsActivity;
import com.dorderia.renovation.utils.ImageLoader;

import java.util.List;

public class GridViewImagesAndVideosAdapter extends RecyclerView.Adapter {
    ImageLoader imageLoader = null;
    private final Context context;

    private LayoutInflater inflater;
    private List<ProblemHandlingImageBean> items;
    private OnItemClickListener listener;

    public GridViewImagesAndVideosAdapter(final Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder vh = (ImageHolder) holder;
        // Stored on each bind so photoClick reports the position this recycled holder currently
        // shows.
        vh.position = position;
        int mediaType = DealProblemsDetailsActivity.getMediaType(items.get(position).getContentType());
        // When getMediaType returns 3 for the content type, the video marker shows and a fixed
        // drawable replaces the thumbnail; any other value hides the marker and loads the
        // thumbnail with the upload host prefixed.
        if (3 == mediaType) {
            vh.video.setVisibility(View.VISIBLE);
            imageLoader.displayImage(context, R.drawable.vedio_image, vh.image);
        } else {
            vh.video.setVisibility(View.GONE);
            imageLoader.displayImage(context, "https://uploads.renovation.example/" + items.get(position).getThumbnailUrl(), vh.image);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, since RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.archive_files_image_item, parent, false);
        ImageHolder vh = new ImageHolder(view);
        return vh;
    }

    public void setData(List<ProblemHandlingImageBean> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the position recorded in the tapped holder.
     */
    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo)
        ImageView image;
        @BindView(R.id.video)
        ImageView video;

        int position;

        @OnClick(R.id.photo)
        void photoClick() {
            // Taps are ignored until a listener is set.
            if (listener != null) listener.onItemClick(position);
        }

        public ImageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
