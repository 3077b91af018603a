/*
 * Feeds a ListView with rows built from a list of CreateJournalBean items. It inflates one row
 * layout and caches the row's child views in an AchiveItemHolder stored as the row's tag. getView
 * either inflates and wires a new holder or reuses the recycled view's holder, then asks that
 * holder to bind the position. setData either replaces the list or appends to it, then notifies
 * observers so the list redraws.
 */
package com.dorderia.renovation.ui.yingyong.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.job.CreateJournal.CreateJournalBean;

import java.util.ArrayList;
import java.util.List;

public class AchiveDepartAdapter extends BaseAdapter {

    Context context;
    /**
     * Set by the constructor or setData; getCount and getItem read it directly, so it must be
     * non-null before the list asks for rows.
     */
    List<CreateJournalBean> datas;

    public AchiveDepartAdapter(Context context,List<CreateJournalBean> datas){
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CreateJournalBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AchiveItemHolder holder;
        if(null==convertView){
            // Passing parent with attachToRoot false lets the layout's own layout params apply,
            // while leaving attachment to the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.achivement_item,parent,false);
            holder = new AchiveItemHolder();
            holder.findViews(convertView);
            // The tag carries the holder, so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(holder);
        }else {
            holder = (AchiveItemHolder) convertView.getTag();
        }
        if(null != holder){
            holder.bind(position);
        }
        return convertView;
    }

    /**
     * Caches the row's child views; findViews must run once per inflated view before bind is
     * called.
     */
    class AchiveItemHolder{
        ImageView medalImage;
        TextView grade;
        TextView area;
        TextView type;
        TextView num;
        TextView unit;
        TextView name;

        TextView gradeTitle;
        TextView gradeNum;

        private void findViews(View view){
            medalImage = (ImageView)view.findViewById(R.id.medal_iv);
            grade = (TextView)view.findViewById(R.id.grade_tv);
            area = (TextView)view.findViewById(R.id.area_tv);
            type = (TextView)view.findViewById(R.id.type_tv);
            num = (TextView)view.findViewById(R.id.num_tv);
            unit = (TextView)view.findViewById(R.id.unit_tv);
            name = (TextView)view.findViewById(R.id.name_tv);

            gradeTitle = (TextView)view.findViewById(R.id.grade_title_tv);
            gradeNum = (TextView)view.findViewById(R.id.grade_num_tv);
        }

        // Binding is not implemented; the row shows the layout's defaults.
        private void bind(int position){
        }
    }

    /**
     * With isRefresh true, the given list replaces the current one and is kept by reference.
     * Otherwise its items are appended, and an empty list is created first if none exists. For
     * example, appending 5 items to the 10 already held makes getCount return 15.
     */
    public void setData(List<CreateJournalBean> datas,boolean isRefresh){
        if(isRefresh){
            this.datas = datas;
        }
        else {
            if(null == this.datas){
                this.datas = new ArrayList<>();
            }
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
