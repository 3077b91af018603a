/*
 * Lists customer negotiation projects and hides customer details on rows entered by someone other
 * than the logged-in user. Every row shows the entering person's name, department and position,
 * plus the status, entry time and avatar. Room, customer name, phone and house description appear
 * in full only when AuthManager's user id equals the project's input personnel id. Taps go to an
 * optional OnSearchChangeListener: a row tap passes the project id, and on unmasked rows a phone
 * tap passes the number. setData either replaces or appends the list.
 */
package com.dorderia.renovation.ui.message.adapter;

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
import com.dorderia.renovation.ui.yingyong.fragment.StatisticsUtils;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.StringUtils;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CustomerNegotiationAdapter extends BaseAdapter {

    private Context context;
    private List<ProjectBean> projects;
    private OnSearchChangeListener listener;
    private ImageLoader imageLoader;

    public CustomerNegotiationAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return projects == null ? 0 : projects.size();
    }

    @Override
    public ProjectBean getItem(int i) {
        return projects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        CustomerNegotiationViewHolder viewHolder;


        // The holder is built and tagged only for a fresh view; recycled views reuse the tagged
        // one.
        if (view == null) {

            viewHolder = new CustomerNegotiationViewHolder();

            view = LayoutInflater.from(context).inflate(
                    R.layout.customer_negotiation_item_qx, parent, false);

            viewHolder.avatarView = (ImageView) view.findViewById(R.id.avatar);
            viewHolder.nameView = (TextView) view.findViewById(R.id.name);
            viewHolder.jobView = (TextView) view.findViewById(R.id.job);
            viewHolder.timeView = (TextView) view.findViewById(R.id.time);
            viewHolder.villageNameView = (TextView) view
                    .findViewById(R.id.village_name);
            viewHolder.customerRoomView = (TextView) view
                    .findViewById(R.id.customer_room);
            viewHolder.customerNameView = (TextView) view
                    .findViewById(R.id.customer_name);
            viewHolder.customerPhoneView = (TextView) view
                    .findViewById(R.id.customer_phone);
            viewHolder.customerIntroduceView = (TextView) view
                    .findViewById(R.id.customer_introduce);
            viewHolder.applicationView = (TextView) view
                    .findViewById(R.id.application);
            viewHolder.itemView = view.findViewById(R.id.item);

            view.setTag(viewHolder);
        } else {
            viewHolder = (CustomerNegotiationViewHolder) view.getTag();
        }

        // With no data the view is returned unbound, so it keeps its layout text or whatever a
        // reused row last showed.
        if (projects == null || projects.size() <= 0) {
            return view;
        }

        final ProjectBean bean = projects.get(position);

        viewHolder.nameView.setText(bean.getInputPersonnelName());
        // Department and position are joined with a middle dot only when the position is
        // non-empty, e.g. department D and position P give "D·P"; otherwise the department stands
        // alone.
        String inputPersonnelDepartmentName = bean
                .getInputPersonnelDepartmentName();
        if (!TextUtils.isEmpty(bean.getInputPersonnelPosition())) {
            inputPersonnelDepartmentName += "·"
                    + bean.getInputPersonnelPosition();
        }

        viewHolder.jobView.setText(inputPersonnelDepartmentName);
        viewHolder.applicationView.setText(Utils.getProjectStatus(bean
                .getProjectStatus()));
        viewHolder.timeView.setText(TimeUtils.timeFormatData(
                bean.getEntryTime(), TimeUtils.FORMAT_YMD_HM));
        viewHolder.villageNameView.setText(bean.getResidentialQuartersName());
        String imgUrl = "https://api.avatar-service.example/api/account/avatar?userId="
                + bean.getInputPersonnelId();
        imageLoader.displayCircleImage(context, imgUrl, viewHolder.avatarView);
        // The house description is the layout name, then a space and the sub-layout name when the
        // sub-layout is non-empty, then "/", the area formatted by StatisticsUtils, and "m²".
        // Example: layout L, sub-layout S and a formatted area of 89 give "L S/89m²".
        StringBuffer houseIntro = new StringBuffer();
        if (!TextUtils.isEmpty(bean.getSubLayoutName())) {
            houseIntro.append(bean.getLayoutName());
            houseIntro.append(" ");
            houseIntro.append(bean.getSubLayoutName());

        } else {
            houseIntro.append(bean.getLayoutName());
        }
        houseIntro.append("/");
        houseIntro.append(StatisticsUtils.getFormatBigBigDecimal(bean.getArea()));
        houseIntro.append("m²");
        long inputPersonnelId = bean.getInputPersonnelId();
        long currentUserId = AuthManager.getUid(context);
        // Only the project's own input person sees the real room, name and phone; every other user
        // gets the masked branch below.
        if (currentUserId == inputPersonnelId) {

            // The building is always followed by 栋, while unit and room are added with 单元 and 室
            // only when non-null. For example, building 3 and room 201 with no unit give "3栋201室".
            StringBuffer room = new StringBuffer();
            room.append(bean.getBuilding());
            room.append("栋");
            if (bean.getUnit() != null) {
                room.append(bean.getUnit());
                room.append("单元");
            }
            if (bean.getRoom() != null) {
                room.append(bean.getRoom());
                room.append("室");
            }

            viewHolder.customerRoomView.setText(room.toString());
            viewHolder.customerNameView.setText(bean.getCustomerName());
            viewHolder.customerPhoneView.setText(bean
                    .getContactPhoneNumber());
            viewHolder.customerPhoneView.setTextColor(context.getResources()
                    .getColor(R.color.bule_4d9));
            viewHolder.customerIntroduceView.setText(houseIntro.toString());

            // The number is read from projects at click time, using the position captured when the
            // row was bound.
            viewHolder.customerPhoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPhoneNumberClick(projects.get(position).getContactPhoneNumber());
                    }
                }
            });

        } else {

            StringBuffer buffer = new StringBuffer();
            buffer.append("");
            // The customer name keeps its first character and each other character becomes *, so a
            // three-character name shows its first character plus "**". An empty or null name
            // leaves the text empty.
            if (!TextUtils.isEmpty(bean.getCustomerName())) {
                buffer.append(bean.getCustomerName().substring(0, 1));

                for (int i = 0; i < bean.getCustomerName().length() - 1; i++) {
                    buffer.append("*");
                }
            }

            viewHolder.customerRoomView.setText("******");
            viewHolder.customerNameView.setText(buffer.toString());
            viewHolder.customerPhoneView.setText(StringUtils
                    .getTel(bean.getContactPhoneNumber()));
            viewHolder.customerPhoneView.setTextColor(context.getResources()
                    .getColor(R.color.black42));
            viewHolder.customerIntroduceView.setText("******");
            // Clearing the listener matters because a recycled view may still carry the phone
            // listener from an unmasked row; the grey color likewise replaces the blue one.
            viewHolder.customerPhoneView.setOnClickListener(null);

        }

        // The listener captures this row's bean, so a tap reports the project id that was bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(bean.getProjectId());
                }
            }
        });

        return view;
    }

    /**
     * When change is true, the caller's list object replaces the current one. When it is false,
     * the items are appended, and an empty list is created first if there is none. Neither path
     * calls notifyDataSetChanged, so the caller must refresh the list afterwards.
     */
    public void setData(List<ProjectBean> projects, boolean change) {
        if (change) {
            this.projects = projects;
        } else {
            if (this.projects == null) {
                this.projects = new ArrayList<>();
            }
            this.projects.addAll(projects);
        }
    }

    public void setSearchChangeListerner(OnSearchChangeListener listener) {
        this.listener = listener;

    }

    public interface OnSearchChangeListener {
        void onItemClick(int projectId);
        void onPhoneNumberClick(String number);
    }

    static class CustomerNegotiationViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView jobView;
        TextView timeView;
        TextView villageNameView;
        TextView customerRoomView;
        TextView customerNameView;
        TextView customerPhoneView;
        TextView customerIntroduceView;
        TextView applicationView;
        View itemView;
    }

}
