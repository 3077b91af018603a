/*
 * Lists LocationBean entries for choosing a position; each row shows a title and details and can
 * carry a check mark for the selected row. selectedPosition starts at 0, so the first row is
 * marked until setSelectedPosition moves the mark. Neither setter refreshes the list, so callers
 * must call notifyDataSetChanged for changes to show.
 */
package com.dorderia.renovation.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.message.bean.LocationBean;

import java.util.List;

public class MapPositionAdapter extends BaseAdapter {
    private Context context;
    private List<LocationBean> locations;
    private int selectedPosition = 0;

    public MapPositionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not reached before setData supplies one.
        return locations == null ? 0 : locations.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        MapPositionViewHolder mapPositionViewHolder;

        if (convertView == null) {
            mapPositionViewHolder = new MapPositionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.position_item,
                    parent, false);

            mapPositionViewHolder.titleView = (TextView) convertView.findViewById(R.id.position_title);
            mapPositionViewHolder.detailsView = (TextView) convertView.findViewById(R.id.position_details);
            mapPositionViewHolder.chosenView = (ImageView) convertView.findViewById(R.id.position_chosed);

            convertView.setTag(mapPositionViewHolder);
        } else {
            mapPositionViewHolder = (MapPositionViewHolder) convertView.getTag();
        }

        // Selected and pressed states and the check mark are set on both branches because a
        // recycled row may have been the selected one; INVISIBLE still keeps the space the mark
        // takes up.
        if (selectedPosition == position) {
            convertView.setSelected(true);
            convertView.setPressed(true);
            mapPositionViewHolder.chosenView.setVisibility(View.VISIBLE);
        } else {
            convertView.setSelected(false);
            convertView.setPressed(false);
            mapPositionViewHolder.chosenView.setVisibility(View.INVISIBLE);
        }

        // The title and details are cleared when they are the empty string, because a reused row
        // may carry them from another position.
        if (!"".equals(locations.get(position).getPositionTitle())) {
            mapPositionViewHolder.titleView.setText(locations.get(position).getPositionTitle());
        } else {
            mapPositionViewHolder.titleView.setText("");
        }
        if (!"".equals(locations.get(position).getPositionDetails())) {
            mapPositionViewHolder.detailsView.setText(locations.get(position).getPositionDetails());
        } else {
            mapPositionViewHolder.detailsView.setText("");
        }

        return convertView;
    }

    public void setData(List<LocationBean> data) {
        this.locations = data;
    }

    /**
     * Any index is accepted; one outside 0 to getCount() - 1 leaves no row marked.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    static class MapPositionViewHolder {
        TextView titleView;
        TextView detailsView;
        ImageView chosenView;
    }
}
