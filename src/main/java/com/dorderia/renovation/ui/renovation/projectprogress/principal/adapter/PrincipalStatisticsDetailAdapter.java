/*
 * Shows a ranking list whose position 0 is a header row and whose later positions show one
 * SaleRanksBean each. selectType picks the metric: 1 means sales amount and sale rank, any other
 * value means order count and completion rank; it also chooses the sort order. displayType picks
 * the header's category label and whether the proportion column appears. setData replaces the rows
 * without refreshing, and setSelectType sorts and then refreshes, so callers set data and display
 * type before the select type to see the result. An empty list shows nothing, not even the header.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PrincipalStatisticsDetailAdapter extends BaseAdapter {
    private Context context;
    private List<SaleRanksBean> datas;
    /**
     * Metric selector: 1 is sales, other values are orders; it is used both for display and for
     * sortBy.
     */
    private int selectType;
    /**
     * Column selector: 1 is brand, 2 is category, and 3 also shows per-row proportions.
     */
    private int displayType;

    public PrincipalStatisticsDetailAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void clear() {
        if (datas != null) {
            datas.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // One extra slot is added for the header, so three ranks give a count of 4, while zero
        // ranks give 0 rather than a lone header.
        if (datas.size() == 0) {
            return 0;
        }
        return datas.size() + 1;
    }

    @Override
    public SaleRanksBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header at position 0 and type 0 is a rank row; with two view types the
        // list only hands back a recycled view of the same type, so the tag cast below matches the
        // holder made for it.
        return position == 0 ? 1 : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (getItemViewType(i) == 1) {
            HeaderHolder holder;
            if (view == null) {
                holder = new HeaderHolder();
                view = LayoutInflater.from(context).inflate(R.layout.principal_statistics_rank_header_row, viewGroup, false);
                holder.category = (TextView) view.findViewById(R.id.tv_category);
                holder.number = (TextView) view.findViewById(R.id.tv_number);
                holder.proportion = (TextView) view.findViewById(R.id.tv_proportion);
                holder.rank = (TextView) view.findViewById(R.id.tv_rank);
                view.setTag(holder);
            } else {
                holder = (HeaderHolder) view.getTag();
            }
            // The metric column title is the sales-amount label when selectType is 1 and the order
            // label otherwise.
            String type = "";
            if (selectType == 1) {
                type = "销售金额";
            } else {
                type = "订单";
            }
            String category = "";
            // Brand and category headers hide the proportion column, while any other displayType
            // shows it with the proportion label.
            switch (displayType) {
                case 1:
                    category = "品牌";
                    holder.rank.setVisibility(View.GONE);
                    break;
                case 2:
                    category = "品类";
                    holder.rank.setVisibility(View.GONE);
                    break;
                default:
                    category = "客户";
                    holder.rank.setVisibility(View.VISIBLE);
                    holder.rank.setText("占比");
                    break;
            }
            // The first header cell shows the rank label, the second the category and the third
            // the metric title.
            holder.category.setText("排名");
            holder.number.setText(category);
            holder.proportion.setText(type);

        } else if (getItemViewType(i) == 0) {
            RankItemHolder rankItemHolder;
            if (view == null) {
                rankItemHolder = new RankItemHolder();
                view = View.inflate(context, R.layout.principal_statistics_rank_list_item, null);
                rankItemHolder.rankImage = (ImageView) view.findViewById(R.id.iv_principal_statistics_rank);
                rankItemHolder.rankText = (TextView) view.findViewById(R.id.tv_principal_statistics_rank);
                rankItemHolder.department = (TextView) view.findViewById(R.id.tv_principal_statistics_department);
                rankItemHolder.userName = (TextView) view.findViewById(R.id.tv_principal_statistics_user_name);
                rankItemHolder.salary = (TextView) view.findViewById(R.id.tv_principal_sale_salary);
                rankItemHolder.proportionText = (TextView) view.findViewById(R.id.tv_principal_proportion);
                view.setTag(rankItemHolder);
            } else {
                rankItemHolder = (RankItemHolder) view.getTag();
            }
            // Rows show the proportion only when displayType is exactly 3, while the header shows
            // it for any value other than 1 or 2.
            if (displayType == 3) {
                rankItemHolder.proportionText.setVisibility(View.VISIBLE);
            } else {
                rankItemHolder.proportionText.setVisibility(View.GONE);
            }
            // Subtracting 1 skips the header, so list position 1 shows datas[0].
            SaleRanksBean data = datas.get(i - 1);
            if (data != null) {
                Integer rank;
                String salary = "0";
                // This default stays when displayType is not 3 or the occupy or yield-rate value
                // is null.
                String proportion = "0.00%";
                if (selectType == 1) {
                    rank = data.getSaleRank();
                    // A sale money value of 12.5 is shown as "12.5万"; the count branch appends "单"
                    // instead.
                    salary = data.getSaleMoney() + "万";
                    if (displayType == 3 && data.getOccupy() != null) {
                        proportion = Utils.getTwoDecimals(data.getOccupy()) + "%";
                    }
                } else {
                    rank = data.getCompleteRank();
                    salary = data.getCompleteNum() + "单";
                    if (displayType == 3 && data.getYieldRate() != null) {
                        proportion = Utils.getTwoDecimals(data.getYieldRate()) + "%";
                    }
                }
                // Both rank views are hidden first because recycled rows may still show the
                // previous row's image or text.
                rankItemHolder.rankImage.setVisibility(View.GONE);
                rankItemHolder.rankText.setVisibility(View.GONE);
                // rank is unboxed here, so a null rank throws NullPointerException; ranks 1 to 3
                // get medal images, and rank 7, for example, shows "NO.7".
                if (rank == 1) {
                    rankItemHolder.rankImage.setVisibility(View.VISIBLE);
                    rankItemHolder.rankImage.setImageResource(R.drawable.principal_statistics_no1);
                } else if (rank == 2) {
                    rankItemHolder.rankImage.setVisibility(View.VISIBLE);
                    rankItemHolder.rankImage.setImageResource(R.drawable.principal_statistics_no2);
                } else if (rank == 3) {
                    rankItemHolder.rankImage.setVisibility(View.VISIBLE);
                    rankItemHolder.rankImage.setImageResource(R.drawable.principal_statistics_no3);
                } else {
                    rankItemHolder.rankText.setVisibility(View.VISIBLE);
                    rankItemHolder.rankText.setText("NO." + rank);
                }
                rankItemHolder.salary.setText(salary);
                if (proportion != null) {
                    rankItemHolder.proportionText.setText(proportion);
                }
                rankItemHolder.department.setText(data.getName());
                String title = data.getTitle();
                // A null or empty title hides the second line instead of leaving a blank view.
                if (TextUtils.isEmpty(title)) {
                    rankItemHolder.userName.setVisibility(View.GONE);
                } else {
                    rankItemHolder.userName.setVisibility(View.VISIBLE);
                    rankItemHolder.userName.setText(title);
                }
            }
        }
        return view;
    }

    /**
     * Sorts ascending by sale rank when selectType is 1 and by completion rank when it is 2; any
     * other value leaves the order unchanged. Collections.sort is stable, so equal ranks keep
     * their incoming order, and a null rank throws while comparing.
     */
    private void sortBy(int selectType) {
        Comparator<SaleRanksBean> comparator = null;
        switch (selectType) {
            case 1:
                comparator = new Comparator<SaleRanksBean>() {
                    @Override
                    public int compare(SaleRanksBean u1, SaleRanksBean u2) {
                        int ret = 0;
                        if (u1.getSaleRank().intValue() > u2.getSaleRank().intValue()) {
                            ret = 1;
                        } else if (u1.getSaleRank().intValue() == u2.getSaleRank().intValue()) {
                            ret = 0;
                        } else {
                            ret = -1;
                        }
                        return ret;
                    }
                };
                break;
            case 2:
                comparator = new Comparator<SaleRanksBean>() {
                    @Override
                    public int compare(SaleRanksBean u1, SaleRanksBean u2) {
                        int ret = 0;
                        if (u1.getCompleteRank().intValue() > u2.getCompleteRank().intValue()) {
                            ret = 1;
                        } else if (u1.getCompleteRank().intValue() == u2.getCompleteRank().intValue()) {
                            ret = 0;
                        } else {
                            ret = -1;
                        }
                        return ret;
                    }
                };
                break;

        }
        if (comparator != null) {
            Collections.sort(datas, comparator);
        }
    }

    class HeaderHolder {
        TextView category;
        TextView number;
        TextView proportion;
        TextView rank;
    }

    class RankItemHolder {
        ImageView rankImage;
        TextView rankText;
        TextView department;
        TextView userName;
        TextView salary;
        TextView proportionText;
    }

    /**
     * No refresh happens here; the new type shows on the next redraw, for example the one
     * setSelectType triggers.
     */
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /**
     * Re-sorting before notifying keeps the row order consistent with the metric being displayed.
     */
    public void setSelectType(int selectType) {
        this.selectType = selectType;
        sortBy(this.selectType);
        notifyDataSetChanged();
    }

    /**
     * The list's references are copied into the adapter's own list, which is neither sorted nor
     * redrawn here; a null argument throws from addAll.
     */
    public void setData(List<SaleRanksBean> data) {
        datas.clear();
        datas.addAll(data);
    }
}
