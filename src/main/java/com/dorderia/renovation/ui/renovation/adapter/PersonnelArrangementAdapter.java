/*
 * Shows a fixed set of role rows for a project's staff arrangement. The titles come from a
 * string-array resource and fix the row count, while setData supplies the people, matched to those
 * rows by index. Rows whose person is missing or unnamed show a dash and take no clicks. The other
 * rows forward a click with their position to the listener set by setOnDetailsClickListener.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.renovation.projectprogress.PersonnelArrangementActivity;

import java.util.List;

/**
 * 项目进度管理-人员安排
 */

public class PersonnelArrangementAdapter extends BaseAdapter {

    private Context context;
    private List<PersonnelArrangementActivity.Person> persons;
    private String[] titles;

    private onDetailsClickListener detailsClickListener;

    public interface onDetailsClickListener {
        void onDetailsClick(int position);
    }

    public PersonnelArrangementAdapter(Context context){
        this.context = context;
        // The title array is loaded once here and alone decides getCount, whatever setData
        // supplies later.
        titles = context.getResources().getStringArray(R.array.personal_list);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder2 holder;
        if(convertView == null){
            holder = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.activity_personnel_arrangement_item,parent, false);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.contentLayout = view.findViewById(R.id.layout);
            holder.dividerView = view.findViewById(R.id.v_line);
            view.setTag(holder);
        }else{
            holder = (ViewHolder2) convertView.getTag();
            view = convertView;
        }

        // Only the rows at positions 3 and 6 show the divider view. It is set in both branches
        // because rows are recycled.
        if(position == 3 || position == 6){
            holder.dividerView.setVisibility(View.VISIBLE);
        }else{
            holder.dividerView.setVisibility(View.GONE);
        }

        holder.titleView.setText(titles[position]);
        // persons is read by row index, so a non-empty list needs an entry for every visible title
        // index. A null entry or an empty name gives the dash placeholder. The click listener is
        // cleared so that a recycled row cannot keep an earlier row's handler.
        if(persons == null || persons.size() <= 0 || persons.get(position) == null || TextUtils.isEmpty(persons.get(position).getName())){
            holder.nameView.setText("--");
            holder.contentLayout.setOnClickListener(null);
            return view;
        }
        holder.nameView.setText(persons.get(position).getName());

        // position is final and captured here, so the listener reports the row it was bound for.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(detailsClickListener != null){
                    detailsClickListener.onDetailsClick(position);
                }
            }
        });
        return view;
    }


    class ViewHolder2 {
        TextView titleView;
        TextView nameView;
        View contentLayout;
        View dividerView;
    }

    public void setData(List<PersonnelArrangementActivity.Person> persons){
        this.persons = persons;
        notifyDataSetChanged();
    }

    public void setOnDetailsClickListener(onDetailsClickListener listener){
        this.detailsClickListener = listener;
    }
}
