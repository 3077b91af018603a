/*
 * Fills one list row for a renovation project awaiting node acceptance. For each
 * NodeAcceptanceBean, convert() reads the nested ProjectBean to colour the settlement marker, show
 * the to-do badge and fill the date, name, layout, contract, customer and phone texts. It then
 * reads the last acceptance notice to fill the current-process text. Tapping the phone number
 * passes that number to the ItemClickListener set through setOnClickListener.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.AcceptInvitationBean;
import com.dorderia.renovation.pojo.renovation.NodeAcceptanceBean;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.adapter.CommonAdapter;
import com.dorderia.renovation.utils.adapter.ViewHolder;

public class NodeAcceptanceAdapter extends CommonAdapter<NodeAcceptanceBean> {
    private ItemClickListener itemClickListener;
    /**
     * Cached once from the constructor's context and used for every colour and format string in
     * convert().
     */
    private final Resources resources;

    public NodeAcceptanceAdapter(Context context, int layoutId) {
        super(context, layoutId);
        resources = context.getResources();
    }

    @Override
    public void convert(final ViewHolder holder, NodeAcceptanceBean data) {
        // A null bean leaves the row showing whatever the recycled view held before.
        if (data != null) {
            final ProjectBean project = data.getProject();
            // Without a project, only the project fields are skipped; the current-process line
            // below is still set.
            if (project != null) {
                View placeholderView = holder.getView(R.id.iv_settlementStatus);
                // Gray when settlement status is true, yellow otherwise.
                placeholderView.setBackgroundColor(project.isSettlementStatus()
                        ? resources.getColor(R.color.gray)
                        : resources.getColor(R.color.yellowf5d247));

                View operationView = holder.getView(R.id.iv_wait_operation);
                if (data.isNeedTodo()) {
                    operationView.setVisibility(View.VISIBLE);
                } else {
                    operationView.setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_renovation_date, TimeUtils.timeFormatData(project.getSigningTime(), TimeUtils.FORMAT_YMD));

                holder.setText(R.id.tv_renovation_house_name, project.getProjectName());

                String layoutTypeFormat = resources.getString(R.string.site_live_layout_name);
                final String subLayoutName = project.getSubLayoutName();
                // The sub-layout name is appended after a space only when present: layout "A" and
                // sub-layout "B" show "A B", and an empty sub-layout shows just "A".
                String showLayoutName = TextUtils.isEmpty(subLayoutName) ? project.getLayoutName() : project
                        .getLayoutName() + " " + subLayoutName;
                // The format string takes three arguments in this order: layout text, area as a
                // string, style name.
                holder.setText(R.id.tv_renovation_type,
                        String.format(layoutTypeFormat,
                                showLayoutName, // Layout
                                "" + project.getArea(), // Area
                                project.getStyleName())); // Style

                String contractNumber = project.getContractNumber();
                // An empty or null contract number is replaced by fixed placeholder text before
                // formatting.
                if (TextUtils.isEmpty(contractNumber)) {
                    contractNumber = "未知";
                }
                holder.setText(R.id.tv_renovation_customer_number,
                        String.format(
                                resources.getString(R.string.renovation_customer_number),
                                contractNumber));
                holder.setText(R.id.tv_renovation_customer_name,
                        String.format(
                                resources.getString(R.string.renovation_customer_name),
                                project.getCustomerName()));
                holder.setText(R.id.tv_renovation_contact_phone,
                        project.getContactPhoneNumber());
                TextView phoneTextView = holder.getView(R.id.tv_renovation_contact_phone);

                phoneTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The number is read from the project when tapped, and the same value was
                        // set as the text just above.
                        itemClickListener.onClickListener(project.getContactPhoneNumber());
                    }
                });
            }

            AcceptInvitationBean acceptNotificationBean = data.getLastAcceptance(); // 上一个验收通知单，可以用来展示当前的验收项目
            String currentProcessFormat = resources.getString(R.string.renovation_acceptance_process);
            // An empty phase name shows the process format filled with fixed placeholder text;
            // otherwise the phase name fills it.
            holder.setText(R.id.tv_renovation_current_process,
                    (TextUtils.isEmpty(acceptNotificationBean.getAcceptancePhaseName())
                            ? String.format(currentProcessFormat, "未开始")
                            : String.format(currentProcessFormat, acceptNotificationBean.getAcceptancePhaseName()))
            );
        }
    }

    public void setOnClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

}
