/*
 * Fills one completed-project row from a ProjectBean through CommonAdapter's convert. It shows the
 * entry date, project name, a formatted layout/area/style line, the contract number (or "未知" when
 * missing) and the customer name. Format strings come from resources cached at construction.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.adapter.CommonAdapter;
import com.dorderia.renovation.utils.adapter.ViewHolder;

public class CompleteProjectAdapter extends CommonAdapter<ProjectBean> {

    private final Resources resources;

    public CompleteProjectAdapter(Context mContext, int layoutId) {
        super(mContext, layoutId);
        resources = mContext.getResources();
    }

    @Override
    public void convert(ViewHolder viewHolder, ProjectBean projectBean) {
        viewHolder.setText(R.id.tv_renovation_date, TimeUtils.timeFormatData(
                projectBean.getEntryTime(), TimeUtils.FORMAT_YMD));
        viewHolder.setText(R.id.tv_renovation_house_name, projectBean.getProjectName());
        String textFormat = resources.getString(R.string.site_live_layout_name);
        String subLayoutName = projectBean.getSubLayoutName();
        // The sub-layout name is appended after a space when present. For example, layout "3B2L"
        // with sub-layout "A" gives "3B2L A", while an empty sub-layout gives just "3B2L".
        String layoutName = TextUtils.isEmpty(subLayoutName) ? projectBean.getLayoutName() :
                projectBean.getLayoutName() + " " + subLayoutName;
        // The resource format is filled in order with the layout name, the area as a String, then
        // the style name, so its placeholders must follow that order.
        viewHolder.setText(R.id.tv_renovation_type, String.format(textFormat, layoutName,
                projectBean.getArea() + "", projectBean.getStyleName()));
        // 合同编号为空时显示未知
        String contractNumber = projectBean.getContractNumber();
        contractNumber = TextUtils.isEmpty(contractNumber) ? "未知" : contractNumber;
        viewHolder.setText(R.id.tv_renovation_customer_number,
                String.format(resources.getString(R.string.renovation_customer_number), contractNumber));
        // The customer name goes into its own format resource with no empty-value fallback, unlike
        // the contract number.
        viewHolder.setText(R.id.tv_renovation_customer_name,
                String.format(resources.getString(R.string.renovation_customer_name), projectBean.getCustomerName()));
    }
}
