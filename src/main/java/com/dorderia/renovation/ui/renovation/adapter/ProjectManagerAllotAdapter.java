/*
 * Feeds a ListView for choosing a project manager. Each row shows the manager's avatar, name,
 * department and position, a count of current projects, a recommend badge and a check mark.
 * setDatas replaces the list, addDatas appends a page to it, and setSelection stores one row
 * position that getView compares to mark the chosen row. Each bean's details come through its
 * nested ProjectAllotBean and UserBean, and a row skips whichever part is null.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.login.DepartmentBean;
import com.dorderia.renovation.pojo.login.UserBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProjectAllotBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProjectManagerBean;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.utils.ImageLoader;

import java.util.List;

/**
 * 项目设计-分配经理
 */

public class ProjectManagerAllotAdapter extends BaseAdapter {

    private Context context;

    private List<ProjectManagerBean> projectManagers;
    /**
     * Holds a row position, not an id, and stays -1 until setSelection, so no row is checked.
     * After setDatas the mark stays on the same index even if a different manager now fills it.
     */
    private int selectedPosition = -1;

    public ProjectManagerAllotAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is null until setDatas or addDatas runs, which counts as an empty list.
        if (projectManagers == null) {
            return 0;
        }
        return projectManagers.size();
    }

    @Override
    public ProjectManagerBean getItem(int i) {
        return projectManagers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.staff_allot_list_item, viewGroup, false);
            holder.avatarView = (ImageView) view.findViewById(R.id.avatar);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.jobView = (TextView) view.findViewById(R.id.job);
            holder.aboutProjectView = (TextView) view.findViewById(R.id.about_project);
            holder.checkboxView = (ImageView) view.findViewById(R.id.checkbox);
            holder.recommendView = (ImageView) view.findViewById(R.id.recommend);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
            view = convertView;
        }
        final ProjectManagerBean bean = projectManagers.get(i);
        // A null entry returns the view without rebinding, so a recycled row keeps the previous
        // manager's content.
        if (bean == null) {
            return view;
        }

        if (bean.getProjectId() != 0) {
            holder.recommendView.setVisibility(View.VISIBLE);
        } else {
            holder.recommendView.setVisibility(View.GONE);
        }

        final ProjectAllotBean manager = bean.getProjectManager();
        if (manager != null) {
            if (i == selectedPosition) {
                holder.checkboxView.setSelected(true);
            } else {
                holder.checkboxView.setSelected(false);
            }

            int peopleNum = manager.getOnBuildingNum();
            holder.aboutProjectView.setText("当前项目:  " + peopleNum + "个");

            final UserBean user = manager.getUser();
            if (user != null) {
                // The avatar is fetched by user id from the account avatar endpoint and cropped to
                // a circle.
                ImageLoader.getInstance().displayCircleImage(context, "https://api.renovation.example/api/account/avatar?userId=" + user.getUserId(), holder.avatarView);
                holder.nameView.setText(user.getName());

                DepartmentBean department = user.getDepartment();
                if (department != null) {
                    String name = department.getDepartmentName();
                    String position = user.getPosition();
                    // Department and position are joined with a middle dot, as in Design·Manager.
                    // With no position only the department name is shown, and a null department
                    // leaves the text unchanged.
                    if (!TextUtils.isEmpty(position)) {
                        holder.jobView.setText(name + "·" + position);
                    } else {
                        holder.jobView.setText(name);
                    }
                }
            }
        }

        // The profile opened uses the outer bean's user id, not the nested user's, converted to a
        // string.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoActivity.toActivity(context, bean.getUserId() + "");
            }
        });

        return view;
    }

    public void setDatas(List<ProjectManagerBean> projectManagers) {
        this.projectManagers = projectManagers;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the given list is adopted as it is. Otherwise its items are appended to
     * the list first passed to setDatas or addDatas, so that list must accept additions.
     */
    public void addDatas(List<ProjectManagerBean> projectManagers) {
        if (this.projectManagers == null) {
            this.projectManagers = projectManagers;
        } else {
            this.projectManagers.addAll(projectManagers);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder2 {
        ImageView avatarView;
        TextView nameView;
        TextView jobView;
        TextView aboutProjectView;
        ImageView checkboxView;
        ImageView recommendView;
    }

    public void setSelection(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
