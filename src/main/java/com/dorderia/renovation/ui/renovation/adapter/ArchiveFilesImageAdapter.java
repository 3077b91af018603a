/*
 * Shows archive files as a list of thumbnails and opens one when it is tapped. onBindViewHolder
 * shows either a video placeholder or the file's own image, and records the row position on the
 * holder. The holder's photo click reads that position back. For a video it launches the player
 * with the file's URL; otherwise it opens the image browser with the matching entry from
 * imageUrls. fileList and imageUrls are read at the same index, so imageUrls needs an entry at
 * every position whose file is not a video.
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

/**
 * desription: 档案文件图片
 */
public class ArchiveFilesImageAdapter extends RecyclerView.Adapter {

    private Context context;

    private ImageLoader imageLoader;

    private LayoutInflater inflater;

    private ArrayList<ArchiveFilesAdapter.bean> fileList;
    /**
     * Indexed by adapter position alongside fileList, and read only when a non-video item is
     * tapped.
     */
    private ArrayList<String> imageUrls;

    public ArchiveFilesImageAdapter(Context ctx, ArrayList<ArchiveFilesAdapter.bean> images, ArrayList<String> imageUrls) {
        context = ctx;
        fileList = images;
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(context);
        this.imageUrls = imageUrls;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the bind and click code that reads fileList is never
        // reached.
        if (fileList == null) {
            return 0;
        }
        return fileList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        // Holders are recycled, so the position is rewritten on every bind; otherwise a tap would
        // act on the file the holder showed earlier.
        imageHolder.position = position;
        if (fileList.get(position).video) {
            imageHolder.video.setVisibility(View.VISIBLE);
            // Videos get a fixed drawable rather than an image loaded from their URL.
            imageLoader.displayImage(context, R.drawable.vedio_image, imageHolder.image);
        } else {
            imageHolder.video.setVisibility(View.GONE);
            imageLoader.displayImage(context, fileList.get(position).getUrl(), imageHolder.image);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.archive_files_image_item, parent, false);
        return new ImageHolder(view);
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo)
        ImageView image;
        @BindView(R.id.video)
        ImageView video;
        /**
         * Only valid after the first bind.
         */
        int position;

        public ImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.photo)
        void photoClick() {
            if (fileList.get(position).video) {
                String url = fileList.get(position).getUrl();
                // A null or empty URL shows a short toast instead of opening the player.
                if (!TextUtils.isEmpty(url)) {
                    VideoPlayerActivity.toActivity(context, fileList.get(position).getUrl(), "");
                    Log.e("url", "url==" + url);
                } else {
                    Toaster.showShort(context, "视频地址无效!");
                }
            } else {
                // The browser gets a one-element list opened at index 0, so only the tapped image
                // can be viewed, not its neighbours.
                ArrayList<String> items = new ArrayList<>();
                items.add(imageUrls.get(position));
                Utils.imageBrowser(context, 0, items);
            }
        }

    }
}
