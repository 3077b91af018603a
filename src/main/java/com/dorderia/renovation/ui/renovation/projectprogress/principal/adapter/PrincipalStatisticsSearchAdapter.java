/*
 * Fills each search-result row with a user's name followed by a hyphen and their department name,
 * handing the context and row layout id to CommonAdapter.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.principal.adapter;

import android.content.Context;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.material.PrincipalUserBean;
import com.dorderia.renovation.utils.adapter.CommonAdapter;
import com.dorderia.renovation.utils.adapter.ViewHolder;

public class PrincipalStatisticsSearchAdapter extends CommonAdapter<PrincipalUserBean> {

    public PrincipalStatisticsSearchAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, PrincipalUserBean searchResultBean) {
        // The hyphen appended to the name sits between the two text views, so a row reads as
        // name-department.
        holder.setText(R.id.tv_search_name, searchResultBean.getName() + "-")
                .setText(R.id.tv_search_position, searchResultBean.getDepartmentName());
    }
}
