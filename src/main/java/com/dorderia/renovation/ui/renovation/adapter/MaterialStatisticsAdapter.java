/*
 * Lists order totals per material category in a table-style ListView, with columns for category,
 * brand, model and order amount. setData stores the caller's list and puts an extra header item at
 * index 0. getView treats position 0 as that header: its null amount makes the amount column show
 * its title, and all its text is grey. Other rows show "--" for missing values and are coloured by
 * whether the supplier cooperates. Rows reuse their view lookups through a StatisticsRowHolder
 * kept in the view tag.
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
import com.dorderia.renovation.pojo.renovation.projectprogress.PrincipalOrderDetails;
import com.dorderia.renovation.utils.Utils;

import java.util.List;

public class MaterialStatisticsAdapter extends BaseAdapter {
    private Context context;
    private List<PrincipalOrderDetails> data;

    public MaterialStatisticsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the list element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatisticsRowHolder holder;
        // A new row inflates the layout and caches its text views in the tag; a recycled
        // convertView just reads that cache back.
        if (convertView == null) {
            holder = new StatisticsRowHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.material_statistics_rows,
                    parent, false);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvWeek = (TextView) convertView.findViewById(R.id.tv_week);
            holder.tvInTime = (TextView) convertView.findViewById(R.id.tv_in_time);
            holder.ivOutTime = (TextView) convertView.findViewById(R.id.iv_out_time);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (StatisticsRowHolder) convertView.getTag();
        }

        if (data != null && data.size() > 0) {
            PrincipalOrderDetails item = data.get(position);

            if (!TextUtils.isEmpty(item.getPrincipalTypeName())) {
                holder.tvDate.setText(item.getPrincipalTypeName());
            } else {
                holder.tvDate.setText("--");
            }

            if (!TextUtils.isEmpty(item.getBrandName())) {
                holder.tvWeek.setText(item.getBrandName());
            } else {
                holder.tvWeek.setText("--");
            }


            if (!TextUtils.isEmpty(item.getPrincipalModel())) {
                holder.tvInTime.setText(item.getPrincipalModel());
            } else {
                holder.tvInTime.setText("--");
            }

            // The call to bigDecimalToInteger is wrapped so that any exception while formatting
            // leaves "--" in the cell.
            if (item.getOrderMoney() != null) {
                try {
                    holder.ivOutTime.setText(Utils.bigDecimalToInteger(item.getOrderMoney()));
                } catch (Exception e) {
                    holder.ivOutTime.setText("--");
                }

            } else {
                // setData gives the header item at position 0 a null amount, so this branch shows
                // the column title there; a data row with no amount shows "--".
                if (position == 0) {
                    holder.ivOutTime.setText("订单金额(元)");
                } else {
                    holder.ivOutTime.setText("--");
                }

            }

            if (position == 0) {
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.gray88));
                holder.tvWeek.setTextColor(context.getResources().getColor(R.color.gray88));
                holder.tvInTime.setTextColor(context.getResources().getColor(R.color.gray88));
                holder.ivOutTime
                        .setTextColor(context.getResources().getColor(R.color.gray88));
            } else {
                // Data rows use coloreb3939 when isCooperation is false and black32 when it is
                // true; colours are set on every bind because recycled rows keep their previous
                // colour.
                int color;
                if (!item.isCooperation()) {
                    color = R.color.coloreb3939;
                } else {
                    color = R.color.black32;
                }
                holder.tvDate.setTextColor(context.getResources().getColor(color));
                holder.tvWeek.setTextColor(context.getResources().getColor(color));
                holder.tvInTime.setTextColor(context.getResources().getColor(color));
                holder.ivOutTime
                        .setTextColor(context.getResources().getColor(color));
            }


        }

        return convertView;
    }

    /**
     * The list must be non-null and support add, since the header is inserted into it directly;
     * passing the same list twice gives it a second header. It does not call notifyDataSetChanged
     * itself.
     */
    public void setData(List<PrincipalOrderDetails> data) {
        this.data = data;
        // Header row shown at position 0
        PrincipalOrderDetails item = new PrincipalOrderDetails();
        item.setPrincipalTypeName("品类");
        item.setBrandName("品牌");
        item.setPrincipalModel("型号");

        item.setOrderMoney(null);
        this.data.add(0, item);
    }

    class StatisticsRowHolder {
        TextView tvDate;
        TextView tvWeek;
        TextView tvInTime;
        TextView ivOutTime;
        View bottomLine;
    }
}
