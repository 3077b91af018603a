/*
 * Collects a new customer's details on one screen, builds them up in a NewProjectBean and sends
 * them to the server with createNewProject. Three pickers feed that bean: a customer-origin list
 * from a string resource, a province/city/district picker from RegionPickerHelper, and a two-level
 * house-layout picker that exists only after loadHouseLayouts finishes its network call. Picking a
 * residential quarter opens VillageSearchActivity, and onActivityResult copies the chosen
 * quarter's id and address into the bean and the form. submitCustomer checks the fields in a fixed
 * order and stops at the first problem, and the back key closes any open picker before leaving the
 * screen.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.app.Activity;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.renovation.negotiation.Citys;
import com.dorderia.renovation.pojo.renovation.negotiation.District;
import com.dorderia.renovation.pojo.renovation.negotiation.HouseLayoutBean;
import com.dorderia.renovation.pojo.renovation.negotiation.NewProjectBean;
import com.dorderia.renovation.pojo.renovation.negotiation.Provinces;
import com.dorderia.renovation.pojo.renovation.negotiation.VillageDetailsBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.RegionPickerHelper;
import com.dorderia.renovation.utils.FixFocusedViewLeak;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @Description: 新建客户
 */
public class CreateCustomerActivity extends BaseActivity {
    @BindView(R.id.customer_origin_details)
    TextView mCustomerOriginDetails;
    @BindView(R.id.customer_name_edit)
    EditText mCustomerNameEdit;
    @BindView(R.id.customer_phone_edit)
    EditText mCustomerPhoneEdit;
    @BindView(R.id.village_name_edit)
    TextView mVillageNameEdit;
    @BindView(R.id.address_provinces)
    TextView mAddressProvinces;
    @BindView(R.id.address_details_edit)
    EditText mAddressDetailsEdit;
    @BindView(R.id.building)
    EditText mBuilding;
    @BindView(R.id.unit)
    EditText mUnit;
    @BindView(R.id.room)
    EditText mRoom;
    @BindView(R.id.house_layout_details)
    TextView mHouseLayoutDetails;
    @BindView(R.id.area)
    EditText mArea;
    @BindView(R.id.remarks)
    EditText mRemarks;

    /**
     * Request code shared by the village click in onClick and the check in onActivityResult, so a
     * result from VillageSearchActivity can be told apart from other results.
     */
    private final int VILLAGE_REQUEST_CODE = 1001;

    /**
     * Built in onCreate; its callback is onRegionSelected, which writes the chosen region into the
     * label and the bean.
     */
    private RegionPickerHelper regionPickerHelper;


    /**
     * Stays null until loadHouseLayouts succeeds, and onClick uses that null to choose between
     * showing the picker, showing a progress dialog or showing a retry toast.
     */
    private OptionsPickerView houseLayoutPicker;
    private OptionsPickerView customerOriginPicker;

    /**
     * 保存户型数据
     */
    private List<HouseLayoutBean> houseLayouts;

    /**
     * 户型是否正在加载中
     */
    private boolean houseLayoutLoading = false;
    /**
     * Holds every value that will be submitted. The pickers and onActivityResult fill parts of it
     * as the user makes choices, and submitCustomer fills in the typed text just before the
     * request.
     */
    private NewProjectBean newProject;

    /**
     * 跳转到 新建客户界面
     */
    public static void toActivity(Context context) {
        // No extras are passed, so the screen always starts with an empty form.
        Intent intent = new Intent(context, CreateCustomerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_customer);
        // The pickers are set up before newProject is assigned; this works because their listeners
        // only run later, on a user action, when newProject already exists.
        initCustomerOriginPicker();
        initRegionPicker();
        // Starts the layout request at once so that the picker is usually ready by the time the
        // user taps the layout row.
        loadHouseLayouts();
        newProject = new NewProjectBean();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放焦点视图引用，防止内存泄漏
        FixFocusedViewLeak.fixFocusedViewLeak(getApplication());
    }

    /**
     * 解析地址数据
     *
     * @param result String
     * @return List<Provinces>
     */
    public static List<Provinces> getEntityfromJson(Context context, String result) {
        // Reads JSON saved under the key result; null means nothing has been stored for that key.
        String json = SharePreferencesUtils.getCityInSharedPreferences(context, result);
        if (json != null) {
            // The TypeToken keeps the generic element type, so the list comes back as Provinces
            // objects and not as plain maps.
            return new Gson().fromJson(json, new TypeToken<List<Provinces>>() {
            }.getType());
        }
        return null;
    }

    /**
     * 保存地址数据
     *
     * @param context  Context
     * @param showData String
     * @param object   Object
     */
    public static void saveEntity(Context context, String showData, Object object) {
        // Serializes any object. getEntityfromJson reads data back only as a List of Provinces, so
        // the two match only when a list of that type was saved.
        String aa = new Gson().toJson(object);
        SharePreferencesUtils.saveCityInSharedPreferences(context, showData, aa);
    }

    /**
     * Turns the server layouts into the two parallel lists the picker wants. Element 0 holds the
     * first-level names, and element 1 holds one list of second-level names per first-level entry,
     * in the same order.
     */
    private ArrayList<Object> buildLayoutPickerData(List<HouseLayoutBean> layoutList) {

        List<Object> options1Items = new ArrayList<>();
        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        ArrayList<Object> items = new ArrayList<Object>();

        for (int i = 0; i < layoutList.size(); i++) {
            options1Items.add(layoutList.get(i).getLayoutName());
        }

        for (int i = 0; i < layoutList.size(); i++) {
            ArrayList<String> districtList = new ArrayList<>();

            if (layoutList.get(i).getSubLayoutList() != null && layoutList.get(i).getSubLayoutList().size() > 0) {
                for (int j = 0; j < layoutList.get(i).getSubLayoutList().size(); j++) {
                    districtList.add(layoutList.get(i).getSubLayoutList().get(j).getLayoutName());
                }
            } else {
                // A single blank entry keeps a row with no sub-layouts the same length as the
                // others. The picker listener trims it to empty and so adds no "/" part. Example:
                // layouts "A" with subs "A1","A2" and "B" with none give [["A1","A2"],[" "]].
                districtList.add(" ");
            }

            options2Items.add(districtList);
        }
        items.add(options1Items);
        items.add(options2Items);
        return items;
    }

    private void initRegionPicker() {
        regionPickerHelper = new RegionPickerHelper(CreateCustomerActivity.this,
                this::onRegionSelected);
    }

    /**
     * 保存户型选择结果
     *
     * @param houseTypeID     一级户型位置
     * @param houseTypeOption 二级户型位置
     */
    private void saveLayoutSelection( int houseTypeID, int houseTypeOption) {
        // Walks the list to find the first-level index and does not index directly. An index
        // outside the list therefore leaves the layout ids as they were and cannot throw.
        if (houseLayouts != null && houseLayouts.size() > 0) {
            for (int i = 0; i < houseLayouts.size(); i++) {

                if (i == houseTypeID) {
                    newProject.setLayoutId(houseLayouts.get(i).getLayoutId() + "");

                    if (houseLayouts.get(i).getSubLayoutList() != null && houseLayouts.get(i).getSubLayoutList().size() > 0) {
                        for (int j = 0; j < houseLayouts.get(i).getSubLayoutList().size(); j++) {
                            if (j == houseTypeOption) {
                                // The sub id is set only when the second-level index matches an
                                // entry, so the blank placeholder row never gives a sub id.
                                newProject.setSubLayoutId(houseLayouts.get(i).getSubLayoutList().get(j).getLayoutId() + "");
                            }
                        }
                    } else {
                        // Clears the sub id when the chosen layout has no sub-layouts, so a sub id
                        // from an earlier choice does not go out with the new layout.
                        newProject.setSubLayoutId(null);
                    }
                }
            }
        } else {
            // With no layout data, both ids are cleared, and submitCustomer then blocks saving
            // with its layout prompt.
            newProject.setLayoutId(null);
            newProject.setSubLayoutId(null);
        }
    }

    private void showHouseLayoutPicker(ArrayList<Object> layoutList) {
        // The unchecked casts depend on the order set up by buildLayoutPickerData: names first,
        // nested lists second.
        ArrayList<String> options1Items = (ArrayList<String>) layoutList.get(0);
        ArrayList<ArrayList<String>> options2Items = (ArrayList<ArrayList<String>>) layoutList.get(1);
        houseLayoutPicker = new OptionsPickerView(mActivity);
        //二级联动效果
        houseLayoutPicker.setPicker(options1Items, options2Items, true);
        houseLayoutPicker.setCyclic(false);
        houseLayoutPicker.setCancelable(true);
        //监听确定选择按钮
        houseLayoutPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            // The first argument is the first-level index and the second is the index within that
            // row, whatever the parameter names say. Example: choosing "B" above gives "B" alone,
            // because the placeholder " " trims to empty.
            @Override
            public void onOptionsSelect(int type, int options1, int options2) {
                //返回的分别是三个级别的选中位置
                StringBuffer houseLayoutDetailBuffer = new StringBuffer();
                if (!TextUtils.isEmpty(options1Items.get(type))) {
                    houseLayoutDetailBuffer.append(options1Items.get(type));
                    // Shields the label building from a second-level index that falls outside the
                    // row. In that case the label keeps only the first-level name.
                    try {
                        if (!TextUtils.isEmpty(options2Items.get(type).get(options1).trim())) {
                            houseLayoutDetailBuffer.append("/");
                            houseLayoutDetailBuffer.append(options2Items.get(type).get(options1));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                mHouseLayoutDetails.setText(houseLayoutDetailBuffer.toString());
                // Called with the same two indexes that built the label, so the text shown and the
                // ids stored refer to the same entries.
                saveLayoutSelection( type, options1);
            }
        });
    }

    private void initCustomerOriginPicker() {
        ArrayList<String> originList = new ArrayList<>();
        // Index positions in this array are the positions the listener gets back in option1.
        String[] customerOriginType = getResources().getStringArray(R.array.customer_origin_type);
        for (String customerOrigin : customerOriginType) {
            originList.add(customerOrigin);
        }
        customerOriginPicker = new OptionsPickerView(this);
        customerOriginPicker.setPicker(originList);
        customerOriginPicker.setCyclic(false);
        customerOriginPicker.setCancelable(true);
        customerOriginPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                mCustomerOriginDetails.setText(originList.get(option1));
                // Stores the value that Utils.setCustomerOrigin returns for the chosen label.
                // submitCustomer rejects an empty value, so picking an origin is required.
                newProject.setCustomerSource(Utils.setCustomerOrigin(originList.get(option1)));
            }
        });
    }

    /**
     * The label joins the names with spaces, and a name of "--" is left out of both the label and
     * the stored name, while its region id is still stored. Example: province "P", city "--",
     * district "D" shows "P D" and stores an empty city name.
     */
    private void onRegionSelected(Provinces provinces, Citys citys, District district) {
        StringBuilder addressBuffer = new StringBuilder();
        addressBuffer.append(provinces.getRegionName());
        newProject.setProvinceRegionName(provinces.getRegionName());
        newProject.setProvinceRegionId(provinces.getRegionId());
        if (!"--".equals(citys.getRegionName())) {
            addressBuffer.append(" ");
            addressBuffer.append(citys.getRegionName());
            newProject.setCityRegionName(citys.getRegionName());
        } else {
            newProject.setCityRegionName("");
        }
        newProject.setCityRegionId(citys.getRegionId());
        if (!"--".equals(district.getRegionName())) {
            addressBuffer.append(" ");
            addressBuffer.append(district.getRegionName());
            newProject.setAreaRegionName(district.getRegionName());
        } else {
            newProject.setAreaRegionName("");
        }
        newProject.setAreaRegionId(district.getRegionId());
        mAddressProvinces.setText(addressBuffer.toString());
    }

    /**
     * 加载户型数据
     */
    private void loadHouseLayouts() {
        // Set before the request so that a tap on the layout row during loading shows a progress
        // dialog and not the failure toast.
        houseLayoutLoading = true;
        addSubscription(AppClient.getInstance()
                .getApiStores()
                .getHouseLayout(AuthManager.getToken(mActivity))
                .map(new Func1<HttpResponse<List<HouseLayoutBean>>, Object>() {

                    @Override
                    public Object call(HttpResponse<List<HouseLayoutBean>> response) {
                        if (response.isStatus()) {
                            // Runs in map on the io thread. The list is kept so that
                            // saveLayoutSelection can turn picker indexes into layout ids.
                            houseLayouts = response.getData();
                            return buildLayoutPickerData(response.getData());
                        } else {

                            // A String marks failure, and the subscriber tells success from
                            // failure by type. Success is always the ArrayList built by
                            // buildLayoutPickerData.
                            return "数据请求失败";
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof String) {
                            Log.e("数据请求失败");
                        } else {
                            // Only builds the picker and does not open it. A user who tapped
                            // during loading sees the progress dialog close and must tap again.
                            showHouseLayoutPicker((ArrayList<Object>) o);
                        }
                        houseLayoutLoading = false;
                        // Closes a dialog that onClick may have opened while loading was in
                        // progress.
                        dismissProgressDialog();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        // On a network error the picker stays null and the flag is cleared, so the
                        // next tap on the layout row shows the retry toast.
                        houseLayoutLoading = false;
                        dismissProgressDialog();
                    }
                }));
    }

    @OnClick({R.id.back_iv, R.id.save_tv, R.id.customer_origin_layout, R.id.village_name_layout, R.id.address_provinces_layout, R.id.house_layout_layout})
    void onClick(View v) {
        OptionsPickerView pickerView;
        switch (v.getId()) {
            case R.id.back_iv:
                Utils.hideSoftInput(mActivity);
                finish();
                break;
            case R.id.save_tv:
                Utils.hideSoftInput(mActivity);
                submitCustomer();
                break;
            case R.id.customer_origin_layout:
                Utils.hideSoftInput(mActivity);
                pickerView = customerOriginPicker;
                pickerView.show();
                break;
            case R.id.village_name_layout:
                Intent intent = new Intent(this, VillageSearchActivity.class);
                // Passes the current name so the search screen can start from it. The chosen
                // quarter comes back through onActivityResult.
                intent.putExtra("villageName", mVillageNameEdit.getText().toString().trim());
                startActivityForResult(intent, VILLAGE_REQUEST_CODE);
                break;
            case R.id.address_provinces_layout:
                Utils.hideSoftInput(mActivity);
                regionPickerHelper.showPicker();
                break;
            case R.id.house_layout_layout:
                Utils.hideSoftInput(mActivity);
                if (houseLayoutPicker != null) {
                    houseLayoutPicker.show();
                } else {
                    if (houseLayoutLoading) {
                        showProgressDialog();
                    } else {
                        Toaster.showLong(mActivity, "获取数据失败,请重试");
                    }
                }
                break;
        }
    }

    /**
     * 上传新建的客户信息
     */
    private void submitCustomer() {
        // 判断客户来源
        if (TextUtils.isEmpty(newProject.getCustomerSource())) {
            Toaster.showLong(mActivity, "请完善客户来源");
            return;
        }
        // 判断客户名字
        if (TextUtils.isEmpty(mCustomerNameEdit.getText().toString().trim())||!Utils.ChineseNameTest(mCustomerNameEdit.getText().toString().trim())){
            Toaster.showLong(mActivity, "客户姓名为2-10个汉字");
            return;
        }
        newProject.setCustomerName(mCustomerNameEdit.getText().toString().trim());

        // 判断客户手机号
        if (TextUtils.isEmpty(mCustomerPhoneEdit.getText().toString().trim())){
            Toaster.showLong(mActivity,"请完善手机号码");
            return;
        } else if(!Utils.isMobileNO(mCustomerPhoneEdit.getText().toString().trim())){
            Toaster.showLong(mActivity,"请输入正确的手机号码");
            return;
        }
        newProject.setContactPhoneNumber(mCustomerPhoneEdit.getText().toString().trim());

        // 判断小区名字
        if (TextUtils.isEmpty(mVillageNameEdit.getText().toString().trim())){
            Toaster.showLong(mActivity,"请完善小区名字");
            return;
        }
        newProject.setResidentialQuartersName(mVillageNameEdit.getText().toString().trim());

        // The province label still showing its placeholder text means no region has been chosen.
        // onActivityResult puts that text back when the chosen quarter has no region names.
        if ("省、市、区".equals(mAddressProvinces.getText().toString().trim())){
            Toaster.showLong(mActivity,"请完善省市区");
            return;
        }

        // 判断详细地址
        if (TextUtils.isEmpty(mAddressDetailsEdit.getText().toString().trim())){
            Toaster.showLong(mActivity,"请完善详细地址");
            return;
        }
        newProject.setDetailedAddress(mAddressDetailsEdit.getText().toString().trim());

        // 判断楼单元号：栋、单元、房号全部为空时提示
        boolean isBlock = true;
        if (TextUtils.isEmpty(mBuilding.getText().toString().trim())){
            isBlock = true;
        } else {
            isBlock = false;
        }
        newProject.setBuilding(mBuilding.getText().toString().trim());

        if (!TextUtils.isEmpty(mUnit.getText().toString().trim())){
            isBlock = false;
        }
        newProject.setUnit(mUnit.getText().toString().trim());

        if (!TextUtils.isEmpty(mRoom.getText().toString().trim())){
            isBlock = false;
        }
        newProject.setRoom(mRoom.getText().toString().trim());

        if (isBlock){
            Toaster.showLong(mActivity,"请完善栋单元号");
            return;
        }

        // 判断户型
        if (newProject.getLayoutId()==null){
            Toaster.showLong(mActivity,"请完善户型");
            return;
        }

        // 判断面积
        if (TextUtils.isEmpty(mArea.getText().toString().trim()) || ".".equals(mArea.getText().toString().trim())){
            Toaster.showLong(mActivity,"请完善面积");
            return;
        }
        newProject.setArea(mArea.getText().toString().trim());

        // Remarks are optional and sent untrimmed.
        newProject.setInputRemark(mRemarks.getText().toString());

        // onFinish closes the dialog after both success and failure, so every outcome hides the
        // progress indicator.
        showProgressDialog();
        addSubscription(AppClient.getInstance()
                .getApiStores()
                .createNewProject(AuthManager.getToken(mActivity), newProject.getCustomerName(),
                        newProject.getContactPhoneNumber(), newProject.getResidentialQuartersName(),
                        newProject.getResidentialQuartersId(), newProject.getProvinceRegionName(), newProject.getProvinceRegionId(),
                        newProject.getCityRegionName(), newProject.getCityRegionId(), newProject.getAreaRegionName(),
                        newProject.getAreaRegionId(), newProject.getDetailedAddress(), newProject.getBuilding(),
                        newProject.getUnit(), newProject.getRoom(), newProject.getLayoutId(), newProject.getSubLayoutId(),
                        newProject.getArea(), newProject.getInputRemark(), newProject.getCustomerSource())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        Toaster.showLong(mActivity, "客户创建成功");
                        // On success the user goes to the customer list and this screen finishes,
                        // so the back key does not return to a form that was already submitted.
                        Intent intent = new Intent(mActivity, MyCustomerActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showLong(mActivity, msg);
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
        if (requestCode == VILLAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The chosen quarter arrives as a Parcelable under the "event" key.
            VillageDetailsBean selectedVillage = data.getParcelableExtra("event");
            mVillageNameEdit.setText(selectedVillage.getResidentialQuartersName());
            // A missing quarter id stays null and is not turned into text.
            newProject.setResidentialQuartersId(selectedVillage.getResidentialQuartersId() == null ? null : selectedVillage.getResidentialQuartersId()+"");
            //地址
            StringBuilder addressBuffer = new StringBuilder();
            // Each non-empty name is followed by a space, except the district, which ends the
            // label. Example: province "P", city "C", district "D" give "P C D".
            if (!TextUtils.isEmpty(selectedVillage.getProvinceRegionName())) {
                addressBuffer.append(selectedVillage.getProvinceRegionName());
                addressBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(selectedVillage.getCityRegionName())) {
                addressBuffer.append(selectedVillage.getCityRegionName());
                addressBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(selectedVillage.getAreaRegionName())) {
                addressBuffer.append(selectedVillage.getAreaRegionName());
            }
            // Region ids and names are copied into the bean only when at least one name was
            // present. Otherwise the bean keeps its earlier region and the label goes back to the
            // placeholder, which makes submitCustomer ask for a region.
            if (!TextUtils.isEmpty(addressBuffer)) {
                mAddressProvinces.setText(addressBuffer);
                newProject.setProvinceRegionId("" + selectedVillage.getProvinceRegionId());
                newProject.setProvinceRegionName(selectedVillage.getProvinceRegionName());
                newProject.setCityRegionId("" + selectedVillage.getCityRegionId());
                newProject.setCityRegionName(selectedVillage.getCityRegionName());
                newProject.setAreaRegionId("" + selectedVillage.getAreaRegionId());
                newProject.setAreaRegionName(selectedVillage.getAreaRegionName());
            } else {
                mAddressProvinces.setText("省、市、区");
            }
            if (!TextUtils.isEmpty(selectedVillage.getDetailedAddress())) {
                mAddressDetailsEdit.setText(selectedVillage.getDetailedAddress());
            } else {
                // Clears any earlier text so that a detailed address from another quarter is not
                // kept.
                mAddressDetailsEdit.setText("");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press closes only one open picker, checked in this order, and the screen
        // closes only when none is showing.
        if (houseLayoutPicker != null && houseLayoutPicker.isShowing()) {
            houseLayoutPicker.dismiss();
        } else if (customerOriginPicker != null && customerOriginPicker.isShowing()) {
            customerOriginPicker.dismiss();
        } else if (regionPickerHelper != null && regionPickerHelper.isPickerShowing()) {
            regionPickerHelper.dismissPicker();
        } else {
            super.onBackPressed();
        }
    }
}
