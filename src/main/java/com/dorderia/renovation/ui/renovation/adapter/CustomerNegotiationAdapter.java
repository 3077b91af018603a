/*
 * Backs a list of customer negotiation projects, where setData either replaces or appends the
 * project list and getView binds each ProjectBean to a recycled row whose child views are cached
 * in a holder kept as the row's tag. Each row shows the staff member who entered it, with status,
 * entry time, residential quarter and avatar. Customer details appear in full only when the
 * signed-in user id from AuthManager equals the project's input personnel id, and are masked
 * otherwise. Row and avatar clicks, and phone clicks on owned rows only, go to the single
 * OnSearchChangeListener when one is set.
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
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectBean;
import com.dorderia.renovation.utils.EnumUtils;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.StringUtils;
import com.dorderia.renovation.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerNegotiationAdapter extends BaseAdapter {
    /**
     * Null until setData is first called; getCount reports 0 for null, while getItem needs a
     * non-null list and an in-range position.
     */
    private List<ProjectBean> projects;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Every click handler checks this at click time, not at bind time, so it may be set after rows
     * are already bound.
     */
    private OnSearchChangeListener listener;

    public CustomerNegotiationAdapter(Context context) {
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        if (projects == null)
            return 0;
        return projects.size();
    }

    @Override
    public ProjectBean getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CustomerNegotiationViewHolder holder;
        View view;
        // A new row is inflated and its views are looked up once, while a recycled row reuses the
        // holder from its tag. That is why each field below is set on both branches of the
        // owned/masked split, so a row never keeps text or colour from an earlier project.
        if (convertView == null) {
            holder = new CustomerNegotiationViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.customer_negotiation_item, parent, false);
            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.job = (TextView) view.findViewById(R.id.job);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.villageName = (TextView) view.findViewById(R.id.village_name);
            holder.customerRoom = (TextView) view.findViewById(R.id.customer_room);
            holder.customerName = (TextView) view.findViewById(R.id.customer_name);
            holder.customerPhone = (TextView) view.findViewById(R.id.customer_phone);
            holder.customerIntroduce = (TextView) view.findViewById(R.id.customer_introduce);
            holder.application = (TextView) view.findViewById(R.id.application);
            holder.item = view.findViewById(R.id.item);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CustomerNegotiationViewHolder) view.getTag();
        }
        if (projects != null && projects.size() > 0) {
            final ProjectBean bean = projects.get(position);
            holder.name.setText(bean.getInputPersonnelName());
            holder.job.setText(bean.getInputPersonnelDepartmentName());
            // The position follows a middle dot, e.g. department "Sales" and position "Lead" give
            // "Sales·Lead"; an empty position leaves just the department.
            if (!TextUtils.isEmpty(bean.getInputPersonnelPosition())) {
                holder.job.append("·" + bean.getInputPersonnelPosition());
            }
            holder.application.setText(EnumUtils.getInstance().getTypeName(bean.getProjectStatus()));
            holder.time.setText(TimeUtils.timeFormatData(bean.getEntryTime(), TimeUtils.FORMAT_YMD_HM));
            holder.villageName.setText(bean.getResidentialQuartersName());
            imageLoader.displayCircleImage(context, "https://api.homedecor.example/api/account/avatar?userId=" + bean.getInputPersonnelId(), holder.avatar);

            // Stays null on the masked branch, so attaching it to the phone view below also
            // removes a listener a recycled row got from an owned project.
            View.OnClickListener onClickListener = null;
            StringBuffer building = null;
            // Joins the layout name, then an optional sub-layout after a space, then an optional
            // area after a slash with an m² unit. E.g. layout "A", sub-layout "B", area 120 gives
            // "A B/120m²"; no sub-layout with area 90 gives "A/90m²".
            try {
                building = new StringBuffer();
                if (!TextUtils.isEmpty(bean.getSubLayoutName())) {
                    if (bean.getArea() != null) {
                        building.append(bean.getLayoutName()).append(" ").append(bean.getSubLayoutName()).append("/").append(bean.getArea()).append("m²");
                    } else {
                        building.append(bean.getLayoutName()).append(" ").append(bean.getSubLayoutName());
                    }
                } else if (bean.getArea() != null) {
                    building.append(bean.getLayoutName()).append("/").append(bean.getArea()).append("m²");
                } else {
                    building.append(bean.getLayoutName());
                }

            } catch (Exception e) {
                // The buffer is created before any append, so after an exception it is still
                // non-null and whatever was appended is shown for owned rows.
                e.printStackTrace();
            }

              /*多人模式,若userId等于产生此条数据的owner则显示详细数据*/
            if (AuthManager.getUid(context) == bean.getInputPersonnelId()) {
                // Room text is the building plus whichever unit and room parts exist, e.g.
                // building 3, unit 2, room 501 gives "3栋2单元501室"; a null unit or room is left out.
                StringBuffer customerRoom = new StringBuffer();
                customerRoom.append(bean.getBuilding()).append("栋");
                if (bean.getUnit() != null)
                    customerRoom.append(bean.getUnit()).append("单元");
                if (bean.getRoom() != null)
                    customerRoom.append(bean.getRoom()).append("室");

                holder.customerRoom.setText(customerRoom.toString());
                holder.customerName.setText(bean.getCustomerName());
                holder.customerPhone.setText(bean.getContactPhoneNumber());
                // Owned rows colour the phone as a link and make it clickable; the masked branch
                // resets the plain colour because the view may be recycled.
                holder.customerPhone.setTextColor(context.getResources().getColor(R.color.bule_4d9));
                holder.customerIntroduce.setText(building.toString());
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is read from projects when the click happens, not from the
                        // bean captured at bind time.
                        if (listener != null)
                            listener.onPhoneNumberClick(projects.get(position).getContactPhoneNumber());
                    }
                };
            } else { /*多人模式,若不是owner则打码显示数据*/
                // Only the first character of the name is kept, followed by a single "*", so any
                // non-empty name shows as two characters; an empty or null name gives empty text.
                StringBuffer customerName = new StringBuffer();
                customerName.append("");
                if (!TextUtils.isEmpty(bean.getCustomerName())) {
                    customerName.append(bean.getCustomerName().substring(0, 1)).append("*");
                }

                holder.customerRoom.setText("******");
                holder.customerName.setText(customerName.toString());
                // StringUtils.getTel formats the number for display, and no click listener is made
                // on this branch.
                holder.customerPhone.setText(StringUtils.getTel(bean.getContactPhoneNumber()));
                holder.customerPhone.setTextColor(context.getResources().getColor(R.color.black42));
                holder.customerIntroduce.setText("******");
            }
            holder.customerPhone.setOnClickListener(onClickListener);
             /* 选项点击事件*/
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the project id captured at bind time together with the row position.
                    if (listener != null)
                        listener.onItemClick(bean.getProjectId(), position);
                }
            });
            /*头像点击事件*/
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user id is turned into a string by concatenating it with an empty
                    // string.
                    if (listener != null)
                        listener.onAvatarClick("" + bean.getInputPersonnelId());
                }
            });

        }
        return view;
    }

    /**
     * 列表数据
     */
    public void setData(List<ProjectBean> item, boolean isRefresh) {
        // With isRefresh, the given list reference replaces the current one, and a null list
        // empties the adapter. Otherwise items are appended, creating a list first if none exists.
        // Appending changes the list handed over by an earlier refresh in place, so that list must
        // be modifiable.
        if (isRefresh) {
            this.projects = item;
        } else {
            if (projects == null)
                projects = new ArrayList<>();
            this.projects.addAll(item);
        }
    }

    public void setSearchChangeListerner(OnSearchChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the three click kinds a row can produce.
     */
    public interface OnSearchChangeListener {

        void onItemClick(int projectId, int position);
        void onPhoneNumberClick(String phoneNumber);
        void onAvatarClick(String userId);
    }

    /**
     * Holds one row's looked-up views so recycled rows skip findViewById.
     */
    static class CustomerNegotiationViewHolder {
        ImageView avatar;
        TextView name;
        TextView job;
        TextView time;
        TextView villageName;
        TextView customerRoom;
        TextView customerName;
        TextView customerPhone;
        TextView customerIntroduce;
        TextView application;
        View item;// 可点击的item
    }
}
