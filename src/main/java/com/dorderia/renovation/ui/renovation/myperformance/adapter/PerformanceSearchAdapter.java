/*
 * Fills each search result row with a user's name followed by a hyphen, and then the department
 * name. Layout inflation and item handling come from CommonAdapter, which gets its layout id from
 * the caller.
 */
package com.dorderia.renovation.ui.renovation.myperformance.adapter;

import android.content.Context;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.myperformance.PerformanceUserBean;
import com.dorderia.renovation.utils.adapter.CommonAdapter;
import com.dorderia.renovation.utils.adapter.ViewHolder;

public class PerformanceSearchAdapter extends CommonAdapter<PerformanceUserBean> {
    public PerformanceSearchAdapter(Context mContext, int mLayoutId) {
        super(mContext, mLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, PerformanceUserBean item) {
        holder.setText(R.id.tv_search_name, item.getName() + "-")
                .setText(R.id.tv_search_position, item.getDepartmentName());

    }

}
