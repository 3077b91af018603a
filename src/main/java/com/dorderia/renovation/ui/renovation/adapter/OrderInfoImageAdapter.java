/*
 * Shows a RecyclerView grid of archive images and videos from a list of beans, with a parallel
 * list of URLs used for full-size images. Binding stores the position in the holder and either
 * shows a fixed video thumbnail with the play icon or loads the bean's URL into the image. Tapping
 * the photo uses that stored position to open the video player or an image browser.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvotor.im.utils.Log;
import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.player.VideoPlayerActivity;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;

public class OrderInfoImageAdapter extends RecyclerView.Adapter {

    /**
     * Read by index together with urls, so both lists need the same order and at least the same
     * length for image entries.
     */
    private ArrayList<ArchiveFilesAdapter.bean> beans;
    private LayoutInflater inflater;
    private ArrayList<String> urls;
    private ImageLoader imageLoader;
    private Context context;

    public OrderInfoImageAdapter(Context context, ArrayList<ArchiveFilesAdapter.bean> beans, ArrayList<String> urls) {
        this.context = context;
        this.beans = beans;
        this.urls = urls;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo)
        ImageView image;
        @BindView(R.id.video)
        ImageView video;

        /**
         * Set on every bind and read by photoClick to find the tapped bean.
         */
        int position;

        public ImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.photo)
        void photoClick() {
            // Video beans open the player with their URL, and an empty or null URL shows a short
            // message instead.
            if (beans.get(position).video) {
                String url = beans.get(position).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    VideoPlayerActivity.toActivity(context, beans.get(position).getUrl(), "");
                    Log.e("url", "url==" + url);
                } else {
                    Toaster.showShort(context, "视频地址无效!");
                }
            } else {
                // The browser gets a one-element list, so index 0 is that single image from the
                // parallel urls list.
                ArrayList<String> data = new ArrayList<>();
                data.add(urls.get(position));
                Utils.imageBrowser(context, 0, data);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout params from XML apply.
        View itemView = inflater.inflate(R.layout.archive_files_image_item, parent, false);
        return new ImageHolder(itemView);
    }

    @Override
    public int getItemCount() {
        if (beans == null) {
            return 0;
        }
        return beans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder viewHolder = (ImageHolder) holder;
        viewHolder.position = position;
        // Video entries show a fixed drawable plus the visible play icon; photos load the bean URL
        // and hide the icon, so recycled cells never keep the wrong one.
        if (beans.get(position).video) {
            viewHolder.video.setVisibility(View.VISIBLE);
            imageLoader.displayImage(context, R.drawable.vedio_image, viewHolder.image);
        } else {
            viewHolder.video.setVisibility(View.GONE);
            imageLoader.displayImage(context, beans.get(position).getUrl(), viewHolder.image);
        }
    }
}
