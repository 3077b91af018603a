/*
 * Lists engineer managers to choose from for an allotment, with a single selection tracked by
 * index. setSelection stores one position, and the row at that position shows its checkbox as
 * selected. addDatas appends to or adopts the held list, setDatas replaces it, and like
 * setSelection both refresh the list view. Rows show the user's avatar, name, department and
 * position and a manager count, and tapping an avatar opens InfoActivity for that bean's user id.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.login.DepartmentBean;
import com.dorderia.renovation.pojo.login.UserBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.EngineerManagerBean;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.utils.ImageLoader;

import java.util.List;

public class EngineerManagerAllotAdapter extends BaseAdapter {

    private Context context;
    /**
     * -1 means nothing is selected, since no row position equals it.
     */
    private int selectedPosition = -1;
    private List<EngineerManagerBean> items;

    public EngineerManagerAllotAdapter(Context context) {
        this.context = context;
    }

    /**
     * The first call keeps the given list itself and later calls append into it, so that first
     * list must support addAll and is changed in place.
     */
    public void addDatas(List<EngineerManagerBean> items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    @Override
    public EngineerManagerBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EngineerManagerViewHolder holder;
        View view;

        if (convertView == null) {
            holder = new EngineerManagerViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.staff_allot_list_item, parent, false);
            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.job = (TextView) view.findViewById(R.id.job);
            holder.aboutProject = (TextView) view.findViewById(R.id.about_project);
            holder.checkbox = (ImageView) view.findViewById(R.id.checkbox);
            holder.recommend = (ImageView) view.findViewById(R.id.recommend);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (EngineerManagerViewHolder) view.getTag();
        }
        final EngineerManagerBean bean = items.get(position);
        // A null entry skips all binding, so the row keeps whatever a recycled view last showed.
        if (bean != null) {
            // 选择状态
            holder.checkbox.setSelected(position == selectedPosition);
            int num = bean.getProjectManagerNum();
            // E.g. a count of 3 shows "项目经理:  3个".
            holder.aboutProject.setText("项目经理:  " + num + "个");

            UserBean user = bean.getUser();
            if (user != null) {
                ImageLoader.getInstance().displayCircleImage(context, "https://api.homedecor.example/api/account/avatar?userId=" + user.getUserId(), holder.avatar);
                holder.name.setText(user.getName());
                DepartmentBean department = user.getDepartment();
                // Job text is cleared when the user has no department.
                if (department != null) {
                    String departmentName = department.getDepartmentName();
                    String userPosition = user.getPosition();
                    // E.g. department "Design" and position "Lead" give "Design·Lead".
                    holder.job.setText(departmentName + "·" + userPosition);
                } else {
                    holder.job.setText("");
                }
            } else {
                // Without a user, avatar, name and job are cleared so a recycled row does not show
                // another manager.
                holder.avatar.setImageDrawable(null);
                holder.name.setText("");
                holder.job.setText("");
            }

            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the bean's own user id, which is not the nested UserBean id used for
                    // the avatar image.
                    InfoActivity.toActivity(context, "" + bean.getUserId());
                }
            });
        }
        return view;
    }

    public void setDatas(List<EngineerManagerBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 设置选中的条目
     */
    public void setSelection(int position) {
        // Any int is accepted, and -1 or an out-of-range value leaves every checkbox unselected.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    static class EngineerManagerViewHolder {
        ImageView avatar;
        TextView name;
        TextView job;
        TextView aboutProject;
        ImageView checkbox;
        ImageView recommend;
    }
}
