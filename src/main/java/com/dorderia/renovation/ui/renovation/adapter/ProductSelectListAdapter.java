/*
 * Lists brands in a RecyclerView, marks each finished brand with a check image and reports taps
 * through OnItemClickListener. setData stores the caller's list and appends one extra Other entry
 * whose finished flag comes from the caller. onBindViewHolder writes the current bean and position
 * into the holder, and the holder's click listener reads them when the row is tapped.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrincipalBrandListBean;

import java.util.List;

public class ProductSelectListAdapter extends RecyclerView.Adapter<ProductSelectListAdapter.ViewHolder> {

    //品牌数据列表
    private List<PrincipalBrandListBean> brands;
    private Context context;

    public ProductSelectListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns zero before setData, because brands stays null until then.
     */
    @Override
    public int getItemCount() {
        if (brands == null) {
            return 0;
        }
        return brands.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //记录Position
        holder.position = position;
        //获取数据
        if (brands != null && brands.size() > 0) {
            // Storing the bean on the holder lets a tap report the brand shown now, since holders
            // are reused for other positions.
            PrincipalBrandListBean bean = brands.get(position);
            holder.brand = bean;

            if (!TextUtils.isEmpty(bean.getBrandName())) {
                holder.product_tv.setText(bean.getBrandName());
            }

            // Finished brands show the check image and others hide it, which also clears a check
            // left on a recycled holder.
            if (bean.isFinished()) {
                //已选中
                holder.is_select.setVisibility(View.VISIBLE);
                holder.is_select.setImageResource(R.drawable.brand_choice);
            } else {
                holder.is_select.setVisibility(View.GONE);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.product_tv)
        TextView product_tv;
        @BindView(R.id.is_select)
        ImageView is_select;

        int position;//记录Item的点击
        PrincipalBrandListBean brand;//记录Item 的bean对象

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Attached once per holder, the listener reads the brand field at click time rather
            // than capturing a single bean.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(brand);
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.activity_product_select_list_item, null);

        return new ViewHolder(view);
    }


    /**
     * The given list is modified in place and kept, so it must be non-null and support add.
     * Calling this again with the same list appends a second Other entry. isFinished decides
     * whether that entry shows the check.
     */
    public void setData(List<PrincipalBrandListBean> brands,boolean isFinished) {


        this.brands = brands;

        PrincipalBrandListBean bean = new PrincipalBrandListBean();
        bean.setBrandName("其它");
        bean.setFinished(isFinished);
        bean.setOther(true);
        this.brands.add(bean);

        notifyDataSetChanged();

    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(PrincipalBrandListBean bean);
    }
}
