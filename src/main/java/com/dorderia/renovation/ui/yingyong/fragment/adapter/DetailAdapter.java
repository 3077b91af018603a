/*
 * Binds each DetailBean into an item_application_detail row through the shared CommonAdapter and
 * ViewHolder helpers. Three text fields come straight from the bean, and the avatar is loaded as a
 * circular image from an address built from the bean's avatar value.
 */
package com.dorderia.renovation.ui.yingyong.fragment.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DetailBean;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.adapter.CommonAdapter;
import com.dorderia.renovation.utils.adapter.ViewHolder;

public class DetailAdapter extends CommonAdapter<DetailBean> {
    public DetailAdapter(Context context) {
        super(context, R.layout.item_application_detail);
    }

    @Override
    public void convert(ViewHolder holder, DetailBean detailBean) {
        holder.setText(R.id.tv_username, detailBean.getTypeName());
        holder.setText(R.id.tv_data_type, detailBean.getDescribe());
        holder.setText(R.id.tv_pos, detailBean.getPosition());
        ImageView imageView = holder.getView(R.id.iv_user_avatar);
        // The bean's avatar value is appended as-is as the userId query parameter.
        String url = "https://api.app.example/avatar.do?getUrl=true&userId=" + detailBean.getAvatar();
        ImageLoader.getInstance().displayCircleImage(mContext, url, imageView);
    }
}
