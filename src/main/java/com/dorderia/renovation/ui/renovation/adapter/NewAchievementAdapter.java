/*
 * Shows achievement figures by category in a ListView with a fixed header row above them. getCount
 * adds one slot for the header, and getItemViewType marks position 0 as type 1 and the rest as
 * type 0. getView then builds either the header with fixed column titles or a data row for
 * data.get(position - 1). Data rows show the top three ranks as images from
 * NewAchievementActivity.ranks and later ranks as text. setData swaps the list and triggers a
 * redraw.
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
import com.dorderia.renovation.pojo.renovation.achieve.AchieveBean;
import com.dorderia.renovation.ui.renovation.fragment.achievement.NewAchievementActivity;

import java.util.List;

public class NewAchievementAdapter extends BaseAdapter {
    private Context context;
    private List<AchieveBean> data;

    public NewAchievementAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // With no list, nothing is shown, not even the header; an empty list gives a count of 1,
        // the header alone.
        if (data == null) {
            return 0;
        }
        return data.size() + 1;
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
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            HeaderRowHolder headerHolder;
            if (convertView == null) {
                headerHolder = new HeaderRowHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.table_achieve_header_row,
                        parent, false);
                headerHolder.tvCategory = (TextView) convertView.findViewById(R.id.tv_category);
                headerHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
                headerHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
                convertView.setTag(headerHolder);
            } else {
                headerHolder = (HeaderRowHolder) convertView.getTag();
            }
            headerHolder.tvCategory.setText("类别");
            headerHolder.tvMoney.setText("业绩");
            headerHolder.tvNumber.setText("排名");
        } else if (getItemViewType(position) == 0) {
            ItemRowHolder itemHolder;
            if (convertView == null) {
                itemHolder = new ItemRowHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.achievement_item_nomal,
                        parent, false);

                itemHolder.tvKind = (TextView) convertView.findViewById(R.id.tv_kind);
                itemHolder.tvYj = (TextView) convertView.findViewById(R.id.tv_yj);
                itemHolder.tvInRank = (TextView) convertView.findViewById(R.id.tv_in_rank);
                itemHolder.ivInRank = (ImageView) convertView.findViewById(R.id.iv_in_rank);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemRowHolder) convertView.getTag();
            }
            if (data != null && data.size() > 0) {
                // The header takes position 0, so position 1 reads the first element.
                AchieveBean item = data.get(position - 1);
                itemHolder.tvKind.setText(item.getType());
                itemHolder.tvYj.setText(item.getAchieve());
                // getRank must hold an integer string, as parseInt throws otherwise.
                int rank = Integer.parseInt(item.getRank());
                // Ranks below 4 pick an image at rank - 1, e.g. rank 2 uses ranks[1], while rank 7
                // shows the text NO.7. Both views get their visibility set each time because rows
                // are recycled.
                if (rank < 4) {
                    itemHolder.tvInRank.setVisibility(View.GONE);
                    itemHolder.ivInRank.setVisibility(View.VISIBLE);
                    itemHolder.ivInRank.setImageResource(NewAchievementActivity.ranks[rank - 1]);
                } else {
                    itemHolder.ivInRank.setVisibility(View.GONE);
                    itemHolder.tvInRank.setVisibility(View.VISIBLE);
                    itemHolder.tvInRank.setText("NO." + item.getRank());
                }
            }
        }
        return convertView;
    }

    public void setData(List<AchieveBean> achieveList) {
        this.data = achieveList;
        // notifyDataSetChanged makes the list rebuild with the new count.
        notifyDataSetChanged();
    }

    class ItemRowHolder {
        TextView tvKind;
        TextView tvYj;
        TextView tvInRank;
        ImageView ivInRank;
    }

    class HeaderRowHolder {
        TextView tvCategory;
        TextView tvMoney;
        TextView tvNumber;
    }
}
