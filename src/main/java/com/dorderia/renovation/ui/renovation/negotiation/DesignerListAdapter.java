/*
 * Feeds a ListView of designers for a project. Each row shows the designer's avatar, name,
 * department and position, and three order counts, and at most one row is marked as selected. Data
 * comes in through setData and the chosen row through setSelection, which redraws the list.
 * getView reuses rows through a holder stored on the row's tag, so findViewById runs only when a
 * row is first inflated. Taps on an avatar go out through DesigenerListClickListener with a user
 * id as a string.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.negotiation.Desigener;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDesignerList;
import com.dorderia.renovation.utils.ImageLoader;

import java.util.List;

public class DesignerListAdapter extends BaseAdapter {
    private        List<ProjectDesignerList> data;
    /**
     * Index of the selected row. The value -1 matches no position, so no row is marked until
     * setSelection is called.
     */
    private        int                       POSITION = -1;
    private ImageLoader imageLoader;
    private Context     context;

    public DesignerListAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows before setData is called.
        if (data == null)
            return 0;
        else
            return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (null == convertView) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.designer_list_item, parent, false);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name);
            holder.jobTv = (TextView) convertView.findViewById(R.id.job);
            holder.thisMonthTv = (TextView) convertView.findViewById(R.id.this_month);
            holder.depositTv = (TextView) convertView.findViewById(R.id.deposit);
            holder.similarOrderTv = (TextView) convertView.findViewById(R.id.similar_order);
            holder.checkboxView = (ImageView) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder2) convertView.getTag();
        if (data != null) {
            final Desigener user = data.get(position).getUser();
            // Selection is set both ways on every bind, because a recycled row keeps the state of
            // the row it showed before.
            if (position == POSITION)
                holder.checkboxView.setSelected(true);
            else
                holder.checkboxView.setSelected(false);
            // A non-empty avatar path is appended to a fixed upload host. Otherwise the default
            // circular head drawable is shown.
            if (!TextUtils.isEmpty(user.getAvatar()))
                imageLoader.displayCircleImage(context, "https://uploads.decor-app.example/" + user.getAvatar(), holder.avatarView);
            else
                imageLoader.displayCircleImage(context, R.drawable.head_default_circle, holder.avatarView);
            if (!TextUtils.isEmpty(user.getName()))
                holder.nameTv.setText(user.getName());
            else
                holder.nameTv.setText("");
            // Job text rules: with a department name and a position it reads
            // "department·position", for example "Design·Lead". With an empty position it shows
            // the department name alone. With no department name it shows an unassigned label.
            // With no department at all it is blank.
            if (user.getDepartment() != null) {
                if (!TextUtils.isEmpty(user.getDepartment().getDepartmentName())) {
                    if (!TextUtils.isEmpty(user.getPosition()))
                        holder.jobTv.setText(user.getDepartment().getDepartmentName() + "·" + user.getPosition());
                    else
                        holder.jobTv.setText(user.getDepartment().getDepartmentName());
                } else
                    holder.jobTv.setText("未分配");
            } else
                holder.jobTv.setText("");
            // The labels read orders taken this month, remaining deposits and similar projects.
            // Each count comes from the list entry, not from the nested user.
            holder.thisMonthTv.setText("本月接单数: " + data.get(position).getCurrentMonthOrderNum());
            holder.depositTv.setText("剩余定金数: " + data.get(position).getRemainingOrderNum());
            holder.similarOrderTv.setText("相似项目: " + data.get(position).getSameOrderNum());
            // A new listener is set on each bind, so the captured position and user match the row
            // currently shown.
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The entry's own userId is preferred, and 0 falls back to the nested
                        // user's id. For example, 0 with a user id of 57 sends "57".
                        if (data.get(position).getUserId() != 0)
                            clickListener.avatarClick(data.get(position).getUserId() + "");
                        else
                            clickListener.avatarClick(user.getUserId() + "");
                    }
                }
            });
        }
        return convertView;
    }

    private DesigenerListClickListener clickListener;

    public void setClickListener(DesigenerListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<ProjectDesignerList> data) {
        // This does not redraw. New data appears only after notifyDataSetChanged, or after
        // setSelection, which calls it.
        this.data = data;
    }

    public void setSelection(int position) {
        // Marks one row and redraws. Passing -1, or any index outside the list, leaves no row
        // marked.
        POSITION = position;
        notifyDataSetChanged();
    }

    public interface DesigenerListClickListener {
        void avatarClick(String id);
    }

    /**
     * Caches a row's subviews on its tag, so recycled rows skip the view lookups.
     */
    static class ViewHolder2 {
        ImageView avatarView;
        TextView  nameTv, jobTv, thisMonthTv, depositTv, similarOrderTv;
        ImageView checkboxView;
    }
}
