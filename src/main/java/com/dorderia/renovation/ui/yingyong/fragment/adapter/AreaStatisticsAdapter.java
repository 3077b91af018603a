/*
 * Shows one table row per AreaStatisticsBean, with area name, count and percentage columns.
 * setDataList stores the list, and getCount reports zero until one is set. getView inflates or
 * reuses a row, logs the item and binds it through an AreaItemHolder kept as the row's tag.
 */
package com.dorderia.renovation.ui.yingyong.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvotor.im.utils.Log;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.yingyong.AreaStatisticsBean;

import java.util.List;

public class AreaStatisticsAdapter extends BaseAdapter {

    private Context context;

    private List<AreaStatisticsBean> areas;

    public AreaStatisticsAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        if(null == areas){
            return 0;
        }
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaItemHolder holder;
        if(null == convertView){
            // Inflated with a null parent, so no parent supplies layout params for the row root.
            convertView = View.inflate(context, R.layout.table_form_apartment_layout,null);
            holder = new AreaItemHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (AreaItemHolder) convertView.getTag();
        }
        Log.e("Bind "+areas.get(position));
        holder.bind(areas.get(position));
        return convertView;
    }

    class AreaItemHolder{
        private TextView areaText;
        private TextView numText;
        private TextView percentText;

        AreaItemHolder(View view){
            areaText = (TextView)view.findViewById(R.id.tv_apartment_area);
            numText = (TextView)view.findViewById(R.id.tv_apartment_num);
            percentText = (TextView)view.findViewById(R.id.tv_apartment_percent);
        }

        void bind(AreaStatisticsBean bean){
            areaText.setText(bean.getArea());
            // The number is turned into text by concatenation, so setText gets a CharSequence
            // rather than an int, which it would treat as a resource id.
            numText.setText(bean.getNum()+"");
            percentText.setText(bean.getPercent());
        }

    }

    /**
     * Keeps the list reference without calling notifyDataSetChanged, so the rows reflect it only
     * on the list's next refresh or notification.
     */
    public void setDataList(List<AreaStatisticsBean> area) {
        this.areas = area;
    }
}
