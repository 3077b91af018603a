/*
 * Shows a selectable list of users and departments, each row with an icon, a name and a selection
 * marker. The owner supplies rows with setDataList and the marked index with setSelectPosition.
 * Neither setter refreshes the list, so the caller must notify the adapter afterwards. Taps on the
 * row and on the marker are reported separately through ItemClickListener with the row position,
 * and the caller decides what becomes selected.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.problemdeal.UserAndDepartmentBean;
import com.dorderia.renovation.utils.ImageLoader;

import java.util.List;

public class DepartmentPersonAdapter extends RecyclerView.Adapter<DepartmentPersonAdapter.ViewHolder> {

    private Context context;
    private List<UserAndDepartmentBean> dataList;
    private final ImageLoader imageLoader;
    /**
     * -1 marks no row, because adapter positions start at 0; at most one row can equal this value.
     */
    private int selectPosition = -1;
    private ItemClickListener itemClickListener;

    public DepartmentPersonAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        UserAndDepartmentBean bean = dataList.get(position);
        // "DEPARTMENT" rows get a fixed drawable. Every other result type loads an avatar from the
        // account avatar endpoint, keyed by objectId.
        if ("DEPARTMENT".equals(bean.getResultType())) {
            holder.appIcon.setImageResource(R.drawable.department_head_portrait);
        } else {
            imageLoader.displayCircleImage(context, "https://api.example/api/account/avatar?userId="
                    + bean.getObjectId(), holder.appIcon);
        }

        holder.appName.setText(bean.getName());
        // Set on every bind, true or false, so a recycled marker never keeps another row's state.
        holder.selectStatus.setSelected(position == selectPosition);

        // The listener field is read at click time, so setting it after binding still works; the
        // position is the one captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        holder.selectStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemSelectClick(position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout parameters apply
        // to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_problem_person_select_layout, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_app_icon)
        ImageView appIcon;
        @BindView(R.id.tv_app_name)
        TextView appName;
        @BindView(R.id.iv_add_app)
        ImageView selectStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemClickListener {
        //点击整个item的回调
        void onItemClick(int position);
        //选择回调
        void onItemSelectClick(int position);
    }

    /**
     * Only replaces the reference; call a notify method afterwards for the list to redraw.
     */
    public void setDataList(List<UserAndDepartmentBean> dataList) {
        this.dataList = dataList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does not redraw; the marker changes only when rows are bound again.
     */
    public void setSelectPosition(int position){
        this.selectPosition = position;
    }
}
