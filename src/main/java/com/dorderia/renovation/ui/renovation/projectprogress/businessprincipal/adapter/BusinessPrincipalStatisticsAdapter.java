/*
 * Feeds a ListView with a ranking table in which position 0 is a header naming the chosen metric
 * and every later position shows one SupplierSaleRanksBean for sales amount, order count or
 * average value. Callers pass the list with setData and then choose the metric with setSelectType.
 * setSelectType sorts the list in place by that metric's rank and, when topLimitMode is 1, puts
 * copies of the visible items ranked above 10 at the front. topItems remembers those copies so the
 * next setSelectType can strip them and getView can colour them green. The adapter works directly
 * on the caller's list object.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.businessprincipal.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.businessprincipal.SupplierSaleRanksBean;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BusinessPrincipalStatisticsAdapter extends BaseAdapter {
    private Context context;
    /**
     * 1, 2 or 3 chooses which rank, value and share getView reads; any other value gives the
     * header a null label while rows fall through to the average-value fields.
     */
    private int selectType;
    private List<SupplierSaleRanksBean> rankList;//业务负责人排名
    /**
     * These are extra references placed ahead of the sorted list; each item also stays at its
     * normal sorted position, so it appears twice.
     */
    private List<SupplierSaleRanksBean> topItems;//排名10以后但需显示的项，置于列表顶部
    private int topLimitMode ;//为1时将排名10以后的可见项置顶

    public BusinessPrincipalStatisticsAdapter(Context context) {
        this.context = context;
        topItems = new ArrayList<>();
    }

    /**
     * 根据排名排序
     *
     */
    private void sortBySaleRank() {
        // Sorts in place by ascending sale rank, so rank 1 comes first; equal ranks compare as 0,
        // and because Collections.sort is stable, ties keep their previous order.
        if (rankList != null && rankList.size() > 0)
            Collections.sort(rankList, new Comparator<SupplierSaleRanksBean>() {
                /*
                 * int compare(SupplierSaleRanksBean o1, SupplierSaleRanksBean o2) 返回一个基本类型的整型，
                 * 返回负数表示：o1 小于o2，
                 * 返回0 表示：o1和o2相等，
                 * 返回正数表示：o1大于o2。
                 */
                public int compare(SupplierSaleRanksBean o1, SupplierSaleRanksBean o2) {
                    //按照排名进行升序排列
                    if (o1.getSaleRank() > o2.getSaleRank()) {
                        return 1;
                    }
                    if (o1.getSaleRank() == o2.getSaleRank()) {
                        return 0;
                    }
                    return -1;
                }
            });
    }

    /**
     * 根据排名排序订单数
     *
     */
    private void sortByOrderRank() {
        // Same ascending, tie-stable ordering as the sale-rank sort, but keyed on the order-count
        // rank.
        if (rankList != null && rankList.size() > 0)
            Collections.sort(rankList, new Comparator<SupplierSaleRanksBean>() {
                /*
                 * int compare(SupplierSaleRanksBean o1, SupplierSaleRanksBean o2) 返回一个基本类型的整型，
                 * 返回负数表示：o1 小于o2，
                 * 返回0 表示：o1和o2相等，
                 * 返回正数表示：o1大于o2。
                 */
                public int compare(SupplierSaleRanksBean o1, SupplierSaleRanksBean o2) {
                    //按照排名进行升序排列
                    if (o1.getOrderRank() > o2.getOrderRank()) {
                        return 1;
                    }
                    if (o1.getOrderRank() == o2.getOrderRank()) {
                        return 0;
                    }
                    return -1;
                }
            });
    }

    /**
     * 根据排名排序平均单值
     *
     */
    private void sortByPerCostRank() {
        // Same ascending ordering again, keyed on the average-value rank.
        if (rankList != null && rankList.size() > 0)
            Collections.sort(rankList, new Comparator<SupplierSaleRanksBean>() {
                /*
                 * int compare(SupplierSaleRanksBean o1, SupplierSaleRanksBean o2) 返回一个基本类型的整型，
                 * 返回负数表示：o1 小于o2，
                 * 返回0 表示：o1和o2相等，
                 * 返回正数表示：o1大于o2。
                 */
                public int compare(SupplierSaleRanksBean o1, SupplierSaleRanksBean o2) {
                    //按照排名进行升序排列
                    if (o1.getPerCostRank() > o2.getPerCostRank()) {
                        return 1;
                    }
                    if (o1.getPerCostRank() == o2.getPerCostRank()) {
                        return 0;
                    }
                    return -1;
                }
            });
    }

    /**
     * Because the adapter holds the caller's reference, this empties the list that was passed to
     * setData; the list is refreshed only when that list exists.
     */
    public void clear() {
        topItems.clear();
        if (null != rankList) {
            rankList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // One extra row is always counted for the header, so a null or empty list still shows the
        // header alone (count 1), and 5 beans give 6 rows.
        if (null != rankList) {
            if (rankList.size() == 0)
                return 1;
            return 1 + rankList.size();
        } else {
            return 1;
        }
    }

    @Override
    public SupplierSaleRanksBean getItem(int i) {
        return rankList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types the ListView recycles header and row views separately, so a
        // convertView at position 0 is always a header layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (getItemViewType(position) == 1) {
            HeaderHolder headerHolder;
            if (convertView == null) {
                headerHolder = new HeaderHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.principal_statistics_rank_header_row, viewGroup, false);
                headerHolder.categoryText = (TextView) convertView.findViewById(R.id.tv_category);
                headerHolder.numberText = (TextView) convertView.findViewById(R.id.tv_number);
                headerHolder.proportionText = (TextView) convertView.findViewById(R.id.tv_proportion);
                headerHolder.rankText = (TextView) convertView.findViewById(R.id.tv_rank);
                convertView.setTag(headerHolder);
            } else {
                headerHolder = (HeaderHolder) convertView.getTag();
            }
            // The header's metric label follows selectType and stays null for any other value.
            String selectName = null;
            if (selectType == 1) {
                selectName = "销售金额";
            } else if (selectType == 2) {
                selectName = "订单总数";
            } else if (selectType == 3) {
                selectName = "平均单值";
            }
            headerHolder.categoryText.setText("排名");
            headerHolder.numberText.setText("类别");
            headerHolder.proportionText.setText(selectName);
            headerHolder.rankText.setText("占比");
            return convertView;
        } else {
            ItemHolder itemHolder;
            if (getItemViewType(position) == 0) {
                View item;
                if (convertView == null) {
                    itemHolder = new ItemHolder();
                    item = View.inflate(context, R.layout.principal_statistics_rank_list_item, null);
                    itemHolder.rankLayout = item.findViewById(R.id.fl_rank_layout);
                    itemHolder.rankImage = (ImageView) item.findViewById(R.id.iv_principal_statistics_rank);
                    itemHolder.rankText = (TextView) item.findViewById(R.id.tv_principal_statistics_rank);
                    itemHolder.departmentText = (TextView) item.findViewById(R.id.tv_principal_statistics_department);
                    itemHolder.userNameText = (TextView) item.findViewById(R.id.tv_principal_statistics_user_name);
                    itemHolder.saleText = (TextView) item.findViewById(R.id.tv_principal_sale_salary);
                    itemHolder.proportionText = (TextView) item.findViewById(R.id.tv_principal_proportion);
                    // The layout's original text colours are captured once at inflation so a
                    // recycled row can be restored after showing the green highlight.
                    itemHolder.saleTextColors = itemHolder.saleText.getTextColors();


                    item.setTag(itemHolder);
                } else {
                    item = convertView;
                    itemHolder = (ItemHolder) convertView.getTag();
                }
                // Row positions are shifted by one for the header, so position 1 shows list index
                // 0.
                SupplierSaleRanksBean rankBean = rankList.get(position - 1);
                if (rankBean != null) {
                    Integer rankInt;
                    String lastString = null;
                    String ratio = null;
                    if (selectType == 1) {
                        rankInt = rankBean.getSaleRank();
                        lastString = "<font color='#323232'>" + rankBean.getSaleMoney() + "</font><font color='#919191'>万" + "</font>";
                        ratio = Utils.getTwo(rankBean.getSaleOccupy()) + "%";
                    } else if (selectType == 2) {
                        rankInt = rankBean.getOrderRank();
                        lastString = "<font color='#323232'>" + rankBean.getOrderNum() + "</font><font color='#919191'>单" + "</font>";
                        ratio = Utils.getTwo(rankBean.getOrderOccupy()) + "%";
                    } else {
                        rankInt = rankBean.getPerCostRank();
                        lastString = "<font color='#323232'>" + Utils.getTwo(rankBean.getPerCost()) + "</font><font color='#919191'>万" + "</font>";
                        ratio = Utils.getTwo(rankBean.getPerCostOccupy()) + "%";
                    }
                    // Recycled rows may still carry a previous row's green text or medal image, so
                    // colours and visibility are reset before this row's rank is applied.
                    itemHolder.rankText.setTextColor(context.getResources().getColor(R.color.gray91));
                    itemHolder.departmentText.setTextColor(context.getResources().getColor(R.color.black32));
                    itemHolder.saleText.setTextColor(itemHolder.saleTextColors);
                    itemHolder.rankLayout.setVisibility(View.VISIBLE);
                    itemHolder.rankImage.setVisibility(View.GONE);
                    itemHolder.rankText.setVisibility(View.GONE);
                    // Ranks 1 to 3 show a medal image and every other rank shows text, for example
                    // rank 12 shows "NO.12".
                    if (rankInt == 1) {
                        itemHolder.rankImage.setVisibility(View.VISIBLE);
                        itemHolder.rankImage.setImageResource(R.drawable.principal_statistics_no1);
                    } else if (rankInt == 2) {
                        itemHolder.rankImage.setVisibility(View.VISIBLE);
                        itemHolder.rankImage.setImageResource(R.drawable.principal_statistics_no2);
                    }else if (rankInt == 3) {
                        itemHolder.rankImage.setVisibility(View.VISIBLE);
                        itemHolder.rankImage.setImageResource(R.drawable.principal_statistics_no3);
                    }   else {
                        itemHolder.rankText.setVisibility(View.VISIBLE);
                        itemHolder.rankText.setText(("NO." + rankInt));
                        // Copies placed by setSelectType fill list indices 0 to topItems.size()-1;
                        // with 2 copies, positions 1 and 2 turn green and the same beans lower
                        // down keep the normal colours.
                        if(topLimitMode==1 && position-1<topItems.size()){
                            itemHolder.rankText.setTextColor(context.getResources().getColor(R.color.color58b552));
                            itemHolder.saleText.setTextColor(context.getResources().getColor(R.color.color58b552));
                            itemHolder.departmentText.setTextColor(context.getResources().getColor(R.color.color58b552));
                        }

                    }
                    // When isShow is false the value and share are replaced by dashes, and the
                    // share view's selected state follows whether a value is shown.
                    if (rankBean.isShow()) {
                        itemHolder.saleText.setText(Html.fromHtml(lastString));
                        itemHolder.proportionText.setText(ratio);
                        itemHolder.proportionText.setSelected(true);
                    } else {
                        itemHolder.saleText.setText("--");
                        itemHolder.proportionText.setText("--");
                        itemHolder.proportionText.setSelected(false);
                    }
                    itemHolder.departmentText.setText(rankBean.getName());
                    String titleName = rankBean.getTitle();
                    // The title line is hidden when the title is null or empty, so rows without
                    // one take less space.
                    if (TextUtils.isEmpty(titleName)) {
                        itemHolder.userNameText.setVisibility(View.GONE);
                    } else {
                        itemHolder.userNameText.setVisibility(View.VISIBLE);
                        itemHolder.userNameText.setText(titleName);
                    }


                }

                return item;
            } else {
                return convertView;
            }
        }
    }


    /**
     * topItems is cleared only for a new list object, because the front copies live in the old
     * list; for the same object the record is kept so the next setSelectType can remove them. No
     * refresh happens here, so the list only updates on setSelectType or clear.
     */
    public void setData(List<SupplierSaleRanksBean> rankList,int topLimitMode) {
        if (this.rankList != rankList) {
            topItems.clear();
        }
        this.rankList = rankList;
        this.topLimitMode=topLimitMode;
    }

    /**
     * @param type 1 销售额   2   订单总数    3   平均单值
     */
    public void setSelectType(int type) {
        selectType = type;
        // Removes one item from the front for each recorded copy, undoing the previous call's
        // prepending; with 2 copies, index 0 is removed twice. This relies on the copies still
        // being at the front.
        for(int i=0;i<topItems.size();i++){
            if(rankList!=null){
                rankList.remove(0);
            }
        }
        topItems.clear();
        if(type==1){
            sortBySaleRank();
        }else if(type==2){
            sortByOrderRank();
        }else if(type==3){
            sortByPerCostRank();
        }
        // Example with type 1 and ranks 1 to 12 all shown: the loop collects topItems as [12, 11],
        // then inserting each at index 0 yields 11, 12, 1, 2 … 12, so the copies end up in
        // ascending rank order.
        if(topLimitMode==1){
            // Prepending only happens when the list has more than 10 entries, so shorter lists are
            // shown as sorted.
            if(rankList!=null && rankList.size()>10){
                for(SupplierSaleRanksBean item:rankList){
                    if(type==3 && item.getPerCostRank()>10 && item.isShow()){
                        topItems.add(0,item);
                    }else if(type==2 && item.getOrderRank()>10 && item.isShow()){
                        topItems.add(0,item);
                    }else if(type==1 && item.getSaleRank()>10 && item.isShow()){
                        topItems.add(0,item);
                    }
                }
                if(topItems.size()>0){
                    for(SupplierSaleRanksBean topItem:topItems){
                        rankList.add(0,topItem);
                    }
                }
            }
        }

        // A single refresh covers the header label, the new order and the prepended copies.
        notifyDataSetChanged();
    }

    class ItemHolder {
        ImageView rankImage;
        TextView rankText;
        TextView departmentText;
        TextView userNameText;
        TextView saleText;
        TextView proportionText;
        View rankLayout;
        ColorStateList saleTextColors;
    }

    class HeaderHolder {
        TextView categoryText;//排名
        TextView proportionText;//统计项名称
        TextView numberText;//类别
        TextView rankText;//占比
    }

}
