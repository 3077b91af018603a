/*
 * Shows customer sources as rows of localized source label, customer count and percentage share,
 * taken from CustomerSourceBean items. setData installs the list and redraws. bind fills each row
 * by position and installs a click listener. The listener maps the bean's type name to a
 * CUSTOMER_SOURCE and passes it to the Callback set through setCallback.
 */
package com.dorderia.renovation.ui.renovation.myperformance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.myperformance.CUSTOMER_SOURCE;
import com.dorderia.renovation.pojo.myperformance.CustomerSourceBean;
import com.dorderia.renovation.utils.Utils;

import java.util.List;

public class CustomerSourceAdapter extends RecyclerView.Adapter<CustomerSourceAdapter.ViewHolder> {
    /**
     * Held by reference from setData, and null means no rows.
     */
    private List<CustomerSourceBean> beans;
    private Context context;
    private Callback callback;

    public CustomerSourceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_source, parent, false);
        return new ViewHolder(view);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The list is not copied, so the caller's later edits show only after another setData or
     * notifyDataSetChanged call.
     */
    public void setData(List<CustomerSourceBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * Gets the source of the clicked row. Only type names that match a CUSTOMER_SOURCE constant
     * reach it.
     */
    public interface Callback {
        void onItemClick(CUSTOMER_SOURCE cs);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_source_name) TextView mTvSourceName;
        @BindView(R.id.tv_source_num) TextView mTvSourceNum;
        @BindView(R.id.tv_source_proportion) TextView mTvSourceProportion;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // The bean at this position must be non-null.
            CustomerSourceBean bean = beans.get(position);
            String typeName = bean.getTypeName();
            // The type name must be non-null here. Five names get a label; any other name clears
            // it.
            switch (typeName) {
                case "DESIGN":
                    mTvSourceName.setText(context.getResources().getString(R.string.str_design_receipt));
                    break;
                case "MARKET":
                    mTvSourceName.setText(context.getResources().getString(R.string.str_market_receipt));
                    break;
                case "ENGINEERING":
                    mTvSourceName.setText(context.getResources().getString(R.string.str_engineer_receipt));
                    break;
                case "CHANNEL":
                    mTvSourceName.setText(context.getResources().getString(R.string.str_channel_receipt));
                    break;
                case "NATURE":
                    mTvSourceName.setText(context.getResources().getString(R.string.str_natural_receipt));
                    break;
                default:
                    // Clearing the label matters because rows are reused. Without it, a recycled
                    // row would keep the label of the row it showed before.
                    mTvSourceName.setText("");
                    break;

            }
            // A negative count or share is shown empty.
            if (bean.getNum() >= 0) {
                mTvSourceNum.setText(String.valueOf(bean.getNum()));
            } else {
                mTvSourceNum.setText("");
            }
            // Zero passes both checks, so a source with no customers still shows a count of "0"
            // and a formatted share with a percent sign.
            if (bean.getOccupy() >= 0) {
                mTvSourceProportion.setText(Utils.getTwo(bean.getOccupy())+"%");
            } else {
                mTvSourceProportion.setText("");
            }
            // typeName must equal a CUSTOMER_SOURCE constant name. Otherwise, or without a
            // callback, the click does nothing.
            itemView.setOnClickListener(view -> {
                // The name is converted before the callback is checked. The callback is read at
                // click time, so one set after binding still receives clicks.
                CUSTOMER_SOURCE cs;
                try {
                    cs = CUSTOMER_SOURCE.valueOf(typeName);
                } catch (IllegalArgumentException ignored) {
                    return;
                }
                if (callback != null) {
                    callback.onItemClick(cs);
                }
            });
        }
    }
}
