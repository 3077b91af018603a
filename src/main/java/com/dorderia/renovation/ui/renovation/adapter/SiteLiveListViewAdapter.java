/*
 * Binds site-live items into CommonAdapter rows, each wrapping a ProjectBean. The project's fields
 * fill the row, and its settlement flag colors the status bar gray when settled and yellow
 * otherwise. Besides the project details, the row shows the item's live count through a format
 * resource.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.pojo.renovation.SiteLiveBean;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.adapter.CommonAdapter;
import com.dorderia.renovation.utils.adapter.ViewHolder;

public class SiteLiveListViewAdapter extends CommonAdapter<SiteLiveBean<ProjectBean>>{


    private final Resources resources;

    public SiteLiveListViewAdapter(Context context, int layoutId) {
        super(context, layoutId);
        // Cached once for the colors and format strings used on every bind.
        resources = mContext.getResources();
    }


    @Override
    public void convert(ViewHolder holder, SiteLiveBean<ProjectBean> liveBean) {
        if(liveBean != null){
            ProjectBean projectBean = liveBean.getProject();
            // Nothing is written to the row when the item or its project is null.
            if(projectBean!=null){
                if(projectBean.isSettlementStatus()){
                    holder.getView(R.id.iv_settlementStatus).setBackgroundColor(resources.getColor(R.color.gray));
                }else {
                    holder.getView(R.id.iv_settlementStatus).setBackgroundColor(resources.getColor(R.color.yellowf5d247));
                }
                // Shows the date only, with FORMAT_YMD, while the project list also shows the
                // time.
                holder.setText(R.id.tv_site_live_date, TimeUtils.timeFormatData(projectBean.getSigningTime(),TimeUtils.FORMAT_YMD));
                holder.setText(R.id.tv_site_live_house_name, projectBean.getProjectName());
                String renovationTypeInput = resources.getString(R.string.site_live_layout_name);
                final String subLayoutName = projectBean.getSubLayoutName();
                // Same layout text as the project list: the sub-layout is added after a space when
                // present, then area as a string, then style name.
                holder.setText(R.id.tv_site_live_type, String.format(renovationTypeInput,
                        TextUtils.isEmpty(subLayoutName) ? projectBean.getLayoutName() : projectBean.getLayoutName() + " "
                                + subLayoutName, projectBean.getArea() + "",projectBean.getStyleName()));

                String customerNumber = projectBean.getContractNumber();
                // A null or empty contract number falls back to the placeholder text meaning
                // unknown.
                if(TextUtils.isEmpty(customerNumber)) {customerNumber = "未知";}
                holder.setText(R.id.tv_site_live_customer_number, String.format(resources.getString(R.string.renovation_customer_number),customerNumber));
                holder.setText(R.id.tv_site_live_customer_name, String.format(resources.getString(R.string.renovation_customer_name),projectBean.getCustomerName()));
                // The count comes from the live wrapper, not from the project.
                holder.setText(R.id.tv_site_live_current_process,String.format(resources.getString(R.string.site_live_current_process),liveBean.getLiveNum()));
            }
        }
    }
}
