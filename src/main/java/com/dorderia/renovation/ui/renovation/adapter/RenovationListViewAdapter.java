/*
 * Binds ProjectBean items into rows of a caller-chosen CommonAdapter layout, filling signing time,
 * project name, layout, area and style, contract number, customer, phone and current stage. A
 * colored title bar shows status by one rule in archive mode and by another in normal mode. A
 * wait-to-do marker appears when the logged-in user is the one the project is waiting on. Taps on
 * the phone number go to the ItemClickListener set through setOnClickListener, which receives the
 * phone string.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.utils.EnumUtils;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.adapter.CommonAdapter;
import com.dorderia.renovation.utils.adapter.ViewHolder;

public class RenovationListViewAdapter extends CommonAdapter<ProjectBean>{


    /**
     * Cached once so colors and format strings can be read on every bind.
     */
    private final Resources resources;
    /**
     * False unless the three-argument constructor sets it; it chooses which rule colors the title
     * bar in convert.
     */
    private boolean archiveMode;
    private ItemClickListener itemClickListener;

    public RenovationListViewAdapter(Context context, int layoutId) {
        super(context, layoutId);
        resources = context.getResources();
    }

    public RenovationListViewAdapter(Context context, int layoutId,boolean archiveMode) {
        super(context, layoutId);
        this.archiveMode = archiveMode;
        resources = context.getResources();
        }

    @Override
    public void convert(ViewHolder holder, final ProjectBean projectBean) {
        if (projectBean != null) {
            /**
             * 归档
             以是否归档为判断标准
             灰色：是
             红色：否

             未归档
             以是否有投诉为判断标准
             有投诉：红色
             无投诉：黄色
             * */
            View view;int color;
            if(archiveMode){
                if(projectBean.isArchiveStatus()){view = holder.getView(R.id.iv_title);color = resources.getColor(R.color.gray);}
                else{view = holder.getView(R.id.iv_title);color = resources.getColor(R.color.red);}
            }else{
                if(!projectBean.isHasComplaint()){view = holder.getView(R.id.iv_title);color = resources.getColor(R.color.yellowf5d247);}
                else{view = holder.getView(R.id.iv_title);color = resources.getColor(R.color.red);}
            }
            // Every branch above picks the same title view, so the four cases differ only in
            // color.
            view.setBackgroundColor(color);
            holder.setText(R.id.tv_renovation_date, TimeUtils.timeFormatData(projectBean.getSigningTime(), TimeUtils.FORMAT_YMD_HM));
            holder.setText(R.id.tv_renovation_house_name, projectBean.getProjectName());
            String renovationTypeInput = resources.getString(R.string.site_live_layout_name);
            final String subLayoutName = projectBean.getSubLayoutName();
            // The layout part joins layout and sub-layout with a space when a sub-layout exists,
            // e.g. "3 rooms" and "duplex" give "3 rooms duplex". Three values go to the format
            // resource: that text, the area as a string, and the style name.
            holder.setText(R.id.tv_renovation_type, String.format(renovationTypeInput,
                    TextUtils.isEmpty(subLayoutName) ? projectBean.getLayoutName() : projectBean.getLayoutName() + " "
                            + subLayoutName, projectBean.getArea() + "", projectBean.getStyleName()));

            String customerNumber = projectBean.getContractNumber();
            // A null or empty contract number falls back to the placeholder text meaning unknown.
            if(TextUtils.isEmpty(customerNumber)) {customerNumber = "未知";}
            holder.setText(R.id.tv_renovation_customer_number, String.format(resources.getString(R.string.renovation_customer_number), customerNumber));
            holder.setText(R.id.tv_renovation_customer_name, String.format(resources.getString(R.string.renovation_customer_name), projectBean.getCustomerName()));
            holder.setText(R.id.tv_renovation_contact_phone, projectBean.getContactPhoneNumber());

            ((TextView) holder.getView(R.id.tv_renovation_contact_phone)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, so one set after binding still
                    // receives it.
                    if (itemClickListener != null) {
                        itemClickListener.onClickListener(projectBean.getContactPhoneNumber());
                    }
                }
            });

            // The stage label is looked up through EnumUtils from the project status code.
            holder.setText(R.id.tv_renovation_current_process,"当前进度：" + EnumUtils.getInstance().getTypeName(projectBean.getProjectStatus()));
            //is need to do
            int needToDoUserId = projectBean.getNeedToDoUserId();
            View viewWaitTodo = holder.getView(R.id.iv_wait_todo);
           // Compares the project's waiting user id with the logged-in uid from AuthManager. Every
           // other case hides the marker, which also clears it on reused rows.
           if(needToDoUserId == AuthManager.getUid(mContext)){
               viewWaitTodo.setVisibility(View.VISIBLE);
           }else{
               viewWaitTodo.setVisibility(View.GONE);
           }
        }
    }

    /**
     * Only taps on the phone number reach this listener.
     */
    public void setOnClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener ;
    }
}
