/*
 * Lists renovation projects in a ListView; each row shows house title, layout text, entry date,
 * customer number and name, phone and current progress for one ProjectBean. Row text comes from
 * formatted string resources through the private helpers, which the view holder calls in bind.
 * Data arrives either all at once through setDataList, which refreshes the list, or in batches
 * through addData, which only appends.
 */
package com.dorderia.renovation.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectBean;
import com.dorderia.renovation.utils.EnumUtils;
import com.dorderia.renovation.utils.TimeUtils;

import java.util.List;

/**
 * 项目信息列表的 adapter
 */
public class ConstructionProjectAdapter extends BaseAdapter {
    private List<ProjectBean> projects;
    private Context context;

    public ConstructionProjectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Fills the site_live_residentialquartersname resource with quarter name, building, unit and
     * room in that order; the resource's format decides how they are joined.
     */
    private String getHouseTitle(ProjectBean project) {
        String result = context.getResources().getString(R.string.site_live_residentialquartersname,
                project.getResidentialQuartersName(), project.getBuilding(),
                project.getUnit(), project.getRoom());
        return result;
    }

    /**
     * The area is turned into a string with + "" before it goes into the site_live_layout_name
     * format, along with the layout and style names.
     */
    private String getLayoutText(ProjectBean project) {
        String result = context.getResources().getString(R.string.site_live_layout_name,
                project.getLayoutName(), project.getArea() + "", project.getStyleName());
        return result;
    }

    private String getCustomerNumberText(ProjectBean project) {
        return context.getResources().getString(R.string.renovation_customer_number,
                project.getCustomerNumber());
    }

    private String getCustomerNameText(ProjectBean project) {
        return context.getResources().getString(R.string.renovation_customer_name,
                project.getCustomerName());
    }

    /**
     * The first batch becomes the backing list itself, and later batches are appended into that
     * same list object, so the caller's first list grows too. No notifyDataSetChanged is called
     * here, so callers must call it for new rows to appear.
     */
    public void addData(List<ProjectBean> projects) {
        if (this.projects == null) {
            this.projects = projects;
        } else {
            this.projects.addAll(projects);
        }
    }

    @Override
    public int getCount() {
        return projects == null ? 0 : projects.size();
    }

    @Override
    public ProjectBean getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConstructionProjectViewHolder projectViewHolder;
        // Rows are inflated once and the holder is kept in the view's tag, so recycled views skip
        // the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.renovation_list_item_layout, null);
            projectViewHolder = new ConstructionProjectViewHolder(convertView);
            convertView.setTag(projectViewHolder);
        } else {
            projectViewHolder = (ConstructionProjectViewHolder) convertView.getTag();
        }
        // bind sets every view in the holder, so nothing from a recycled row's earlier project
        // stays visible.
        projectViewHolder.bind(projects.get(position));
        return convertView;
    }

    public void setDataList(List<ProjectBean> projects) {
        this.projects = projects;
        notifyDataSetChanged();
    }

    private class ConstructionProjectViewHolder {
        TextView houseNameView;
        TextView typeView;
        TextView dateView;
        TextView customerNumberView;
        TextView customerNameView;
        TextView phoneView;
        TextView processView;

        private ConstructionProjectViewHolder(View view) {
            houseNameView = (TextView) view
                    .findViewById(R.id.tv_renovation_house_name);
            typeView = (TextView) view
                    .findViewById(R.id.tv_renovation_type);
            dateView = (TextView) view
                    .findViewById(R.id.tv_renovation_date);
            customerNumberView = (TextView) view
                    .findViewById(R.id.tv_renovation_customer_number);
            customerNameView = (TextView) view
                    .findViewById(R.id.tv_renovation_customer_name);
            phoneView = (TextView) view
                    .findViewById(R.id.tv_renovation_contact_phone);
            processView = (TextView) view
                    .findViewById(R.id.tv_renovation_current_process);
        }

        private void bind(ProjectBean projectBean) {
            String houseTitle = getHouseTitle(projectBean);
            houseNameView.setText(houseTitle);
            typeView.setText(getLayoutText(projectBean));
            String date = TimeUtils.timeFormatData(projectBean.getEntryTime(), TimeUtils.FORMAT_YMD);
            dateView.setText(date);
            customerNumberView.setText(getCustomerNumberText(projectBean));
            customerNameView.setText(getCustomerNameText(projectBean));
            phoneView.setText(projectBean.getContactPhoneNumber());
            // Project status becomes a display name through EnumUtils and is shown after the fixed
            // "当前进度:" (current progress) prefix.
            String processName = EnumUtils.getInstance().getTypeName(projectBean.getProjectStatus());
            processView.setText("当前进度:" + processName);
        }
    }
}
