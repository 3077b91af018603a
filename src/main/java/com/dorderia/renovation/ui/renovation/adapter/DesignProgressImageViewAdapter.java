/*
 * Feeds a RecyclerView grid with images from a URL list given at construction, loading each
 * through the shared ImageLoader. Each holder records the position it was last bound to. Tapping
 * its image opens the image browser at that position over the whole URL list.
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
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;

public class DesignProgressImageViewAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference from the constructor; a null list yields zero items.
     */
    private ArrayList<String> imageUrls;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;

    public DesignProgressImageViewAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.imageUrls = urls;
        this.imageLoader = ImageLoader.getInstance();
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        if (imageUrls == null)
            return 0;
        return imageUrls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageHolder holder = (ImageHolder) viewHolder;
        // Stored on every bind because a holder is reused for different positions, and photoClick
        // reads it to choose the starting image.
        holder.position = position;
        imageLoader.displayImage(context, imageUrls.get(position), holder.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.design_progress_imageview_item, parent, false);
        return new ImageHolder(view);
    }

    /*
    *   图片的ViewHolder
    * */
    class ImageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        int position;

        public ImageHolder(View itemView) {
            super(itemView);
            // Fills image and attaches its click to photoClick through the matching ViewBinding
            // class, so image is set once the constructor returns.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.image)
        void photoClick() {
            // Passes the full URL list with the tapped index, e.g. tapping the third cell opens
            // the browser at index 2.
            Utils.imageBrowser(context, position, imageUrls);
        }
    }
}
