/*
 * Shows departments in the same vp_item rows as the user list: name, member count, a default head
 * image and a letter header for each group of PY initials. addAll keeps the full list, and
 * filterUser shows a matching subset of it. When selectable, each checkbox mirrors the
 * department's select type, and getView adds or removes departments by name in the selected list.
 * That list is the one the caller passed in, so the caller sees these changes through its own
 * reference.
 */
package com.dorderia.renovation.contacts;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.job.DepartmentBean;

import java.util.ArrayList;
import java.util.List;

public class DepartmentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The list on screen. getCount, getItem and getView read from it.
     */
    private List<DepartmentBean> departments;
    /**
     * Full list from addAll, null until that call. filterUser and the host's "show all" both use
     * it.
     */
    private List<DepartmentBean> allDepartments;
    private boolean excludeMe;

    private Context context;
    /**
     * The list given to the constructor, or a new empty one if it was null. getView edits it in
     * place.
     */
    private List<DepartmentBean> selectedDepartments;
    private boolean selectable;

    public DepartmentAdapter(Context context, List<DepartmentBean> selectedList, boolean selectable, boolean isNoMe) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        departments = new ArrayList<>();
        this.selectable = selectable;
        this.excludeMe = isNoMe;
        // A null selection becomes an empty list, so getView can add and remove without null
        // checks.
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        this.selectedDepartments = selectedList;
    }

    /**
     * One list object serves as both the full list and the shown list until a filter replaces the
     * shown one.
     */
    public void addAll(List<DepartmentBean> dpList) {
        allDepartments=dpList;
        updateListView(dpList);
    }

    /**
     * Filters the full list given to addAll. The member count is matched as text, so "5" matches 5, 15
     * or 50 members. Name matching is case-sensitive.
     */
    public void filterUser(String str) {

        // Before addAll this falls back to the shown list.
        List<DepartmentBean> source = allDepartments != null ? allDepartments : departments;
        List<DepartmentBean> selectedUsers = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            // PY and firstSpell are compared after upper-casing both sides. The name is matched by
            // plain contains.
            if (isStrInString(String.valueOf(source.get(i).getDepartmentMemberNum()), str) || isStrInString(source.get(i).getPY(), str) || source.get(i).getDepartmentName().contains(str) || isStrInString(source.get(i).getFirstSpell(), str)) {
                selectedUsers.add(source.get(i));
            }
        }
        // A new list is shown each time, so allDepartments is left unchanged.
        updateListView(selectedUsers);
    }
    public List<DepartmentBean> getAllList() {
        return allDepartments;
    }

    @Override
    public int getCount() {
        return departments.size();
    }

    @Override
    public DepartmentBean getItem(int position) {
        return departments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the same object held since construction, so callers see later edits made by getView.
     */
    public List<DepartmentBean> getSelectedList() {
        return selectedDepartments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // Views are looked up only when a row is inflated. Recycled rows reuse the holder stored
        // in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vp_item, parent, false);
            holder = new ViewHolder2();
            holder.letterTag = (TextView) convertView.findViewById(R.id.pb_item_LetterTag);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_cb);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.headImage = (ImageView) convertView.findViewById(R.id.head_iv);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_rl);
            holder.describeView = (TextView) convertView.findViewById(R.id.describe_tv);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.phoneIcon = (ImageView) convertView.findViewById(R.id.phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }


        //将数据填充进去
        DepartmentBean department = departments.get(position);
        holder.nameView.setText(department.getDepartmentName());
        // Departments have no image, so every row gets the default head.
        holder.headImage.setImageResource(R.drawable.head_default_circle);
        // The member count followed by a unit character, e.g. 12 members shows "12" plus that
        // character.
        holder.describeView.setText(department.getDepartmentMemberNum() + "人");




        if (selectable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The box is not clickable. Its state follows selectType, which the host toggles on
            // row click.
            holder.checkBox.setClickable(false);
            // selectType 1 is checked. Any other value unchecks the box and drops the first entry
            // with the same name.
            if (1 != department.getSelectType())//select_type=1
            {
                holder.checkBox.setChecked(false);
                for (int j = 0; j < selectedDepartments.size(); j++) {
                    // Entries are matched by department name, so two departments sharing a name
                    // count as one selection.
                    if (selectedDepartments.get(j).getDepartmentName().equals(department.getDepartmentName())) {
                        selectedDepartments.remove(j);
                        break;
                    }
                }
            } else {
                holder.checkBox.setChecked(true);
                // The department is added only when no entry has its name, so rebinding never
                // duplicates it.
                if (selectedDepartments.size() != 0) {
                    boolean isSelected = false;
                    for (DepartmentBean selected : selectedDepartments) {
                        if (selected.getDepartmentName().equals(department.getDepartmentName())) {
                            isSelected = true;
                            break;
                        }
                    }
                    if (isSelected == false) {
                        selectedDepartments.add(department);
                    }
                } else {
                    selectedDepartments.add(department);
                }
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // There is no phone action for departments, so the icon is hidden in both modes.
        holder.phoneIcon.setVisibility(View.GONE);
        //获得首字母
        String firstLetter = "";
        // An empty PY gives an empty initial.
        if (!TextUtils.isEmpty(department.getPY())) {
            firstLetter = department.getPY().substring(0, 1).toUpperCase();
        }

        // A header shows on row 0 and wherever the initial differs from the row above, and a
        // divider shows otherwise. This gives one header per letter only if the list is sorted by
        // PY.
        if (position == 0) {//判断是否显示字母
            holder.letterTag.setVisibility(View.VISIBLE);
            holder.letterTag.setText(firstLetter);
            holder.divider.setVisibility(View.GONE);
        } else if (position > 0) {
            String lastFirstLetter = !TextUtils.isEmpty(departments.get(position - 1).getPY()) ? departments.get(position - 1).getPY().substring(0, 1).toUpperCase() : "";
            if (firstLetter.equals(lastFirstLetter)) {
                holder.letterTag.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.letterTag.setVisibility(View.VISIBLE);
                holder.letterTag.setText(firstLetter);
                holder.divider.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    /**
     * A case-insensitive substring test. indexOf above -1 means found, and an empty pattern always
     * matches.
     */
    public boolean isStrInString(String str, String pattern) {
        //string转化为大写
        str = str.toUpperCase();
        pattern = pattern.toUpperCase();
        return str.indexOf(pattern) > -1;
    }

    /**
     * Replaces the shown list and redraws. The host also calls it with getAllList to clear a
     * search.
     */
    public void updateListView(List<DepartmentBean> dpList) {
        departments = dpList;
        notifyDataSetChanged();
    }

    class ViewHolder2 {
        TextView letterTag;
        /*选择框*/
        CheckBox checkBox;

        TextView nameView;
        TextView describeView;
        ImageView headImage;
        ImageView phoneIcon;

        RelativeLayout contentLayout;
        View divider;
    }
}
