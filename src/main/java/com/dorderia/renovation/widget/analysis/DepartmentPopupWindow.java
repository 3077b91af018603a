/*
 * Shows a two-list pop-up: the left list shows department names and the right list shows the
 * members of the selected department. Tapping a department stores it in selectedDepartment and
 * swaps its members into StaffAdapter; tapping a member reports that department and member to the
 * listener and dismisses. The first department is selected during construction, so its members
 * show before any tap.
 */
package com.dorderia.renovation.widget.analysis;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DepartmentStaff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部门员工Popup
 */

public class DepartmentPopupWindow extends PopupWindow {

    private Context context;
    /**
     * Shared by both click listeners: the staff click reports whichever department was tapped
     * last.
     */
    private DepartmentStaff selectedDepartment; /* 当前选中的部门 */
    /**
     * Referred to as DepartmentPopupWindow.this.adapter inside the constructor because a local
     * SimpleAdapter there is also named adapter.
     */
    private final StaffAdapter adapter = new StaffAdapter();
    private OnItemSelectedListener listener;

    /**
     * departments must be non-empty, since its first element is read directly, and context must be
     * an Activity for the window-manager cast.
     */
    public DepartmentPopupWindow(Context context, final List<DepartmentStaff> departments) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_window_department_layout, null);
        setContentView(contentView);

        WindowManager windowManager = ((Activity)context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        // Full display width by a quarter of its height; a 1080×1920 display gives 1080×480.
        setWidth(outSize.x);
        setHeight(outSize.y/4);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new BitmapDrawable());
        ListView departmentList = (ListView) contentView.findViewById(R.id.listView1);
        ListView staffList = (ListView) contentView.findViewById(R.id.listView2);

        // Each department row's tv_select shows the value stored under this key, which must match
        // the key buildDepartmentMaps writes.
        String[] from = new String[]{"name"};
        int[] to = new int[]{R.id.tv_select};

        SimpleAdapter adapter = new SimpleAdapter(context, buildDepartmentMaps(departments),
                R.layout.popup_window_department_item, from, to);
        departmentList.setAdapter(adapter);
        departmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up with departments because buildDepartmentMaps keeps the same
                // order.
                selectedDepartment = departments.get(position);
                // A department whose member list is null makes getCount return 0, so the staff
                // list empties.
                DepartmentPopupWindow.this.adapter.setStaffs(selectedDepartment.getDepartmentMembers());
                // Without this notification the staff list keeps showing the previous department's
                // rows.
                DepartmentPopupWindow.this.adapter.notifyDataSetChanged();
            }
        });

        selectedDepartment = departments.get(0);

        // When the first department has no members, staffList still gets this.adapter and a
        // click listener, but starts with no rows.
        if (!isEmpty(selectedDepartment.getDepartmentMembers())) {
            this.adapter.setStaffs(selectedDepartment.getDepartmentMembers());
        }
        staffList.setAdapter(this.adapter);
        staffList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != listener) {
                    // Reads from the field adapter, which holds the members of the current
                    // selectedDepartment.
                    DepartmentStaff.Staff staff = DepartmentPopupWindow.this.adapter.getStaffAt(position);
                    listener.onItemSelected(selectedDepartment, staff);
                    dismiss();
                }
            }
        });
    }

    private boolean isEmpty(List list) {
        if (list == null || 0 == list.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * One single-entry map per department in list order, the shape SimpleAdapter needs to bind
     * names by key.
     */
    private List<Map<String, String>> buildDepartmentMaps(List<DepartmentStaff> departments) {
        List<Map<String, String>> maps = new ArrayList<>(departments.size());
        for (DepartmentStaff department : departments) {
            Map<String, String> map = new HashMap<>();
            map.put("name", department.getDepartmentName());
            maps.add(map);
        }
        return maps;
    }

    private class StaffAdapter extends BaseAdapter {

        private List<DepartmentStaff.Staff> staffs;

        public StaffAdapter() {
        }

        /**
         * Throws if no list is set or the position is out of range; the list view asks only for
         * positions below getCount.
         */
        public DepartmentStaff.Staff getStaffAt(int position) {
            return staffs.get(position);
        }

        public void setStaffs(List<DepartmentStaff.Staff> staffs) {
            this.staffs = staffs;
        }

        @Override
        public int getCount() {
            if (staffs == null) {
                return 0;
            }
            return staffs.size();
        }

        @Override
        public Object getItem(int position) {
            return getStaffAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StaffViewHolder holder;
            // Inflates and looks up child views only for a new row; recycled rows reuse the holder
            // from their tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.popup_window_department_item, null);
                holder = new StaffViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.tv_select);
                holder.arrow = (ImageView) convertView.findViewById(R.id.iv_right_direct);
                holder.divider = convertView.findViewById(R.id.view_line);
                convertView.setTag(holder);
            } else {
                holder = (StaffViewHolder) convertView.getTag();
            }

            convertView.setBackgroundResource(R.drawable.popup_window_analysis_person_child_item_selector);
            DepartmentStaff.Staff staff = staffs.get(position);
            holder.text.setText(staff.getName());

            holder.arrow.setVisibility(View.GONE);
            // Divider shown under every row but the last.
            holder.divider.setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);

            return convertView;
        }
    }

    class StaffViewHolder {
        private TextView text;
        private ImageView arrow;
        private View divider;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(DepartmentStaff department, DepartmentStaff.Staff staff);
    }

}
