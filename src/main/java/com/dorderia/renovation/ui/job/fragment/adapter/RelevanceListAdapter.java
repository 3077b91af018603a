/*
 * Lists projects for selection, marking the one whose project id equals the selected id and
 * passing row taps to a listener by position. Each row shows signing date, project name, contract
 * number, customer name, phone and designer. Signed projects, and unsigned ones entered by the
 * signed-in user, show full values. Other unsigned projects cut the customer name to its first
 * character plus an asterisk, pass the phone through StringUtils.getTel, replace the project name
 * with the residential quarters name and asterisks, and hide the contract number. The data starts
 * null until setData; setSelection and clearDatas refresh the list.
 */
package com.dorderia.renovation.ui.job.fragment.adapter;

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
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.utils.StringUtils;
import com.dorderia.renovation.utils.TimeUtils;

import java.util.List;

/**
 * 关联数据adapter
 */

public class RelevanceListAdapter extends BaseAdapter {
    private List<ProjectBean> projects;
    private OnItemClickListener itemClickListener;
    private Context context;
    /**
     * -1 before any selection. It is compared with project ids, not list positions.
     */
    private int selectedId = -1;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public RelevanceListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ProjectBean> projects) {
        this.projects = projects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData the list is null, so the adapter reports zero rows instead of failing.
        if (null == projects) {
            return 0;
        }
        return projects.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RelevanceItemHolder holder = null;
        if (null == convertView) {
            holder = new RelevanceItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.relevance_list_item,
                    parent, false);
            holder.signingTimeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.projectNameText = (TextView) convertView.findViewById(R.id.project_tv);
            holder.contractNumberText = (TextView) convertView.findViewById(R.id.tv_contract_number);
            holder.customerNameText = (TextView) convertView.findViewById(R.id.tv_customer_name);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_contact_phone);
            holder.designerText = (TextView) convertView.findViewById(R.id.tv_designer);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
            holder.rowLayout = convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            holder = (RelevanceItemHolder) convertView.getTag();
        }
        // A null entry skips text and checkbox binding; the click listener below is still set.
        ProjectBean project = projects.get(position);
        if (project != null) {
            // The checkbox image shows its selected state only for the project whose id equals
            // selectedId, and recycled rows are always reset.
            if (project.getProjectId() == selectedId) {
                holder.checkBox.setSelected(true);
            } else {
                holder.checkBox.setSelected(false);
            }
            // Signed projects show every field in full whoever is viewing.
            if (project.isHasSigned()) {
                holder.customerNameText.setText("客户姓名: " + project.getCustomerName());
                holder.phoneText.setText("联系电话: " + project.getContactPhoneNumber());
                holder.projectNameText.setText(project.getProjectName());
                long signTime = project.getSigningTime();
                // A signing time of 0 means none is set, and the date view is hidden.
                if (signTime != 0) {
                    holder.signingTimeText.setVisibility(View.VISIBLE);
                    holder.signingTimeText.setText(TimeUtils.timeFormatData(signTime, TimeUtils.FORMAT_YMD));
                } else {
                    holder.signingTimeText.setVisibility(View.GONE);
                }
                String contractNumber = project.getContractNumber();
                // An empty or null contract number shows the label with an "unknown" value.
                holder.contractNumberText.setText(!TextUtils.isEmpty(contractNumber) ?
                        "合同编号: " + contractNumber : "合同编号: " + "未知");
            } else {

                // For unsigned projects, full details appear only when the signed-in uid equals
                // the project's input personnel id; the uid is read again on every bind.
                int id = AuthManager.getUid(context);
                if (id != project.getInputPersonnelId()) {
                    // Example: a customer name "Wang" becomes "W*"; an empty or null name gives
                    // just "*".
                    String customerNameText = (TextUtils.isEmpty(project.getCustomerName()) ? ""
                            : project.getCustomerName().substring(0, 1)) + "*";
                    holder.customerNameText.setText(customerNameText);
                    String phoneText = StringUtils.getTel(project.getContactPhoneNumber());
                    holder.phoneText.setText(phoneText);
                    // The real project name is replaced by the residential quarters name followed
                    // by six asterisks.
                    String projectNameText = project.getResidentialQuartersName() + "******";
                    holder.projectNameText.setText(projectNameText);
                    long signTime = project.getSigningTime();
                    if (signTime != 0) {
                        holder.signingTimeText.setVisibility(View.VISIBLE);
                        holder.signingTimeText.setText(TimeUtils.timeFormatData(signTime, TimeUtils.FORMAT_YMD));
                    } else {
                        holder.signingTimeText.setVisibility(View.GONE);
                    }
                    // The contract number is always replaced with asterisks in this masked branch.
                    String contractNumber = "********";
                    holder.contractNumberText.setText("合同编号:" + contractNumber);
                } else {
                    holder.customerNameText.setText("客户姓名: " + project.getCustomerName());
                    holder.phoneText.setText("联系电话: " + project.getContactPhoneNumber());
                    holder.projectNameText.setText(project.getProjectName());
                    long signTime = project.getSigningTime();
                    if (signTime != 0) {
                        holder.signingTimeText.setVisibility(View.VISIBLE);
                        holder.signingTimeText.setText(TimeUtils.timeFormatData(signTime, TimeUtils.FORMAT_YMD));
                    } else {
                        holder.signingTimeText.setVisibility(View.GONE);
                    }
                    String contractNumber = project.getContractNumber();
                    holder.contractNumberText.setText(!TextUtils.isEmpty(contractNumber)
                            ? "合同编号: " + contractNumber : "合同编号: " + "未知");
                }
            }
            // The designer is shown for every non-null project, with an "unknown" label when the
            // name is empty or null.
            String designerName = project.getDesignerName();
            holder.designerText.setText(TextUtils.isEmpty(designerName) ?
                    "设计师: " + "未知" : "设计师: " + designerName);
        }
        // A new listener is made on each bind and captures this call's final position, so a tap
        // reports the row's current position even after recycling.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(position);
                }
            }
        });
        return convertView;
    }

    static class RelevanceItemHolder {
        TextView signingTimeText;
        TextView projectNameText;
        TextView contractNumberText;
        TextView customerNameText;
        TextView phoneText;
        TextView designerText;
        ImageView checkBox;
        View rowLayout;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Takes a project id, not a list position; after the refresh every row whose project id
     * matches shows as checked.
     */
    public void setSelection(int id) {
        selectedId = id;
        notifyDataSetChanged();
    }


    /**
     * Empties the current list in place and refreshes; if setData was never called, nothing
     * happens and no refresh is sent.
     */
    public void clearDatas() {
        if (null != projects) {
            projects.clear();
            notifyDataSetChanged();
        }
    }
}
