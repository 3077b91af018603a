/*
 * Lists customer categories, one row per key, each with a localized label and the count stored for
 * that key. setData takes a key list and a key-to-count map and refreshes, and rows follow the key
 * list's order. Clicking a row converts its key to a STATISTICS_TYPE and passes it to the Callback
 * set through setCallback.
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
import com.dorderia.renovation.pojo.myperformance.STATISTICS_TYPE;

import java.util.List;
import java.util.Map;

public class CustomerManageAdapter extends RecyclerView.Adapter<CustomerManageAdapter.ViewHolder>{
    private Map<String, Integer> countMap;
    private List<String> typeKeys;
    private Context context;
    private Callback callback;

    public CustomerManageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return typeKeys == null ? 0 : typeKeys.size();
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_manage, parent, false);
        return new ViewHolder(view);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Both collections are kept by reference, not copied, so the caller's later edits appear at
     * the next refresh. A null key list shows no rows.
     */
    public void setData(List<String> typeKeys, Map<String, Integer> countMap) {
        this.typeKeys = typeKeys;
        this.countMap = countMap;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_customer_name) TextView mTvCustomerName;
        @BindView(R.id.tv_customer_num) TextView mTvCustomerNum;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // A null key throws NullPointerException in the string switch. A key outside the four
            // cases sets no text, so a reused row keeps the texts of whichever row it showed
            // before.
            String typeKey = typeKeys.get(position);
            switch (typeKey) {
                case "INPUT"://录入客户
                    mTvCustomerName.setText(context.getResources().getString(R.string.str_input_customer));
                    // String.valueOf receives the map's Integer, so a key with no count shows
                    // "null". A null map throws.
                    mTvCustomerNum.setText(String.valueOf(countMap.get(typeKey)));
                    break;
                case "MEET"://接待客户
                    mTvCustomerName.setText(context.getResources().getString(R.string.str_customer_meet));
                    mTvCustomerNum.setText(String.valueOf(countMap.get(typeKey)));
                    break;
                case "SIGN"://已签约
                    mTvCustomerName.setText(context.getResources().getString(R.string.str_sign_client));
                    mTvCustomerNum.setText(String.valueOf(countMap.get(typeKey)));
                    break;
                case "DEPOSIT"://已缴纳客户
                    mTvCustomerName.setText(context.getResources().getString(R.string.str_deposit_client));
                    mTvCustomerNum.setText(String.valueOf(countMap.get(typeKey)));
                    break;
            }
            // The key must match a STATISTICS_TYPE constant name. If it does not, or no callback
            // is set, the click does nothing.
            itemView.setOnClickListener(view -> {
                // The callback is read at click time, so one set after the rows were bound is
                // still used.
                if (callback == null) {
                    return;
                }
                STATISTICS_TYPE type;
                try {
                    type = STATISTICS_TYPE.valueOf(typeKey);
                } catch (IllegalArgumentException ignored) {
                    return;
                }
                callback.onItemClick(type);
            });
        }
    }

    /**
     * Receives the category of the clicked row, called from the row's click listener on the main
     * thread.
     */
    public interface Callback {
        void onItemClick(STATISTICS_TYPE type);
    }
}
