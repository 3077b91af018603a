/*
 * Feeds a list of achievement rows in which position 0 is a fixed header row and every later
 * position shows one PersonalAchieveBean from the list given to setData. The string passed to
 * setType chooses which metric each data row shows. It picks one value getter and one rank getter
 * on the bean, adds a unit suffix to the value and hands the rank to setRank. Both setData and
 * setType call notifyDataSetChanged. getView reads type for every data row, so setType must run
 * before data rows are drawn.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.achieve.PersonalAchieveBean;

import java.util.List;

public class NewAchievementDetailsAdapter extends BaseAdapter{

    private Context context;
    /**
     * Null until setData runs, and getCount then reports zero rows, so not even the header is
     * shown.
     */
    private List<PersonalAchieveBean> items;
    /**
     * Matched exactly against the case labels in getView; a label that matches no case leaves the
     * value and rank cells of a row untouched.
     */
    private String type;

    public NewAchievementDetailsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // One extra row is counted for the header, so a list of 5 beans gives 6 rows and an empty
        // non-null list gives 1 row, the header alone.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a bean; the bean for a data row sits in the list
        // at position - 1.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public int getViewTypeCount() {
        // The two layouts are recycled separately, type 1 for the header and type 0 for data rows,
        // so a header view is never handed back as convertView for a data row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a data row.
        if (position == 0) return 1;
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // The holder is cached in the view's tag, so a recycled header skips the findViewById
        // lookups.
        if (viewType == 1) {//顶部
            HeaderHolder holder;
            if (convertView == null) {
                holder = new HeaderHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.table_achieve_header_row, parent, false);
                holder.categoryView = (TextView) convertView.findViewById(R.id.tv_category);
                holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
                holder.rankView = (TextView) convertView.findViewById(R.id.tv_number);
                convertView.setTag(holder);
            } else {
                holder = (HeaderHolder) convertView.getTag();
            }

            // The header titles are fixed text set on every bind and do not depend on type.
            holder.categoryView.setText("类别");
            holder.moneyView.setText("业绩");
            holder.rankView.setText("排名");
        } else if (getItemViewType(position) == 0) {
            ItemHolder holder;
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.achievement_item_nomal, parent, false);
                holder.kindView = (TextView) convertView.findViewById(R.id.tv_kind);
                holder.valueView = (TextView) convertView.findViewById(R.id.tv_yj);
                holder.inRankView = (TextView) convertView.findViewById(R.id.tv_in_rank);
                holder.rankImage = (ImageView) convertView.findViewById(R.id.iv_in_rank);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            //刷新item
            if (items != null && items.size() > 0) {
                // A null or empty name clears the cell, so a recycled row does not keep the
                // previous row's name.
                if (!TextUtils.isEmpty(items.get(position - 1).getName())) {
                    holder.kindView.setText(items.get(position - 1).getName());
                } else {
                    holder.kindView.setText("");
                }
            }

            // Each case writes the chosen metric's value with its unit and passes the matching
            // rank to setRank only when that rank string is non-empty.
            switch (type) {
                case "定金数量":
                    holder.valueView.setText(items.get(position - 1).getDeposit_value() + "单");
                    if (!TextUtils.isEmpty(items.get(position - 1).getDeposit_rank())) {
                        setRank(items.get(position - 1).getDeposit_rank(), holder);
                    }
                    break;
                case "签单数量":
                    holder.valueView.setText(items.get(position - 1).getSign_value() + "单");
                    if (!TextUtils.isEmpty(items.get(position - 1).getSign_rank())) {
                        setRank(items.get(position - 1).getSign_rank(), holder);
                    }
                    break;
                case "签单金额":
                    // Here a null value is shown as zero with the unit instead of being
                    // concatenated.
                    holder.valueView.setText(items.get(position - 1).getSignAmount_value() == null ? "0万" : items.get(position - 1).getSignAmount_value() + "万");
                    if (!TextUtils.isEmpty(items.get(position - 1).getSignAmount_rank())) {
                        setRank(items.get(position - 1).getSignAmount_rank(), holder);
                    }
                    break;
                case "签单平米":
                    holder.valueView.setText(items.get(position - 1).getSignSquareMeter_value() == null ? "0㎡" : items.get(position - 1).getSignSquareMeter_value() + "㎡");
                    if (!TextUtils.isEmpty(items.get(position - 1).getSignSquareMeter_rank())) {
                        setRank(items.get(position - 1).getSignSquareMeter_rank(), holder);
                    }
                    break;
                case "在建工地":
                    holder.valueView.setText(items.get(position - 1).getOnbuilding_value() + "单");
                    if (!TextUtils.isEmpty(items.get(position - 1).getOnbuilding_rank())) {
                        setRank(items.get(position - 1).getOnbuilding_rank(), holder);
                    }
                    break;
                case "接单合计":
                    holder.valueView.setText(items.get(position - 1).getReceive_value() + "单");
                    if (!TextUtils.isEmpty(items.get(position - 1).getReceive_rank())) {
                        setRank(items.get(position - 1).getReceive_rank(), holder);
                    }
                    break;
                case "跟进客户":
                    holder.valueView.setText(items.get(position - 1).getFollow_value() + "单");
                    if (!TextUtils.isEmpty(items.get(position - 1).getFollow_rank())) {
                        setRank(items.get(position - 1).getFollow_rank(), holder);
                    }
                    break;
                case "自然单":
                    holder.valueView.setText(items.get(position - 1).getNature_value() + "单");
                    if (!TextUtils.isEmpty(items.get(position - 1).getNature_rank())) {
                        setRank(items.get(position - 1).getNature_rank(), holder);
                    }
                    break;
                case "渠道单":
                    holder.valueView.setText(items.get(position - 1).getChannel_value() + "单");
                    if (!TextUtils.isEmpty(items.get(position - 1).getChannel_rank())) {
                        setRank(items.get(position - 1).getChannel_rank(), holder);
                    }
                    break;
                case "设计回单":
                    holder.valueView.setText(items.get(position - 1).getDesign_value() + "单");
                    if (!TextUtils.isEmpty(items.get(position - 1).getDesign_rank())) {
                        setRank(items.get(position - 1).getDesign_rank(), holder);
                    }
                    break;
                case "工程回单":
                    holder.valueView.setText(items.get(position - 1).getEngineering_value() + "单");
                    if (!TextUtils.isEmpty(items.get(position - 1).getEngineering_rank())) {
                        setRank(items.get(position - 1).getEngineering_rank(), holder);
                    }
                    break;
                case "市场单":
                    holder.valueView.setText(items.get(position - 1).getMarket_value() + "单");
                    if (!TextUtils.isEmpty(items.get(position - 1).getMarket_rank())) {
                        setRank(items.get(position - 1).getMarket_rank(), holder);
                    }
                    break;
                case "平均单值":
                    holder.valueView.setText(items.get(position - 1).getPerCost_value() + "万");
                    if (!TextUtils.isEmpty(items.get(position - 1).getPerCost_rank())) {
                        setRank(items.get(position - 1).getPerCost_rank(), holder);
                    }
                    break;
                case "平米造价":
                    holder.valueView.setText(items.get(position - 1).getSquareMeterCost_value() + "元");
                    if (!TextUtils.isEmpty(items.get(position - 1).getSquareMeterCost_rank())) {
                        setRank(items.get(position - 1).getSquareMeterCost_rank(), holder);
                    }
                    break;
                case "设计费":
                    // A null design fee is shown as a zero with two decimals followed by the unit.
                    holder.valueView.setText(items.get(position - 1).getDesignFee_value() == null ? "0.00元" : items.get(position - 1).getDesignFee_value() + "元");
                    if (!TextUtils.isEmpty(items.get(position - 1).getDesignFee_rank())) {
                        setRank(items.get(position - 1).getDesignFee_rank(), holder);
                    }
                    break;
                case "工程直接费":
                    holder.valueView.setText(items.get(position - 1).getDirectcost_value() + "万");
                    if (!TextUtils.isEmpty(items.get(position - 1).getDirectcost_rank())) {
                        setRank(items.get(position - 1).getDirectcost_rank(), holder);
                    }
                    break;
                case "客户导入":
                    holder.valueView.setText(items.get(position - 1).getInput_value() + "单");
                    if (!TextUtils.isEmpty(items.get(position - 1).getInput_rank())) {
                        setRank(items.get(position - 1).getInput_rank(), holder);
                    }
                    break;
                case "签单产值":
                    holder.valueView.setText(items.get(position - 1).getSignValue_value() + "万");
                    if (!TextUtils.isEmpty(items.get(position - 1).getSignValue_rank())) {
                        setRank(items.get(position - 1).getSignValue_rank(), holder);
                    }
                    break;
            }
        }
        return convertView;
    }

    /**
     * Keeps the given list reference and redraws; passing null empties the table, including the
     * header.
     */
    public void setData(List<PersonalAchieveBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Caches the three header cells so a recycled header view is not searched again.
     */
    class HeaderHolder {
        TextView categoryView;//类别
        TextView moneyView;//业绩
        TextView rankView;//排名
    }

    /**
     * Caches a data row's cells; setRank shows either inRankView or rankImage and hides the other.
     */
    class ItemHolder {
        TextView kindView;
        TextView valueView;
        TextView inRankView;
        ImageView rankImage;
    }

    /**
     * Ranks 1 to 3 show a medal image and hide the text; any other string hides the image and
     * shows the text with a NO. prefix, so rank 7 displays NO.7. The rank is compared as a string,
     * so a value such as 01 falls to the default text.
     */
    public void setRank(String rank, ItemHolder itemViewHolder) {
        switch (rank) {
            case "1":
                itemViewHolder.rankImage.setVisibility(View.VISIBLE);
                itemViewHolder.rankImage.setImageResource(R.drawable.num_one);
                itemViewHolder.inRankView.setVisibility(View.GONE);
                break;
            case "2":
                itemViewHolder.rankImage.setVisibility(View.VISIBLE);
                itemViewHolder.rankImage.setImageResource(R.drawable.num_two);
                itemViewHolder.inRankView.setVisibility(View.GONE);
                break;
            case "3":
                itemViewHolder.rankImage.setVisibility(View.VISIBLE);
                itemViewHolder.rankImage.setImageResource(R.drawable.num_three);
                itemViewHolder.inRankView.setVisibility(View.GONE);
                break;
            default:
                itemViewHolder.rankImage.setVisibility(View.GONE);
                itemViewHolder.inRankView.setVisibility(View.VISIBLE);
                itemViewHolder.inRankView.setText("NO." + rank);
                break;
        }
    }

    /**
     * Choosing a new metric redraws every row, so each value and rank switches to that metric.
     */
    public void setType(String headerType) {
        this.type = headerType;
        this.notifyDataSetChanged();
    }
}
