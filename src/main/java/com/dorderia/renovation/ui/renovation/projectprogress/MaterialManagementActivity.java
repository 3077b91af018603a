/*
 * Shows a project's main-material list, lets the project manager pick or type a brand and supplier
 * for each material type and pass the filled rows on to an attachment upload screen, and lets the
 * assigned auditor approve or refuse. onCreate reads the project id, the manager id and an
 * optional endpoint path from the Intent, then loads the list. The loaded bean is kept in
 * materialBean, and the picker and dialog callbacks edit its PrincipalTypesBean rows in place, so
 * submitMaterials later reads the user's choices from those same objects. A brand must be set
 * before a supplier can be chosen, and choosing a supplier starts a cooperation lookup by brand
 * name and supplier name. Both child screens are started with request code 1000, and a RESULT_OK
 * from either one closes this screen.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.pojo.renovation.material.BrandBean;
import com.dorderia.renovation.pojo.renovation.material.MaterialManagementBean;
import com.dorderia.renovation.pojo.renovation.material.PrincipalDetailBean;
import com.dorderia.renovation.pojo.renovation.material.PrincipalTypesBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.SupplierBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshUiEvent;
import com.dorderia.renovation.rxbus.event.RenovationEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.MaterialManagementAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主材管理页面
 */

public class MaterialManagementActivity extends BaseActivity {

    /**
     * Intent extra key for the endpoint path given to loadMaterialManagement. When it is absent or
     * empty, the default findOne path is used, which is one of the conditions for allowing edits.
     */
    public static final String URL_KEY="URL_KEY";
    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.rv_material_management)
    RecyclerView mRVMaterialManagement;
    @BindView(R.id.iv_order_info)
    ImageView mIVOrderInfo;
    @BindView(R.id.iv_material_management_add)
    TextView mTVMaterialManagementAdd;
    @BindView(R.id.rl_bottom_examine)
    View mBottomExamine;

    /**
     * Option list behind brandPicker. It is rebuilt on each showBrandPicker call as the row's
     * brands followed by otherBrand, so its last index always means a typed entry.
     */
    private ArrayList<BrandBean> brandList;
    /**
     * Placeholder named "其它" that is added at the end of brandList. Choosing it opens a text
     * dialog instead of taking a listed brand.
     */
    private BrandBean otherBrand;
    private OptionsPickerView brandPicker;

    /**
     * Built the same way as brandList: the chosen brand's suppliers, then otherSupplier at the
     * end.
     */
    private ArrayList<SupplierBean> supplierList;
    private OptionsPickerView supplierPicker;
    private SupplierBean otherSupplier;

    /**
     * Stops submitMaterials from running again while a run is in progress. Every exit path of that
     * method sets it back to true.
     */
    private boolean canSubmit = true;
    /**
     * Read from "SITE_PROJECT_ID_KEY", with 0 when the extra is missing. It is sent with every
     * request here and passed on to each child screen.
     */
    private int projectId;
    /**
     * Compared with the logged-in uid to decide manager rights. It is -1 when the extra is
     * missing.
     */
    private int projectManagerId;
    /**
     * Set only after a load succeeds. submitMaterials reads its rows, and the submit button that
     * calls it is made visible only in showMaterialManagement, which runs after this field is set.
     */
    private MaterialManagementBean materialBean;
    private boolean fromDefaultUrl=false;//是否使用默认接口地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_management);
        projectId = getIntent().getIntExtra("SITE_PROJECT_ID_KEY", 0);
        projectManagerId = getIntent().getIntExtra("PROJECT_MANAGER_ID_KEY", -1);
        textViewTitle.setText("主材管理");

        // An empty or missing URL_KEY falls back to the default endpoint and sets fromDefaultUrl.
        String url=getIntent().getStringExtra(URL_KEY);
        if (TextUtils.isEmpty(url)){
            url="api/material/principal/findOne.do";
            fromDefaultUrl=true;
        }
        loadMaterialManagement(url);
        initPickers();
        // Matched by the unregister call in onDestroy.
        RxBus.get().register(this);
    }

    /**
     * 品牌和供应商Picker(OptionsPickerView)初始化
     */
    private void initPickers() {
        brandPicker = new OptionsPickerView(mActivity);
        brandList = new ArrayList<>();
        otherBrand = new BrandBean();
        otherBrand.setBrandName("其它");

        supplierPicker = new OptionsPickerView(mActivity);
        supplierList = new ArrayList<>();
        otherSupplier = new SupplierBean();
        otherSupplier.setSupplierName("其它");
    }

    /**
     * 加载主材管理信息
     */
    private void loadMaterialManagement(String url) {
        // Dismissed in onFinish.
        showProgressDialog();
        // The request runs on the io scheduler and delivers on the main thread, so the callbacks
        // can update views. The subscription is handed to addSubscription.
        Subscription mSubscription = AppClient.getInstance().getApiStores().getMaterialManagement(url,
                AuthManager.getToken(mActivity),projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {

                    // A null body counts as a load failure. Only a non-null bean is stored and
                    // shown.
                    public void handleMaterials(MaterialManagementBean obj) {
                        if (obj != null) {
                            materialBean=obj;
                            showMaterialManagement(obj);
                        } else {
                            Toaster.showShortLoadFail(mActivity);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        Toaster.showShort(mActivity, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The cast assumes that this endpoint returns a MaterialManagementBean.
                        handleMaterials((MaterialManagementBean) o);
                    }
                });
        addSubscription(mSubscription);
    }

    /**
     * 显示主材管理信息
     * @param bean
     */
    private void showMaterialManagement(MaterialManagementBean bean) {
        // Editing is allowed only when three things hold: the logged-in user is the project
        // manager, TITLE_KEY is not "ARCHIVE", and the default endpoint was used. For example, if
        // the screen is opened with its own URL_KEY, the list is read-only even for the manager.
        boolean isManager = false;
        int uid= AuthManager.getUid(mActivity);
        if (projectManagerId==uid){
            if (!"ARCHIVE".equals(getIntent().getStringExtra("TITLE_KEY")) && fromDefaultUrl){
                mTVMaterialManagementAdd.setVisibility(View.VISIBLE);
                isManager = true;
            }
        }
        // The approve and refuse bar appears only while the audit result is "UNDERREVIEW" and the
        // logged-in user is the recorded auditor.
        if ("UNDERREVIEW".equals(bean.getAuditResult())){
            if (bean.getAuditorUserId()==uid){
                mBottomExamine.setVisibility(View.VISIBLE);
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRVMaterialManagement.setLayoutManager(linearLayoutManager);
        // isManager and the material type rows go to the adapter. Each callback gets the row's
        // bean and its ViewHolder, so a later picker or dialog result can update both.
        MaterialManagementAdapter materialManagementAdapter = new MaterialManagementAdapter(mActivity, isManager,bean.getPrincipalTypes(), new MaterialManagementAdapter.onSubentryClickListener() {
            @Override
            public void onBrandClick(final PrincipalTypesBean typeBean, MaterialManagementAdapter.ViewHolder holder) {
                Utils.hideSoftInput(mActivity);
                showBrandPicker(typeBean, holder);
            }

            @Override
            public void onSupplierClick(final PrincipalTypesBean typeBean, MaterialManagementAdapter.ViewHolder holder) {
                Utils.hideSoftInput(mActivity);
                final PrincipalDetailBean principalDetail = typeBean.getPrincipalDetail();
                // A supplier needs a brand first. If there is no detail or no brand name, the user
                // only sees a prompt.
                if (principalDetail==null || TextUtils.isEmpty(principalDetail.getBrandName())){
                    Toaster.showShort(mActivity,"先选择品牌");
                    return;
                }
                // The brand name is matched against the row's listed brands, and a match also
                // copies that brand's id into the detail. With no match, the brand was typed
                // through "其它", so there is no supplier list and the supplier must be typed as
                // well.
                String brandName = principalDetail.getBrandName();
                boolean otherBrand=true;
                BrandBean selectedBrand=null;
                for (BrandBean brand : typeBean.getBrandList()) {
                    if (brandName.equals(brand.getBrandName())){
                        otherBrand=false;
                        principalDetail.setBrandId(brand.getBrandId());
                        selectedBrand=brand;
                        break;
                    }
                }
                //显示对应品牌下的供应商列表
                if (otherBrand){
                    showSupplierInputDialog(principalDetail, holder);
                }else {
                    showSupplierPicker(selectedBrand.getSupplierList(),principalDetail,holder);
                }
            }
        });
        mRVMaterialManagement.setAdapter(materialManagementAdapter);
        // Any change in scroll state hides the keyboard.
        mRVMaterialManagement.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Utils.hideSoftInput(mActivity);
            }
        });
    }

    /**
     * 提交主材单
     */
    private void submitMaterials() {
        // canSubmit is cleared before any work, so a second tap during this run does nothing.
        if (canSubmit) {
            canSubmit = false;
            // clearFocus lets any focus-change listener on the focused view run before the rows
            // below are read.
            View view = mActivity.getCurrentFocus();
            if (view != null) {
                view.clearFocus();
            }
            Utils.hideSoftInput(mActivity);

            showProgressDialog();

            ArrayList<PrincipalDetailBean> detailBeanList = new ArrayList<>();
            // Each row falls into one of three cases. A row with no detail, or with brand,
            // supplier and money all empty, is skipped. A row with all three set is collected. Any
            // other mix stops the whole submit with a prompt that names that material type. For
            // example, a row with a brand chosen but no money stops the submit.
            for (PrincipalTypesBean typesBean : materialBean.getPrincipalTypes()) {
                PrincipalDetailBean principalDetail = typesBean.getPrincipalDetail();
                if (principalDetail == null){
                    continue;
                }
                if (TextUtils.isEmpty(principalDetail.getSupplierName()) || principalDetail.getOrderMoney()==null || TextUtils.isEmpty(principalDetail.getBrandName())){
                    if (TextUtils.isEmpty(principalDetail.getBrandName())
                            && TextUtils.isEmpty(principalDetail.getSupplierName())
                            && principalDetail.getOrderMoney()==null){
                        continue;
                    }
                    Toaster.showShort(mActivity,"完善"+principalDetail.getPrincipalTypeName()+"后再提交");
                    dismissProgressDialog();
                    canSubmit=true;
                    return;
                }
                detailBeanList.add(principalDetail);
            }
            // The collected rows go as a JSON string under PARCELABLE_BEAN_KEY. Request code 1000
            // lets onActivityResult close this screen when the upload returns RESULT_OK.
            if (detailBeanList.size() > 0) {
                Intent addEnclosureIntent = new Intent(mActivity, EnclosureUploadActivity.class);
                addEnclosureIntent.putExtra("PARCELABLE_BEAN_KEY", Convert.toJson(detailBeanList));
                addEnclosureIntent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                startActivityForResult(addEnclosureIntent, 1000);
            } else {
                Toaster.showShort(mActivity, "未填写数据");
            }
            // The flag and the dialog are reset right after the next screen is started, because
            // nothing in this method waits for a network reply.
            canSubmit = true;
            dismissProgressDialog();
        }
    }

    /**
     * 显示品牌选择框
     * @param typeBean
     * @param holder
     */
    private void showBrandPicker(final PrincipalTypesBean typeBean, final MaterialManagementAdapter.ViewHolder holder) {
        // One picker is shared by all rows, so its list is rebuilt on each call for the tapped
        // row.
        brandList.clear();
        brandList.addAll(typeBean.getBrandList());
        brandList.add(otherBrand);
        brandPicker.setPicker(brandList);
        brandPicker.setCyclic(false);
        brandPicker.setCancelable(true);
        // A new listener replaces the one from the previous call, so the selection is applied to
        // this call's typeBean and holder.
        brandPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // A row with no detail yet gets a new one attached to typeBean. It carries the
                // type id and type name, which submitMaterials uses in its prompt.
                PrincipalDetailBean principalDetail = typeBean.getPrincipalDetail();
                if (principalDetail==null){
                    principalDetail=new PrincipalDetailBean();
                    principalDetail.setPrincipalTypeId(typeBean.getPrincipalTypeId());
                    principalDetail.setPrincipalTypeName(typeBean.getPrincipalTypeName());
                    typeBean.setPrincipalDetail(principalDetail);
                }
                //选择品牌的时候,把供应商、合作关系、采购金额清空
                principalDetail.setSupplierName(null);
                principalDetail.setSupplierId(0L);
                principalDetail.setCooperation(false);
                principalDetail.setOrderMoney(null);
                // The row's views are cleared as well. tv_brand is then refilled below or by the
                // brand input dialog.
                holder.et_order_money.setText("");
                holder.tv_brand.setText("");
                holder.tv_supplier.setText("");
                holder.tv_cooperation.setText("");
                // The last index is otherBrand. For example, with three listed brands, index 3
                // opens the input dialog and indices 0 to 2 take a listed brand.
                if (options1==brandList.size()-1){
                    //选择其它
                    showBrandInputDialog(principalDetail,holder.tv_brand);
                }else {
                    //直接选择要显示在TextView上面
                    BrandBean brandBean = brandList.get(options1);
                    holder.tv_brand.setText(brandBean.getBrandName());
                    principalDetail.setBrandName(brandBean.getBrandName());
                    principalDetail.setBrandId(brandBean.getBrandId());
                }
            }
        });
        brandPicker.show();
    }

    /**
     * 显示供应商选择框
     * @param supplierBeans
     * @param principalDetail
     * @param holder
     */
    private void showSupplierPicker(ArrayList<SupplierBean> supplierBeans, final PrincipalDetailBean principalDetail, final MaterialManagementAdapter.ViewHolder holder) {
        // Rebuilt on each call from the selected brand's suppliers, with otherSupplier last.
        supplierList.clear();
        supplierList.addAll(supplierBeans);
        supplierList.add(otherSupplier);

        supplierPicker.setPicker(supplierList);
        supplierPicker.setCyclic(false);
        supplierPicker.setCancelable(true);
        supplierPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //选择其它(供应商列表的最底下一个Item)
                if (options1==supplierList.size()-1){
                    showSupplierInputDialog(principalDetail, holder);
                }else {
                    // A listed supplier sets both the name and the id, then the cooperation lookup
                    // runs.
                    SupplierBean supplierBean = supplierList.get(options1);
                    String supplierName = supplierBean.getSupplierName();
                    holder.tv_supplier.setText(supplierName);
                    principalDetail.setSupplierName(supplierName);
                    principalDetail.setSupplierId(supplierBean.getSupplierId());
                    //请求是否有合作关系
                    requestCooperation(principalDetail, holder);
                }

            }
        });
        supplierPicker.show();
    }

    /**
     * 请求是否有合作关系
     * @param principalDetail
     * @param holder
     */
    private void requestCooperation(final PrincipalDetailBean principalDetail, final MaterialManagementAdapter.ViewHolder holder) {
        // Asks the server, by brand name and supplier name, whether the two cooperate. No progress
        // dialog is shown, and only the cooperation flag and its text change.
        Subscription mSubscription = AppClient.getInstance().getApiStores().getCooperation(AuthManager.getToken(mActivity),
                principalDetail.getBrandName(), principalDetail.getSupplierName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    // True or false sets the flag and shows "是" or "否". A null body or a failure
                    // shows "未知" and leaves the flag as it was.
                    public void handleCooperation(Boolean obj) {
                        if (obj != null) {
                            principalDetail.setCooperation(obj);
                            holder.tv_cooperation.setText(obj ? "是" : "否");
                        } else {
                            holder.tv_cooperation.setText("未知");
                            Toaster.showShortLoadFail(mActivity);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        holder.tv_cooperation.setText("未知");
                        Toaster.showShort(mActivity, errorMsg);
                    }

                    // Left empty because this request opens no progress dialog.
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleCooperation((Boolean) o);
                    }
                });

        addSubscription(mSubscription);
    }

    /**
     * 通过输入供应商弹出对话框
     * @param principalDetail
     * @param holder
     */
    private void showSupplierInputDialog(final PrincipalDetailBean principalDetail, final MaterialManagementAdapter.ViewHolder holder) {
        // The dialog builds its own EditText. A blank entry only shows a prompt and changes
        // nothing.
        final EditText et = new EditText(this);
        new AlertDialog.Builder(this).setTitle("请输入供应商")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et.getText().toString().trim();
                        if (TextUtils.isEmpty(input)) {
                            Toaster.showShort(mActivity,"请输入供应商");
                            return;
                        }
                        holder.tv_supplier.setText(input);
                        principalDetail.setSupplierName(input);
                        principalDetail.setSupplierId(0L);
                        // A typed supplier sets the name and clears the id. The cooperation lookup
                        // works by name, so it can still run.
                        requestCooperation(principalDetail, holder);
                    }

                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 通过输入品牌弹出对话框
     * @param principalDetail
     * @param tv_brand
     */
    private void showBrandInputDialog(final PrincipalDetailBean principalDetail,final TextView tv_brand) {
        // Follows the same flow as the supplier dialog. Only tv_brand and the detail's brand
        // fields change, so the supplier and money cleared by showBrandPicker stay empty.
        final EditText et = new EditText(this);
        new AlertDialog.Builder(this).setTitle("请输入品牌")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et.getText().toString().trim();
                        if (TextUtils.isEmpty(input)) {
                            Toaster.showShort(mActivity,"请输入品牌");
                            return;
                        }
                        tv_brand.setText(input);
                        principalDetail.setBrandName(input);
                        principalDetail.setBrandId(otherBrand.getBrandId());
                    }

                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Both child screens use request code 1000, so a RESULT_OK from either one closes this screen.
     * Any other result leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * The view binding sends all five views here. Each id picks one action.
     */
    @OnClick({R.id.back_rl, R.id.iv_order_info, R.id.iv_material_management_add,R.id.tv_examine_agree,R.id.tv_examine_refuse})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.iv_material_management_add:
                submitMaterials();
                break;
            case R.id.iv_order_info:
                Intent mIntent = new Intent(mActivity, OrderInfoActivity.class);
                mIntent.putExtra("project_id", projectId);
                startActivity(mIntent);
                break;
            case R.id.tv_examine_agree:
                passAudit();
                break;
            case R.id.tv_examine_refuse:
                // Refusing happens on ExamineResultActivity. Its RESULT_OK closes this screen
                // through onActivityResult.
                Intent mExamineResultIntent = new Intent(mActivity, ExamineResultActivity.class);
                mExamineResultIntent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                startActivityForResult(mExamineResultIntent, 1000);
                break;
        }
    }

    /**
     * 审核通过
     */
    private void passAudit() {
        // Dismissed in onFinish, on both success and failure.
        showProgressDialog();
        Subscription mSubscription = AppClient.getInstance().getApiStores().passPrincipalAudit(
                AuthManager.getToken(mActivity), projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    // Posts two RxBus events, one naming UnderConstructionProjectActivity and one
                    // with "project_construction", then hides the audit bar and closes. The
                    // returned ProjectBean is not read.
                    public void handleAudit(ProjectBean obj) {
                        RxBus.get().post(new RefreshUiEvent(UnderConstructionProjectActivity.class.getName()));
                        RxBus.get().post(new RenovationEvent("project_construction"));
                        mBottomExamine.setVisibility(View.GONE);
                        Toaster.showShort(mActivity, "审核通过");
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        Toaster.showShort(mActivity, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleAudit((ProjectBean) o);
                    }
                });
        addSubscription(mSubscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        RxBus.get().unregister(this);
    }
}
