/*
 * Shows a RecyclerView list of principal types, each as a text label with an icon above it.
 * Unfinished types get a bright icon and one text colour, and finished types get a dark icon,
 * another colour and a finish badge. setData supplies the list together with a type string and an
 * editable flag, and these two decide whether unfinished rows show an edit badge. Each ViewHolder
 * stores its bound position and type id, so its click listener can report them to the listener set
 * through setOnItemClickListener.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrincipalTypeListBean;

import java.util.List;

public class NewMaterialManagementAdapter extends RecyclerView.Adapter<NewMaterialManagementAdapter.ViewHolder> {

    private Context context;
    private List<PrincipalTypeListBean> principalTypes;
    private OnItemClickListener itemClickListener;
    /**
     * Together with type, decides whether unfinished rows get the edit badge.
     */
    private boolean editable;
    /**
     * Compared with ARCHIVE in onBindViewHolder; in that mode unfinished rows show no edit badge
     * even when editable is true.
     */
    private String type;

    //亮色图标
    private int[] brightIcons = new int[]{
            R.drawable.brand_default_bright,
            R.drawable.air_condition_bright,
            R.drawable.underfloor_heating_bright,
            R.drawable.water_bright,
            R.drawable.ceramic_bright,
            R.drawable.stone_bright,
            R.drawable.floor_bright,
            R.drawable.ambry_bright,
            R.drawable.suspended_ceiling_bright,
            R.drawable.door_bright,
            R.drawable.window_bright,
            R.drawable.closet_bright,
            R.drawable.sanitary_fittings_bright,
            R.drawable.painting_bright,
            R.drawable.soft_decoration_bright,
            R.drawable.light_bright,
            R.drawable.aptitude_bright,
            R.drawable.afforest_bright,
            R.drawable.furniture_bright
    };
    //暗色图标
    private int[] darkIcons = new int[]{
            R.drawable.brand_default_dark,
            R.drawable.air_condition_dark,
            R.drawable.underfloor_heating_dark,
            R.drawable.water_dark,
            R.drawable.ceramic_dark,
            R.drawable.stone_dark,
            R.drawable.floor_dark,
            R.drawable.ambry_dark,
            R.drawable.suspended_ceiling_dark,
            R.drawable.door_dark,
            R.drawable.window_dark,
            R.drawable.closet_dark,
            R.drawable.sanitary_fittings_dark,
            R.drawable.painting_dark,
            R.drawable.soft_decoration_dark,
            R.drawable.light_dark,
            R.drawable.aptitude_dark,
            R.drawable.afforest_dark,
            R.drawable.furniture_dark
    };

    public NewMaterialManagementAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return principalTypes == null ? 0 : principalTypes.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position and id are written on each bind because the click listener built in the
        // ViewHolder constructor reads them at click time; without this a recycled row would
        // report its earlier position.
        holder.position = position;
        if (principalTypes != null && principalTypes.size() > 0) {
            PrincipalTypeListBean bean = principalTypes.get(position);
            int iconId = bean.getPrincipalTypeImageId();
            // The numeric id becomes a string for the click callback.
            holder.id = bean.getPrincipalTypeId() + "";
            if (!bean.isFinished()) {//未完成
                // The edit badge appears only when editing is allowed and type is not ARCHIVE;
                // otherwise the image is cleared so a recycled row does not keep an old badge.
                if (editable && !"ARCHIVE".equals(type)) {
                    holder.is_select.setImageResource(R.drawable.zc_edit);
                } else {
                    holder.is_select.setImageDrawable(null);
                }
                holder.product_tv.setTextColor(context.getResources().getColor(R.color.black32));
                //根据id显示选项
                if (iconId <= 18) {
                    // Both icon arrays hold 19 entries, indexes 0 to 18, so an id of 5 picks the
                    // sixth icon and any id above 18 falls back to the first, default icon.
                    setTextDrawable(holder.product_tv, brightIcons[iconId]);
                } else {//超出图标范围时显示默认图标
                    setTextDrawable(holder.product_tv, brightIcons[0]);
                }
            } else {
                // Finished rows always show the finish badge, whatever editable and type are.
                holder.is_select.setImageResource(R.drawable.zc_finish);
                holder.product_tv.setTextColor(context.getResources().getColor(R.color.coloraeaeae));
                //根据id显示选项
                if (iconId <= 18) {
                    setTextDrawable(holder.product_tv, darkIcons[iconId]);
                } else {
                    setTextDrawable(holder.product_tv, darkIcons[0]);
                }
            }
            // An empty name clears the text so a recycled holder does not show the previous label.
            if (!TextUtils.isEmpty(bean.getPrincipalTypeName())) {
                holder.product_tv.setText(bean.getPrincipalTypeName());
            } else {
                holder.product_tv.setText("");
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's layout attributes are not turned into
        // layout params here.
        View view = View.inflate(context, R.layout.new_material_management_list_item, null);
        NewMaterialManagementAdapter.ViewHolder holder = new NewMaterialManagementAdapter.ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_tv)
        TextView product_tv;
        @BindView(R.id.is_select)
        ImageView is_select;
        int position;
        String id;

        public ViewHolder(View itemView) {
            super(itemView);
            // The annotated fields are bound before the click listener is set, so they are ready
            // for the first onBindViewHolder.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // Reports the position and id last written by onBindViewHolder, not a
                        // position looked up at click time.
                        itemClickListener.onItemClick(position, id);
                    }
                }
            });
        }
    }

    /**
     * All three values are replaced together and every row is rebound, so badges and icons follow
     * the new editable flag and type.
     */
    public void setData(List<PrincipalTypeListBean> principalTypes, String type, boolean editable) {
        this.principalTypes = principalTypes;
        this.type = type;
        this.editable = editable;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String principalTypeId);
    }

    public void setTextDrawable(TextView textView, int drawableId) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        //按图标原始大小设置边界
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // setCompoundDrawables uses the bounds set just above; the drawable goes in the top slot
        // so it sits above the text, and the left, right and bottom slots are cleared.
        textView.setCompoundDrawables(null, drawable, null, null);
    }
}
