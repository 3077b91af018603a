/*
 * Shows a grid of chosen approvers followed by one add tile, and reports delete taps by position.
 * getItemViewType treats the last item as the add tile and each earlier item as a person, so the
 * list's last element is drawn as the add tile. For a person, getView fills the name and avatar
 * and wires the delete icon to onDeletePicListener.
 */
package com.dorderia.renovation.ui.job.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ApprovalPerSonAdapter extends BaseAdapter {
    public static String cachePath = "";
    private List<GridImgBean> items = new ArrayList<GridImgBean>();
    private Context context;
    private boolean useZhucaiAvatar;
    private ImageLoader imageLoader;

    public ApprovalPerSonAdapter(Context context, List<GridImgBean> items) {
        this.items = items;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With three items, positions 0 and 1 are people (type 1) and position 2 is the add tile
        // (type 0). A single item is only the add tile.
        if ((items.size() - 1) == position) {
            return 0;// 最后一个item为添加
        } else {
            return 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Each call inflates a new view and ignores convertView, so no holder is kept in a tag and
        // every tile is built from scratch.
        if (type == 1) {
            ApprovalPersonItemHolder holder = new ApprovalPersonItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_approval_person, parent, false);
            holder.headIv = ((ImageView) convertView.findViewById(R.id.head_iv));
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.deleteIv = (ImageView) convertView.findViewById(R.id.delete_pic);
            holder.deleteIv.setVisibility(View.VISIBLE);
            holder.nameTv.setVisibility(View.VISIBLE);
            holder.nameTv.setText(items.get(position).getName());
            // With the flag set, every person shows the same bundled avatar. Otherwise the avatar
            // is requested from the account avatar endpoint, with the item's path as the userId.
            if (useZhucaiAvatar) {
                holder.headIv.setImageResource(R.drawable.zhucai_avatar);
            } else {
                imageLoader.displayCircleImage(context, "https://api.app.example/api/account/avatar?userId=" + items.get(position).getPath(), holder.headIv);
            }
            // Reports the position, not the item, so the host must remove the matching element and
            // notify the adapter.
            holder.deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onDeletePic(position);
                    }
                }
            });//根据条目位置删除
        } else {
            // The add tile binds no data and sets no listener here.
            convertView = LayoutInflater.from(context).inflate(R.layout.image_add, parent, false);
            return convertView;

        }
        return convertView;
    }


    static class ApprovalPersonItemHolder {
        ImageView headIv;
        TextView nameTv;
        ImageView deleteIv;
    }

    /** 设置是否使用主材头像
     */
    public void setImgType(boolean useZhucaiAvatar) {
        // getView reads the flag each time, so a change reaches only tiles built after it.
        this.useZhucaiAvatar = useZhucaiAvatar;
    }

    private onDeletePicListener deleteListener;

    public void setOnDeleteListener(onDeletePicListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface onDeletePicListener {
        public Boolean onDeletePic(int index);
    }
}
