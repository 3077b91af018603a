/*
 * Shows local videos in a RecyclerView as thumbnails with single-choice selection; callers read
 * the chosen file path from getVideoPath. Each bind starts a background thumbnail load. Its
 * Subscription is kept on the view holder so a reused holder can cancel the previous load. The
 * selected check view is remembered so a new choice can clear the old one without refreshing the
 * list. Tapping a thumbnail plays the video.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.projectprogress.VideoInfo;
import com.dorderia.renovation.ui.player.VideoPlayerActivity;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoPickerAdapter extends RecyclerView.Adapter<VideoPickerAdapter.VideoViewHolder> {
    private List<VideoInfo> videos;
    /**
     * Stays -1 until a check box is tapped; otherwise it is an index into videos.
     */
    private int selectedPosition = -1;
    private Context context;
    private ImageView selectedView;

    public VideoPickerAdapter(Context context, List<VideoInfo> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        if (videos == null) {
            return 0;
        }
        return videos.size();
    }

    /**
     * Returns null while nothing is selected.
     */
    public String getVideoPath() {
        if (selectedPosition != -1) return videos.get(selectedPosition).getPath();
        return null;
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        final String path = videos.get(position).getPath();
        // The placeholder goes in first, so a reused holder never shows the previous video's
        // thumbnail while the new one loads.
        holder.thumbnailView.setImageResource(R.drawable.chat_placeholder);
        // Cancels a load still running for this holder's earlier position, so its late bitmap
        // cannot land on the row now showing another video.
        if (holder.thumbnailLoad != null) {
            holder.thumbnailLoad.unsubscribe();
        }
        holder.thumbnailLoad = Observable.just(path).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String s) {
                // Runs on the io scheduler; MICRO_KIND requests the small thumbnail size. A null
                // result leaves the placeholder in place.
                Bitmap b = ThumbnailUtils.createVideoThumbnail(s,
                        MediaStore.Images.Thumbnails.MICRO_KIND);
                return b;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                if (bitmap != null) {
                    holder.thumbnailView.setImageBitmap(bitmap);
                }
            }
        });
        //播放视频
        holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(path);
                VideoPlayerActivity.toActivity(context, path, "");
            }
        });

        // Selection is reapplied on every bind, and the bound check view is recorded when
        // selected, so the tap handler can find the current one after scrolling.
        holder.checkBox.setSelected(position == selectedPosition);
        if (position == selectedPosition) {
            selectedView = holder.checkBox;
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap updates only the old and new check views instead of notifying the adapter;
                // position is the one captured when this holder was bound.
                selectedPosition = position;
                if (selectedView != null) { selectedView.setSelected(false); }
                selectedView = holder.checkBox;
                holder.checkBox.setSelected(true);
            }
        });
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_videopicker, null);
        return new VideoViewHolder(view);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView;
        ImageView checkBox;
        Subscription thumbnailLoad;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.thumbnailView = (ImageView) itemView.findViewById(R.id.iv_imageprevire);
            this.checkBox = (ImageView) itemView.findViewById(R.id.checkbox);
        }
    }
}
