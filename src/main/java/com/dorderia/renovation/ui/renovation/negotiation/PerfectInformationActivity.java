/*
 * Lets a user complete a project's details and sign its contract. onCreate reads a
 * ProjectDetailsBean and a user id from the intent, pre-fills the form, builds the photo grid and
 * region picker, and starts two background loads that create the layout and style pickers. Picker
 * callbacks write ids straight into the shared projectDetails bean, while text fields are copied
 * into it only when the save button runs the validation chain. Validation stops at the first
 * failing field with a toast; on success the chosen photos become files and everything is posted
 * as one multipart request. A successful response posts refresh events and closes the activities
 * tracked by RenovationActivityManager along with this one.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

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
import com.dorderia.renovation.pojo.renovation.negotiation.Citys;
import com.dorderia.renovation.pojo.renovation.negotiation.DecorationStyleBean;
import com.dorderia.renovation.pojo.renovation.negotiation.District;
import com.dorderia.renovation.pojo.renovation.negotiation.HouseLayoutBean;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.pojo.renovation.negotiation.Provinces;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshUiEvent;
import com.dorderia.renovation.rxbus.event.RenovationEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.RegionPickerHelper;
import com.dorderia.renovation.ui.renovation.projectprogress.NewMaterialManagementActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.FixFocusedViewLeak;
import com.dorderia.renovation.utils.RenovationActivityManager;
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

import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 谈单管理
 */

public class PerfectInformationActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    /**
     * The contract number field gets focus in fillProjectDetails when a project bean was passed
     * in, and its trimmed text must be non-empty before anything else is validated.
     */
    @BindView(R.id.customer_number_details)
    EditText mContractNumberDetails;//编号
    /**
     * Shows the label that Utils.getCustomerOrigin derives from the bean's customer source; this
     * value is not among the parameters sent by submitContract.
     */
    @BindView(R.id.customer_origin_details)
    TextView mCustomerOriginDetails;//客户来源
    @BindView(R.id.customer_name_edit)
    EditText mCustomerNameEdit;//客户姓名
    @BindView(R.id.customer_phone_edit)
    EditText mCustomerPhoneEdit;//手机号码
    @BindView(R.id.village_name_edit)
    EditText mVillageNameEdit;//小区名称
    /**
     * Shows the province, city and district names; it is filled from the bean on open and
     * rewritten by onRegionSelected, while the region ids travel only inside projectDetails.
     */
    @BindView(R.id.address_provinces)
    TextView mAddressProvinces;//省市区
    @BindView(R.id.address_details_edit)
    EditText mAddressDetailsEdit;//省市区详细地址
    @BindView(R.id.building)
    EditText mBuilding;//栋
    @BindView(R.id.unit)
    EditText mUnit;//单元
    @BindView(R.id.room)
    EditText mRoom;//室
    @BindView(R.id.house_layout)
    TextView house_layout;
    /**
     * Text is either "layout/sub-layout" or just the layout name; the ids behind it are set by
     * saveLayoutSelection and are never parsed back from this text.
     */
    @BindView(R.id.house_layout_details)
    TextView mHouseLayoutDetails;//户型
    @BindView(R.id.house_size)
    TextView house_size;
    @BindView(R.id.area)
    EditText mArea;//面积
    @BindView(R.id.remarks)
    EditText mRemarks;//备注
    /**
     * Shows the chosen style name; the matching id is stored on projectDetails by the style
     * picker, and a missing id blocks saving.
     */
    @BindView(R.id.house_style_details)
    TextView mHouseStyleDetails;//风格
    /**
     * Photo grid whose last cell is the add button, backed by the placeholder GridImgBean appended
     * in initPhotoPicker.
     */
    @BindView(R.id.pic_gv)
    ItemsGridView pic_gv;
    @BindView(R.id.tv_material)
    View tv_material;
    /**
     * A blank or "." entry saves a deposit of 0.0 instead of blocking the save.
     */
    @BindView(R.id.down_payment_edit)
    EditText mDownPaymentEdit;//首款
    /**
     * A blank or "." entry leaves the bean's design fee untouched, so a fee passed in through the
     * intent is kept.
     */
    @BindView(R.id.design_fee_edit)
    EditText mDesignFeeEdit;//设计费
    /**
     * Signing amount and engineering direct cost are both required and are stored on the bean as
     * trimmed strings, not as BigDecimal.
     */
    @BindView(R.id.signing_amount_edit)
    EditText mSigningAmountEdit;//签单金额
    @BindView(R.id.engineering_cost_edit)
    EditText mEngineeringCostEdit;//工程直接费
    @BindView(R.id.project_plan)
    View mProjectPlan;
    @BindView(R.id.material_management_layout)
    View material_management_layout;
    /**
     * Tag used with EventBus.post after a successful signing, so listeners registered under this
     * tag can refresh.
     */
    public static final String SIGNACONTRACT = "signacontract";
    /**
     * Intent key for the int id sent as workSheetProcessUserId; when the extra is absent, -1 is
     * sent.
     */
    public static final String PERSONAL_ID = "PERSONAL_ID";

    private LocalImagesAdapter imagesAdapter;
    /**
     * Single mutable model for the form: initialised from the intent, updated immediately by the
     * pickers and by text fields during validation, then read field by field when submitting.
     */
    private ProjectDetailsBean projectDetails;//工程详情
    private AddPhotoPopupWindow photoPopupWindow;
    /**
     * Created only after the layout request succeeds; onClick uses its null state to choose
     * between showing it, waiting for the load, or reporting a failure.
     */
    private OptionsPickerView layoutPicker;
    private OptionsPickerView stylePicker;
    /**
     * Anchor for the photo popup, remembered on tap because the popup is shown later, from the
     * permission-success callback.
     */
    private View addPhotoView;//代表那个位置点击了添加图片
    /**
     * Intent key for the Parcelable ProjectDetailsBean read in onCreate.
     */
    public static final String PROJECTDETAILSBEAN = "projectdetailsbean";
    private RegionPickerHelper regionPicker;
    private final int maxPhotos = 9;//所能上传的图片最大数量
    /**
     * Photos in the order they were added; it drives the upload, the tap limit and the
     * remaining-slot count, and the other two photo lists are rebuilt or indexed from it.
     */
    private List<String> photoPaths = new ArrayList<>();//选择的图片集合
    /**
     * Grid cells newest first, followed by the add-button placeholder, so cell i before the end
     * shows the same photo as localPhotoPaths.get(i).
     */
    private List<GridImgBean> gridImages = new ArrayList<>();//gridView的图片显示集合
    /**
     * Reverse of photoPaths, rebuilt on every addition, so its order matches the grid for the
     * image browser and for deletion.
     */
    private ArrayList<String> localPhotoPaths = new ArrayList<>();//本地图片路径集合
    /**
     * Read from the PERSONAL_ID extra in onCreate and sent unchanged as workSheetProcessUserId.
     */
    private int personalId;
    /**
     * Raw layout list kept from the layout request, so positions chosen in the picker can be
     * mapped back to ids in saveLayoutSelection.
     */
    private List<HouseLayoutBean> houseLayouts;//户型数据
    /**
     * Set before the request and cleared in both the success and error paths, so a tap during
     * loading shows a progress dialog rather than the failure toast.
     */
    private boolean isLayoutLoading = false;//是否正在加载数据（完成之前不允许再请求一次）
    private boolean isStyleLoading = false;//是否正在加载数据（完成之前不允许再请求一次）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_information);
        // Only fillProjectDetails checks this bean for null; the picker, region and save code
        // below all expect it to be present.
        projectDetails = getIntent().getParcelableExtra(PROJECTDETAILSBEAN);//获取工程详情
        personalId = getIntent().getIntExtra(PERSONAL_ID, -1);
        fillProjectDetails();//显示签订合同需要的工程详情数据
        initPhotoPicker();//显示添加的照片
        initRegionPicker();//位置选择
        // The layout and style loads run at the same time on the io scheduler, and each picker
        // becomes usable only once its own result has arrived.
        loadHouseLayouts();//请求户型数据
        loadDecorationStyles();//请求装修风格（网络）
        // Registration here is undone in onDestroy.
        RxBus.get().register(this);

    }

    /**
     * 显示签订合同需要的工程详情数据
     */
    private void fillProjectDetails() {
        material_management_layout.setVisibility(View.GONE);//改为签订合同这里的材料管理隐藏
        tv_material.setVisibility(View.GONE);
        mTitleTv.setText("签订合同");
        mRightTv.setText("保存");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setTextColor(getResources().getColor(R.color.black42));
        mProjectPlan.setVisibility(View.GONE);
        if (projectDetails != null) {
            // Makes the number field editable by touch and puts the cursor there first, since it
            // is the first field validation checks.
            mContractNumberDetails.setFocusable(true);
            mContractNumberDetails.setFocusableInTouchMode(true);
            mContractNumberDetails.requestFocus();
            if (!TextUtils.isEmpty(projectDetails.getContractNumber())) {
                mContractNumberDetails.setText(projectDetails.getContractNumber());//编号
            }
            mCustomerOriginDetails.setText(Utils.getCustomerOrigin(projectDetails.getCustomerSource()));//来源地
            mCustomerNameEdit.setText(projectDetails.getCustomerName());//客户姓名
            mCustomerPhoneEdit.setText(projectDetails.getContactPhoneNumber());//手机号码
            mVillageNameEdit.setText(projectDetails.getResidentialQuartersName());//小区名称
            // Joined with single spaces, the same separator onRegionSelected uses when the user
            // picks a new region.
            mAddressProvinces.setText(projectDetails.getProvinceRegionName() + " "
                    + projectDetails.getCityRegionName() + " " + projectDetails.getAreaRegionName());//省市区
            mAddressDetailsEdit.setText(projectDetails.getDetailedAddress());//详细地址
            mBuilding.setText(projectDetails.getBuilding());//栋
            mUnit.setText(projectDetails.getUnit());//单元
            mRoom.setText(projectDetails.getRoom());//室

            // Example: layout "A" with sub-layout "B" shows "A/B"; with no sub-layout name only
            // "A" is shown, the same format the layout picker produces.
            if (!TextUtils.isEmpty(projectDetails.getSubLayoutName())) {
                mHouseLayoutDetails.setText(projectDetails.getLayoutName() + "/" + projectDetails.getSubLayoutName());//户型
            } else {
                mHouseLayoutDetails.setText(projectDetails.getLayoutName());//户型
            }

            // Area, deposit and design fee are BigDecimal and are written only when set, so their
            // fields stay blank otherwise.
            if (projectDetails.getArea() != null) {
                mArea.setText("" + projectDetails.getArea());//面积
            }
            if (!TextUtils.isEmpty(projectDetails.getInputRemark())) {
                mRemarks.setText(projectDetails.getInputRemark());//备注
            }
            if (projectDetails.getDeposit() != null) {
                mDownPaymentEdit.setText("" + projectDetails.getDeposit());//首款
            }
            if (projectDetails.getDesignFee() != null) {
                mDesignFeeEdit.setText("" + projectDetails.getDesignFee());//设计费
            }
        }
    }

    /**
     * 暂存选择的户型
     *
     * @param index  更改主布局户型具体位置
     * @param index2 更改子布局户型具体位置
     */
    private void saveLayoutSelection(int index, int index2) {
        // Picks houseLayouts[index] and, when it has sub-layouts, its [index2] entry; the loops
        // amount to direct indexing, and an out-of-range index sets nothing. A parent with no
        // sub-layouts clears subLayoutId, matching the blank placeholder the picker shows for it.
        // Example: with [{id 5, no subs}, {id 7, subs [{id 9}]}], index 1 and index2 0 set
        // layoutId "7" and subLayoutId "9".
        if (houseLayouts != null && houseLayouts.size() > 0) {
            for (int i = 0; i < houseLayouts.size(); i++) {
                if (i == index) {
                    projectDetails.setLayoutId(houseLayouts.get(i).getLayoutId() + "");
                    if (houseLayouts.get(i).getSubLayoutList() != null && houseLayouts.get(i).getSubLayoutList().size() > 0) {
                        for (int j = 0; j < houseLayouts.get(i).getSubLayoutList().size(); j++) {
                            if (j == index2) {
                                projectDetails.setSubLayoutId(houseLayouts.get(i).getSubLayoutList().get(j).getLayoutId() + "");
                            }
                        }
                    } else {
                        projectDetails.setSubLayoutId(null);
                    }
                }
            }
        } else {
            // With no layout data loaded, both ids are cleared on the bean.
            projectDetails.setLayoutId(null);
            projectDetails.setSubLayoutId(null);
        }
    }

    /**
     * 创建户型选择器
     * 注意：这个方法 要在 加载数据返回才调用
     */
    private void showLayoutPicker(ArrayList<Object> options) {
        //两级数据
        final ArrayList names = (ArrayList) options.get(0);
        // options comes from buildLayoutOptions: element 0 holds the parent names and element 1
        // holds one child-name list per parent, in the same order, which is the shape the
        // two-level picker needs.
        final ArrayList subNames = (ArrayList) options.get(1);
        //两级联动效果
        layoutPicker = new OptionsPickerView(mActivity);
        // The third argument links the columns so the second column follows the selected parent.
        layoutPicker.setPicker(names, subNames, true);
        //设置是否循环滚动
        layoutPicker.setCyclic(false);
        //设置是否能点击取消
        layoutPicker.setCancelable(true);
        //监听确定选择按钮
        layoutPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                StringBuffer stringBuffer = new StringBuffer();
                // The label is "parent/child" unless the child is the single-space placeholder,
                // which trims to empty and leaves just the parent name; the ids are then stored by
                // position through saveLayoutSelection.
                if (!TextUtils.isEmpty((String) names.get(options1))) {
                    stringBuffer.append((String) names.get(options1));
                    if (!TextUtils.isEmpty(((ArrayList) subNames.get(options1)).get(option2).toString().trim())) {
                        stringBuffer.append("/");
                        stringBuffer.append(((ArrayList) subNames.get(options1)).get(option2));
                    }
                }
                mHouseLayoutDetails.setText(stringBuffer.toString());
                saveLayoutSelection(options1, option2);
            }
        });
    }

    /**
     * Builds a one-column picker of style names in the same order as styleBeans, so the selected
     * position maps straight back to a style id.
     */
    private void showStylePicker(final List<DecorationStyleBean> styleBeans) {
        ArrayList<String> styleStrings = new ArrayList<>();
        for (int i = 0; i < styleBeans.size(); i++) {
            styleStrings.add(styleBeans.get(i).getStyleName());
        }
        stylePicker = new OptionsPickerView(this);
        stylePicker.setPicker(styleStrings);
        stylePicker.setCyclic(false);
        stylePicker.setCancelable(true);
        stylePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Updates the label and the bean together; a non-null styleId is what validation
                // checks at the style step.
                mHouseStyleDetails.setText(styleStrings.get(options1));
                projectDetails.setStyleId(styleBeans.get(options1).getStyleId());
            }
        });
    }

    /**
     * 组合户型数据为OptionPicker使用的格式
     *
     * @param layoutBeans
     * @return
     */
    @NonNull
    private ArrayList<Object> buildLayoutOptions(List<HouseLayoutBean> layoutBeans) {
        ArrayList<String> houseLayout = new ArrayList<>();
        ArrayList<ArrayList<String>> children = new ArrayList<>();
        ArrayList<Object> options = new ArrayList<>();
        // Example: layouts [A with sub-layouts a1 and a2, B with none] give [[A, B], [[a1, a2], ["
        // "]]].
        for (int i = 0; i < layoutBeans.size(); i++) {
            houseLayout.add(layoutBeans.get(i).getLayoutName());
        }
        for (int i = 0; i < layoutBeans.size(); i++) {
            ArrayList<String> subLayout = new ArrayList<>();
            if (layoutBeans.get(i).getSubLayoutList() != null && layoutBeans.get(i).getSubLayoutList().size() > 0) {
                for (int j = 0; j < layoutBeans.get(i).getSubLayoutList().size(); j++) {
                    subLayout.add(layoutBeans.get(i).getSubLayoutList().get(j).getLayoutName());
                }
            } else {
                // A single-space placeholder keeps every parent's second column non-empty for the
                // linked picker; onOptionsSelect trims it away, and saveLayoutSelection clears
                // subLayoutId for such parents.
                subLayout.add(" ");
            }
            children.add(subLayout);
        }
        options.add(houseLayout);
        options.add(children);
        return options;
    }

    /**
     * 初始化图片选择器与控件初始化
     */
    private void initPhotoPicker() {
        photoPopupWindow = new AddPhotoPopupWindow(this, false, false, true);
        photoPopupWindow.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            //选择图片的回调
            @Override
            public void onSelectPhotosListener(List<String> strings) {
                if (photoPaths == null) {
                    //如果第一次点击添加图片的按钮 就要初始化
                    photoPaths = new ArrayList<>();
                }
                // Each add callback appends to photoPaths, rebuilds localPhotoPaths as its reverse
                // and pushes each new path onto the front of gridImages, keeping all three
                // aligned. Example: with photos [a, b] and a new selection [c, d], photoPaths
                // becomes [a, b, c, d], localPhotoPaths [d, c, b, a] and the grid [d, c, b, a, +].
                photoPaths.addAll(strings);
                if (localPhotoPaths != null) {
                    localPhotoPaths.clear();
                }
                // Walking backwards from the end yields newest first, the same order as the grid.
                for (int i = photoPaths.size(); i > 0; i--) {
                    localPhotoPaths.add(photoPaths.get(i - 1));
                }
                for (int i = 0; i < strings.size(); i++) {
                    // Inserting each path at index 0 in turn puts the last selected path first,
                    // matching the reversed localPhotoPaths.
                    gridImages.add(0, new GridImgBean(strings.get(i), false));
                }
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }

            //相机返回的图片地址
            @Override
            public void onTakePhotoListener(String photoPath) {
                if (photoPaths == null) {
                    photoPaths = new ArrayList<>();
                }
                // The camera and single-picture callbacks apply the same three-list update with
                // one path.
                photoPaths.add(photoPath);
                if (localPhotoPaths != null) {
                    localPhotoPaths.clear();
                }
                for (int i = photoPaths.size(); i > 0; i--) {
                    localPhotoPaths.add(photoPaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(photoPath, false));
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }

            //视频
            @Override
            public void onTakeVideoListener(String s) {

            }

            //选择图片的回调
            @Override
            public void onSelectPhotoListener(String photoPath) {
                if (photoPaths == null) {
                    //如果第一次点击添加图片的按钮 就要初始化
                    photoPaths = new ArrayList<>();
                }
                photoPaths.add(photoPath);
                if (localPhotoPaths != null) {
                    localPhotoPaths.clear();
                }
                for (int i = photoPaths.size(); i > 0; i--) {
                    localPhotoPaths.add(photoPaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(photoPath, false));
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }

            @Override
            public void onCancelListener() {

            }
        });
        //初始化要显示的图片
        gridImages.add(new GridImgBean("", true));//空项，用来显示添加按钮
        // The same cap of 9 is checked on tap and used for the remaining slots in startLocation.
        imagesAdapter = new LocalImagesAdapter(this, gridImages, 9);
        //删除
        imagesAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {
                // Removal keeps the three lists aligned: grid and preview share the newest-first
                // position, while photoPaths is oldest first, so its index is size - 1 - position.
                // Example: with grid [d, c, b, a, +], deleting position 1 removes c from the grid
                // and preview, and index 4 - 1 - 1 = 2 from photoPaths [a, b, c, d]. The size > 1
                // check refuses deletion when only the add cell remains.
                if (gridImages.size() > 1 && gridImages != null && gridImages.get(position) != null) {
                    gridImages.remove(position);
                    localPhotoPaths.remove(position);
                    photoPaths.remove(photoPaths.size() - 1 - position);
                    imagesAdapter.notifyDataSetChanged();
                    Toast.makeText(PerfectInformationActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;

            }
        });
        pic_gv.setAdapter(imagesAdapter);
        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击最后一项（添加按钮）且未达到最大照片数量
                if (position == imagesAdapter.getCount() - 1 && photoPaths.size() < 9) {
                    ScreenUtils.hideSoftInput(mActivity);
                    addPhotoView = view;//代表那个位置点击了添加图片
                    PermissionGen.with(mActivity)
                            .addRequestCode(1001)//请求码
                            .permissions(
                                    "android.permission.CAMERA",
                                    "android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE"
                            )
                            .request();
                } else {
                    //浏览已添加的图片
                    Utils.imageBrowser(PerfectInformationActivity.this, position, localPhotoPaths);
                }
            }
        });
    }

    /**
     * 选择地址后的保存数据
     *
     * @param province 省
     * @param city     市
     * @param county   区、县
     */
    private void onRegionSelected(Provinces province, Citys city, District county) {
        // The picker reports "--" for a missing city or county level. That level's name is left
        // out of the label and stored as empty, while its region id is still stored. Example:
        // province P, city C and county "--" show "P C" and set an empty area name.
        StringBuilder address = new StringBuilder();
        address.append(province.getRegionName());
        projectDetails.setProvinceRegionName(province.getRegionName());
        projectDetails.setProvinceRegionId(province.getRegionId());
        if (!"--".equals(city.getRegionName())) {
            address.append(" ");
            address.append(city.getRegionName());
            projectDetails.setCityRegionName(city.getRegionName());
        } else {
            projectDetails.setCityRegionName("");
        }
        projectDetails.setCityRegionId(city.getRegionId());
        if (!"--".equals(county.getRegionName())) {
            address.append(" ");
            address.append(county.getRegionName());
            projectDetails.setAreaRegionName(county.getRegionName());
        } else {
            projectDetails.setAreaRegionName("");
        }
        projectDetails.setAreaRegionId(county.getRegionId());
        mAddressProvinces.setText(address.toString());
    }

    /**
     * 签订合同 请求网络
     */
    private void submitContract(ArrayList<File> files) {
        // The progress dialog is closed in both onSuccess and onError.
        showProgressDialog();
        // Sends every form value from projectDetails as form parameters together with the auth
        // token, tagged with this activity. Unboxing styleId relies on validation having required
        // a style first, and the BigDecimal amounts are sent as text by string concatenation.
        PostRequest postRequest = OkGo.post("https://api.renovation.example/api/business/project/before/signContract.do")
                .tag(this)
                .params("projectId", projectDetails.getProjectId())
                .params("customerName", projectDetails.getCustomerName())
                .params("contactPhoneNumber", projectDetails.getContactPhoneNumber())
                .params("residentialQuartersName", projectDetails.getResidentialQuartersName())
                .params("provinceRegionId", projectDetails.getProvinceRegionId())
                .params("cityRegionId", projectDetails.getCityRegionId())
                .params("areaRegionId", projectDetails.getAreaRegionId())
                .params("detailedAddress", projectDetails.getDetailedAddress())
                .params("building", projectDetails.getBuilding())
                .params("unit", projectDetails.getUnit())
                .params("room", projectDetails.getRoom())
                .params("layoutId", projectDetails.getLayoutId())
                .params("subLayoutId", projectDetails.getSubLayoutId())
                .params("area", projectDetails.getArea() + "")
                .params("styleId", projectDetails.getStyleId().intValue())
                .params("deposit", projectDetails.getDeposit() + "")
                .params("designFee", projectDetails.getDesignFee() + "")
                .params("signingAmount", projectDetails.getSigningAmount())
                .params("engineeringDirectCost", projectDetails.getEngineeringDirectCost())
                .params("customerDemand", projectDetails.getInputRemark())
                .params("contractNumber", projectDetails.getContractNumber())
                .params("attachmentList","")
                .params("workSheetProcessUserId", personalId)
                .params("token", AuthManager.getToken(mActivity));
        // files is null only when no photos were chosen, and then no file part is added; the path
        // through validateAndSaveContract always requires at least one photo, so it always
        // attaches files.
        if (files != null) {
            postRequest.addFileParams("imageFiles[]", files);
        }
        postRequest.execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    dismissProgressDialog();
                                    // The body is parsed as HttpResponse<ProjectDetailsBean>. A
                                    // true status with null data still counts as a failed commit,
                                    // and a false status shows the server's message.
                                    HttpResponse<ProjectDetailsBean> httpResponse = Convert.fromJson(s, new TypeToken<HttpResponse<ProjectDetailsBean>>() {
                                    }.getType());
                                    if (httpResponse != null) {
                                        if (httpResponse.isStatus()) {
                                            ProjectDetailsBean data = httpResponse.getData();
                                            if (data != null) {
                                                Toaster.showShortCommitSuccess(mActivity);
                                                //如果创建成功，返回上一级页面，刷新列表数据
                                                EventBus.getDefault().post("", SIGNACONTRACT);
                                                // Besides the tagged EventBus post, listeners are
                                                // told through RxBus with a customer-negotiation
                                                // RenovationEvent and a RefreshUiEvent naming
                                                // MyCustomerActivity.
                                                RxBus.get().post(new RenovationEvent("CUSTOMER_NEGOTIATION"));
                                                //刷新我的客户列表
                                                RxBus.get().post(new RefreshUiEvent(MyCustomerActivity.class.getName()));
                                                // Closes the activities registered with
                                                // RenovationActivityManager and then this one.
                                                RenovationActivityManager.getInstance().finishAllActivity();
                                                finish();
                                            } else {
                                                Toaster.showShortCommitFail(mActivity);
                                            }
                                        } else {
                                            Toaster.showShort(mActivity, httpResponse.getMessage());
                                        }
                                    } else {
                                        Toaster.showShortCommitFail(mActivity);
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    dismissProgressDialog();
                                    Toaster.showShortCommitFail(mActivity);

                                }
                            }
        );
    }

    //1.省选择市，市选择县
    private void initRegionPicker() {
        // The helper owns the region data and its picker; this activity only receives the chosen
        // province, city and county through onRegionSelected.
        regionPicker = new RegionPickerHelper(this, (province, city, county) -> onRegionSelected(province, city, county));
    }

    /**
     * 首先设置户型（必须先请求数据然后才可以点击监听事件）
     */
    @SuppressWarnings("unchecked")
    private void loadHouseLayouts() {
        // The map step runs on the io thread and returns either the two-level option list or a
        // String marker for a failed status; the subscriber tells them apart with instanceof and
        // builds the picker only for a list. On success and on error, the loading flag is cleared
        // and any progress dialog opened by a tap during loading is dismissed. The picker is not
        // opened automatically, so the user taps again.
        isLayoutLoading = true;
        addSubscription(AppClient.getInstance().getApiStores().getHouseLayout(AuthManager.getToken(mActivity))
                .map(new Func1<HttpResponse<List<HouseLayoutBean>>, Object>() {
                    @Override
                    public Object call(HttpResponse<List<HouseLayoutBean>> listHttpResponse) {
                        if (listHttpResponse.isStatus()) {
                            // Stored here on the io thread, before observeOn hands the result to
                            // the main thread where the picker that reads it is created.
                            houseLayouts = listHttpResponse.getData();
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
                    public void call(Object o) {
                        if (o instanceof String) {
                            Log.e("数据请求失败");
                        } else {
                            // Any non-String result is the list built by buildLayoutOptions.
                            showLayoutPicker((ArrayList<Object>) o);
                        }
                        isLayoutLoading = false;
                        dismissProgressDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isLayoutLoading = false;
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * 设置装修风格
     */
    private void loadDecorationStyles() {
        // ApiCallback hands onSuccess the unwrapped list; a null or empty list creates no picker,
        // so a later tap reports the load failure. onFinish clears the loading flag and dismisses
        // any progress dialog a waiting tap may have opened.
        isStyleLoading = true;
        addSubscription(AppClient.getInstance().getApiStores().getDecorationStyle(AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<DecorationStyleBean>>() {

                    @Override
                    public void onSuccess(List<DecorationStyleBean> model) {
                        if (model != null && model.size() > 0) {
                            showStylePicker(model);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onFinish() {
                        isStyleLoading = false;
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * 校验数据，并且保存
     */
    private void validateAndSaveContract() {
        // Checks fields in a fixed order (contract number, name, phone, estate, address, building,
        // area, photos, style, signing amount, engineering cost) and stops at the first failure
        // with that field's toast. Each passing field is written to projectDetails before the next
        // check, so a failed attempt still leaves the earlier fields updated on the bean. Unit,
        // room and remarks are copied without any check.
        if (!TextUtils.isEmpty(mContractNumberDetails.getText().toString().trim())) {
            projectDetails.setContractNumber(mContractNumberDetails.getText().toString().trim());
            // The name must pass Utils.ChineseNameTest and the phone Utils.isMobileNO; their
            // failure toasts ask for 2 to 10 Chinese characters and a correct mobile number.
            if (!TextUtils.isEmpty(mCustomerNameEdit.getText().toString().trim()) && Utils.ChineseNameTest(mCustomerNameEdit.getText().toString().trim())) {
                projectDetails.setCustomerName(mCustomerNameEdit.getText().toString().trim());
                if (!TextUtils.isEmpty(mCustomerPhoneEdit.getText().toString().trim()) && Utils.isMobileNO(mCustomerPhoneEdit.getText().toString().trim())) {
                    projectDetails.setContactPhoneNumber(mCustomerPhoneEdit.getText().toString().trim());
                    if (!TextUtils.isEmpty(mVillageNameEdit.getText().toString().trim())) {
                        projectDetails.setResidentialQuartersName(mVillageNameEdit.getText().toString().trim());
                        if (!TextUtils.isEmpty(mAddressDetailsEdit.getText().toString().trim())) {
                            projectDetails.setDetailedAddress(mAddressDetailsEdit.getText().toString().trim());
                            if (!TextUtils.isEmpty(mBuilding.getText().toString().trim())) {
                                projectDetails.setBuilding(mBuilding.getText().toString().trim().trim());
                                projectDetails.setUnit(mUnit.getText().toString().trim());
                                projectDetails.setRoom(mRoom.getText().toString().trim());
                                // A lone "." is rejected because Double.parseDouble(".") throws;
                                // an area such as "85.5" becomes BigDecimal 85.5 through
                                // BigDecimal.valueOf(double).
                                if (!TextUtils.isEmpty(mArea.getText().toString().trim()) && !".".equals(mArea.getText().toString().trim())) {
                                    projectDetails.setArea(BigDecimal.valueOf(Double.parseDouble(mArea.getText().toString().trim())));
                                    projectDetails.setInputRemark(mRemarks.getText().toString());
                                    // At least one photo is required here, so submitWithImages
                                    // always receives photo paths on this path.
                                    if (photoPaths.size() > 0) {
                                        if (projectDetails.getStyleId() != null) {
                                            if (!TextUtils.isEmpty(mDownPaymentEdit.getText().toString().trim()) && !".".equals(mDownPaymentEdit.getText().toString().trim())) {
                                                projectDetails.setDeposit(BigDecimal.valueOf(Double.parseDouble(mDownPaymentEdit.getText().toString().trim())));
                                            } else {
                                                projectDetails.setDeposit(BigDecimal.valueOf(0.0));
                                            }
                                            if (!TextUtils.isEmpty(mDesignFeeEdit.getText().toString().trim()) && !".".equals(mDesignFeeEdit.getText().toString().trim())) {
                                                projectDetails.setDesignFee(BigDecimal.valueOf(Double.parseDouble(mDesignFeeEdit.getText().toString().trim())));
                                            }

                                            // Signing amount and engineering cost are stored as
                                            // strings and sent exactly as entered.
                                            if (!TextUtils.isEmpty(mSigningAmountEdit.getText().toString().trim()) && !".".equals(mSigningAmountEdit.getText().toString().trim())) {
                                                projectDetails.setSigningAmount(mSigningAmountEdit.getText().toString().trim());
                                                if (!TextUtils.isEmpty(mEngineeringCostEdit.getText().toString().trim()) && !".".equals(mEngineeringCostEdit.getText().toString().trim())) {
                                                    projectDetails.setEngineeringDirectCost(mEngineeringCostEdit.getText().toString().trim());
                                                    submitWithImages();
                                                } else {
                                                    Toaster.showLong(mActivity, "请输入工程直接费");
                                                }
                                            } else {
                                                Toaster.showLong(mActivity, "请输入签单金额");
                                            }
                                        } else {
                                            Toaster.showLong(mActivity, "请选择风格");
                                        }
                                    } else {
                                        Toaster.showLong(mActivity, "请上传图片");
                                    }
                                } else {
                                    Toaster.showLong(mActivity, "面积不能为空");
                                }
                            } else {
                                Toaster.showLong(mActivity, "请输入栋数");
                            }
                        } else {
                            Toaster.showLong(mActivity, "请输入详细地址");
                        }
                    } else {
                        Toaster.showLong(mActivity, "请输入小区名字");
                    }
                } else {
                    Toaster.showLong(mActivity, "请输入正确的手机号码");
                }
            } else {
                Toaster.showLong(mActivity, "客户姓名为2-10个汉字");
            }
        } else {
            Toaster.showLong(mActivity, "请输入合同编号");
        }
    }

    /**
     * 如果用户选择了图片则需要上传图片
     */
    private void submitWithImages() {
        // Turns each chosen path into a File in photoPaths order, oldest first; null is passed
        // only when the list is empty.
        ArrayList<File> files = null;//如果赋值了代表有图片，没有图片则不用
        if (photoPaths.size() > 0) {
            files = new ArrayList<>();
            for (String path : photoPaths) {
                files.add(new File(path));
            }
        }
        submitContract(files);
    }

    /**
     * PermissionGen calls this when request 1001 is refused, and the dialog shows the
     * storage-and-camera permission text.
     */
    @PermissionFail(requestCode = 1001)
    public void failStartLocation() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera));
    }

    @PermissionSuccess(requestCode = 1001)
    public void startLocation() {
        // Opens the popup anchored at the tapped add cell and lets it take up to 9 minus the
        // photos already held; for example, holding 3 leaves 6.
        photoPopupWindow.showPopupWindow(addPhotoView, 9 - photoPaths.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards results so PermissionGen can invoke the annotated success or fail method for
        // code 1001.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled: code 1 carries the gallery selection under
        // "select_result", and code 0 marks a finished camera shot; both are passed to the popup.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    photoPopupWindow.getChoosePictures(mSelectPath);
                    break;
                //拍照返回
                case 0:
                    android.util.Log.e("LH ####", "appw:" + photoPopupWindow);
                    photoPopupWindow.getTakePicture(null);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes whichever picker is showing, checking layout, style and then region,
        // and leaves the screen only when none is open.
        if (layoutPicker != null && layoutPicker.isShowing()) {
            layoutPicker.dismiss();
        } else if (stylePicker != null && stylePicker.isShowing()) {
            stylePicker.dismiss();
        } else if (regionPicker != null && regionPicker.isPickerShowing()) {
            regionPicker.dismissPicker();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.back_rl,
            R.id.right_tv,
            R.id.address_provinces_layout,
            R.id.house_layout_layout,
            R.id.house_style_layout,
            R.id.material_management_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                Utils.hideSoftInput(mActivity);
                validateAndSaveContract();
                break;
            case R.id.address_provinces_layout:
                Utils.hideSoftInput(mActivity);
                regionPicker.showPicker();
                break;
            // If the layout picker does not exist yet, a load still in progress shows a progress
            // dialog that the load closes when it ends; otherwise a retry message is shown, and no
            // new request is made.
            case R.id.house_layout_layout:
                Utils.hideSoftInput(mActivity);
                if (layoutPicker != null) {
                    layoutPicker.show();
                } else {
                    if (isLayoutLoading) {
                        showProgressDialog();
                        return;
                    }
                    Toaster.showLong(mActivity, "获取数据失败,请重试");
                }
                break;
            case R.id.house_style_layout:
                Utils.hideSoftInput(mActivity);
                // The style picker follows the same rule as the layout picker, using
                // isStyleLoading.
                if (stylePicker != null) {
                    stylePicker.show();
                } else {
                    if (isStyleLoading) {
                        showProgressDialog();
                        return;
                    }
                    Toaster.showLong(mActivity, "获取数据失败,请重试");
                }
                break;
            case R.id.material_management_layout://新的材料管理
                //权限判断
                if (AuthManager.getUid(mActivity) == projectDetails.getDesignerUserId()) {
                    Intent intent = new Intent(mActivity, NewMaterialManagementActivity.class);
                    intent.putExtra("SITE_PROJECT_ID_KEY", projectDetails.getProjectId());
                    startActivity(intent);
                } else {
                    Toaster.showShort(mActivity, "暂无权限");
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the focused-view reference tied to the application, and the RxBus
        // unregistration below pairs with the register call in onCreate.
        FixFocusedViewLeak.fixFocusedViewLeak(getApplication());
        RxBus.get().unregister(this);
    }
}
