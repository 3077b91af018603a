/*
 * Fills draft list rows with a project's name, area type and formatted customer name, and keeps a
 * single selection in mSelectPosition. Tapping a row's checkbox records that row's position and
 * redraws every row, so only the matching row shows as selected. Callers then read or remove the
 * selected draft through the two methods below.
 */
package com.dorderia.renovation.ui.mine.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.entity.ProjectDraftEntity;
import com.dorderia.renovation.utils.adapter.CommonAdapter;
import com.dorderia.renovation.utils.adapter.ViewHolder;

public class DraftListAdapter extends CommonAdapter<ProjectDraftEntity> {

    /**
     * -1 means nothing is selected. The value is a list index and is not adjusted when items
     * change.
     */
    public int mSelectPosition = -1;

    public DraftListAdapter(Context context) {
        this(context, R.layout.list_item_draft);
    }

    public DraftListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, ProjectDraftEntity projectDraftEntity) {
        holder.setText(R.id.tv_renovation_house_name, projectDraftEntity.getProjectName());
        holder.setText(R.id.tv_renovation_type, projectDraftEntity.getUnitAreaType());
        holder.setText(R.id.tv_renovation_customer_name, String.format(mContext.getResources().getString(R.string.renovation_customer_name), projectDraftEntity.getCustomerName()));

        ImageView checkbox = holder.getView(R.id.checkbox);

        if (holder.getPosition() == mSelectPosition) {
            checkbox.setSelected(true);
        } else {
            checkbox.setSelected(false);
        }

        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectPosition = holder.getPosition();
                notifyDataSetChanged();
            }
        });
    }

    public ProjectDraftEntity getProjectDraftEntity() {
        try {
            // Returns null when nothing is selected, and also when the index is out of range,
            // because the lookup exception is caught.
            return mSelectPosition != -1 ? mDatas.get(mSelectPosition) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void removeProjectDraftEntity() {
        try {
            if (mDatas != null) {
                // Removes at the stored index without resetting it, so the next item slides into
                // the selected position. For example, selecting index 1 of three drafts and
                // removing it leaves the former index 2 shown as selected. With -1 the remove
                // throws, the catch prints the error and the list is unchanged.
                mDatas.remove(mSelectPosition);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
