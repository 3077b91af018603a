/*
 * Shows one project's customer details in a fragment, with a grid of function entries that open
 * related screens. The fragment holds no data until a ProjectDetailBeanEvent arrives on RxBus.
 * refreshData stores the bean and calls refreshDetailView, which either masks the customer's data
 * or hands off to fillCustomerInfo and fillHouseInfo. Three tab views (need, reason, remarks)
 * share one description view, and selectedTextView records which tab is highlighted. Tapping the
 * phone number asks for the call permission through PermissionGen and dials only from its success
 * callback, using the number saved in telephoneNumber.
 */
package com.dorderia.renovation.ui.renovation.mycustomer.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.CompleteProjectTagBean;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.ProjectDetailBeanEvent;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.renovation.mycustomer.ConstructionScheduleActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.CustomerBasicInfomationActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.adapter.CustomerDetailAdapter;
import com.dorderia.renovation.ui.renovation.negotiation.AppendicesOfAcontractActivity;
import com.dorderia.renovation.ui.renovation.negotiation.CustomerDetailsActivity;
import com.dorderia.renovation.ui.renovation.negotiation.ProjectCostInformationActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.ConstructionPlanListActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.NewMaterialManagementActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.PersonnelArrangementActivity;
import com.dorderia.renovation.utils.StringUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.SpacesItemDecoration;

import java.math.BigDecimal;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class CustomerDetailFragment extends BaseFragment {


    @BindView(R.id.tv_customer_need)
    TextView tvCustomerNeed;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.rv_function)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_customer_detail_order_type)
    TextView tv_customer_detail_order_type;
    @BindView(R.id.tv_contract_number)
    TextView tv_contract_number;
    @BindView(R.id.tv_house_address)
    TextView tv_house_address;
    @BindView(R.id.tv_house_info)
    TextView tv_house_info;
    @BindView(R.id.tv_house_style)
    TextView tv_house_style;
    @BindView(R.id.tv_customer_name)
    TextView tv_customer_name;
    @BindView(R.id.tv_customer_age)
    TextView tv_customer_age;
    @BindView(R.id.tv_telephone)
    TextView tv_telephone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_vip_img)
    ImageView iv_vip_img;
    @BindView(R.id.tv_customer_detail_edit)
    TextView tv_customer_detail_edit;
    /**
     * The tab currently shown as selected. init sets it to tvCustomerNeed, and each tab click
     * moves the selected state from it to the new tab so exactly one stays highlighted.
     */
    private View selectedTextView;
    /**
     * Layout params of tvRemarks as inflated, captured once in init so fillCustomerInfo can
     * restore them for VIP customers after resetVipLayout has replaced them.
     */
    private RelativeLayout.LayoutParams remarksLayoutParams;
    /**
     * Null until the first ProjectDetailBeanEvent arrives. Both click handlers check it before
     * use, except for the phone-number click.
     */
    private ProjectDetailsBean projectDetails;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_customer_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Balanced by unregister in onDestroy. Without this registration refreshData would never
        // receive the project bean.
        RxBus.get().register(this);
        // Matches selectedTextView below, so the customer-need tab starts highlighted and
        // fillCustomerInfo shows the demand text first.
        tvCustomerNeed.setSelected(true);

        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // One dp converted to pixels is used for both spacing arguments and drawn in the light
        // grey divider colour, giving thin lines between the three-column grid cells.
        int padding = Utils.dipToPixels(mActivity, 1.0F);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(padding, padding, getResources().getColor(R.color.coloreaeaea), true));
        CustomerDetailAdapter adapter = new CustomerDetailAdapter(mActivity);
        mRecyclerView.setAdapter(adapter);

        selectedTextView = tvCustomerNeed;

        adapter.setOnItemClickListener(new CustomerDetailAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Item taps before any project bean has arrived are ignored.
                if (projectDetails == null) {
                    return;
                }
                // Positions 1 and 2 open even for an unsigned project. Every other position shows
                // a short toast and stops when isHasSigned is false, so for example position 0 on
                // an unsigned project never reaches the switch.
                if (position != 1 && position != 2) {
                    if (!projectDetails.isHasSigned()) {

                        Toaster.showShort(mActivity, "资料暂未生成");
                        return;
                    }
                }

                switch (position) {
                    case 0:
                        AppendicesOfAcontractActivity.toActivity(mActivity, projectDetails);
                        break;
                    case 1: {
                        ProjectCostInformationActivity.toActivity(mActivity, projectDetails);
                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(mActivity, PersonnelArrangementActivity.class);
                        intent.putExtra("PROJECT_BEAN", projectDetails);
                        startActivity(intent);
                        break;
                    }
                    // Passes the project status under TITLE_KEY, while case 5's plan-list route
                    // passes a boolean under the same key.
                    case 3:
                        Intent intent = new Intent(mActivity, NewMaterialManagementActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY", projectDetails.getProjectId());
                        intent.putExtra("TITLE_KEY", projectDetails.getProjectStatus());
                        startActivity(intent);
                        break;
                    case 4:
                        // Position 4 only shows a toast and opens nothing.
                        Toaster.showShort(mActivity, "暂未开放");
                        break;
                    case 5:
                        // Without a project manager name, only a toast is shown. With one, the
                        // first SETUPED_SCHEDULE tag in the after-tag list opens the schedule
                        // screen and returns. A null or empty list, or no matching tag, falls
                        // through to the plan list.
                        if (!TextUtils.isEmpty(projectDetails.getProjectManagerName())) {
                            List<CompleteProjectTagBean> afterTagList = projectDetails.getTagObject().getAfterTagList();
                            if (afterTagList != null && afterTagList.size() > 0) {

                                for (CompleteProjectTagBean bean : afterTagList) {
                                    if ("SETUPED_SCHEDULE".equals(bean.getTagType())) {
                                        Intent intent5 = new Intent(mActivity, ConstructionScheduleActivity.class);
                                        intent5.putExtra("PROJECT_MANAGER_ID_KEY", projectDetails.getProjectManagerUserId());
                                        intent5.putExtra("SITE_PROJECT_ID_KEY", projectDetails.getProjectId());
                                        intent5.putExtra("projectManagerVersion", projectDetails.getProjectManagerVersion());
                                        intent5.putExtra("projectManagerName", projectDetails.getProjectManagerName());
                                        intent5.putExtra("PROJECT_STATUS_KEY", projectDetails.getProjectStatus());
                                        startActivity(intent5);
                                        return;
                                    }
                                }
                            }
                            Intent intent4 = new Intent(mActivity, ConstructionPlanListActivity.class);
                            intent4.putExtra("SITE_PROJECT_ID_KEY", projectDetails.getProjectId());
                            intent4.putExtra("PROJECT_MANAGER_ID_KEY", projectDetails.getProjectManagerUserId());
                            intent4.putExtra("TITLE_KEY", true);
                            intent4.putExtra("PROJECT_STATUS_KEY", projectDetails.getProjectStatus());
                            // Only this route is started for a result, using request code 1000.
                            startActivityForResult(intent4, 1000);
                        } else {
                            Toaster.showShort(mActivity, "无项目经理");
                        }

                        break;
                }

            }
        });

        // Must run after the views are bound. The params object saved here stays untouched by
        // resetVipLayout, because that method writes to a local variable of the same name.
        remarksLayoutParams = (RelativeLayout.LayoutParams) tvRemarks.getLayoutParams();


    }

    /**
     * Chooses between a masked view and the full one. An unsigned project viewed by anyone other
     * than its input person gets a masked contract number, address, phone and name, and returns
     * before fillCustomerInfo; for example, the name "Lin" becomes "L*". An unsigned project
     * viewed by its input person, or any signed project, falls through to fillCustomerInfo. The
     * edit button is shown for the input person, or on a signed project when the
     * update-customer-info permission is granted.
     */
    private void refreshDetailView() {


        // Set before the branch, so both the masked and the full view show the customer source.
        tv_customer_detail_order_type.setText(Utils.getCustomerOrigin(projectDetails.getCustomerSource()));
        if (!projectDetails.isHasSigned()) {
            if (AuthManager.getUid(mActivity) == projectDetails.getInputPersonnelId()) {//若为录入人
                tv_customer_detail_edit.setVisibility(View.VISIBLE);
            } else {
                resetVipLayout();
                tv_customer_detail_edit.setVisibility(View.GONE);
                iv_vip_img.setVisibility(View.GONE);
                tv_contract_number.setText("合同编号:********");
                tv_house_address.setText(projectDetails.getResidentialQuartersName() + "******");
                fillHouseInfo();

                String name = projectDetails.getCustomerName().substring(0, 1) + "*";
                tv_customer_name.setText(name);
                tv_customer_age.setVisibility(View.GONE);
                tv_telephone.setText(StringUtils.getTel(projectDetails.getContactPhoneNumber()));
                tv_address.setText("********");
                return;
            }
        } else {
            if (AuthManager.getProjectUpdateCustomerInfoPermission(mActivity)){//若有权限
                tv_customer_detail_edit.setVisibility(View.VISIBLE);
            } else {
                tv_customer_detail_edit.setVisibility(View.GONE);
            }
        }




        fillCustomerInfo();
    }

    /**
     * Fills the unmasked customer fields and the description for whichever tab is currently
     * selected.
     */
    private void fillCustomerInfo() {


        // VIP customers get the reason tab and the badge, and tvRemarks gets back the params saved
        // in init. Otherwise resetVipLayout hides both and centres tvRemarks.
        if (projectDetails.isVip()) {//vip首先要显示vip标志还需要原因
            tvReason.setVisibility(View.VISIBLE);
            iv_vip_img.setVisibility(View.VISIBLE);

            tvRemarks.setLayoutParams(remarksLayoutParams);
        } else {
            resetVipLayout();
        }

        // An empty contract number leaves the view's existing text in place rather than clearing
        // it.
        if (!TextUtils.isEmpty(projectDetails.getContractNumber())) {
            tv_contract_number.setText("合同编号: " + projectDetails.getContractNumber());
        }
        tv_house_address.setText(projectDetails.getProjectName());//项目名称

        fillHouseInfo();

        String customerName = projectDetails.getCustomerName();
        if (!TextUtils.isEmpty(projectDetails.getProfessionName())) {
            customerName += " / " + projectDetails.getProfessionName();
        }

        tv_customer_name.setText(customerName);//客户姓名：例如客户姓名/职业
        // The builder starts with "  (" and ends with ")", four characters in all, so a length
        // above 4 means an age range or a full birth date was added. For example, range "30-40",
        // month "5" and day "12" give "  (30-40/5-12)". With neither, "  ()" has length 4 and the
        // view is hidden. A month without a day adds nothing.
        StringBuilder customerAge = new StringBuilder();
        customerAge.append("  (");
        if (!TextUtils.isEmpty(projectDetails.getAgeRange())) {
            customerAge.append(projectDetails.getAgeRange());
        }
        if (!TextUtils.isEmpty(projectDetails.getBirthMonth()) && !TextUtils.isEmpty(projectDetails.getBirthDay())) {
            customerAge.append("/").append(projectDetails.getBirthMonth()).append("-").append(projectDetails.getBirthDay());
        }
        customerAge.append(")");
        if (customerAge.length() > 4) {
            tv_customer_age.setText(customerAge.toString());
            tv_customer_age.setVisibility(View.VISIBLE);
        } else {
            tv_customer_age.setVisibility(View.GONE);
        }

        tv_telephone.setText(projectDetails.getContactPhoneNumber());
        // Plain concatenation of province, city, area and detailed address, with no separators.
        String address = projectDetails.getProvinceRegionName() + projectDetails.getCityRegionName() + projectDetails.getAreaRegionName() + projectDetails.getDetailedAddress();
        tv_address.setText(address);

        // Uses the same tab choice as onClick. Here, though, an empty text returns and leaves the
        // earlier description, where onClick writes a single space.
        if (tvCustomerNeed.isSelected()) {//正打开的是客户需求
            if (TextUtils.isEmpty(projectDetails.getCustomerDemand())) {
                return;
            }
            tv_description.setText(projectDetails.getCustomerDemand());
        } else if (tvReason.isSelected()) {
            if (TextUtils.isEmpty(projectDetails.getVipReason())) {
                return;
            }
            tv_description.setText(projectDetails.getVipReason());
        } else {
            if (TextUtils.isEmpty(projectDetails.getInputRemark())) {
                return;
            }
            tv_description.setText(projectDetails.getInputRemark());
        }
    }

    /**
     * Builds the layout name, the sub-layout name, a slash and the area. For example, layout "A",
     * sub-layout "B" and area 89.50 give "AB/89.50m²". The slash is added when either name is
     * present, even if the area is null. Both the masked and the full view call this, so the house
     * info is never masked.
     */
    private void fillHouseInfo() {
        StringBuilder houseInfo = new StringBuilder();//户型信息
        String layoutName = projectDetails.getLayoutName();
        if (!TextUtils.isEmpty(layoutName)) {
            houseInfo.append(layoutName);
        }
        if (!TextUtils.isEmpty(projectDetails.getSubLayoutName())) {
            houseInfo.append(projectDetails.getSubLayoutName());
        }
        if (!TextUtils.isEmpty(layoutName) || !TextUtils.isEmpty(projectDetails.getSubLayoutName())) {
            houseInfo.append("/");
        }

        BigDecimal area = projectDetails.getArea();
        if (area != null) {
            // When Utils.isInteger reports true, intValue drops the scale, so 90.00 prints as
            // "90m²". Otherwise BigDecimal's own string is used, keeping digits such as "89.50".
            if (Utils.isInteger(area)) {
                houseInfo.append(area.intValue() + "m²");
            } else {
                houseInfo.append(area + "m²");
            }
        }

        tv_house_info.setText(houseInfo.toString());

        // The style view is hidden when there is no style name and shown with the name otherwise.
        if (TextUtils.isEmpty(projectDetails.getStyleName())) {
            tv_house_style.setVisibility(View.GONE);
        } else {
            tv_house_style.setText(projectDetails.getStyleName());
            tv_house_style.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the VIP reason tab and badge and gives tvRemarks new wrap-content params centred in
     * its parent; the -1 passed to addRule is RelativeLayout.TRUE. The new params go into a local
     * that shadows the field, so the params saved in init stay available for fillCustomerInfo to
     * restore.
     */
    private void resetVipLayout() {
        tvReason.setVisibility(View.GONE);
        iv_vip_img.setVisibility(View.GONE);
        RelativeLayout.LayoutParams remarksLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        remarksLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        tvRemarks.setLayoutParams(remarksLayoutParams);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to PermissionGen, which then calls the @PermissionSuccess or
        // @PermissionFail method registered for request code 1024.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnClick({R.id.tv_customer_need, R.id.tv_reason, R.id.tv_remarks, R.id.tv_telephone, R.id.tv_customer_detail_edit})
    public void onClick(View view) {
        // The phone tap works before the project bean arrives because it reads only the on-screen
        // text. Every other button needs projectDetails.
        if (projectDetails == null && view.getId() != R.id.tv_telephone) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_customer_need: {
                // Moves the selected state from the previous tab to this one. Tapping the tab that
                // is already selected skips the swap but still rewrites the description.
                if (selectedTextView != tvCustomerNeed) {
                    tvCustomerNeed.setSelected(true);
                    selectedTextView.setSelected(false);
                    selectedTextView = tvCustomerNeed;
                }
                // An empty value writes a single space, which clears the previous tab's text from
                // the shared description view.
                if (TextUtils.isEmpty(projectDetails.getCustomerDemand())) {
                    tv_description.setText(" ");
                } else {
                    tv_description.setText(projectDetails.getCustomerDemand());
                }
                break;
            }
            case R.id.tv_reason: {
                if (selectedTextView != tvReason) {
                    tvReason.setSelected(true);
                    selectedTextView.setSelected(false);
                    selectedTextView = tvReason;
                }
                if (TextUtils.isEmpty(projectDetails.getVipReason())) {
                    tv_description.setText(" ");
                } else {
                    tv_description.setText(projectDetails.getVipReason());
                }
                break;
            }
            case R.id.tv_remarks: {
                if (selectedTextView != tvRemarks) {
                    tvRemarks.setSelected(true);
                    selectedTextView.setSelected(false);
                    selectedTextView = tvRemarks;
                }
                if (TextUtils.isEmpty(projectDetails.getInputRemark())) {
                    tv_description.setText(" ");
                } else {
                    tv_description.setText(projectDetails.getInputRemark());
                }
                break;
            }
            case R.id.tv_telephone: {
                // The number is read from the view, so in the masked view it is whatever
                // StringUtils.getTel produced. It is kept in a field because the permission
                // callback takes no arguments.
                telephoneNumber = tv_telephone.getText().toString();
                PermissionGen.with(this).addRequestCode(1024)
                        .permissions(Manifest.permission.CALL_PHONE)
                        .request();
                break;
            }
            case R.id.tv_customer_detail_edit://编辑按钮
                // Signed projects open the basic-information editor. Unsigned ones open the
                // details screen with the bean under PROJECTDETAILSBEAN.
                if (projectDetails.isHasSigned()) {
                    CustomerBasicInfomationActivity.toActivity(mContext, projectDetails);
                } else {
                    Intent intent = new Intent(mActivity, CustomerDetailsActivity.class);
                    intent.putExtra("PROJECTDETAILSBEAN", projectDetails);
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * Written on each phone tap and read only by startCallActivity once the permission has been
     * granted.
     */
    private String telephoneNumber;

    @PermissionSuccess(requestCode = 1024)
    public void startCallActivity() {
        // Runs only after CALL_PHONE is granted for request 1024.
        Utils.callPhone(mActivity, telephoneNumber);
    }

    @PermissionFail(requestCode = 1024)
    public void failStartCallActivity() {
        // On refusal, a dialog built from the phone-permission string is shown instead of
        // dialling.
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_phone));
    }

    @Subscribe
    public void refreshData(ProjectDetailBeanEvent event) {
        // A null event is ignored. Otherwise the new bean replaces the old one and the whole
        // detail view is redrawn.
        if (event != null) {
            this.projectDetails = event.getProjectDetailsBean();
            refreshDetailView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering events to this fragment after it is destroyed.
        RxBus.get().unregister(this);
    }
}
