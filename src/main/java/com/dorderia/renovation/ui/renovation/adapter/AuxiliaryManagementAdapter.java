/*
 * Fills each row of an order statistics list from a ProjectStatistic: orderer name, ordered
 * quantity, refunded count and most recent order time. It also shows a circular avatar loaded by
 * the orderer's user id.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.auxiliary.ProjectStatistic;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.adapter.CommonAdapter;
import com.dorderia.renovation.utils.adapter.ViewHolder;

public class AuxiliaryManagementAdapter extends CommonAdapter<ProjectStatistic> {

    public AuxiliaryManagementAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ProjectStatistic item) {
        // Requires item.getUser() to be non-null, since both the name and the avatar read it;
        // setText returns the holder, so the calls chain.
        holder.setText(R.id.tv_shop_personal, "订购人: " + item.getUser().getName())
                .setText(R.id.tv_shop_num, "订购数量: " + item.getQuantity())
                .setText(R.id.tv_return_num, "已退" + item.getRefundedNum() + "件")
                .setText(R.id.tv_shop_recent_time, "最近订购时间: " + TimeUtils.timeFormatData(item.getPrevCreateOrderTime(),TimeUtils.FORMAT_YMD_HM));
        // The avatar address is built by appending the user id as a query value, so each row
        // requests its own user's image.
        ImageLoader.getInstance().displayCircleImage(mContext, "https://api.app.example/api/account/avatar?userId=" + item.getUser().getUserId(), (ImageView) holder.getView(R.id.head_iv));
    }
}
