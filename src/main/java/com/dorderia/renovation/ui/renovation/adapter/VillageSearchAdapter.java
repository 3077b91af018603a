/*
 * Feeds village search results into a list view, one row per VillageDetailsBean, with the first
 * match of the search keyword coloured in the name and a one-line address built from the region
 * parts. setData replaces the list and keyword together and redraws, and getView reuses rows
 * through a ViewHolder2 kept as the view tag.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.negotiation.VillageDetailsBean;

import java.util.List;

public class VillageSearchAdapter extends BaseAdapter {

    /**
     * Null until setData is first called, so getCount reports zero rows until then.
     */
    private List<VillageDetailsBean> villages;
    private Context context;
    /**
     * getView searches each name for this, so it should be set together with the list before rows
     * are drawn.
     */
    private String keyword;

    public VillageSearchAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return villages == null ? 0 : villages.size();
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
        ViewHolder2 viewHolder2;
        // A new row is inflated and its two text views looked up once; a recycled row gets them
        // back from its tag instead of searching its layout again.
        if (null == convertView) {
            viewHolder2 = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_village_search, parent, false);
            viewHolder2.nameView = (TextView) convertView.findViewById(R.id.village_name);
            viewHolder2.addressView = (TextView) convertView.findViewById(R.id.village_address);
            convertView.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) convertView.getTag();
        }
        if (villages != null && villages.size() > 0) {
            VillageDetailsBean bean = villages.get(position);
            if (bean.getResidentialQuartersName() != null) {
                // indexOf finds only the first match and gives -1 when there is none; e.g. name
                // "Green Garden" with keyword "Garden" gives key 6, so the span covers characters
                // 6 up to 12.
                int key = bean.getResidentialQuartersName().indexOf(keyword);
                if (key != -1) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(bean.getResidentialQuartersName());
                    builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black32)), key,
                            key + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder2.nameView.setText(builder);
                } else {
                    viewHolder2.nameView.setText(bean.getResidentialQuartersName());
                }
            } else {
                // Cleared explicitly because a recycled row may still show the previous bean's
                // name.
                viewHolder2.nameView.setText(null);
            }
            // Parts are joined as province-city-area, then a space and the detailed address, e.g.
            // "P-C-A D"; each dash is added with its own part, so a missing province makes the
            // text start with a dash.
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(bean.getProvinceRegionName())) {
                stringBuilder.append(bean.getProvinceRegionName());
            }
            if (!TextUtils.isEmpty(bean.getCityRegionName())) {
                stringBuilder.append("-");
                stringBuilder.append(bean.getCityRegionName());
            }
            if (!TextUtils.isEmpty(bean.getAreaRegionName())) {
                stringBuilder.append("-");
                stringBuilder.append(bean.getAreaRegionName());
            }
            if (!TextUtils.isEmpty(bean.getDetailedAddress())) {
                stringBuilder.append(" ");
                stringBuilder.append(bean.getDetailedAddress());
            }
            viewHolder2.addressView.setText(stringBuilder);
        }
        return convertView;
    }

    public void setData(List<VillageDetailsBean> villages, String keyword) {
        this.villages = villages;
        this.keyword = keyword;
        notifyDataSetChanged();
    }


    /**
     * Holds a row's two text views so a recycled row can be filled without new lookups.
     */
    static class ViewHolder2 {
        TextView nameView;
        TextView addressView;
    }
}
