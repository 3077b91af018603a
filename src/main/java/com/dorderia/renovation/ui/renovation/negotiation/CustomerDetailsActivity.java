/*
 * Shows one customer's project details, which arrive as a parcelable ProjectDetailsBean, lets the
 * user change them, and posts the edited record to the server. onCreate fills the form from the
 * bean, builds the region picker and starts an asynchronous load of the layout catalogue, which
 * later creates the layout picker. Picker callbacks and onActivityResult write the user's choices
 * into projectDetails, the state that every step shares. Real values are shown, and the address,
 * building, layout and area fields are copied back, only when the logged-in uid equals the bean's
 * input personnel id. Other users see masked text. Saving checks the fields one at a time and
 * stops at the first failure with a toast; on success it posts a refresh event and finishes.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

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
import com.jalvotor.im.utils.Log;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.renovation.negotiation.Citys;
import com.dorderia.renovation.pojo.renovation.negotiation.District;
import com.dorderia.renovation.pojo.renovation.negotiation.HouseLayoutBean;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectBean;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.pojo.renovation.negotiation.Provinces;
import com.dorderia.renovation.pojo.renovation.negotiation.VillageDetailsBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshUiEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.RegionPickerHelper;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.utils.FixFocusedViewLeak;
import com.dorderia.renovation.utils.StringUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CustomerDetailsActivity extends BaseActivity {

    /**
     * Intent extra key under which the details bean is passed in; onCreate reads it back with the
     * same key.
     */
    public static final  String PROJECTDETAILSBEAN = "PROJECTDETAILSBEAN";
    public static final  int    REQUEST_CODE       = 10014;
    @BindView(R.id.title_tv) TextView mTitleTv;
    @BindView(R.id.right_tv) TextView mRightTv;
    @BindView(R.id.customer_origin_details)
    TextView mCustomerOriginDetails;                         //客户来源
    @BindView(R.id.customer_name_edit) EditText mCustomerNameEdit; // 客户姓名
    @BindView(R.id.customer_phone_edit) EditText mCustomerPhoneEdit;// 客户电话
    @BindView(R.id.village_name_edit) TextView mVillageNameEdit;//小区名称
    @BindView(R.id.address_provinces) TextView mAddressProvinces;//客户所在的省市区
    @BindView(R.id.address_details_edit) EditText     mAddressDetailsEdit; //详细地址
    @BindView(R.id.building) EditText                 mBuilding;//栋
    @BindView(R.id.unit) EditText                     mUnit;//单元
    @BindView(R.id.room) EditText                     mRoom;//房间号
    @BindView(R.id.house_layout_details) TextView     mHouseLayoutDetails; // 户型
    @BindView(R.id.area) EditText                     mArea;//面积
    @BindView(R.id.remarks) EditText                  mRemarks;//备注
    /**
     * The plain label views from here to mUnite are bound only so applyTextColor can recolor them
     * together with their value fields.
     */
    @BindView(R.id.customer_name) TextView      customer_name;
    @BindView(R.id.customer_phone) TextView     customer_phone;
    @BindView(R.id.village_name) TextView       village_name;
    @BindView(R.id.address_details) TextView    address_details;
    @BindView(R.id.building_title) TextView     building_title;
    @BindView(R.id.unit_title) TextView         unit_title;
    @BindView(R.id.room_title) TextView         room_title;
    @BindView(R.id.house_layout) TextView       house_layout;
    @BindView(R.id.house_size) TextView         house_size;
    @BindView(R.id.unite) TextView              mUnite;

    /**
     * Working copy of the customer record. Pickers, the village result and the save checks all
     * write into it, and updateCustomerInfo sends its fields rather than the text in the views. It
     * stays null if the extra is missing, and fillCustomerInfo then returns early.
     */
    private ProjectDetailsBean      projectDetails;// 客户详情
    /**
     * Raw layout list kept from the response so saveLayoutSelection can map picker indexes back to
     * layout ids. It stays null until a request succeeds.
     */
    private List<HouseLayoutBean>   houseLayouts;// 户型数据
    /**
     * Created only after the layout list loads. While it is null, the layout click uses
     * loadingLayouts to tell a pending request from a failed one.
     */
    private OptionsPickerView       pickerView;//户型选择器
    private RegionPickerHelper      regionPicker;
    /**
     * Gates the village, layout and region pickers. When it is false, tapping the right button
     * switches to edit mode instead of saving.
     */
    private boolean                 editable = true;
    /**
     * True from the start of loadHouseLayouts until either subscriber callback runs. While it is
     * true, a layout tap shows a progress dialog instead of an error toast.
     */
    private boolean                 loadingLayouts = false;

    /**
     * Puts the details bean under the PROJECTDETAILSBEAN key, which onCreate reads back.
     */
    public static void toActivity(Context context, ProjectBean projectBean, ProjectDetailsBean projectDetailsBean) {
        Intent intent = new Intent(context, CustomerDetailsActivity.class);
        intent.putExtra(PROJECTDETAILSBEAN, projectDetailsBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_details);
        // Must come before setupDetailMode, because fillCustomerInfo reads projectDetails.
        projectDetails = getIntent().getParcelableExtra(PROJECTDETAILSBEAN);
        // 初始化界面、地区选择器，并加载户型数据
        setupDetailMode();
        initRegionPicker();
        // Returns at once; the layout picker is built later on the main thread when the response
        // arrives.
        loadHouseLayouts();
        // Paired with the unregister call in onDestroy.
        RxBus.get().register(this);
    }

    /**
     * 构建户型选择器的数据：大户型名称列表和对应的小户型名称列表
     */
    private ArrayList<Object> buildPickerData(List<HouseLayoutBean> houseLayouts) {
        // The result is a two-element list: index 0 holds the layout names and index 1 a parallel
        // list of sub-layout name lists. showHouseLayoutPicker casts the two parts back in that
        // order.
        ArrayList<String>             listLayout    = new ArrayList<>();
        ArrayList<ArrayList<String>>  listSubLayout = new ArrayList<>();
        ArrayList<Object>             arrList       = new ArrayList<>();
        for (int i = 0; i < houseLayouts.size(); i++) {
            listLayout.add(houseLayouts.get(i).getLayoutName());
        }
        // Each outer index gets exactly one inner list, so both lists have the same size. For
        // example, layouts A (subs a1, a2) and B (no subs) give [A, B] and [[a1, a2], [" "]].
        for (int j = 0; j < houseLayouts.size(); j++) {
            ArrayList<String> listSub = new ArrayList<>();
            if (null != houseLayouts.get(j).getSubLayoutList() && houseLayouts.get(j).getSubLayoutList().size() > 0) {
                for (int k = 0; k < houseLayouts.get(j).getSubLayoutList().size(); k++) {
                    listSub.add(houseLayouts.get(j).getSubLayoutList().get(k).getLayoutName());
                }
            } else {
                // 小户型的大小为了保持与大户型个数相等，保持位置正常，
                // 不然存在大户型无小户型时，第一个小户型填充到大户型名下的问题
                listSub.add(" ");
            }
            // Added even for the placeholder case, which keeps index j of both lists pointing at
            // the same layout.
            listSubLayout.add(listSub);
        }
        arrList.add(listLayout);
        arrList.add(listSubLayout);
        return arrList;
    }
    /**
     * 初始化地区选择器
     */
    private void initRegionPicker(){
        // The helper reports the chosen province, city and district, and the lambda forwards them
        // to onRegionSelected.
        regionPicker = new RegionPickerHelper(this, (provinces, citys, district) ->
                onRegionSelected(provinces, citys, district));
    }
    /**
     * 用来保存户型选择结果
     */
    private void saveLayoutSelection(int index, int subIndex) {
        // Walks the list to the matching position instead of calling get(index), so an index
        // outside the list leaves the stored ids unchanged. For example, index 0 and subIndex 1
        // with A(a1, a2) store A's id and a2's id, each converted to a string.
        if (houseLayouts != null && houseLayouts.size() > 0) {
            for (int i = 0; i < houseLayouts.size(); i++) {
                if (i == index) {
                    projectDetails.setLayoutId(houseLayouts.get(i).getLayoutId() + "");
                    // If subIndex matches no sub-layout, the previous subLayoutId is kept.
                    if (null != houseLayouts.get(i).getSubLayoutList() && houseLayouts.get(i).getSubLayoutList().size() > 0) {
                        for (int j = 0; j < houseLayouts.get(i).getSubLayoutList().size(); j++) {
                            if (j == subIndex) {
                                projectDetails.setSubLayoutId(houseLayouts.get(i).getSubLayoutList().get(j).getLayoutId() + "");
                            }
                        }
                    } else {
                        // A layout without sub-layouts clears any earlier sub-layout id. This
                        // matches the " " placeholder column, which has no id of its own.
                        projectDetails.setSubLayoutId(null);
                    }
                }
            }
        } else {
            // With no layouts loaded, both ids are cleared.
            projectDetails.setLayoutId(null);
            projectDetails.setSubLayoutId(null);
        }
    }

    /**
     * 初始化户型选择器
     */
    private void showHouseLayoutPicker(ArrayList<Object> listDatas) {
        // Unpacks the structure built by buildPickerData. These unchecked casts depend on its
        // order: names first, then sub-lists.
        ArrayList<String>            listLayout    = (ArrayList<String>) listDatas.get(0);
        ArrayList<ArrayList<String>> listSubLayout = (ArrayList<ArrayList<String>>) listDatas.get(1);
        final ArrayList<String>            finalLayout    = listLayout;
        final ArrayList<ArrayList<String>> finalSubLayout = listSubLayout;
        pickerView = new OptionsPickerView(mActivity);
        pickerView.setPicker(finalLayout, finalSubLayout, true);
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                StringBuffer sBuffer = new StringBuffer();
                // Display text is "layout" or "layout/sub". The " " placeholder trims to empty, so
                // no slash is added: A with a2 shows "A/a2", and B with its placeholder shows "B".
                if (!TextUtils.isEmpty(finalLayout.get(options1))) {
                    sBuffer.append(finalLayout.get(options1));
                    // Guards the lookup in the sub-layout column; on any exception only the sub
                    // part is left out of the text.
                    try {
                        if (!TextUtils.isEmpty(finalSubLayout.get(options1).get(option2).trim())) {
                            sBuffer.append("/");
                            sBuffer.append(finalSubLayout.get(options1).get(option2));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                mHouseLayoutDetails.setText(sBuffer.toString());

                // The ids are saved after the text, so projectDetails matches what is displayed.
                saveLayoutSelection(options1, option2);
            }
        });
    }

    /**
     * 设置编辑状态view的状态
     */
    private void setInputsEnabled(boolean enabled) {
        // The village and region fields are not listed here. They are plain TextViews that open
        // other screens or pickers, which the click handler gates with editable.
        mCustomerNameEdit.setEnabled(enabled);
        mCustomerPhoneEdit.setEnabled(enabled);
        mAddressDetailsEdit.setEnabled(enabled);
        mBuilding.setEnabled(enabled);
        mUnit.setEnabled(enabled);
        mRoom.setEnabled(enabled);
        mHouseLayoutDetails.setEnabled(enabled);
        mRemarks.setEnabled(enabled);
        mArea.setEnabled(enabled);
    }

    /**
     * The screen always opens in edit mode, showing the save label with inputs enabled. Coloring
     * and filling follow.
     */
    private void setupDetailMode() {
        mTitleTv.setText("客户详情");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("保存");
        mRightTv.setTextColor(getResources().getColor(R.color.black42));
        setInputsEnabled(true);
        mCustomerNameEdit.requestFocus();
        applyTextColor();
        // Runs last so the text set here is not changed by the earlier setup steps.
        fillCustomerInfo();
    }
    /**
     * 根据地区选择结果显示省市区并保存
     */
    private void onRegionSelected(Provinces provinces, Citys citys, District district) {
        // "--" marks a level with no real entry. Its name is stored as empty but its id is still
        // stored. For example, province P, city "--" and district D show "P D" and save the city
        // name as "".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(provinces.getRegionName());
        projectDetails.setProvinceRegionName(provinces.getRegionName());
        projectDetails.setProvinceRegionId(provinces.getRegionId());
        if (!"--".equals(citys.getRegionName())) {
            stringBuilder.append(" ");
            stringBuilder.append(citys.getRegionName());
            projectDetails.setCityRegionName(citys.getRegionName());
            projectDetails.setCityRegionId(citys.getRegionId());
        } else {
            projectDetails.setCityRegionName("");
            projectDetails.setCityRegionId(citys.getRegionId());
        }
        if (!"--".equals(district.getRegionName())) {
            stringBuilder.append(" ");
            stringBuilder.append(district.getRegionName());
            projectDetails.setAreaRegionName(district.getRegionName());
            projectDetails.setAreaRegionId(district.getRegionId());
        } else {
            projectDetails.setAreaRegionName("");
            projectDetails.setAreaRegionId(district.getRegionId());
        }
        mAddressProvinces.setText(stringBuilder.toString());
    }
    /**
     * Uses one color for every label and value. It is called during setup and again when the right
     * button switches back into edit mode.
     */
    private void applyTextColor(){
        int textColor = getResources().getColor(R.color.black42);
        customer_name.setTextColor(textColor);
        mCustomerNameEdit.setTextColor(textColor);
        customer_phone.setTextColor(textColor);
        mCustomerPhoneEdit.setTextColor(textColor);
        village_name.setTextColor(textColor);
        mVillageNameEdit.setTextColor(textColor);
        mAddressProvinces.setTextColor(textColor);
        address_details.setTextColor(textColor);
        mAddressDetailsEdit.setTextColor(textColor);
        building_title.setTextColor(textColor);
        mBuilding.setTextColor(textColor);
        unit_title.setTextColor(textColor);
        mUnit.setTextColor(textColor);
        room_title.setTextColor(textColor);
        mRoom.setTextColor(textColor);
        house_layout.setTextColor(textColor);
        mHouseLayoutDetails.setTextColor(textColor);
        house_size.setTextColor(textColor);
        mArea.setTextColor(textColor);
        mUnite.setTextColor(textColor);
        mRemarks.setTextColor(textColor);
    }
    /**
     * 填充客户信息
     */
    private void fillCustomerInfo() {
        // Without a bean nothing is filled and the layout's default text stays.
        if (projectDetails == null) {
            return;
        }
        // The uid is compared with ==. The person who entered the record sees the real data;
        // anyone else gets masked placeholders for every field except origin, name, phone and
        // remark.
        if (AuthManager.getUid(mActivity) == projectDetails.getInputPersonnelId()) {
            //用户来源
            mCustomerOriginDetails.setText(Utils.getCustomerOrigin(projectDetails.getCustomerSource()));
            //用户名称
            mCustomerNameEdit.setText(projectDetails.getCustomerName());
            //手机号
            mCustomerPhoneEdit.setText(projectDetails.getContactPhoneNumber());
            //小区名称
            mVillageNameEdit.setText(projectDetails.getResidentialQuartersName());
            // 客户所在地区
            String regionText = projectDetails.regionText();
            // Shows the placeholder when the region is empty. saveCustomerInfo treats this exact
            // text as "not chosen".
            mAddressProvinces.setText(regionText.isEmpty() ? "省、市、区" : regionText);
            //详细地址
            mAddressDetailsEdit.setText(projectDetails.getDetailedAddress());
            //栋
            mBuilding.setText(projectDetails.getBuilding());
            //单元
            mUnit.setText(projectDetails.getUnit());
            //房间号
            mRoom.setText(projectDetails.getRoom());
            //户型
            if (!TextUtils.isEmpty(projectDetails.getSubLayoutName())) {
                // The combined form "layout/sub" matches the text the picker listener writes.
                mHouseLayoutDetails.setText(projectDetails.getLayoutName()
                        + "/" + projectDetails.getSubLayoutName());
            } else {
                mHouseLayoutDetails.setText(projectDetails.getLayoutName());
            }
            //面积
            if (null != projectDetails.getArea()) {
                // Area is set only when present, so an empty field stays empty and fails the save
                // check.
                mArea.setText(projectDetails.getArea() + "");
            }
        } else {
            //用户来源
            mCustomerOriginDetails.setText(Utils.getCustomerOrigin(projectDetails.getCustomerSource()));
            //用户名称 姓，
            mCustomerNameEdit.setText(projectDetails.getCustomerName().substring(0, 1) + "**");
            //手机号
            mCustomerPhoneEdit.setText(StringUtils.getTel(projectDetails.getContactPhoneNumber()));
            // 客户所在地区
            mAddressProvinces.setText("******");
            //详细地址
            mAddressDetailsEdit.setText("******");
            //栋
            mBuilding.setText("*");
            //单元
            mUnit.setText("*");
            //房间号
            mRoom.setText("*");
            //户型
            mHouseLayoutDetails.setText("***");
            //面积
            mArea.setText("***");
            //小区名称
            mVillageNameEdit.setText("******");
        }
        //备注
        if (!TextUtils.isEmpty(projectDetails.getInputRemark())) {
            // The remark is filled for every viewer, whether or not the other fields are masked.
            mRemarks.setText(projectDetails.getInputRemark());
        }
    }

    /**
     * 请求服务，加载户型库
     */
    private void loadHouseLayouts() {
        // Set before subscribing, so a layout tap during the request waits with a dialog instead
        // of reporting failure.
        loadingLayouts = true;
        addSubscription(AppClient.getInstance().getApiStores().getHouseLayout(AuthManager.getToken(mActivity))
                .map(new Func1<HttpResponse<List<HouseLayoutBean>>, Object>() {
                    @Override
                    public Object call(HttpResponse<List<HouseLayoutBean>> response) {
                        // map sits before observeOn, so it runs on the io thread. houseLayouts is
                        // assigned and the picker data is built there. A failed status returns a
                        // String, so the subscriber can tell failure apart by type.
                        if (response.isStatus()) {
                            houseLayouts = response.getData();
                            return buildPickerData(response.getData());   //将数据请求返回之后，回到主线程进行数据填充
                        } else {
                            return "数据请求失败";
                        }
                    }
                })
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object data) {      //拿到数据，加载到手机就可以了。然后展示在主线程，
                        // The String result means the server reported failure; the picker stays
                        // null and a later tap shows the retry toast.
                        if (data instanceof String) {
                            Log.e("数据请求失败");
                        } else {
                            showHouseLayoutPicker((ArrayList<Object>) data);
                        }
                        // Both outcomes clear the flag and dismiss the dialog that a layout tap
                        // may have opened while the request was pending.
                        loadingLayouts = false;
                        dismissProgressDialog();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        // On a network or mapping error the flag is cleared too, so the next
                        // layout tap reports failure instead of waiting.
                        loadingLayouts = false;
                        dismissProgressDialog();
                    }
                })
        );
    }

    /**
     * Fields are checked in this order: name, phone, village, region, address, building/unit/room,
     * area. The first failure shows a toast and returns, but fields that already passed have been
     * written into projectDetails. Name and phone are copied for every user; the other text fields
     * are copied only for the input person, so masked placeholder text is not written back.
     */
    private void saveCustomerInfo() {
        if (TextUtils.isEmpty(mCustomerNameEdit.getText().toString().trim())
                || !Utils.ChineseNameTest(mCustomerNameEdit.getText().toString().trim())) {
            Toaster.showLong(mActivity, "客户姓名为2-10个汉字");
            return;
        }
        projectDetails.setCustomerName(mCustomerNameEdit.getText().toString().trim());
        if (TextUtils.isEmpty(mCustomerPhoneEdit.getText().toString().trim())
                || !Utils.isMobileNO(mCustomerPhoneEdit.getText().toString().trim())) {
            Toaster.showLong(mActivity, "请输入正确的手机号码");
            return;
        }
        projectDetails.setContactPhoneNumber(mCustomerPhoneEdit.getText().toString().trim());
        // Computed once here; it gates each copy below.
        boolean isInputPerson = AuthManager.getUid(mActivity) == projectDetails.getInputPersonnelId();

        if (TextUtils.isEmpty(mVillageNameEdit.getText().toString().trim())) {
            Toaster.showLong(mActivity, "小区名称不能为空");
            return;
        }
        if (isInputPerson) {
            projectDetails.setResidentialQuartersName(mVillageNameEdit.getText().toString().trim());
        }

        // The region counts as unset when it is empty or still shows the placeholder. The region
        // ids themselves come only from the picker or the village result.
        if (TextUtils.isEmpty(mAddressProvinces.getText().toString().trim())
                || "省、市、区".equals(mAddressProvinces.getText().toString().trim())) {
            Toaster.showShort(mActivity, "请完善省市区");
            return;
        }
        if (TextUtils.isEmpty(mAddressDetailsEdit.getText().toString().trim())) {
            Toaster.showLong(mActivity, "详细地址不能为空");
            return;
        }
        if (isInputPerson) {
            projectDetails.setDetailedAddress(mAddressDetailsEdit.getText().toString().trim());
        }

        // issRoomNo ends up true only when building, unit and room are all empty; any filled field
        // makes it false. For example, building "3" with empty unit and room passes.
        boolean issRoomNo = TextUtils.isEmpty(mBuilding.getText().toString().trim());
        if (isInputPerson) {
            projectDetails.setBuilding(mBuilding.getText().toString().trim().trim());
        }

        issRoomNo = !TextUtils.isEmpty(mUnit.getText().toString().trim()) ? false : issRoomNo;
        if (isInputPerson) {
            projectDetails.setUnit(mUnit.getText().toString().trim());
        }

        issRoomNo = !TextUtils.isEmpty(mRoom.getText().toString().trim()) ? false : issRoomNo;
        if (isInputPerson) {
            projectDetails.setRoom(mRoom.getText().toString().trim());
        }
        if (issRoomNo) {
            Toaster.showLong(mActivity, "请完善栋单元号");
            return;
        }
        // A lone "." is rejected here because Double.parseDouble cannot parse it.
        if (TextUtils.isEmpty(mArea.getText().toString().trim())
                || ".".equals(mArea.getText().toString().trim())) {
            Toaster.showLong(mActivity, "面积不能为空");
            return;
        }
        if (isInputPerson) {
            // BigDecimal.valueOf uses the double's string form, so "89.5" becomes 89.5 without
            // binary noise.
            projectDetails.setArea(BigDecimal.valueOf((Double.parseDouble(mArea.getText().toString().trim()))));
        }
        // The remark is copied for every user and is not trimmed.
        projectDetails.setInputRemark(mRemarks.getText().toString());
        // The dialog is closed in onFinish on success and on failure.
        showProgressDialog();
        // Sends the stored fields of projectDetails, including ids set by the pickers and
        // onActivityResult, rather than reading the views again.
        addSubscription(AppClient.getInstance().getApiStores().updateCustomerInfo(AuthManager.getToken(mActivity),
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
                projectDetails.getArea(),
                projectDetails.getInputRemark(),
                projectDetails.getCustomerSource(),
                projectDetails.getProjectId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectDetailsBean>() {
                    @Override
                    public void onSuccess(ProjectDetailsBean projectDetailsBean) {
                        onUpdateSuccess(projectDetailsBean);
                    }

                    public void onUpdateSuccess(ProjectDetailsBean projectDetailsBean) {
                        Toaster.showLong(CustomerDetailsActivity.this, "更新用户资料成功");
                        // The event names the project list screen by class name so that it can
                        // refresh before this screen closes.
                        RxBus.get().post(new RefreshUiEvent(UnderConstructionProjectActivity.class.getName()));
                        CustomerDetailsActivity.this.finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the screen stays open with the input intact, so the user can
                        // retry.
                        Toaster.showLong(CustomerDetailsActivity.this, "提交失败,请重试");
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results marked RESULT_OK are handled; 1001 is the village search started from the
        // click handler.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 1001:
                    // The chosen village arrives under the "event" extra and replaces both the
                    // name and the id.
                    VillageDetailsBean villageDetailsBean = data.getParcelableExtra("event");
                    mVillageNameEdit.setText(villageDetailsBean.getResidentialQuartersName());
                    projectDetails.setResidentialQuartersName(villageDetailsBean.getResidentialQuartersName());
                    // The id is stored as a string, and a null id stays null instead of becoming
                    // "null".
                    projectDetails.setResidentialQuartersId(villageDetailsBean.getResidentialQuartersId()==null?
                            null:villageDetailsBean.getResidentialQuartersId()+"");

                    StringBuilder sb = new StringBuilder();
                    // The region text is built only from the names that are present. For example,
                    // province P and district D with no city give "P D".
                    if (!TextUtils.isEmpty(villageDetailsBean.getProvinceRegionName())) {
                        sb.append(villageDetailsBean.getProvinceRegionName()).append(" ");
                    }
                    if (!TextUtils.isEmpty(villageDetailsBean.getCityRegionName())) {
                        sb.append(villageDetailsBean.getCityRegionName()).append(" ");
                    }
                    if (!TextUtils.isEmpty(villageDetailsBean.getAreaRegionName())) {
                        sb.append(villageDetailsBean.getAreaRegionName());
                    }
                    // The region fields in projectDetails are overwritten only when the village
                    // supplied at least one name. Otherwise the placeholder is shown and the
                    // earlier ids are kept.
                    if (!TextUtils.isEmpty(sb)) {
                        mAddressProvinces.setText(sb);
                        projectDetails.setProvinceRegionId(villageDetailsBean.getProvinceRegionId() + "");
                        projectDetails.setProvinceRegionName(villageDetailsBean.getProvinceRegionName());

                        projectDetails.setCityRegionId(villageDetailsBean.getCityRegionId() + "");
                        projectDetails.setCityRegionName(villageDetailsBean.getCityRegionName());

                        projectDetails.setAreaRegionId(villageDetailsBean.getAreaRegionId() + "");
                        projectDetails.setAreaRegionName(villageDetailsBean.getAreaRegionName());
                    } else {
                        mAddressProvinces.setText("省、市、区");
                    }
                    // The detailed address always follows the chosen village and is cleared when
                    // the village has none.
                    if (!TextUtils.isEmpty(villageDetailsBean.getDetailedAddress())) {
                        mAddressDetailsEdit.setText(villageDetailsBean.getDetailedAddress());
                    } else {
                        mAddressDetailsEdit.setText("");
                    }
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open layout picker, then an open region picker, and leaves the
        // screen only when neither is showing.
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
        } else if (regionPicker != null && regionPicker.isPickerShowing()) {
            regionPicker.dismissPicker();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * A single handler for the bound click targets, dispatched by view id.
     */
    @OnClick({R.id.back_rl, R.id.right_tv, R.id.customer_origin_layout, R.id.address_provinces_layout,
            R.id.house_layout_layout, R.id.village_name_layout})
    void onCLick(View view) {
        switch (view.getId()) {
            case R.id.back_rl://关闭界面
                this.finish();
                break;
            // The customer origin cannot be changed here, so the tap does nothing.
            case R.id.customer_origin_layout://客户来源，项目来源，详情页不可修改
                break;
            case R.id.village_name_layout:
            case R.id.village_name_edit:
                if (!editable){
                    return;
                }
                // The keyboard is hidden before leaving for the search screen, which receives the
                // current village text.
                Utils.hideSoftInput(mActivity);
                Intent intent = new Intent(this, VillageSearchActivity.class);
                intent.putExtra("villageName",mVillageNameEdit.getText().toString());
                startActivityForResult(intent, 1001);
                break;
            case R.id.house_layout_layout://户型信息
                Utils.hideSoftInput(mActivity);
                // The layout and region pickers open only for the person who entered the record.
                // For anyone else the tap just hides the keyboard.
                if (AuthManager.getUid(mActivity)!=projectDetails.getInputPersonnelId()){
                    return;
                }
                if (!editable){
                    return;
                }
                // There are three cases. A loaded picker is shown, a pending request shows the
                // dialog that the load callback later dismisses, and a finished request with no
                // picker shows the retry toast.
                if (pickerView != null) {
                    pickerView.show();
                } else {
                    if (loadingLayouts){
                        showProgressDialog();
                    }else {
                        Toaster.showLong(mActivity, "获取数据失败,请重试");
                    }
                }
                break;
            case R.id.address_provinces_layout://省市区，仅录入人可修改
                Utils.hideSoftInput(mActivity);
                if (AuthManager.getUid(mActivity)!=projectDetails.getInputPersonnelId()){
                    return;
                }
                if (!editable){
                    return;
                }
                // regionPicker is built in onCreate, so it already exists by the time a tap
                // arrives.
                regionPicker.showPicker();
                break;
            case R.id.right_tv://保存客户信息
                Utils.hideSoftInput(mActivity);
                // The closed and flown-deal checks come before the editable check, so either one
                // blocks both entering edit mode and saving.
                if (projectDetails.isClosed()) {
                    Toaster.showLong(mActivity, "该项目已关闭,无法修改");
                    return;
                }
                if (projectDetails.isFlyDeal()) {
                    Toaster.showLong(mActivity, "该项目已飞单,无法修改");
                    return;
                }
                // When not editable, the first tap turns edit mode back on and opens the keyboard;
                // the next tap saves.
                if (!editable) {
                    mRightTv.setText("保存");
                    setInputsEnabled(true);
                    mCustomerNameEdit.requestFocus();
                    Utils.showSoftInput(mActivity);
                    applyTextColor();
                    editable = !editable;
                    return;
                }
                // A successful save finishes the screen from the response callback.
                saveCustomerInfo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and passes the application, not this activity.
        FixFocusedViewLeak.fixFocusedViewLeak(getApplication());
        // Matches the register call in onCreate.
        RxBus.get().unregister(this);
    }
}
