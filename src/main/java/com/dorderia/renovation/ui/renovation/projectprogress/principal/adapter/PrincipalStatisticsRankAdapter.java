/*
 * Feeds a ranking list with one header row followed by one row per SaleRanksBean, so list
 * positions sit one ahead of the data list. selectType picks what the rows show: 1 uses sale rank,
 * money and occupy share, and any other value uses completion rank, order count and yield rate.
 * Callers set the data and flags first, then call setSelectType, which sorts the shared list in
 * place and is the only setter here that refreshes the view. rankVisible and businessOrder hide
 * the rank title and the proportion column.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.principal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.material.SaleRanksBean;
import com.dorderia.renovation.utils.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PrincipalStatisticsRankAdapter extends BaseAdapter{

    /**
     * Held by reference from setData, so sorting and clear() change the caller's list itself.
     */
    private List<SaleRanksBean> saleRanks;
    private Context context;
    /**
     * 1 selects sales figures, and setSelectType also sorts on 2; every other value renders the
     * completion figures without sorting.
     */
    private int selectType;
    /**
     * When true, the proportion column is hidden in both the header and the data rows.
     */
    private boolean businessOrder;
    /**
     * Gates both the header's rank title and whether setSelectType sorts at all.
     */
    private boolean rankVisible = true;

    public PrincipalStatisticsRankAdapter(Context context) {
        this.context = context;
    }
    
    /**
     * Orders the list ascending by sale rank, so rank 1 lands right after the header; a null or
     * empty list is left alone.
     */
    private void sortBySaleRank() {
        if (null != saleRanks && saleRanks.size() > 0) {
            Collections.sort(saleRanks, new Comparator<SaleRanksBean>() {
                @Override
                public int compare(SaleRanksBean o1, SaleRanksBean o2) {
                    if (o1.getSaleRank() > o2.getSaleRank()) {
                        return 1;
                    } else if (o1.getSaleRank().intValue() == o2.getSaleRank().intValue()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
    }

    /**
     * Same ascending sort as sortBySaleRank, but keyed on completion rank.
     */
    private void sortByCompleteRank() {
        if (null != saleRanks && saleRanks.size() > 0) {
            Collections.sort(saleRanks, new Comparator<SaleRanksBean>() {
                @Override
                public int compare(SaleRanksBean o1, SaleRanksBean o2) {
                    if (o1.getCompleteRank() > o2.getCompleteRank()) {
                        return 1;
                    } else if (o1.getCompleteRank().intValue() == o2.getCompleteRank().intValue()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
    }

    /**
     * Empties the list in place and refreshes; with no list set nothing happens. Afterwards
     * getCount still reports 1, so only the header remains.
     */
    public void clear(){
        if(null != saleRanks){
            saleRanks.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if(null != saleRanks){
            if(saleRanks.size() == 0){
                return 1;
            }else{
                return 1 + saleRanks.size();
            }
        }
        return 1;
    }

    @Override
    public SaleRanksBean getItem(int position) {
        return saleRanks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types make the ListView recycle header and item views in separate pools, which keeps
        // the tag casts in getView matching the inflated layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header (type 1); every other position is a data row (type 0).
        if(position == 0){
            return 1;
        }else{
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(getItemViewType(position) == 1){
            //第一行
            HeaderViewHolder headerViewHolder;
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.principal_statistics_rank_header_row, parent, false);
                headerViewHolder = new HeaderViewHolder();
                headerViewHolder.categoryView = (TextView) convertView.findViewById(R.id.tv_category);
                headerViewHolder.numberView = (TextView) convertView.findViewById(R.id.tv_number);
                headerViewHolder.proportionView = (TextView) convertView.findViewById(R.id.tv_proportion);
                headerViewHolder.rankView = (TextView) convertView.findViewById(R.id.tv_rank);
                convertView.setTag(headerViewHolder);
            }else{
                headerViewHolder = (HeaderViewHolder) convertView.getTag();
            }
            // Column title for the figure: the sales-amount title when selectType is 1, the
            // order-count title otherwise.
            String proportionText = "订单数量";
            if(selectType == 1){
                proportionText = "销售金额";
            }
            if (rankVisible) {
                headerViewHolder.categoryView.setVisibility(View.VISIBLE);
                headerViewHolder.categoryView.setText("排名");
            } else {
                headerViewHolder.categoryView.setVisibility(View.GONE);
            }
            headerViewHolder.numberView.setText("类别");
            headerViewHolder.proportionView.setText(proportionText);
            if (businessOrder) {
                headerViewHolder.rankView.setVisibility(View.GONE);
            } else {
                headerViewHolder.rankView.setVisibility(View.VISIBLE);
                headerViewHolder.rankView.setText("占比");
            }
            //其余行 从第二行开始
        }else if(getItemViewType(position) == 0){
            ItemViewHolder itemViewHolder;
            if(convertView == null){
                convertView = View.inflate(context, R.layout.principal_statistics_rank_list_item, null);
                itemViewHolder = new ItemViewHolder();
                itemViewHolder.rankLayout = convertView.findViewById(R.id.fl_rank_layout);
                itemViewHolder.rankIcon = (ImageView) convertView.findViewById(R.id.iv_principal_statistics_rank);
                itemViewHolder.rankText = (TextView) convertView.findViewById(R.id.tv_principal_statistics_rank);
                itemViewHolder.departmentText = (TextView) convertView.findViewById(R.id.tv_principal_statistics_department);
                itemViewHolder.userNameText = (TextView) convertView.findViewById(R.id.tv_principal_statistics_user_name);
                itemViewHolder.salaryText = (TextView) convertView.findViewById(R.id.tv_principal_sale_salary);
                itemViewHolder.proportionText = (TextView) convertView.findViewById(R.id.tv_principal_proportion);
                convertView.setTag(itemViewHolder);
            }else{
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            }

            //数据填充 注意item减一
            SaleRanksBean saleRanksBean = saleRanks.get(position - 1);
            if(null != saleRanksBean){
                String text = "";
                Integer rank;
                String saleSalaryString;
                // Shown whenever the chosen share or rate is null.
                String proportionString = "0.00%";
                if (selectType == 1) {
                    rank = saleRanksBean.getSaleRank();
                    saleSalaryString = saleRanksBean.getSaleMoney() + "万";
                    if (saleRanksBean.getOccupy() != null) {
                        proportionString = Utils.getTwoDecimals(saleRanksBean.getOccupy()) + "%";
                    }
                } else {
                    rank = saleRanksBean.getCompleteRank();
                    saleSalaryString = saleRanksBean.getCompleteNum() + "单";
                    if (saleRanksBean.getYieldRate() != null) {
                        proportionString = Utils.getTwoDecimals(saleRanksBean.getYieldRate()) + "%";
                    }
                }

                // Icon and text are both reset to GONE first because a recycled row may still show
                // the previous row's rank; then exactly one of them is made visible.
                if(null != rank){
                    itemViewHolder.rankLayout.setVisibility(View.VISIBLE);
                    itemViewHolder.rankIcon.setVisibility(View.GONE);
                    itemViewHolder.rankText.setVisibility(View.GONE);
                    if(rank == 1){
                        itemViewHolder.rankIcon.setVisibility(View.VISIBLE);
                        itemViewHolder.rankIcon.setImageResource(R.drawable.principal_statistics_no1);
                    }else if(rank == 2){
                        itemViewHolder.rankIcon.setVisibility(View.VISIBLE);
                        itemViewHolder.rankIcon.setImageResource(R.drawable.principal_statistics_no2);
                    }else if(rank == 3){
                        itemViewHolder.rankIcon.setVisibility(View.VISIBLE);
                        itemViewHolder.rankIcon.setImageResource(R.drawable.principal_statistics_no3);
                    }else{
                        // Ranks other than 1 to 3 get text instead of an icon, e.g. rank 7 shows
                        // "NO.7".
                        itemViewHolder.rankText.setVisibility(View.VISIBLE);
                        text = "NO." + rank;
                        itemViewHolder.rankText.setText(text);
                    }
                }else{
                    // A null rank hides the whole rank cell for this row.
                    itemViewHolder.rankLayout.setVisibility(View.GONE);
                }

                itemViewHolder.salaryText.setText(saleSalaryString);
                if (businessOrder) {
                    itemViewHolder.proportionText.setVisibility(View.GONE);
                } else {
                    itemViewHolder.proportionText.setVisibility(View.VISIBLE);
                    itemViewHolder.proportionText.setText(proportionString);
                }

                itemViewHolder.departmentText.setText(saleRanksBean.getName());
                String userName = saleRanksBean.getTitle();
                // An empty or null title hides the user-name view, so a recycled row does not keep
                // a stale name.
                if(TextUtils.isEmpty(userName)){
                    itemViewHolder.userNameText.setVisibility(View.GONE);
                }else{
                    itemViewHolder.userNameText.setVisibility(View.VISIBLE);
                    itemViewHolder.userNameText.setText(userName);
                }
            }
        }
        return convertView;
    }

    /**
     * Caches a data row's child views in the row's tag, looked up once when the row is inflated.
     */
    class ItemViewHolder{
        View rankLayout;
        ImageView rankIcon;
        TextView rankText;
        TextView departmentText;
        TextView userNameText;
        TextView salaryText;
        TextView proportionText;
    }

    /**
     * Caches the header row's four text views so relabelling on each bind skips findViewById.
     */
    class HeaderViewHolder{
        TextView categoryView;
        TextView numberView;
        TextView proportionView;
        TextView rankView;

    }

    /**
     * Stores the list without sorting or refreshing; call setSelectType afterwards to order and
     * show it.
     */
    public void setData(List<SaleRanksBean> data){
        this.saleRanks = data;
    }

    /**
     * Set this before setSelectType, since it decides whether that call sorts; it shows on screen
     * only at the next refresh.
     */
    public void setRankVisible(boolean visible) {
        this.rankVisible = visible;
    }

    /**
     * Sorts only when rankVisible is true, and only for types 1 and 2, then refreshes so header
     * labels and row figures follow the new type.
     */
    public void setSelectType(int type){
        this.selectType = type;
        if (rankVisible) {
            if (selectType == 1) {
                sortBySaleRank();
            } else if (selectType == 2) {
                sortByCompleteRank();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Does not refresh by itself; the next notifyDataSetChanged applies it.
     */
    public void setBusinessOrder(boolean businessOrder) {
        this.businessOrder = businessOrder;
    }
}
