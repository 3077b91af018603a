/*
 * Shows one row per customer-source entry in a RecyclerView. setData swaps in the list and redraws
 * every row, and onCreateViewHolder inflates one row layout per holder. Each ViewHolder then reads
 * its bean by position straight from the adapter's list. The holder turns the bean's type code
 * into a localized label and writes the count and the percentage share. The list given to setData
 * is stored as-is and shared with the holders, not copied by this code.
 */
package com.dorderia.renovation.pojo.myperformance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.myperformance.CustomerSourceBean;
import com.dorderia.renovation.utils.Utils;

import java.util.List;

public class CustomerSourceAdapter extends RecyclerView.Adapter<CustomerSourceAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and to look up the label strings.
     */
    private Context context;
    /**
     * Null until setData is called. getItemCount reports 0 then, so bindData is never reached with
     * a null list.
     */
    private List<CustomerSourceBean> list;

    public CustomerSourceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_source, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Replaces the whole list and redraws every row. Passing null empties the view.
     */
    public void setData(List<CustomerSourceBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * Non-static so bindData can reach the adapter's list and context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_source_name)
        TextView mTvSourceName;
        @BindView(R.id.tv_source_num)
        TextView mTvSourceNum;
        @BindView(R.id.tv_source_proportion)
        TextView mTvSourceProportion;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields through the generated binding, which must happen
            // before any bindData call.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            CustomerSourceBean bean = list.get(position);

            String typeName = bean.getTypeName();

            // -1 marks a type code that is not one of the five below. It matches no case in the
            // second switch, so the name text is left as it was.
            int type = -1;

            // This switch is on a String, so a null typeName throws NullPointerException here.
            switch (typeName) {
                // 设计师接待
                case "DESIGN":
                    type = 0;
                    break;
                // 市场接待
                case "MARKET":
                    type = 1;
                    break;
                // 工程师客流
                case "ENGINEERING":
                    type = 2;
                    break;
                // 渠道客流
                case "CHANNEL":
                    type = 3;
                    break;
                // 自然客流
                case "NATURE":
                    type = 4;
                    break;
            }
            // For example, typeName "MARKET" gives type 1, which selects the market receipt
            // string.
            switch (type) {
                case 0:
                    mTvSourceName.setText(context.getResources().getString(R.string.str_design_receipt));
                    break;
                case 1:
                    mTvSourceName.setText(context.getResources().getString(R.string.str_market_receipt));
                    break;
                case 2:
                    mTvSourceName.setText(context.getResources().getString(R.string.str_engineer_receipt));
                    break;
                case 3:
                    mTvSourceName.setText(context.getResources().getString(R.string.str_channel_receipt));
                    break;
                case 4:
                    mTvSourceName.setText(context.getResources().getString(R.string.str_natural_receipt));
                    break;
            }
            // Negative counts skip the update, so the view keeps its layout text or whatever a
            // previous bind wrote.
            if (bean.getNum() >= 0) {
                mTvSourceNum.setText(String.valueOf(bean.getNum()));
            }

            if (bean.getOccupy() >= 0) {
                // The share goes through Utils.getTwo and gets a percent sign appended. Negative
                // shares are skipped the same way as counts.
                mTvSourceProportion.setText(Utils.getTwo(bean.getOccupy()) + "%");
            }

        }
    }

}
