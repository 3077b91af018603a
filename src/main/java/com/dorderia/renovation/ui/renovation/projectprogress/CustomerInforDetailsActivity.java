/*
 * Shows one renovation project's customer record, lets the project's design manager or customer
 * service user edit part of it, and posts the change with a reason and any new photos. onCreate
 * reads the project id, puts the screen into read-only mode and wires the photo grid, then starts
 * three requests: the project detail, the house layout tree and the decoration style list. The
 * detail response fills the views and decides whether the edit button and the construction plan
 * entry appear, while the two list responses build option pickers that only open in edit mode. The
 * first tap on the right button switches to edit mode; later taps validate the form into
 * projectDetails and upload it as a multipart POST. Photo state is spread over three lists kept in
 * step: gridImageList feeds the adapter, allPhotoPaths backs the full-screen browser, and
 * selectedPhotoPaths holds only the local files to upload.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jalvotor.im.utils.Log;
import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.pojo.renovation.SiteDetailImgBean;
import com.dorderia.renovation.pojo.renovation.negotiation.DecorationStyleBean;
import com.dorderia.renovation.pojo.renovation.negotiation.HouseLayoutBean;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.FixFocusedViewLeak;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;
import com.dorderia.renovation.view.imagepreview.LocalImagesAdapter;
import com.dorderia.renovation.widget.AddPhotoPopupWindow;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.StringCallback;
import com.renovation.okgo.request.PostRequest;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CustomerInforDetailsActivity extends BaseActivity {

    /**
     * Intent extra key for the project id; onCreate reads a missing value as -1, which makes
     * loadProjectDetail stop with a toast instead of requesting.
     */
    public static final String PROJECTID = "projectid";
    /**
     * Request code for the construction plan list screen; an OK result from it is passed on as
     * this screen's own OK result in onActivityResult.
     */
    public static final int REQUEST_CODE_UPDATE_PLAN_LIST = 101; // 刷新施工计划列表
    private int projectId;

    /**
     * Hidden until the detail response shows the current user is the design manager or the
     * customer service user; its text then reads edit, and save once edit mode starts.
     */
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;

    // 客户基本信息
    @BindView(R.id.customer_origin_details)
    TextView mCustomerOriginDetails;
    @BindView(R.id.customer_name_edit)
    EditText mCustomerNameEdit;
    @BindView(R.id.customer_phone_edit)
    EditText mCustomerPhoneEdit;
    @BindView(R.id.village_name_edit)
    EditText mVillageNameEdit;
    @BindView(R.id.address_provinces)
    TextView mAddressProvinces; // 地址省，市，区
    @BindView(R.id.address_details_edit)
    EditText mAddressDetailsEdit;
    // 客户房屋信息
    @BindView(R.id.building)
    EditText mBuilding; // 栋
    @BindView(R.id.unit)
    EditText mUnit;     // 单元
    @BindView(R.id.room)
    EditText mRoom;     // 室
    @BindView(R.id.house_layout_details)
    TextView mHouseLayoutDetails;   // 户型信息
    @BindView(R.id.area)
    EditText mArea; // 面积
    /**
     * Shows "--" when the server returns no contract number; the save check only rejects an empty
     * value.
     */
    @BindView(R.id.customer_number_details)
    EditText mContractNumberDetails;    // 合同编号
    @BindView(R.id.remarks)
    EditText mRemarks;      // 客户需求
    @BindView(R.id.down_payment)
    TextView mDownPayment;   // 收款
    @BindView(R.id.down_payment_edit)
    EditText mDownPaymentEdit;
    @BindView(R.id.design_fee)
    TextView mDesignFee;    // 设计费
    @BindView(R.id.design_fee_edit)
    EditText mDesignFeeEdit;    // 已收的设计费
    @BindView(R.id.house_style_details)
    TextView mHouseStyleDetails;    // 家装风格
    @BindView(R.id.house_style)
    TextView mHouseStyle;
    @BindView(R.id.engineering_cost)
    TextView mEngineeringCost;      // 工程直接费
    @BindView(R.id.engineering_cost_edit)
    EditText mEngineeringCostEdit;  // 工程直接费
    @BindView(R.id.signing_amount)
    TextView mSigningAmount;     // 签单金额
    @BindView(R.id.signing_amount_edit)
    EditText mSigningAmountEdit;     // 签单金额
    /**
     * Required before saving; its trimmed text is sent as updateLogs.
     */
    @BindView(R.id.modify_reason)
    EditText mModifyReason; // 修改原因

    /**
     * Hidden in view mode and shown when edit mode starts, so the reason field is only reachable
     * while editing.
     */
    @BindView(R.id.footer)
    View mModifyReasonLayout;   // 修改原因
    @BindView(R.id.auxilibary_management_layout)
    View mAuxilibaryManagement; // 辅材管理
    @BindView(R.id.person_plan_layout)
    View mPersonPlanLayout; // 人员安排
    /**
     * Stays hidden unless the detail has a construction manager and its status is not
     * SETUP_SCHEDULE.
     */
    @BindView(R.id.plan_list_layout)
    View mPlanListLayout; // 施工计划
    @BindView(R.id.house_layout)
    TextView house_layout;
    @BindView(R.id.unite)
    TextView mUnite;
    @BindView(R.id.house_size)

    TextView house_size;

    // 施工经理id，决定施工计划入口是否显示
    private int projectManagerId = 0;
    /*******************图片拍照相关***********************************/
    private LocalImagesAdapter imageAdapter;
    /**
     * Camera and gallery chooser; it reports picked paths through the listener set in
     * initPhotoPicker, and onActivityResult hands it the results for request codes 0 and 1.
     */
    private AddPhotoPopupWindow photoPopup;
    @BindView(R.id.pic_gv)
    ItemsGridView pic_gv;
    /**
     * Only these are uploaded; in edit mode the local path at index i sits at grid position
     * netImageCount + i.
     */
    private List<String> selectedPhotoPaths = new ArrayList<>();    // 用户选择的本地图片
    /**
     * Adapter data: server images first, then local images, and after edit mode starts a trailing
     * add cell that new photos are inserted in front of.
     */
    private List<GridImgBean> gridImageList = new ArrayList<>();
    /**
     * Paths for the full-screen browser in grid order: server URLs followed by every local path.
     * It is rebuilt from netImageUrls and selectedPhotoPaths after each pick, and its size counts
     * against maxPhotoCount.
     */
    private ArrayList<String> allPhotoPaths = new ArrayList<>();
    /**
     * Cap on all photos, server and local together; the add cell opens the picker only below it,
     * and the popup is told how many slots remain.
     */
    private final int maxPhotoCount = 9;
    /**
     * Grid cell tapped to add photos, kept across the permission request so the popup can anchor
     * to it afterwards.
     */
    private View clickedItemView;
    /*******************end************************************/
    private OptionsPickerView layoutOptionsPicker;
    /**
     * Both pickers stay null until their list request succeeds; onClick uses that and the loading
     * flags to choose between showing the picker, waiting, or a retry toast.
     */
    private OptionsPickerView styleOptionsPicker;
    /**
     * True while the matching list request is in flight; a picker tap during that time shows the
     * progress dialog, which the load callback later dismisses.
     */
    private boolean layoutLoading = false;
    private boolean styleLoading = false;
    /**
     * Set to true when edit mode starts and not cleared in this screen; it gates the pickers, the
     * add-photo cell and which action the right button takes.
     */
    private boolean editable = false;
    /**
     * Server detail of the project; null until the detail request succeeds. The pickers and
     * validateAndSubmit write edited values into it and submitUpdate reads them back out.
     */
    private ProjectDetailsBean projectDetails;

    /**
     * Endpoint path chosen in initDetailView from the ISCOMPLETE extra: the completed-project
     * lookup or the current user's project lookup.
     */
    private String detailsApiPath;
    /**
     * Raw layout tree kept so picker indexes can be mapped back to layout ids; assigned inside the
     * map step, which runs on the IO thread.
     */
    private List<HouseLayoutBean> houseLayoutList;

    List<GridImgBean> netImageList = new ArrayList<>();
    /**
     * Count of server images at the front of the grid, used to turn a grid position into an index
     * in selectedPhotoPaths when deleting.
     */
    private int netImageCount = 0;
    private ArrayList<String> netImageUrls = new ArrayList<>();

    /**
     * Opens the screen for an ongoing project; without the ISCOMPLETE extra initDetailView picks
     * the mine lookup path.
     */
    public static void toActivity(Context mContext, int projectId) {
        Intent mIntent = new Intent(mContext, CustomerInforDetailsActivity.class);
        mIntent.putExtra(PROJECTID, projectId);
        mContext.startActivity(mIntent);
    }

    /**
     * isComplete true makes initDetailView use the completed-project lookup path instead.
     */
    public static void toActivity(Context mContext, int projectId, boolean isComplete) {
        Intent mIntent = new Intent(mContext, CustomerInforDetailsActivity.class);
        mIntent.putExtra(PROJECTID, projectId);
        mIntent.putExtra("ISCOMPLETE", isComplete);
        mContext.startActivity(mIntent);
    }

    /**
     * Order matters here: initDetailView must set detailsApiPath before loadProjectDetail uses it,
     * and initPhotoPicker must create imageAdapter before showProjectDetail, run later from the
     * detail response, fills it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_infordetails);
        projectId = getIntent().getIntExtra(PROJECTID, -1);
        initDetailView();
        initPhotoPicker();
        loadProjectDetail();
        loadHouseLayouts();
        loadDecorationStyles();
    }

    /**
     * Puts the screen in read-only mode: money labels and values are grayed, the reason footer
     * hidden and the seven editable inputs disabled. setDetailTextColor darkens them again when
     * edit mode begins.
     */
    private void initDetailView() {
        boolean isComplete = getIntent().getBooleanExtra("ISCOMPLETE", false);
        detailsApiPath = isComplete ? "api/business/project/completed/findOne.do" : "api/business/project/mine/findOne.do";
        mTitleTv.setText("客户详情");
        mDownPayment.setTextColor(getResources().getColor(R.color.gray99));
        mDownPaymentEdit.setTextColor(getResources().getColor(R.color.gray99));
        mSigningAmount.setTextColor(getResources().getColor(R.color.gray99));
        mSigningAmountEdit.setTextColor(getResources().getColor(R.color.gray99));
        mDesignFee.setTextColor(getResources().getColor(R.color.gray99));
        mDesignFeeEdit.setTextColor(getResources().getColor(R.color.gray99));
        mEngineeringCost.setTextColor(getResources().getColor(R.color.gray99));
        mEngineeringCostEdit.setTextColor(getResources().getColor(R.color.gray99));
        mModifyReasonLayout.setVisibility(View.GONE);
        setFieldsEnabled(false);
        mAuxilibaryManagement.setVisibility(View.VISIBLE);
        mPersonPlanLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Copies projectDetails into the views; optional values are skipped when null or empty so
     * whatever the view already shows remains, except the contract number, which falls back to
     * "--".
     */
    private void showProjectDetail() {
        if (projectDetails != null) {
            mCustomerOriginDetails.setText(Utils.getCustomerOrigin(projectDetails.getCustomerSource()));
            mCustomerNameEdit.setText(projectDetails.getCustomerName());
            mCustomerPhoneEdit.setText(projectDetails.getContactPhoneNumber());
            mVillageNameEdit.setText(projectDetails.getResidentialQuartersName());
            mAddressProvinces.setText(projectDetails.getProvinceRegionName() + " " +
                    projectDetails.getCityRegionName() + " " +
                    projectDetails.getAreaRegionName());
            mAddressDetailsEdit.setText(projectDetails.getDetailedAddress());
            mBuilding.setText(projectDetails.getBuilding());
            mUnit.setText(projectDetails.getUnit());
            mRoom.setText(projectDetails.getRoom());

            // 户型信息
            if (!TextUtils.isEmpty(projectDetails.getSubLayoutName())) {
                // Layout A with sub layout B shows as A/B; without a sub layout only A is shown.
                // The layout picker writes the same format.
                mHouseLayoutDetails.setText(projectDetails.getLayoutName() + "/" + projectDetails.getSubLayoutName());
            } else {
                mHouseLayoutDetails.setText(projectDetails.getLayoutName());
            }

            // 面积
            if (projectDetails.getArea() != null)
                mArea.setText("" + projectDetails.getArea());
            // 合同编号
            if (!TextUtils.isEmpty(projectDetails.getContractNumber()))
                mContractNumberDetails.setText((projectDetails.getContractNumber()));
            else
                mContractNumberDetails.setText("--");
            // 客户需求
            if (!TextUtils.isEmpty(projectDetails.getCustomerDemand()))
                mRemarks.setText(projectDetails.getCustomerDemand());
            if (projectDetails.getDeposit() != null)
                mDownPaymentEdit.setText("" + projectDetails.getDeposit());
            if (projectDetails.getDesignFee() != null)
                mDesignFeeEdit.setText("" + projectDetails.getDesignFee());
            // 风格
            if (projectDetails.getStyleName() != null)
                mHouseStyleDetails.setText(projectDetails.getStyleName());
            // 显示签单金额
            if (!TextUtils.isEmpty(projectDetails.getSigningAmount())) {
                mSigningAmountEdit.setText(projectDetails.getSigningAmount());
            }
            // 显示工程直接费
            if (!TextUtils.isEmpty(projectDetails.getEngineeringDirectCost())) {
                mEngineeringCostEdit.setText(projectDetails.getEngineeringDirectCost());
            }
            //显示图片
            if (projectDetails.getAttachmentList() != null && projectDetails.getAttachmentList().size() > 0) {
                // Server images become grid items with the delete icon hidden, and their full URLs
                // also go to netImageUrls and allPhotoPaths so the browser can open them.
                netImageCount = projectDetails.getAttachmentList().size();
                for (int i = 0; i < projectDetails.getAttachmentList().size(); i++) {
                    // Each attachment path is prefixed with the upload host to form a full URL.
                    netImageUrls.add("https://uploads.renovation.example/" + projectDetails.getAttachmentList().get(i).getOriginalImageUrl());
                    GridImgBean bean = new GridImgBean("https://uploads.renovation.example/" + projectDetails.getAttachmentList().get(i).getOriginalImageUrl(), false);
                    bean.setIsFromNet(true);
                    bean.setShowDelePic(false);
                    netImageList.add(bean);
                }
                gridImageList.addAll(netImageList);
                allPhotoPaths.addAll(netImageUrls);
                // The grid starts in view mode; onClick switches edit status on when editing
                // begins.
                imageAdapter.setEditStatus(false);
                imageAdapter.setData(gridImageList);
            }

        }
    }

    /**
     * Toggles only these seven inputs; name, phone, address, building, unit and room are not
     * touched here.
     */
    private void setFieldsEnabled(boolean enabled) {
        mArea.setEnabled(enabled);
        mRemarks.setEnabled(enabled);
        mDownPaymentEdit.setEnabled(enabled);
        mSigningAmountEdit.setEnabled(enabled);
        mEngineeringCostEdit.setEnabled(enabled);
        mDesignFeeEdit.setEnabled(enabled);
        mContractNumberDetails.setEnabled(enabled);
    }

    /**
     * Wires the popup pick callbacks, the grid adapter with its delete handler, and the grid tap
     * handler; all of them read or change the same three photo lists.
     */
    private void initPhotoPicker() {
        //添加图片
        photoPopup = new AddPhotoPopupWindow(CustomerInforDetailsActivity.this, false, false, true);
        // The three pick callbacks follow one pattern: append to selectedPhotoPaths, rebuild
        // allPhotoPaths as server URLs then all local paths, and insert the new grid items just
        // before the last item.
        photoPopup.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onTakePhotoListener(String path) {
                //点击拍照
                if (selectedPhotoPaths == null) {
                    selectedPhotoPaths = new ArrayList<>();
                }
                selectedPhotoPaths.add(path);
                if (allPhotoPaths != null) {
                    // allPhotoPaths is rebuilt rather than appended to so its order keeps matching
                    // the grid; with two server URLs and local p1, picking p2 gives [u1, u2, p1,
                    // p2].
                    allPhotoPaths.clear();
                    allPhotoPaths.addAll(netImageUrls);
                }
                for (int i = 0; i < selectedPhotoPaths.size(); i++) {
                    allPhotoPaths.add(selectedPhotoPaths.get(i));
                }
                // Inserting at size - 1 keeps the add cell last: grid [u1, add] becomes [u1, p1,
                // add].
                gridImageList.add(gridImageList.size() - 1, new GridImgBean(path, false));
                if (imageAdapter != null) {
                    imageAdapter.setData(gridImageList);
                }
            }

            @Override
            public void onSelectPhotoListener(String path) {
                if (selectedPhotoPaths == null) {
                    selectedPhotoPaths = new ArrayList<>();
                }
                selectedPhotoPaths.add(path);
                if (allPhotoPaths != null) {
                    allPhotoPaths.clear();
                    allPhotoPaths.addAll(netImageUrls);
                }
                for (int i = 0; i < selectedPhotoPaths.size(); i++) {
                    allPhotoPaths.add(selectedPhotoPaths.get(i));
                }
                gridImageList.add(gridImageList.size() - 1, new GridImgBean(path, false));
                if (imageAdapter != null) {
                    imageAdapter.setData(gridImageList);
                }
            }

            @Override
            public void onSelectPhotosListener(List<String> paths) {
                if (selectedPhotoPaths == null) {
                    selectedPhotoPaths = new ArrayList<>();
                }
                selectedPhotoPaths.addAll(paths);
                if (allPhotoPaths != null) {
                    allPhotoPaths.clear();
                    allPhotoPaths.addAll(netImageUrls);
                }
                for (int i = 0; i < selectedPhotoPaths.size(); i++) {
                    allPhotoPaths.add(selectedPhotoPaths.get(i));
                }

                // Each path goes in before the add cell in turn, so a batch keeps its order: [add]
                // with paths a and b becomes [a, add] and then [a, b, add].
                for (int i = 0; i < paths.size(); i++) {
                    gridImageList.add(gridImageList.size() - 1, new GridImgBean(paths.get(i), false));
                }
                if (imageAdapter != null) {
                    imageAdapter.setData(gridImageList);
                }
            }

            @Override
            public void onCancelListener() {
            }

            @Override
            public void onTakeVideoListener(String path) {
            }
        });
        //设置适配器
        imageAdapter = new LocalImagesAdapter(this, gridImageList, maxPhotoCount);
        // 删除
        imageAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            // position is the grid index; the same index is removed from allPhotoPaths since both
            // lists share order, and subtracting netImageCount gives the index in
            // selectedPhotoPaths. With two server images, grid position 3 removes
            // selectedPhotoPaths[1]. Returns true once an item is removed.
            @Override
            public Boolean onDeletePic(int position) {
                int newposition = position;
                position = position - netImageCount;
                if (gridImageList.size() >= 1 && gridImageList != null && gridImageList.get(newposition) != null) {
                    gridImageList.remove(newposition);
                    allPhotoPaths.remove(newposition);
                    selectedPhotoPaths.remove(position);
                    imageAdapter.notifyDataSetChanged();
                    Toast.makeText(CustomerInforDetailsActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });
        pic_gv.setAdapter(imageAdapter);
        // 点击最后一项添加图片，否则浏览大图
        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The last cell starts the add flow only in edit mode and while fewer than
            // maxPhotoCount photos exist; any other tap, including the last cell in view mode,
            // opens the browser at that position over allPhotoPaths.
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                if (position == imageAdapter.getCount() - 1 && editable && allPhotoPaths.size() < maxPhotoCount) {
                    ScreenUtils.hideSoftInput(CustomerInforDetailsActivity.this);
                    clickedItemView = view;
                    // Camera and storage permissions are asked with code 1001; PermissionGen then
                    // calls startLocation or failStartLocation through onRequestPermissionsResult.
                    PermissionGen.with(mActivity)
                            .addRequestCode(1001)
                            .permissions(
                                    "android.permission.CAMERA",
                                    "android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE")
                            .request();
                } else {
                    //浏览大图
                    Utils.imageBrowser(CustomerInforDetailsActivity.this, position, allPhotoPaths);
                }
            }
        });
    }

    /**
     * Runs after the permissions are granted; anchors the popup to the tapped cell and limits
     * picks to the remaining slots, e.g. 9 - 4 = 5.
     */
    @PermissionSuccess(requestCode = 1001)
    public void startLocation() {
        photoPopup.showPopupWindow(clickedItemView, maxPhotoCount - allPhotoPaths.size());
    }

    /**
     * Runs when a permission is refused; shows a dialog explaining the camera and storage need.
     */
    @PermissionFail(requestCode = 1001)
    public void failStartLocation() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera));
    }

    /**
     * Forwards results so PermissionGen can dispatch to the two annotated methods above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(CustomerInforDetailsActivity.this, requestCode, permissions, grantResults);
    }

    /**
     * Fetches the project on the IO thread and handles the result on the main thread; the
     * subscription is registered through addSubscription.
     */
    private void loadProjectDetail() {
        // -1 means the launching intent had no project id, so no request is made.
        if (projectId == -1) {
            Toaster.showLong(this, "获取用户信息失败");
            return;
        }
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores()
                .getAfterProjectProcess(detailsApiPath, AuthManager.getToken(mActivity), projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectDetailsBean>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        Toaster.showShort(CustomerInforDetailsActivity.this.mActivity, msg);
                    }


                    @Override
                    public void onSuccess(ProjectDetailsBean model) {
                        if (model != null) {
                            // Kept for the auxiliary and plan screens, which receive it as an
                            // extra.
                            projectManagerId = model.getProjectManagerUserId();
                            // 为0是没施工经理，在SETUP_SCHEDULE状态时不显示施工计划
                            if (projectManagerId != 0 && !"SETUP_SCHEDULE".equals(model.getProjectStatus())) {
                                mPlanListLayout.setVisibility(View.VISIBLE);
                            }
                            // 如果是设计经理或者客户服务专员，设置编辑按钮可见
                            int designManagerUserId = model.getDesignManagerUserId();
                            // -1 is used when the server field is empty; otherwise the string is
                            // parsed to an int for the uid comparison.
                            int customerServiceCommissionerUserId = -1;
                            if (!TextUtils.isEmpty(model.getCustomerServiceCommissionerUserId())) {
                                customerServiceCommissionerUserId = Integer.parseInt(model.getCustomerServiceCommissionerUserId());
                            }
                            // Only the design manager or the customer service user gets the edit
                            // button; for anyone else the screen stays read-only.
                            if (AuthManager.getUid(mActivity) == designManagerUserId ||
                                    AuthManager.getUid(mActivity) == customerServiceCommissionerUserId) {
                                mRightTv.setText("编辑");
                                mRightTv.setVisibility(View.VISIBLE);
                                mRightTv.setTextColor(getResources().getColor(R.color.black42));
                            }
                            // Stored before showProjectDetail, which reads this field.
                            projectDetails = model;
                            showProjectDetail();
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }

    // 加载户型列表
    private void loadHouseLayouts() {
        // The map step runs on the IO thread, saves the raw list and turns it into picker columns,
        // or returns an error string; the subscriber tells the two apart with instanceof.
        layoutLoading = true;
        addSubscription(AppClient.getInstance().getApiStores().getHouseLayout(AuthManager.getToken(mActivity))
                .map(new Func1<HttpResponse<List<HouseLayoutBean>>, Object>() {
                    @Override
                    public Object call(HttpResponse<List<HouseLayoutBean>> listHttpResponse) {
                        if (listHttpResponse.isStatus()) {
                            houseLayoutList = listHttpResponse.getData();
                            return buildLayoutOptions(listHttpResponse.getData());
                        } else {
                            return "数据请求失败";
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        if (object instanceof String) {
                            Log.e("数据请求失败");
                        } else {
                            ArrayList<Object> options = (ArrayList<Object>) object;
                            showLayoutPicker(options);
                        }
                        // Cleared and dismissed on both paths, since a picker tap during loading
                        // may have opened the progress dialog.
                        layoutLoading = false;
                        dismissProgressDialog();
                    }
                }, new Action1() {
                    // Errors from the request or the map step land here; the picker stays null, so
                    // a later tap shows the retry toast.
                    @Override
                    public void call(Object throwable) {
                        layoutLoading = false;
                        dismissProgressDialog();
                    }
                }));
    }

    private void loadDecorationStyles() {
        // Builds the style picker only when at least one style arrives; onFinish clears the
        // loading flag and the dialog a tap during loading may have opened.
        styleLoading = true;
        addSubscription(AppClient.getInstance().getApiStores()
                .getDecorationStyle(AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<DecorationStyleBean>>() {
                    // Failures leave styleOptionsPicker null, so a later tap shows the retry
                    // toast.
                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onSuccess(List<DecorationStyleBean> model) {
                        if (model != null && model.size() > 0) {
                            showStylePicker(model);
                        }
                    }

                    @Override
                    public void onFinish() {
                        styleLoading = false;
                        dismissProgressDialog();
                    }
                })
        );
    }

    // 构造layout选择器选项
    private ArrayList<Object> buildLayoutOptions(List<HouseLayoutBean> houseLayoutList) {
        // Builds two picker columns: the top-level layout names, then for each of them a list of
        // its sub layout names, so options2Items[i] belongs to options1Items[i]. The result holds
        // the two columns in that order.
        ArrayList options1Items = new ArrayList();
        ArrayList options2Items = new ArrayList();
        ArrayList<Object> layoutItems = new ArrayList<>();
        for (int i = 0; i < houseLayoutList.size(); i++) {
            options1Items.add(houseLayoutList.get(i).getLayoutName());
        }
        for (int i = 0; i < houseLayoutList.size(); i++) {
            ArrayList itemList = new ArrayList();
            if (houseLayoutList.get(i).getSubLayoutList() != null && houseLayoutList.get(i).getSubLayoutList().size() > 0) {
                for (int j = 0; j < houseLayoutList.get(i).getSubLayoutList().size(); j++) {
                    itemList.add(houseLayoutList.get(i).getSubLayoutList().get(j).getLayoutName());
                }
            } else {
                // A layout without sub layouts gets one blank entry so its second column is never
                // empty; layouts A(a1, a2) and B yield [[A, B], [[a1, a2], [" "]]].
                itemList.add(" ");
            }
            options2Items.add(itemList);
        }
        layoutItems.add(options1Items);
        layoutItems.add(options2Items);
        return layoutItems;
    }

    private void showLayoutPicker(final ArrayList<Object> optionItems) {
        final ArrayList<String> options1Items = (ArrayList<String>) optionItems.get(0);
        final ArrayList<ArrayList<String>> options2Items = (ArrayList<ArrayList<String>>) optionItems.get(1);
        layoutOptionsPicker = new OptionsPickerView(mActivity);
        layoutOptionsPicker.setPicker(options1Items, options2Items, true);
        layoutOptionsPicker.setCyclic(false);
        layoutOptionsPicker.setCancelable(true);
        layoutOptionsPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                StringBuffer buffer = new StringBuffer();
                if (!TextUtils.isEmpty(options1Items.get(options1))) {
                    buffer.append(options1Items.get(options1));
                    // The blank entry trims to empty, so a layout with no sub layout shows just
                    // its name; otherwise the text is A/a1.
                    if (!TextUtils.isEmpty(options2Items.get(options1).get(option2).trim())) {
                        buffer.append("/");
                        buffer.append(options2Items.get(options1).get(option2));
                    }
                }
                mHouseLayoutDetails.setText(buffer.toString());
                // The picker only returns indexes, so they are mapped to ids afterwards.
                updateLayoutIds(options1, option2);
            }
        });
    }

    /**
     * Walks houseLayoutList to the chosen parent index and stores its id, then the chosen sub id,
     * or null when the parent has no sub layouts; ids are stored as strings. With no layout list
     * both ids are cleared. Picking parent 1 with no sub list sets subLayoutId to null even though
     * the wheel showed a blank.
     */
    private void updateLayoutIds(int parentPosition, int sunPosition) {
        if (houseLayoutList != null && houseLayoutList.size() > 0) {
            for (int i = 0; i < houseLayoutList.size(); i++) { // 父级类型索引
                if (i == parentPosition) {
                    projectDetails.setLayoutId((houseLayoutList.get(i).getLayoutId() + ""));
                    if (houseLayoutList.get(i).getSubLayoutList() != null && houseLayoutList.get(i).getSubLayoutList().size() > 0) {
                        for (int j = 0; j < houseLayoutList.get(i).getSubLayoutList().size(); j++) { // 子级类型索引
                            if (j == sunPosition) {
                                projectDetails.setSubLayoutId((houseLayoutList.get(i).getSubLayoutList().get(j).getLayoutId() + ""));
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
     * One-column picker; the chosen index selects both the shown name and the styleId written to
     * projectDetails, which validateAndSubmit requires.
     */
    private void showStylePicker(final List<DecorationStyleBean> decorationStyles) {
        final ArrayList<String> options1Items = new ArrayList<>();
        for (int i = 0; i < decorationStyles.size(); i++) {
            options1Items.add(decorationStyles.get(i).getStyleName());
        }
        styleOptionsPicker = new OptionsPickerView(this);
        styleOptionsPicker.setPicker(options1Items);
        styleOptionsPicker.setCyclic(false);
        styleOptionsPicker.setCancelable(true);
        styleOptionsPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                mHouseStyleDetails.setText(options1Items.get(options1));
                projectDetails.setStyleId(decorationStyles.get(options1).getStyleId());
            }
        });
    }

    /**
     * Darkens the editable labels and values when edit mode starts, replacing the gray set in
     * initDetailView.
     */
    private void setDetailTextColor() {
        int color = getResources().getColor(R.color.black42);
        house_layout.setTextColor(color);
        mHouseLayoutDetails.setTextColor(color);
        house_size.setTextColor(color);
        mArea.setTextColor(color);
        mHouseStyleDetails.setTextColor(color);
        mHouseStyle.setTextColor(color);
        mUnite.setTextColor(color);
        mRemarks.setTextColor(color);
        mDownPayment.setTextColor(color);
        mSigningAmount.setTextColor(color);
        mEngineeringCost.setTextColor(color);
        mDownPaymentEdit.setTextColor(color);
        mSigningAmountEdit.setTextColor(color);
        mEngineeringCostEdit.setTextColor(color);
        mDesignFee.setTextColor(color);
        mDesignFeeEdit.setTextColor(color);
        mContractNumberDetails.setTextColor(color);
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast; values that
     * already passed stay written into projectDetails. Required: contract number, area, style,
     * signing amount, engineering cost and reason.
     */
    private void validateAndSubmit() {
        if (TextUtils.isEmpty(mContractNumberDetails.getText().toString().trim())) {
            Toaster.showLong(this.mActivity, "请填写合同编号");
            return;
        }
        projectDetails.setContractNumber(mContractNumberDetails.getText().toString().trim());

        // 面积
        if (!TextUtils.isEmpty(mArea.getText().toString().trim()) && !".".equals(mArea.getText().toString().trim())) {
            projectDetails.setArea(BigDecimal.valueOf(Double.parseDouble(mArea.getText().toString().trim())));
        } else {
            Toaster.showLong(this.mActivity, "面积不能为空");
            return;
        }
        //客户需求
        projectDetails.setInputRemark(mRemarks.getText().toString());
        // styleId comes from the server detail or from the style picker.
        if (projectDetails.getStyleId() == null) {
            Toaster.showLong(this.mActivity, "请选择装修风格");
            return;
        }
        // 收款
        if (!TextUtils.isEmpty(mDownPaymentEdit.getText().toString().trim()) && !".".equals(mDownPaymentEdit.getText().toString().trim())) {
            projectDetails.setDeposit(BigDecimal.valueOf(Double.parseDouble(mDownPaymentEdit.getText().toString().trim())));
        } else {
            // A blank deposit is stored as 0.0.
            projectDetails.setDeposit(BigDecimal.valueOf(0.0));
        }
        //已收的设计费
        if (!TextUtils.isEmpty(mDesignFeeEdit.getText().toString().trim()) && !".".equals(mDesignFeeEdit.getText().toString().trim())) {
            projectDetails.setDesignFee(BigDecimal.valueOf(Double.parseDouble(mDesignFeeEdit.getText().toString().trim())));
        }
        // 签单金额
        if (!TextUtils.isEmpty(mSigningAmountEdit.getText().toString().trim()) && !".".equals(mSigningAmountEdit.getText().toString().trim())) {
            // Signing amount and engineering cost are kept as trimmed strings, unlike the amounts
            // above, which become BigDecimal.
            projectDetails.setSigningAmount(mSigningAmountEdit.getText().toString().trim());
        } else {
            Toaster.showLong(this.mActivity, "请填写签单金额");
            return;
        }
        // 工程直接费
        if (!TextUtils.isEmpty(mEngineeringCostEdit.getText().toString().trim()) && !".".equals(mEngineeringCostEdit.getText().toString().trim())) {
            projectDetails.setEngineeringDirectCost(mEngineeringCostEdit.getText().toString().trim());
        } else {
            Toaster.showLong(this.mActivity, "请填写工程直接费");
            return;
        }
        if (TextUtils.isEmpty(mModifyReason.getText().toString().trim())) {

            Toaster.showLong(this.mActivity, "请填写修改原因");
            return;
        }
        projectDetails.setUpdateLogs(mModifyReason.getText().toString().trim());
        //收集需要上传的图片文件
        collectImageFilesAndSubmit();
    }

    /**
     * Only local picks become files, so server images are not sent again; with no local picks null
     * is passed and no file part is added.
     */
    private void collectImageFilesAndSubmit() {
        //收集需要上传的图片文件
        ArrayList<File> imageFiles = null;
        if (selectedPhotoPaths.size() > 0) {
            imageFiles = new ArrayList<>();
            for (String path : selectedPhotoPaths) {
                File file = new File(path);
                imageFiles.add(file);
            }
        }
        submitUpdate(imageFiles);
    }

    private void submitUpdate(ArrayList<File> imageFiles) {
        showProgressDialog();
        // Sends the edited fields as form parameters with OkGo, tagged with this activity, with
        // the token as a parameter. An unset design fee goes as an empty string.
        PostRequest request = OkGo.post("https://api.renovation.example//api/business/project/customerUpdateLog/applyAndUpdate.do")
                .tag(this)
                .params("projectId", projectDetails.getProjectId())
                .params("layoutId", projectDetails.getLayoutId())
                .params("subLayoutId", projectDetails.getSubLayoutId())
                .params("area", "" + projectDetails.getArea())
                .params("styleId", projectDetails.getStyleId().intValue())
                .params("deposit", "" + projectDetails.getDeposit())
                .params("designFee", projectDetails.getDesignFee() == null ? "" : "" + projectDetails.getDesignFee())
                .params("signingAmount", projectDetails.getSigningAmount())
                .params("engineeringDirectCost", projectDetails.getEngineeringDirectCost())
                .params("customerDemand", projectDetails.getInputRemark())
                .params("contractNumber", projectDetails.getContractNumber())
                .params("attachmentList", "")
                .params("updateLogs", projectDetails.getUpdateLogs())
                .params("token", AuthManager.getToken(mActivity));
        // Files go under the imageFiles[] key only when there are local picks.
        if (imageFiles != null) {
            request.addFileParams("imageFiles[]", imageFiles);
        }
        // The body goes to handleSubmitResponse; a transport error only dismisses the dialog and
        // toasts.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleSubmitResponse(s, call, response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                Toaster.showShortCommitFail(mActivity);
            }
        });
    }

    /**
     * Parses the body with Gson through Convert; success needs a true status and non-null data,
     * then RESULT_OK is set and the screen closes. A false status shows the server message;
     * anything else shows a generic failure toast.
     */
    private void handleSubmitResponse(String httpResponse, Call call, Response response) {
        dismissProgressDialog();
        HttpResponse<ProjectDetailsBean> httpResponse1 = (HttpResponse<ProjectDetailsBean>) Convert.fromJson(httpResponse, new TypeToken<HttpResponse<ProjectDetailsBean>>() {
        }.getType());
        if (httpResponse1 != null) {
            if (httpResponse1.isStatus()) {
                if (httpResponse1.getData() != null) {
                    Toaster.showShortCommitSuccess(mActivity);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toaster.showShortCommitFail(mActivity);
                }
            } else {
                Toaster.showShort(mActivity, httpResponse1.getMessage());
            }
        } else {
            Toaster.showShortCommitFail(mActivity);
        }
    }

    /**
     * ButterKnife binds all these ids to this one handler.
     */
    @OnClick({R.id.back_rl, R.id.right_tv,
            R.id.house_layout_layout, R.id.house_style_layout,
            R.id.material_management_layout, R.id.auxilibary_management_layout,
            R.id.plan_list_layout, R.id.person_plan_layout})
    void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                // The first tap enters edit mode; later taps validate and submit, because editable
                // is not set back to false.
                if (!editable) {
                    //普通编辑
                    mRightTv.setText("保存");
                    mModifyReasonLayout.setVisibility(View.VISIBLE);
                    setFieldsEnabled(true);
                    mContractNumberDetails.requestFocus();
                    Utils.showSoftInput(mActivity);
                    setDetailTextColor();
                    // Appends the add cell that the photo callbacks insert before; it is added
                    // once since this branch runs once.
                    gridImageList.add(new GridImgBean("", true));
                    imageAdapter.setEditStatus(true);
                    editable = !editable;
                } else {
                    Utils.hideSoftInput(mActivity);
                    validateAndSubmit();

                }
                break;
            case R.id.house_layout_layout:
                Utils.hideSoftInput(mActivity);
                // Pickers open only in edit mode; while the list is still loading a progress
                // dialog is shown, otherwise the request failed and a retry toast appears.
                if (!editable) {
                    break;
                }
                if (layoutOptionsPicker != null) {
                    layoutOptionsPicker.show();
                } else if (layoutLoading) {
                    showProgressDialog();
                } else {
                    Toaster.showLong(mActivity, "获取数据失败,请重试");
                }
                break;
            case R.id.house_style_layout:
                Utils.hideSoftInput(mActivity);
                if (!editable) {
                    break;
                }
                if (styleOptionsPicker != null) {
                    styleOptionsPicker.show();
                } else if (styleLoading) {
                    showProgressDialog();
                } else {
                    Toaster.showLong(mActivity, "获取数据失败,请重试");
                }
                break;

            case R.id.material_management_layout:
                // The navigation entries need the loaded detail; taps before it arrives do
                // nothing.
                if (projectDetails != null) {
                    mIntent = new Intent(mActivity, NewMaterialManagementActivity.class);
                    mIntent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                    mIntent.putExtra("TITLE_KEY", projectDetails.getProjectStatus());
                    startActivity(mIntent);
                }
                break;
            case R.id.auxilibary_management_layout:
                if (projectDetails != null) {
                    mIntent = new Intent(mActivity, AuxiliaryManagementActivity.class);
                    mIntent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                    mIntent.putExtra("PROJECT_MANAGER_ID_KEY", projectManagerId);
                    mIntent.putExtra("TITLE_KEY", projectDetails.getProjectStatus());
                    startActivity(mIntent);
                }
                break;
            case R.id.plan_list_layout:
                if (projectDetails != null) {
                    mIntent = new Intent(mActivity, ConstructionPlanListActivity.class);
                    mIntent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                    mIntent.putExtra("PROJECT_MANAGER_ID_KEY", projectManagerId);
                    mIntent.putExtra("PROJECT_STATUS_KEY", projectDetails.getProjectStatus());
                    // Started for result so a change in the plan list is reported back through
                    // REQUEST_CODE_UPDATE_PLAN_LIST.
                    startActivityForResult(mIntent, REQUEST_CODE_UPDATE_PLAN_LIST);
                }
                break;
            case R.id.person_plan_layout:
                if (projectDetails != null) {
                    mIntent = new Intent(mActivity, PersonnelArrangementActivity.class);
                    // Passes the whole detail bean to the personnel screen as an extra.
                    mIntent.putExtra("PROJECT_BEAN", projectDetails);
                    startActivity(mIntent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Codes 0 and 1 are handed to the photo popup: 0 to finish a camera capture, 1 with
            // the path list returned under select_result.
            switch (requestCode) {
                case 0:
                    photoPopup.getTakePicture(null);
                    break;
                case 1:
                    ArrayList<String> path = data.getStringArrayListExtra("select_result");
                    photoPopup.getChoosePictures(path);
                    break;
                case REQUEST_CODE_UPDATE_PLAN_LIST:
                    // Propagates the plan update so this screen's caller sees an OK result too.
                    setResult(RESULT_OK);
                    break;
            }
        }
    }

    /**
     * Back closes an open picker first and only leaves the screen when none is showing.
     */
    @Override
    public void onBackPressed() {
        if (layoutOptionsPicker != null && layoutOptionsPicker.isShowing()) {
            layoutOptionsPicker.dismiss();
            return;
        } else if (styleOptionsPicker != null && styleOptionsPicker.isShowing()) {
            styleOptionsPicker.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and hands the application object to FixFocusedViewLeak.
        FixFocusedViewLeak.fixFocusedViewLeak(getApplication());
    }
}
