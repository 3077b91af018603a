/*
 * Edits a customer's basic project details in a form and saves them to the server. onCreate reads
 * a ProjectDetailsBean from the "BEAN_KEYS" extra, which toActivity puts there. fillDetails copies
 * the bean into the views, or creates an empty bean, then starts background loads for house
 * layouts and decoration styles. Picker callbacks and the results from the occupation and village
 * search screens write both the shown text and the matching ids into the shared projectDetails
 * bean. The save button checks the fields in a fixed order and stops at the first failure with a
 * toast. If every check passes, submitCustomerInfo sends the bean and closes the screen on
 * success.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.jalvotor.im.utils.Log;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.negotiation.Citys;
import com.dorderia.renovation.pojo.renovation.negotiation.CustomerJobBean;
import com.dorderia.renovation.pojo.renovation.negotiation.DecorationStyleBean;
import com.dorderia.renovation.pojo.renovation.negotiation.District;
import com.dorderia.renovation.pojo.renovation.negotiation.HouseLayoutBean;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.pojo.renovation.negotiation.Provinces;
import com.dorderia.renovation.pojo.renovation.negotiation.VillageDetailsBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshUiEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.negotiation.OccupationActivity;
import com.dorderia.renovation.ui.renovation.negotiation.VillageSearchActivity;
import com.dorderia.renovation.utils.CusromerOptionsUtils;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.NormalDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerBasicInfomationActivity extends BaseActivity {

    @BindView(R.id.vip_line)
    View vip_line;
    @BindView(R.id.vip_reason)
    EditText vip_reason;
    @BindView(R.id.title_tv)
    TextView mTitletv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.customer_source_layout)
    View customer_source_layout;
    @BindView(R.id.customer_source_details)
    TextView customer_source_details;
    @BindView(R.id.customer_number_details)
    EditText customer_number_details;
    @BindView(R.id.customer_name_details)
    EditText customer_name_details;
    @BindView(R.id.customer_phone_details)
    EditText customer_phone_details;
    @BindView(R.id.yes)
    TextView vip_yes;
    @BindView(R.id.no)
    TextView vip_no;
    @BindView(R.id.customer_age_details)
    TextView customer_age_details;
    @BindView(R.id.customer_birthday_details)
    TextView customer_birthday_details;
    @BindView(R.id.customer_job_details)
    TextView customer_job_details;
    @BindView(R.id.customer_demand_details)
    EditText customer_demand_details;
    @BindView(R.id.village_name_edit)
    TextView village_name_edit;
    @BindView(R.id.address_provinces_details)
    TextView address_provinces_details;
    @BindView(R.id.address_details_edit)
    EditText address_details_edit;
    @BindView(R.id.building)
    EditText building;
    @BindView(R.id.unit)
    EditText unit;
    @BindView(R.id.room)
    EditText room;
    @BindView(R.id.house_layout_details)
    TextView house_layout_details;
    @BindView(R.id.area)
    EditText area;
    @BindView(R.id.house_style_details)
    TextView house_style_details;
    @BindView(R.id.remarks_details)
    EditText remarks_details;

    /**
     * Shared target of every handler. It is never null after fillDetails, which creates an empty
     * bean when none was passed. The save checks for layout and style test the ids stored here,
     * not the text shown in the views.
     */
    private ProjectDetailsBean projectDetails;

    /**
     * houseLayoutPicker and stylePicker stay null until their network loads succeed, and the click
     * handler checks for that. agePicker is built in onCreate.
     */
    private OptionsPickerView houseLayoutPicker, stylePicker, agePicker;

    private TimePickerView birthdayPicker;

    /**
     * Created in fillDetails with a callback that routes the chosen province, city and district
     * into applyRegion.
     */
    private RegionPickerHelper regionPicker;


    /**
     * Tracks the yes/no VIP selection. It is set from the bean in fillDetails and from the toggle
     * taps, and save reads it to decide whether a reason is required.
     */
    private boolean isVip=false;
    /**
     * Raw layout list kept from the load response so that updateLayoutIds can map picker positions
     * back to ids. It is assigned inside the map step, which runs on the IO scheduler.
     */
    private List<HouseLayoutBean> houseLayouts;
    /**
     * Each flag is true from the start of its request until the result or error arrives. While a
     * flag is set, a tap on the matching row shows a progress dialog instead of the failure toast.
     */
    private boolean isLoadingHouseLayouts = false;
    private boolean isLoadingDecorationStyles = false;

    /**
     * Fills only non-empty bean fields, so empty fields keep the layout's default text. The title,
     * save button and source row are set up in both branches.
     */
    private void fillDetails() {
        mTitletv.setText("基础信息");
        mRightTv.setText("保存");
        mRightTv.setVisibility(View.VISIBLE);
        customer_source_layout.setVisibility(View.VISIBLE);
        if (projectDetails != null) {
            if (!TextUtils.isEmpty(projectDetails.getCustomerSource()))
                customer_source_details.setText(Utils.getCustomerOrigin(projectDetails.getCustomerSource()));
            if (!TextUtils.isEmpty(projectDetails.getContractNumber()))
                customer_number_details.setText(projectDetails.getContractNumber());
            if (!TextUtils.isEmpty(projectDetails.getCustomerName()))
                customer_name_details.setText(projectDetails.getCustomerName());
            if (!TextUtils.isEmpty(projectDetails.getContactPhoneNumber()))
                customer_phone_details.setText(projectDetails.getContactPhoneNumber());
            // In the non-VIP branch the reason views keep whatever visibility the layout gives
            // them; only a later "no" tap hides them.
            if (projectDetails.isVip()) {
                this.isVip=true;
                vip_yes.setSelected(true);
                vip_line.setVisibility(View.VISIBLE);
                vip_reason.setVisibility(View.VISIBLE);
                vip_reason.setText(projectDetails.getVipReason());
            } else {
                this.isVip=false;
                vip_no.setSelected(true);
            }
            // Adds the age suffix when it is missing, and save strips it again, so the bean holds
            // the bare range. For example, "30-40" is shown as "30-40岁" and is saved back as
            // "30-40".
            if (!TextUtils.isEmpty(projectDetails.getAgeRange())) {
                String age = projectDetails.getAgeRange();
                if (!age.endsWith("岁")) {
                    age = age + "岁";
                }
                customer_age_details.setText(age);
            }
            // Shown as month, 月, day, 日. Save splits on 月 and drops 日 to recover both parts. For
            // example, "5月12日" gives month "5" and day "12". Only the month is tested for
            // emptiness here.
            if (!TextUtils.isEmpty(projectDetails.getBirthMonth()))
                customer_birthday_details.setText(projectDetails.getBirthMonth() + "月" + projectDetails.getBirthDay() + "日");
            if (!TextUtils.isEmpty(projectDetails.getProfessionName()))
                customer_job_details.setText(projectDetails.getProfessionName());
            if (!TextUtils.isEmpty(projectDetails.getCustomerDemand()))
                customer_demand_details.setText(projectDetails.getCustomerDemand());

            if (!TextUtils.isEmpty(projectDetails.getResidentialQuartersName()))
                village_name_edit.setText(projectDetails.getResidentialQuartersName());
            String regionText = projectDetails.regionText();
            // An empty region shows the placeholder text, and the save check treats the
            // placeholder as missing, so a region must be picked before saving.
            address_provinces_details.setText(regionText.isEmpty() ? "省、市、区" : regionText);
            address_details_edit.setText(projectDetails.getDetailedAddress());
            if (!TextUtils.isEmpty(projectDetails.getBuilding())) {
                building.setText(projectDetails.getBuilding());
            }
            if (!TextUtils.isEmpty(projectDetails.getUnit())) {
                unit.setText(projectDetails.getUnit());
            }
            if (!TextUtils.isEmpty(projectDetails.getRoom())) {
                room.setText(projectDetails.getRoom());
            }

            // Uses the same "main/sub" label format that the layout picker callback produces.
            if (!TextUtils.isEmpty(projectDetails.getSubLayoutName())) {
                house_layout_details.setText(projectDetails.getLayoutName() + "/" + projectDetails.getSubLayoutName());
            } else {
                house_layout_details.setText(projectDetails.getLayoutName());
            }

            if (projectDetails.getArea() != null)
                area.setText(projectDetails.getArea() + "");

            if (!TextUtils.isEmpty(projectDetails.getStyleName()))
                house_style_details.setText(projectDetails.getStyleName());

            if (!TextUtils.isEmpty(projectDetails.getInputRemark()))
                remarks_details.setText(projectDetails.getInputRemark());
        } else {
            // A fresh bean gives the setters in the pickers and in save a target when the screen
            // was opened without details.
            projectDetails = new ProjectDetailsBean();
        }
        // These calls run in both branches. The two loads are asynchronous and build their pickers
        // later on the main thread.
        initRegionPicker();
        loadHouseLayouts();
        loadDecorationStyles();
    }

    /**
     * Turns picker positions into ids. The index comparisons in the loops pick
     * houseLayouts[options1] and its sub layout at options2. If options1 is out of range, nothing
     * changes. A layout without sub layouts clears subLayoutId. For example, options1=1 and
     * options2=0 store the id of layout 1 and of its first sub layout. A null or empty list clears
     * both ids, so save then reports the layout as missing.
     */
    private void updateLayoutIds(int options1, int options2) {
        if (houseLayouts != null && houseLayouts.size()>0) {
            for (int i = 0; i < houseLayouts.size(); i++) {
                if (i == options1) {
                    projectDetails.setLayoutId("" + houseLayouts.get(i).getLayoutId());
                    if (houseLayouts.get(i).getSubLayoutList() != null && houseLayouts.get(i).getSubLayoutList().size()>0) {
                        for (int j = 0; j < houseLayouts.get(i).getSubLayoutList().size(); j++) {
                            if (j == options2) {
                                projectDetails.setSubLayoutId("" + houseLayouts.get(i).getSubLayoutList().get(j).getLayoutId());
                            }
                        }
                    } else {
                        projectDetails.setSubLayoutId(null);
                    }
                }
            }
        } else {
            projectDetails.setLayoutId(null);
            projectDetails.setSubLayoutId(null);
        }
    }



    /**
     * The option list is cast to two entries: index 0 holds the top-level labels and index 1 holds
     * each label's child labels. These feed a linked two-level picker.
     */
    private void initLayoutPicker(ArrayList<Object> option) {
        final ArrayList<String> labels = (ArrayList<String>) option.get(0);
        final ArrayList<ArrayList<String>> children = (ArrayList<ArrayList<String>>) option.get(1);
        houseLayoutPicker = new OptionsPickerView(mActivity);
        houseLayoutPicker.setPicker(labels, children, true);
        houseLayoutPicker.setCyclic(false);
        houseLayoutPicker.setCancelable(true);
        //回调
        houseLayoutPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The child label is appended only when it is non-blank. A failed child lookup is
                // caught so that the main label is still shown. The same indices then index
                // houseLayouts, so the label lists must be in the same order as that list.
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(labels.get(options1))) {
                    sb.append(labels.get(options1));
                    try {
                        if (!TextUtils.isEmpty(children.get(options1).get(option2).trim())) {
                            sb.append("/").append(children.get(options1).get(option2));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                house_layout_details.setText(sb.toString());
                updateLayoutIds(options1, option2);
            }
        });


    }

    private void initStylePicker(final List<DecorationStyleBean> styles) {
        // The names are built in the same order as styles, so one picker index selects both the
        // shown name and the stored styleId.
        final ArrayList<String> styleNames = new ArrayList<>();
        for (int i = 0; i < styles.size(); i++) {
            styleNames.add(styles.get(i).getStyleName());
        }

        stylePicker = new OptionsPickerView(CustomerBasicInfomationActivity.this);
        stylePicker.setPicker(styleNames);
        stylePicker.setCyclic(false);
        stylePicker.setCancelable(true);
        //回调
        stylePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                house_style_details.setText(styleNames.get(options1));
                projectDetails.setStyleId(styles.get(options1).getStyleId());
            }
        });
    }

    /**
     * Options come from the customer_ages string array. A selection only sets the text; save
     * copies that text into the bean's age range.
     */
    private void initAgePicker() {
        final ArrayList<String> ages = new ArrayList<>();
        String[] ageArr = getResources().getStringArray(R.array.customer_ages);
        for (String arr : ageArr) {
            ages.add(arr);
        }
        agePicker = new OptionsPickerView(CustomerBasicInfomationActivity.this);
        agePicker.setPicker(ages);
        agePicker.setCyclic(false);
        agePicker.setCancelable(true);
        //回调
        agePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                customer_age_details.setText(ages.get(options1));
            }
        });
    }

    /**
     * Request code for the occupation screen, matched in onActivityResult; the village search uses
     * 1001. It must be a constant to serve as a case label.
     */
    private final int jobRequestCode = 13;


    /**
     * ButterKnife routes taps on every listed view id to this method.
     */
    @OnClick({R.id.back_rl, R.id.right_tv, R.id.yes, R.id.no, R.id.customer_job_layout, R.id.customer_age_layout,
            R.id.customer_birthday_layout, R.id.village_name_layout, R.id.village_name_edit,
            R.id.address_provinces_details, R.id.house_layout_layout, R.id.house_style_layout})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                onBackPressed();
                break;
            case R.id.customer_age_layout:
                // agePicker and birthdayPicker are built in onCreate, so they exist before any tap
                // can arrive.
                agePicker.show();
                break;
            case R.id.customer_birthday_layout:
                birthdayPicker.show();
                break;
            case R.id.customer_job_layout:
                Intent jobIntent = new Intent(mActivity, OccupationActivity.class);
                startActivityForResult(jobIntent, jobRequestCode);
                break;
            // There are three cases. A ready picker is shown. A running load shows a progress
            // dialog, which the load's completion dismisses without opening the picker. A failed
            // or empty load shows a retry toast.
            case R.id.house_layout_layout:
                Utils.hideSoftInput(mActivity);
                if (houseLayoutPicker != null)
                    houseLayoutPicker.show();
                else if (isLoadingHouseLayouts) {
                    showProgressDialog();
                } else {
                    Toaster.showLong(mActivity, "获取数据失败,请重试");
                }
                break;
            case R.id.house_style_layout:
                Utils.hideSoftInput(mActivity);
                if (stylePicker != null)
                    stylePicker.show();
                else if (isLoadingDecorationStyles) {
                    showProgressDialog();
                } else {
                    Toaster.showLong(mActivity, "获取数据失败,请重试");
                }
                break;
            case R.id.address_provinces_details:
                Utils.hideSoftInput(mActivity);
                regionPicker.showPicker();
                break;
            // Both the row and the text open the search screen, with the current name as the
            // starting query. The result comes back with request code 1001.
            case R.id.village_name_layout:
            case R.id.village_name_edit:
                Utils.hideSoftInput(mActivity);
                Intent intent = new Intent(this, VillageSearchActivity.class);
                intent.putExtra("villageName", village_name_edit.getText().toString());
                startActivityForResult(intent, 1001);
                break;
            // The yes and no taps set the flag, toggle the reason row and keep exactly one of the
            // two buttons selected.
            case R.id.yes:
                this.isVip=true;
                vip_line.setVisibility(View.VISIBLE);
                vip_reason.setVisibility(View.VISIBLE);
                vip_no.setSelected(false);
                vip_yes.setSelected(true);

                break;
            case R.id.no:
                this.isVip=false;
                vip_line.setVisibility(View.GONE);
                vip_reason.setVisibility(View.GONE);
                vip_no.setSelected(true);
                vip_yes.setSelected(false);

                break;
            // Checks run top to bottom and return at the first failure. Fields copied into
            // projectDetails before that point stay changed in the bean even though nothing is
            // sent.
            case R.id.right_tv:
                if (TextUtils.isEmpty(customer_number_details.getText().toString().trim())) {
                    Toaster.showLong(mActivity, "请完善合同编号");
                    return;
                } else {
                    projectDetails.setContractNumber(customer_number_details.getText().toString().trim());
                }
                if (TextUtils.isEmpty(customer_name_details.getText().toString().trim())) {
                    Toaster.showLong(mActivity, "客户姓名为2-10个汉字");
                    return;
                } else {
                    // A name must pass Utils.ChineseNameTest, and the same message is shown
                    // whether the name is empty or fails the test.
                    if (!Utils.ChineseNameTest(customer_name_details.getText().toString().trim())) {
                        Toaster.showLong(mActivity, "客户姓名为2-10个汉字");
                        return;
                    } else {
                        projectDetails.setCustomerName(customer_name_details.getText().toString().trim());
                    }
                }
                if (TextUtils.isEmpty(customer_phone_details.getText().toString().trim())) {
                    Toaster.showLong(mActivity, "请输入正确的手机号码");
                    return;
                } else {
                    if (!Utils.isMobileNO(customer_phone_details.getText().toString().trim())) {
                        Toaster.showLong(mActivity, "请输入正确的手机号码");
                        return;
                    } else {
                        projectDetails.setContactPhoneNumber(customer_phone_details.getText().toString().trim());
                    }
                }
                if(this.isVip){
                    if(TextUtils.isEmpty(vip_reason.getText().toString().trim())){
                        Toaster.showShort(mActivity,"请输入成为vip客户的理由");
                        return;
                    }else{
                        projectDetails.setVipReason(vip_reason.getText().toString().trim());
                        projectDetails.setVip(true);
                    }
                }else{
                    projectDetails.setVipReason("");
                    projectDetails.setVip(false);
                }

                if (TextUtils.isEmpty(customer_age_details.getText().toString().trim())) {
                    Toaster.showShort(mActivity, "请完善客户年龄");
                    return;
                } else {
                    // Strips the age suffix that fillDetails or the picker text carries.
                    projectDetails.setAgeRange(customer_age_details.getText().toString().trim().replace("岁", ""));
                }

                if (TextUtils.isEmpty(customer_birthday_details.getText().toString().trim())) {
                    Toaster.showShort(mActivity, "请完善客户生日");
                    return;
                } else {
                    // Assumes the displayed text contains 月, as both fillDetails and the picker
                    // format produce.
                    String birthday = customer_birthday_details.getText().toString().trim();
                    projectDetails.setBirthMonth(birthday.split("月")[0]);
                    projectDetails.setBirthDay(birthday.split("月")[1].replace("日", ""));
                }

                // Only the text is checked here. The profession id and name were written to the
                // bean by the occupation result or came with the incoming bean.
                if (TextUtils.isEmpty(customer_job_details.getText().toString().trim())) {
                    Toaster.showShort(mActivity, "请完善客户职业");
                    return;
                }
                projectDetails.setCustomerDemand(customer_demand_details.getText().toString().trim());

                if (TextUtils.isEmpty(village_name_edit.getText().toString().trim())) {
                    Toaster.showShort(mActivity, "请完善小区名称");
                    return;
                }

                // The placeholder text counts as missing, the same as an empty field.
                if (TextUtils.isEmpty(address_provinces_details.getText().toString().trim()) || "省、市、区".equals(address_provinces_details.getText().toString().trim())) {
                    Toaster.showShort(mActivity, "请完善省市区");
                    return;
                }

                if (TextUtils.isEmpty(address_details_edit.getText().toString().trim())) {
                    Toaster.showShort(mActivity, "请完善详细地址");
                    return;
                } else {
                    projectDetails.setDetailedAddress(address_details_edit.getText().toString().trim());
                }

                // only complain when building, unit and room are all empty
                boolean result = TextUtils.isEmpty(building.getText().toString().trim());
                projectDetails.setBuilding(building.getText().toString().trim());
                if (!TextUtils.isEmpty(unit.getText().toString().trim())) result = false;
                projectDetails.setUnit(unit.getText().toString().trim());
                if (!TextUtils.isEmpty(room.getText().toString().trim())) result = false;
                projectDetails.setRoom(room.getText().toString().trim());
                // result stays true only when all three parts are empty. For example, an empty
                // building with unit "2" passes. All three values are written to the bean before
                // this check.
                if (result) {
                    Toaster.showLong(mActivity, "请完善栋单元号");
                    return;
                }

                // Tests the id set by updateLayoutIds or carried in the incoming bean, not the
                // displayed layout text.
                if (null == projectDetails.getLayoutId()) {
                    Toaster.showLong(mActivity, "请完善户型");
                    return;
                }

                // A lone "." is rejected outright. Other text is parsed as a double and wrapped
                // with BigDecimal.valueOf, so "89.5" is stored as 89.5.
                if (TextUtils.isEmpty(area.getText().toString().trim()) || ".".equals(area.getText().toString().trim())) {
                    Toaster.showLong(mActivity, "请完善面积");
                    return;
                } else {
                    projectDetails.setArea(BigDecimal.valueOf(Double.parseDouble(area.getText().toString().trim())));
                }

                if (null == projectDetails.getStyleId()) {
                    Toaster.showLong(mActivity, "请完善风格");
                    return;
                }

                // The remark is optional and is stored even when empty, just before the request is
                // sent.
                projectDetails.setInputRemark(remarks_details.getText().toString().trim());
                submitCustomerInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled search or occupation screen leaves the form as it
     * was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case jobRequestCode:
                    // A null job clears the text but leaves the profession id and name already in
                    // the bean.
                    CustomerJobBean jobBean = data.getParcelableExtra("job");
                    if (jobBean != null) {
                        customer_job_details.setText(jobBean.getProfessionName());
                        projectDetails.setProfessionId(jobBean.getProfessionId());
                        projectDetails.setProfessionName(jobBean.getProfessionName());
                    } else {
                        customer_job_details.setText("");
                    }

                    break;
                case 1001:
                    // The village's name and id replace those in the bean. Region text is built
                    // from the non-empty names, separated by spaces.
                    VillageDetailsBean vState = data.getParcelableExtra("event");
                    village_name_edit.setText(vState.getResidentialQuartersName());
                    projectDetails.setResidentialQuartersName(vState.getResidentialQuartersName());
                    projectDetails.setResidentialQuartersId(vState.getResidentialQuartersId() == null ? null : "" + vState.getResidentialQuartersId());
                    StringBuilder sb = new StringBuilder();
                    if (!TextUtils.isEmpty(vState.getProvinceRegionName())) {
                        sb.append(vState.getProvinceRegionName()).append(" ");
                    }
                    if (!TextUtils.isEmpty(vState.getCityRegionName())) {
                        sb.append(vState.getCityRegionName()).append(" ");
                    }
                    if (!TextUtils.isEmpty(vState.getAreaRegionName())) {
                        sb.append(vState.getAreaRegionName());
                    }
                    // Region ids and names are copied only when at least one region name is
                    // present. Otherwise the placeholder is shown and the bean's region fields are
                    // kept.
                    if (!TextUtils.isEmpty(sb)) {
                        address_provinces_details.setText(sb);
                        projectDetails.setProvinceRegionId("" + vState.getProvinceRegionId());
                        projectDetails.setProvinceRegionName(vState.getProvinceRegionName());
                        projectDetails.setCityRegionId("" + vState.getCityRegionId());
                        projectDetails.setCityRegionName(vState.getCityRegionName());
                        projectDetails.setAreaRegionId("" + vState.getAreaRegionId());
                        projectDetails.setAreaRegionName(vState.getAreaRegionName());
                    } else {
                        address_provinces_details.setText("省、市、区");
                    }
                    // The detailed address is always replaced, with an empty string when the
                    // village has none.
                    if (!TextUtils.isEmpty(vState.getDetailedAddress())) {
                        address_details_edit.setText(vState.getDetailedAddress());
                    } else {
                        address_details_edit.setText("");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The title bar's back button also comes here. Only the confirm action finishes the screen,
     * and cancel just closes the dialog.
     */
    @Override
    public void onBackPressed() {
        NormalDialog dialog = new NormalDialog(this);
        dialog.setMessage("还未保存,确定退出？");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                finish();
            }
        });
        dialog.show();
    }

    private void initBirthdayPicker() {
        // The null guard means repeated calls reuse one picker. A month-day picker fits because
        // only the month and day are stored.
        if (birthdayPicker == null) {
            birthdayPicker = new TimePickerView(mActivity, TimePickerView.Type.MONTH_DAY);
            birthdayPicker.setCyclic(false);
            birthdayPicker.setCancelable(false);
            birthdayPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // The formatted text must contain 月 and 日, since save splits it on those to
                    // fill birthMonth and birthDay.
                    customer_birthday_details.setText(TimeUtils.timeFormatData(date, TimeUtils.FORMAT_MD_ZH));
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_basic_infomation);
        // The bean must be read before fillDetails, which fills it or replaces a null with an
        // empty bean. The pickers are built after that.
        projectDetails = getIntent().getParcelableExtra("BEAN_KEYS");
        fillDetails();
        initAgePicker();
        initBirthdayPicker();

    }


    /**
     * All three region ids are copied as given. A name equal to "--" is left out of the text and
     * stored as an empty name. For example, province P, city "--" and district D show as "P D",
     * with an empty city name.
     */
    private void applyRegion(Provinces provinces, Citys citys, District area) {
        projectDetails.setProvinceRegionId(provinces.getRegionId());
        projectDetails.setCityRegionId(citys.getRegionId());
        projectDetails.setAreaRegionId(area.getRegionId());

        StringBuilder sb = new StringBuilder();
        sb.append(provinces.getRegionName());
        projectDetails.setProvinceRegionName(provinces.getRegionName());
        if (!"--".equals(citys.getRegionName())) {
            sb.append(" ").append(citys.getRegionName());
            projectDetails.setCityRegionName(citys.getRegionName());
        } else {
            projectDetails.setCityRegionName("");
        }
        if (!"--".equals(area.getRegionName())) {
            sb.append(" ").append(area.getRegionName());
            projectDetails.setAreaRegionName(area.getRegionName());
        } else {
            projectDetails.setAreaRegionName("");
        }
        address_provinces_details.setText(sb.toString());
    }

    private void initRegionPicker() {
        regionPicker = new RegionPickerHelper(this, (provinces, citys, district) -> applyRegion(provinces, citys, district));
    }


    /**
     * The map step runs on the IO thread. On success it keeps the raw list and converts it into
     * picker options; otherwise it returns a marker string. The subscriber tells the two apart by
     * instanceof String. The flag is cleared and the dialog dismissed on both the result and the
     * error path.
     */
    private void loadHouseLayouts() {
        isLoadingHouseLayouts = true;
        addSubscription(AppClient.getInstance().getApiStores()
                .getHouseLayout(AuthManager.getToken(mActivity))
                .map(response -> {
                    if (response.isStatus()) {
                        houseLayouts = response.getData();
                        return CusromerOptionsUtils.initHouseLayout(response.getData());
                    } else {
                        return "数据请求失败";
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o instanceof String) {
                        Log.e("数据请求失败");
                    } else {
                        initLayoutPicker((ArrayList<Object>) o);
                    }
                    isLoadingHouseLayouts = false;
                    dismissProgressDialog();
                }, throwable -> {
                    isLoadingHouseLayouts = false;
                    dismissProgressDialog();
                })
        );
    }

    /**
     * Follows the same flow as loadHouseLayouts but through ApiCallback. onSuccess builds the
     * picker only for a non-empty list, and onFailure adds no handling of its own.
     */
    private void loadDecorationStyles() {
        isLoadingDecorationStyles = true;
        addSubscription(AppClient.getInstance().getApiStores().getDecorationStyle(AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<DecorationStyleBean>>() {
                    @Override
                    public void onSuccess(List<DecorationStyleBean> model) {
                        if (model != null && model.size() > 0)
                            initStylePicker(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onFinish() {
                        // The flag is cleared and the dialog a tap during loading opened is
                        // dismissed whether or not the load succeeded. An empty or failed
                        // response leaves stylePicker null, so later taps show the toast.
                        isLoadingDecorationStyles = false;
                        dismissProgressDialog();
                    }
                })
        );
    }


    /**
     * Sends each bean field as a separate argument, with area and styleId turned into strings by
     * concatenation. The progress dialog opened here is dismissed in onFinish for both outcomes.
     */
    private void submitCustomerInfo() {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().customerBasicInfoUpdate(
                projectDetails.getProjectId(),
                projectDetails.getCustomerName(),
                projectDetails.getContactPhoneNumber(),
                projectDetails.getResidentialQuartersId(),
                projectDetails.getResidentialQuartersName(),
                projectDetails.getProvinceRegionId(),
                projectDetails.getProvinceRegionName(),
                projectDetails.getCityRegionId(),
                projectDetails.getCityRegionName(),
                projectDetails.getAreaRegionId(),
                projectDetails.getAreaRegionName(),
                projectDetails.getDetailedAddress(),
                projectDetails.getBuilding(),
                projectDetails.getUnit(),
                projectDetails.getRoom(),
                projectDetails.getLayoutId(),
                projectDetails.getSubLayoutId(),
                projectDetails.getArea() + "",
                projectDetails.getStyleId() + "",
                projectDetails.getCustomerDemand(),
                projectDetails.isVip(),
                projectDetails.getVipReason(),
                projectDetails.getAgeRange(),
                projectDetails.getBirthMonth(),
                projectDetails.getBirthDay(),
                projectDetails.getProfessionId(),
                projectDetails.getProfessionName(),
                projectDetails.getCustomerSource(),
                projectDetails.getContractNumber(),
                projectDetails.getInputRemark()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectDetailsBean>() {
                    @Override
                    public void onSuccess(ProjectDetailsBean model) {
                        Toaster.showLong(CustomerBasicInfomationActivity.this, "修改成功");
                        // Posts a RefreshUiEvent keyed by UnderConstructionProjectActivity's class
                        // name before closing. After a failure the screen stays open with the
                        // server message, so the user can retry.
                        RxBus.get().post(new RefreshUiEvent(UnderConstructionProjectActivity.class.getName()));
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showLong(CustomerBasicInfomationActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }


    /**
     * Entry point for this screen. The extra key must match the one onCreate reads, and a null
     * details value leads fillDetails to start from an empty bean.
     */
    public static void toActivity(Context context, ProjectDetailsBean details) {
        Intent intent = new Intent(context, CustomerBasicInfomationActivity.class);
        intent.putExtra("BEAN_KEYS", details);
        context.startActivity(intent);
    }

}
