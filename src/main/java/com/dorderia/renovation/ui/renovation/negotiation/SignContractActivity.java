/*
 * Drives a three-page form that gathers the data for signing a renovation contract and sends it as
 * one multipart POST. The page views are inflated once and kept in an array. One inner holder per
 * page binds its views, prefills them from the ProjectDetailsBean passed in the intent, and writes
 * picker choices straight into a shared SignContractBean. The next button checks the visible page,
 * copies its text into that bean and moves on; on the last page it gathers attachment files and
 * calls upLoadDatas. Payment rates fetched for the project feed the cost page's live calculations.
 * Picker screens report back through onActivityResult by request code, and photo popups open only
 * after a runtime permission request.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.jalvotor.im.utils.Log;
import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.contacts.ContactActivity;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.pojo.renovation.negotiation.Citys;
import com.dorderia.renovation.pojo.renovation.negotiation.CustomerJobBean;
import com.dorderia.renovation.pojo.renovation.negotiation.DecorationStyleBean;
import com.dorderia.renovation.pojo.renovation.negotiation.District;
import com.dorderia.renovation.pojo.renovation.negotiation.HouseLayoutBean;
import com.dorderia.renovation.pojo.renovation.negotiation.PaymentRate;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.pojo.renovation.negotiation.Provinces;
import com.dorderia.renovation.pojo.renovation.negotiation.SignContractBean;
import com.dorderia.renovation.pojo.renovation.negotiation.VillageDetailsBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProductSelectImageBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshUiEvent;
import com.dorderia.renovation.rxbus.event.RenovationEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.ContractAppendicesAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.RegionPickerHelper;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.CusromerOptionsUtils;
import com.dorderia.renovation.utils.EditextPointLengthFilter;
import com.dorderia.renovation.utils.RenovationActivityManager;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;
import com.dorderia.renovation.view.imagepreview.LocalImagesAdapter;
import com.dorderia.renovation.widget.AddPhotoPopupWindow;
import com.dorderia.renovation.widget.CannotSlideViewPager;
import com.dorderia.renovation.widget.NormalDialog;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.StringCallback;
import com.renovation.okgo.request.PostRequest;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The activity owns the state that the three inner holders and the step handlers share: the page
 * array, the holders, the bean being filled, the fetched rates, the contact selections and the
 * photo request being staged.
 */
public class SignContractActivity extends BaseActivity {
    /**
     * onCreate reads this int extra with a default of -1 and stores it in the bean as text, so a
     * missing extra is sent as "-1".
     */
    public static final String PERSONAL_ID = "PERSONAL_ID";//工单处理人ID
    /**
     * The holder constructors read this parcelable during initViews to prefill their pages. The
     * origin picker also writes the customer source back into the same object.
     */
    public static final String PROJECTDETAILSBEAN = "projectdetailsbean";//项目详情
    @BindView(R.id.view_pager)
    CannotSlideViewPager mViewPager;
    @BindView(R.id.title_tv)
    TextView title_tv;//标题
    /**
     * The previous-step control: upStep is bound to it, and onPageSelected hides it on the first
     * page and shows it on the other two.
     */
    @BindView(R.id.right_tv)
    TextView right_tv;//上一步按钮
    /**
     * Bound to onclick together with the back row. onPageSelected changes its label to the save
     * text on the last page, where a tap submits instead of advancing.
     */
    @BindView(R.id.next_tv)
    TextView next_tv;//下一步按钮

    /**
     * These are the step indicators for pages two and three. onPageSelected gives each a
     * background, white text and the selected state once its page or a later one is reached, and
     * resets them when going back.
     */
    @BindView(R.id.cost_information_layout)
    RelativeLayout cost_information_layout;
    @BindView(R.id.cost_information)
    TextView cost_information;

    @BindView(R.id.contract_appendices_layout)
    RelativeLayout contract_appendices_layout;
    @BindView(R.id.contract_appendices)
    TextView contract_appendices;

    /**
     * Set only in onPageSelected. onclick branches on it and upStep subtracts one from it, so it
     * must track the pager's real position.
     */
    private int currentPage = 0;

    /**
     * Always three slots, filled once in initViews and reused by the pager adapter. Because the
     * views are never rebuilt, anything typed on a page survives switching away and back.
     */
    private View[] pageViews;
    private BasicInfoHolder basicInfoHolder;
    private CostInformationHolder costInfoHolder;
    private ContractAppendicesHolder appendicesHolder;
    /**
     * photoPopup, pendingView and pendingPosition hold a photo request between asking for
     * permissions and startLocation opening the popup. pendingPosition is the free slot count when
     * the cost grid asks, and the row position when an attachment row asks. onActivityResult codes
     * 0 and 1 also go to whichever popup was staged last.
     */
    private AddPhotoPopupWindow photoPopup;
    private View pendingView;
    /**
     * personalId is read once in onCreate and used only to set workSheetProcessUserId on the bean.
     */
    private int pendingPosition, personalId;

    /**
     * These lists hold what the contact picker returned. They are passed back into the picker when
     * it is reopened. The origin picker empties the salesman and manager lists when the source
     * changes.
     */
    private List<User> assistSignManagers;//最终选择的辅助综合运营经理
    private List<User> salesmen;//最终选择的业务员
    private List<User> assistDesigners;//最终选择辅助设计师

    private ProjectDetailsBean projectDetails;//项目详情
    /**
     * A single bean collects every value to submit. It is created in onCreate before initViews
     * because the holder constructors already write into it, and upLoadDatas reads it field by
     * field.
     */
    private SignContractBean contractBean;
    /**
     * All four rates are stored as fractions, so a server value of 60 becomes 0.6. They stay 0
     * until loadPaymentRate settles, which means any cost calculation that runs earlier uses zero
     * rates.
     */
    private float rateFirstCost;//首付款的比例
    private float rateInterimCost;//中期款的比例
    private float rateManagementCost;//管理费的费率
    private float rateTaxesCost;//税金的费率
    /**
     * The cost grid offers the add action only while fewer than this many photos are chosen. The
     * number of free slots left under it is what the popup receives.
     */
    private final int maxPhotoCount = 9;//图片最多上传个数

    /**
     * Launches the form. onCreate reads both extras back under the same keys.
     */
    public static void toActivity(Activity activity, int personalId, ProjectDetailsBean bean) {
        Intent intent = new Intent(activity, SignContractActivity.class);
        intent.putExtra(PERSONAL_ID, personalId);
        intent.putExtra(PROJECTDETAILSBEAN, bean);
        activity.startActivity(intent);
    }

    /**
     * 返回或下一步
     */
    @OnClick({R.id.next_tv, R.id.back_rl})
    void onclick(View view) {

        // Back goes through onBackPressed so that leaving needs confirmation. Next checks the
        // visible page field by field and stops at the first problem with a toast, so nothing
        // advances until every check on that page passes.
        switch (view.getId()) {
            case R.id.back_rl://返回
                onBackPressed();
                break;
            case R.id.next_tv://下一步
                // Page 0 handles basic info, page 1 costs, and page 2 attachments plus submission.
                // Each branch writes accepted values into contractBean as it goes, so a check that
                // fails part-way leaves the earlier fields of that pass already stored.
                switch (currentPage) {
                    case 0:
                        // The contract number is required and may come from the prefill in
                        // BasicInfoHolder. It is stored trimmed.
                        if (!TextUtils.isEmpty(basicInfoHolder.customer_number_details.getText().toString().trim())) {
                            contractBean.setContractNumber(basicInfoHolder.customer_number_details.getText().toString().trim());
                        } else {
                            Toaster.showShort(mActivity, "请完善合同编号");
                            return;
                        }
                        //客户姓名
                        if (!TextUtils.isEmpty(basicInfoHolder.customer_name_details.getText().toString().trim())) {
                            // The name must pass Utils.ChineseNameTest. An empty name gets the
                            // same toast as an invalid one, so the user sees a single message for
                            // both cases.
                            if (Utils.ChineseNameTest(basicInfoHolder.customer_name_details.getText().toString().trim())) {
                                contractBean.setCustomerName(basicInfoHolder.customer_name_details.getText().toString().trim());
                            } else {
                                Toaster.showLong(mActivity, "客户姓名为2-10个汉字");
                                return;
                            }
                        } else {
                            Toaster.showLong(mActivity, "客户姓名为2-10个汉字");
                            return;
                        }
                        //客户手机
                        if (!TextUtils.isEmpty(basicInfoHolder.customer_phone_details.getText().toString().trim())) {
                            // The phone number must pass Utils.isMobileNO. As with the name, empty
                            // and invalid input show the same toast.
                            if (Utils.isMobileNO(basicInfoHolder.customer_phone_details.getText().toString().trim())) {
                                contractBean.setContactPhoneNumber(basicInfoHolder.customer_phone_details.getText().toString().trim());
                            } else {
                                Toaster.showLong(mActivity, "请输入正确的手机号码");
                                return;
                            }
                        } else {
                            Toaster.showLong(mActivity, "请输入正确的手机号码");
                            return;
                        }

                        // isVip is switched by the yes/no buttons on this page. A VIP needs a
                        // non-empty reason. A non-VIP has the reason blanked and vip set to false,
                        // so a reason typed before switching back to no is not sent.
                        if (isVip) {
                            if (!TextUtils.isEmpty(basicInfoHolder.vip_reason.getText().toString().trim())) {
                                contractBean.setVipReason(basicInfoHolder.vip_reason.getText().toString().trim());
                                contractBean.setVip(true);
                            } else {
                                Toaster.showShort(mActivity, "请输入成为vip客户的理由");
                                return;
                            }
                        } else {
                            contractBean.setVipReason("");
                            contractBean.setVip(false);
                        }
                        //年龄
                        if (!TextUtils.isEmpty(basicInfoHolder.customer_age_details.getText().toString().trim())) {
                            // The age label comes from the customer_ages array. Only the unit
                            // character is removed before storing, so the rest of the range text
                            // is sent unchanged.
                            contractBean.setAgeRange(basicInfoHolder.customer_age_details.getText().toString().trim().replace("岁", ""));
                        } else {
                            Toaster.showShort(mActivity, "请完善客户年龄");
                            return;
                        }
                        //完善客户生日
                        if (!TextUtils.isEmpty(basicInfoHolder.customer_birthday_details.getText().toString().trim())) {
                            // Month and day are cut by position, taking characters 0–1 and 3–4.
                            // This relies on the birthday picker's FORMAT_MD_ZH output having a
                            // two-digit month, one separator character and a two-digit day, so a
                            // text shaped like "03?15?" gives "03" and "15".
                            String birthday = basicInfoHolder.customer_birthday_details.getText().toString().trim();
                            contractBean.setBirthMonth(birthday.substring(0, 2));
                            contractBean.setBirthDay(birthday.substring(3, 5));
                        } else {
                            Toaster.showShort(mActivity, "请完善客户生日");
                            return;
                        }
                        //职业
                        if (!TextUtils.isEmpty(basicInfoHolder.customer_job_details.getText().toString().trim())) {
                            //职业Id和 职业名称在选择职业时已经保存
                        } else {
                            Toaster.showShort(mActivity, "请完善客户职业");
                            return;
                        }
                        //需求
                        contractBean.setCustomerDemand(basicInfoHolder.customer_demand_details.getText().toString().trim());

                        //小区名称在选择小区时填加
                        if (TextUtils.isEmpty(basicInfoHolder.village_name_edit.getText().toString().trim())) {
                            // Only the presence of a village name is checked here. Its name and id
                            // reach the bean from the prefill or from the village search result,
                            // request 1001.
                            Toaster.showShort(mActivity, "请完善小区名称");
                            return;
                        }

                        //地址
                        if (TextUtils.isEmpty(basicInfoHolder.address_provinces_details.getText().toString().trim())) {
                            // The region is checked by its label only. Region ids and names were
                            // already written by the prefill, the region picker or the village
                            // search result.
                            Toaster.showShort(mActivity, "请完善省市区");
                            return;
                        }

                        if (!TextUtils.isEmpty(basicInfoHolder.address_details_edit.getText().toString().trim())) {
                            contractBean.setDetailedAddress(basicInfoHolder.address_details_edit.getText().toString().trim());
                        } else {
                            Toaster.showShort(mActivity, "请完善详细地址");
                            return;
                        }

                        //完善栋单元室号（三项全空时提示）
                        boolean noBuildingInfo = TextUtils.isEmpty(basicInfoHolder.building.getText().toString().trim());
                        contractBean.setBuilding(basicInfoHolder.building.getText().toString().trim());
                        if (!TextUtils.isEmpty(basicInfoHolder.unit.getText().toString().trim())) {
                            noBuildingInfo = false;
                        }
                        contractBean.setUnit(basicInfoHolder.unit.getText().toString().trim());
                        if (!TextUtils.isEmpty(basicInfoHolder.room.getText().toString().trim())) {
                            noBuildingInfo = false;
                        }
                        contractBean.setRoom(basicInfoHolder.room.getText().toString().trim());
                        if (noBuildingInfo) {
                            Toaster.showLong(mActivity, "请完善栋单元号");
                            return;
                        }
                        //完善户型
                        if (contractBean.getLayoutId() == null) {
                            // The layout id is never read from the label. It comes from the
                            // prefill or from updateLayoutIds when a layout is picked.
                            Toaster.showLong(mActivity, "请完善户型");
                            return;
                        }
                        //完善面积
                        if (!TextUtils.isEmpty(basicInfoHolder.area.getText().toString().trim()) && !(".").equals(basicInfoHolder.area.getText().toString().trim())) {
                            contractBean.setArea(basicInfoHolder.area.getText().toString().trim());
                        } else {
                            Toaster.showLong(mActivity, "请完善面积");
                            return;
                        }
                        //完善风格
                        if (contractBean.getStyleId() == null) {
                            // styleId is set only by the style picker, so this fails until a style
                            // has been picked, even when a style name is already shown.
                            Toaster.showLong(mActivity, "请完善风格");
                            return;
                        }

                        //完善业务员信息
                        if (!"NATURE".equals(projectDetails.getCustomerSource()) && TextUtils.isEmpty(basicInfoHolder.salesman_details.getText().toString().trim())) {
                            Toaster.showShort(mActivity, "请完善业务员");
                            return;
                        }
                        if ("NATURE".equals(projectDetails.getCustomerSource()) && TextUtils.isEmpty(basicInfoHolder.assistant_signature_manager_details.getText().toString().trim())) {
                            Toaster.showShort(mActivity, "请完善辅助综合营业经理");
                            return;
                        }

                        contractBean.setInputRemark(basicInfoHolder.remarks_details.getText().toString().trim());
                        //跳到第二步
                        mViewPager.setCurrentItem(1);
                        break;
                    case 1:
                        //完善工程直接费
                        if (!TextUtils.isEmpty(costInfoHolder.direct_engineering_cost_details.getText().toString().trim()) && !(".").equals(costInfoHolder.direct_engineering_cost_details.getText().toString().trim())) {
                            contractBean.setEngineeringDirectCost(Utils.getTwo(Double.parseDouble(costInfoHolder.direct_engineering_cost_details
                                    .getText().toString().trim())));
                        } else {
                            Toaster.showShort(mActivity, "请完善工程直接费");
                            return;
                        }

                        //完善设计费
                        if (!TextUtils.isEmpty(costInfoHolder.design_fee_details.getText().toString().trim())
                                && !(".").equals(costInfoHolder.design_fee_details.getText().toString().trim())) {
                            contractBean.setDesignFee(Utils.getTwo(Double.parseDouble(costInfoHolder.design_fee_details.getText().toString().trim())));
                        } else {
                            Toaster.showShort(mActivity, "请完善设计费");
                            return;
                        }
                        //完善远程施工费
                        if (!TextUtils.isEmpty(costInfoHolder.construction_cost_details.getText().toString().trim()) &&
                                !(".").equals(costInfoHolder.construction_cost_details.getText().toString().trim())) {
                            contractBean.setRemoteConstructionCost(Utils.getTwo(Double.parseDouble(costInfoHolder.construction_cost_details.getText().toString().trim())));
                        } else {
                            Toaster.showShort(mActivity, "请完善远程施工费");
                            return;
                        }
                        //完善预付定金
                        if (!TextUtils.isEmpty(costInfoHolder.advance_deposit_details.getText().toString().trim()) && !(".").equals(costInfoHolder.advance_deposit_details.getText().toString().trim())) {
                            contractBean.setDeposit(Utils.getTwo(Double.parseDouble(costInfoHolder.advance_deposit_details.getText().toString().trim())));
                        } else {
                            Toaster.showShort(mActivity, "请完善预付定金");
                            return;
                        }

                        //完善其他收款
                        if (!TextUtils.isEmpty(costInfoHolder.other_collections_details.getText().toString().trim()) &&
                                !(".").equals(costInfoHolder.other_collections_details.getText().toString().trim())) {
                            // Other collections is optional: an empty value or a lone point is
                            // stored as "0.00" instead of stopping the step.
                            contractBean.setOtherCost(Utils.getTwo(Double.parseDouble(costInfoHolder.other_collections_details.getText().toString().trim())));
                        } else {
                            contractBean.setOtherCost("0.00");
                        }

                        // These six figures are copied as displayed by the cost watchers, not
                        // recomputed here. If the watchers last ran with zero rates, those
                        // displayed values are what gets sent.
                        contractBean.setManagementCost(costInfoHolder.management_expense_details.getText().toString().trim());
                        contractBean.setTaxesCost(costInfoHolder.tax_details.getText().toString().trim());
                        contractBean.setDetailCost(costInfoHolder.collection_details_details.getText().toString().trim());
                        contractBean.setFirstCost(costInfoHolder.down_payment_details.getText().toString().trim());
                        contractBean.setInterimCost(costInfoHolder.interim_collection_details.getText().toString().trim());
                        contractBean.setFinalphaseCost(costInfoHolder.final_payment_details.getText().toString().trim());
                        contractBean.setCostRemark(costInfoHolder.coast_remarks.getText().toString().trim());
                        // Cost-detail photos are optional. With none chosen the field is set to
                        // null, so upLoadDatas leaves the costInfoFiles part out entirely.
                        if (costInfoHolder.photoPaths != null && costInfoHolder.photoPaths.size() > 0) {
                            ArrayList<File> costFiles = new ArrayList<>();//费用明细图片
                            for (String path : costInfoHolder.photoPaths) {
                                costFiles.add(new File(path));
                            }
                            contractBean.setCostInfoFiles(costFiles);//费用明细
                        } else {
                            contractBean.setCostInfoFiles(null);
                        }
                        // remarkAppended starts true and is cleared after the first pass. The
                        // default contract remark is therefore composed once from the quarters
                        // name, building, unit and room, and later passes leave any edit made in
                        // the adapter alone. For example, name A, building 3, unit 2, room 501
                        // gives A3栋2单元501 followed by the closing sentence.
                        if (remarkAppended) {
                            remarkBuilder.append(contractBean.getResidentialQuartersName()).append(contractBean.getBuilding() == null ? "" : contractBean.getBuilding() + "栋")
                                    .append(contractBean.getUnit() == null ? "" : contractBean.getUnit() + "单元")
                                    .append(contractBean.getRoom() == null ? "" : contractBean.getRoom())
                                    .append("相关合同上传。");
                            appendicesHolder.appendicesAdapter.setmRemarkText(remarkBuilder.toString());
                            remarkAppended = false;
                        }

                        //跳到第三步
                        mViewPager.setCurrentItem(2);
                        break;
                    case 2:
                        // The remark is read back from the adapter, so edits made on page three
                        // are what get sent.
                        contractBean.setContractRemark(appendicesHolder.appendicesAdapter.getmRemarkText());

                        // The adapter's groups are read by fixed index: 0 customer info, 1 payment
                        // ratio, 2 supplemental agreement, 3 promotion, 4 drawings. Each of the
                        // first three must hold at least one image, and each group's paths are
                        // wrapped as File objects.
                        List<ProductSelectImageBean> imageList = appendicesHolder.appendicesAdapter.getImageList();

                        //客户信息
                        if (imageList.get(0).getImgFiles().size() > 0) {
                            ArrayList<File> customerInfoList = new ArrayList<>();
                            for (String path : imageList.get(0).getImgFiles()) {
                                customerInfoList.add(new File(path));
                            }
                            contractBean.setCustomerInfoFiles(customerInfoList);
                        } else {
                            Toaster.showShort(mActivity, "请完善客户基本信息附件");
                            return;
                        }

                        //工程支付比例
                        if (imageList.get(1).getImgFiles().size() > 0) {
                            ArrayList<File> projectCostList = new ArrayList<>();
                            for (String path : imageList.get(1).getImgFiles()) {
                                projectCostList.add(new File(path));
                            }
                            contractBean.setProjectCostFiles(projectCostList);
                        } else {
                            Toaster.showShort(mActivity, "请完善工程支付比例附件");
                            return;
                        }

                        //补充协议附件
                        if (imageList.get(2).getImgFiles().size() > 0) {
                            ArrayList<File> supFiles = new ArrayList<>();
                            for (String path : imageList.get(2).getImgFiles()) {
                                supFiles.add(new File(path));
                            }
                            contractBean.setSupplementalFiles(supFiles);
                        } else {
                            Toaster.showShort(mActivity, "请完善附加协议附件");
                            return;
                        }

                        //促销协议
                        if (imageList.get(3).getImgFiles().size() > 0) {
                            // The promotion and drawing groups are optional. When one is empty its
                            // bean field is not touched, and upLoadDatas adds that part only when
                            // the field is non-null.
                            ArrayList<File> promoCafes = new ArrayList<>();
                            for (String path : imageList.get(3).getImgFiles()) {
                                promoCafes.add(new File(path));
                            }
                            contractBean.setPromotionFiles(promoCafes);
                        }
                        //图纸资料
                        if (imageList.get(4).getImgFiles().size() > 0) {
                            ArrayList<File> proImageCafes = new ArrayList<>();
                            for (String path : imageList.get(4).getImgFiles()) {
                                proImageCafes.add(new File(path));
                            }
                            contractBean.setImageFiles(proImageCafes);
                        }
                        // This is reached only after all three required attachment groups passed.
                        upLoadDatas();
                        break;
                }
                break;
        }
    }

    /**
     * 上一步
     */
    @OnClick(R.id.right_tv)
    void upStep() {
        // Moves back one page. The button is hidden on page 0, so this runs only from pages 1 and
        // 2.
        mViewPager.setCurrentItem(currentPage - 1);
    }

    /**
     * Builds the pager. It inflates the three pages into fixed slots, creates one holder per page
     * (each binds its views and may start its own requests), attaches the adapter and page
     * listener, and requests the payment rates last because that callback writes into
     * costInfoHolder.
     */
    private void initViews() {
        title_tv.setText("签订合同");
        right_tv.setText("上一步");

        pageViews = new View[3];
        LayoutInflater mInflater = LayoutInflater.from(this);
        pageViews[0] = mInflater.inflate(R.layout.viewpager_basic_info, mViewPager, false);
        pageViews[1] = mInflater.inflate(R.layout.viewpager_cost_info, mViewPager, false);
        pageViews[2] = mInflater.inflate(R.layout.viewpager_contract_appendices, mViewPager, false);

        // All three holders must exist before loadPaymentRate runs. Their constructors also read
        // projectDetails and write contractBean, which onCreate sets before calling this.
        basicInfoHolder = new BasicInfoHolder(pageViews[0]);
        costInfoHolder = new CostInformationHolder(pageViews[1]);
        appendicesHolder = new ContractAppendicesHolder(pageViews[2]);

        // instantiateItem adds the stored view and returns that same view as the page key, so
        // isViewFromObject can compare by identity. destroyItem only detaches the view and keeps
        // it for reuse.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.length;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pageViews[position]);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews[position]);
                return pageViews[position];
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager's current item is read instead of the position argument; after a
                // selection the two match.
                currentPage = mViewPager.getCurrentItem();
                // The indicators build up step by step: page 0 clears both, page 1 highlights
                // cost, page 2 highlights cost and attachments. The previous button is visible
                // from page 1 on, and the next button reads save on page 2.
                switch (currentPage) {
                    case 0:
                        right_tv.setVisibility(View.GONE);
                        next_tv.setText("下一步");

                        cost_information_layout.setBackgroundDrawable(null);
                        cost_information.setTextColor(getResources().getColor(R.color.color666666));
                        cost_information.setSelected(false);

                        contract_appendices_layout.setBackgroundDrawable(null);
                        contract_appendices.setTextColor(getResources().getColor(R.color.color666666));
                        contract_appendices.setSelected(false);
                        break;
                    case 1:
                        right_tv.setVisibility(View.VISIBLE);
                        next_tv.setText("下一步");

                        cost_information_layout.setBackgroundResource(R.drawable.bg_two);
                        cost_information.setTextColor(getResources().getColor(R.color.white));
                        cost_information.setSelected(true);

                        contract_appendices_layout.setBackgroundDrawable(null);
                        contract_appendices.setTextColor(getResources().getColor(R.color.color666666));
                        contract_appendices.setSelected(false);
                        break;
                    case 2:
                        right_tv.setVisibility(View.VISIBLE);
                        next_tv.setText("保存");

                        cost_information_layout.setBackgroundResource(R.drawable.bg_two);
                        cost_information.setTextColor(getResources().getColor(R.color.white));
                        cost_information.setSelected(true);

                        contract_appendices_layout.setBackgroundResource(R.drawable.bg_three);
                        contract_appendices.setTextColor(getResources().getColor(R.color.white));
                        contract_appendices.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        loadPaymentRate();
    }

    /**
     * Fetches this project's payment rates and turns percentages into fractions. On failure it
     * falls back to whatever a freshly constructed PaymentRate returns. onFinish then writes the
     * share labels and recomputes the amounts that depend on the rates.
     */
    private void loadPaymentRate() {
        AppClient.getInstance().getApiStores()
                .findPaymentRate(projectDetails.getProjectId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<PaymentRate>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        PaymentRate mRate = new PaymentRate();
                        rateFirstCost = mRate.getFirstCostRate() / 100F;
                        rateInterimCost = mRate.getInterimCostRate() / 100F;
                        rateManagementCost = mRate.getManagementCostRate() / 100F;
                        rateTaxesCost = mRate.getTaxesCostRate() / 100F;
                    }

                    @Override
                    public void onSuccess(PaymentRate model) {
                        rateFirstCost = model.getFirstCostRate() / 100F;
                        rateInterimCost = model.getInterimCostRate() / 100F;
                        rateManagementCost = model.getManagementCostRate() / 100F;
                        rateTaxesCost = model.getTaxesCostRate() / 100F;
                    }

                    @Override
                    public void onFinish() {
                        // With first 0.6 and interim 0.3, the labels show 60%, 30% and a final
                        // share of 100 − 60 − 30 = 10%. Each percentage is cast to int, so a rate
                        // of 0.605 shows as 60.
                        costInfoHolder.down_payment_introduce.setText("(" + (int) (rateFirstCost * 100) + "%工程造价+设计费+远程施工费)");
                        costInfoHolder.interim_collection_introduce.setText("(" + (int) (rateInterimCost * 100) + "%工程造价)");
                        costInfoHolder.final_payment_introduce.setText("(" + (100 - (int) (rateFirstCost * 100) - (int) (rateInterimCost * 100)) + "%工程造价)");
                        // Assigning the field's own text fires its TextWatcher. The management
                        // fee, tax and all payments are then recomputed with the fresh rates
                        // instead of the zero rates used when the cost page was prefilled.
                        costInfoHolder.direct_engineering_cost_details.setText(costInfoHolder.direct_engineering_cost_details.getText().toString());
                    }
                });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * Called after the camera and storage request succeeds. It opens the popup staged by the grid
     * or attachment row, anchored on the staged view and given pendingPosition.
     */
    @PermissionSuccess(requestCode = 1001)
    public void startLocation() {
        photoPopup.showPopupWindow(pendingView, pendingPosition);
    }

    /**
     * Called when the permission request fails. It shows the camera and storage permission
     * explanation through Utils.setPermissionDialog, and the popup is not opened.
     */
    @PermissionFail(requestCode = 1001)
    public void failStartLocation() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK and the custom code 101 are handled; any other result leaves the form as
        // it was. Request 1001 here is the village search and has nothing to do with the
        // permission request code of the same value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 13://选择职业
                    // A returned job sets both its id and name on the bean. A null job clears only
                    // the label, which makes the page-one job check fail again.
                    CustomerJobBean job = data.getParcelableExtra("job");
                    if (job != null) {
                        basicInfoHolder.customer_job_details.setText(job.getProfessionName());
                        contractBean.setProfessionId(job.getProfessionId());
                        contractBean.setProfessionName(job.getProfessionName());
                    } else {
                        basicInfoHolder.customer_job_details.setText("");
                    }
                    break;
                // Codes 0 and 1 are the camera and gallery results. They go to the popup last
                // staged in photoPopup, which reports the new paths through its own listener to
                // the grid or adapter that owns it.
                case 0://拍照
                    photoPopup.getTakePicture(null);
                    break;
                case 1://选择的图片路径
                    ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                    photoPopup.getChoosePictures(photos);
                    break;
                case 1001://选择的小区
                    // The village result replaces the quarters name and id. It then builds the
                    // region label from whichever of the province, city and area names are
                    // non-empty, joined by spaces.
                    VillageDetailsBean searchHouseBean = data.getParcelableExtra("event");
                    basicInfoHolder.village_name_edit.setText(searchHouseBean.getResidentialQuartersName());
                    contractBean.setResidentialQuartersName(searchHouseBean.getResidentialQuartersName());
                    // A null id stays null; any other id is turned into its string form.
                    contractBean.setResidentialQuartersId(searchHouseBean.getResidentialQuartersId() == null ? null : searchHouseBean.getResidentialQuartersId() + "");
                    //地址名字
                    StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty(searchHouseBean.getProvinceRegionName())) {
                        builder.append(searchHouseBean.getProvinceRegionName()).append(" ");
                    }
                    if (!TextUtils.isEmpty(searchHouseBean.getCityRegionName())) {
                        builder.append(searchHouseBean.getCityRegionName()).append(" ");
                    }
                    if (!TextUtils.isEmpty(searchHouseBean.getAreaRegionName())) {
                        builder.append(searchHouseBean.getAreaRegionName());
                    }
                    // Region ids and names are copied to the bean only when the built label is
                    // non-empty. An empty label only clears the text, and the page-one region
                    // check then fails.
                    if (!TextUtils.isEmpty(builder)) {
                        basicInfoHolder.address_provinces_details.setText(builder);
                        contractBean.setProvinceRegionId(searchHouseBean.getProvinceRegionId() + "");
                        contractBean.setProvinceRegionName(searchHouseBean.getProvinceRegionName());
                        contractBean.setCityRegionId(searchHouseBean.getCityRegionId() + "");
                        contractBean.setCityRegionName(searchHouseBean.getCityRegionName());
                        contractBean.setAreaRegionId(searchHouseBean.getAreaRegionId() + "");
                        contractBean.setAreaRegionName(searchHouseBean.getAreaRegionName());
                    } else {
                        basicInfoHolder.address_provinces_details.setText("");
                    }

                    // The detailed address is always replaced: by the village's address when
                    // present, otherwise by an empty field.
                    if (!TextUtils.isEmpty(searchHouseBean.getDetailedAddress())) {
                        basicInfoHolder.address_details_edit.setText(searchHouseBean.getDetailedAddress());
                    } else {
                        basicInfoHolder.address_details_edit.setText("");
                    }
                    break;

                case 11://选择的辅助设计师
                    // Names are joined with 、 and the trailing separator is cut off, so [A, B]
                    // shows as A、B, while the ids go to the bean as a list. An empty or missing
                    // selection stores an empty list and clears the label.
                    assistDesigners = (List<User>) data.getSerializableExtra("userList");
                    if (assistDesigners != null && assistDesigners.size() > 0) {
                        StringBuilder assistBuilder = new StringBuilder();
                        List<String> users = new ArrayList<>();
                        for (User user : assistDesigners) {
                            users.add(user.getUserId());
                            assistBuilder.append(user.getName()).append("、");
                        }
                        contractBean.setAssistDesignerUserId(users);
                        basicInfoHolder.assist_designer_details.setText(assistBuilder.substring(0, assistBuilder.length() - 1));
                    } else {
                        List<String> users = new ArrayList<>();
                        contractBean.setAssistDesignerUserId(users);
                        basicInfoHolder.assist_designer_details.setText("");
                    }
                    break;
                case 12://业务员
                    // Only the first returned user is used. When that user's department has a
                    // manager name, the assistant manager label and id are filled from it,
                    // replacing any earlier assistant pick stored in the bean. The
                    // assistSignManagers list itself is left unchanged.
                    salesmen = (List<User>) data.getSerializableExtra("userList");

                    if (salesmen != null && salesmen.size() > 0) {
                        basicInfoHolder.salesman_details.setText(salesmen.get(0).getName());
                        contractBean.setSalesmanUserId(salesmen.get(0).getUserId());

                        DepartmentBean department = salesmen.get(0).getDepartment();
                        if (department != null && !TextUtils.isEmpty(department.getDepartmentManagerName())) {
                            basicInfoHolder.assistant_signature_manager_details.setText(department.getDepartmentManagerName());
                            contractBean.setAssistSignManagerUserId(department.getDepartmentManagerId() + "");
                        }

                    }
                    break;
                case 14://辅助综合营业经理
                    // Only the first returned user becomes the assistant manager. An empty result
                    // changes neither the label nor the bean.
                    assistSignManagers = (List<User>) data.getSerializableExtra("userList");
                    if (assistSignManagers != null && assistSignManagers.size() > 0) {
                        basicInfoHolder.assistant_signature_manager_details.setText(assistSignManagers.get(0).getName());
                        contractBean.setAssistSignManagerUserId(assistSignManagers.get(0).getUserId());
                    }
                    break;
            }
        } else if (resultCode == 101) {
            switch (requestCode) {
                case 11://选择的辅助设计师
                    assistDesigners = (List<User>) data.getSerializableExtra("userList");
                    if (assistDesigners != null && assistDesigners.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        List<String> users = new ArrayList<>();
                        for (User user : assistDesigners) {
                            users.add(user.getUserId());
                            builder.append(user.getName()).append("、");
                        }
                        contractBean.setAssistDesignerUserId(users);
                        basicInfoHolder.assist_designer_details.setText(builder.substring(0, builder.length() - 1));
                    } else {
                        List<String> users = new ArrayList<>();
                        contractBean.setAssistDesignerUserId(users);
                        basicInfoHolder.assist_designer_details.setText("");
                    }
                    break;
            }
        }
    }

    /**
     * Back is ignored while the progress dialog shows, whether for an upload or a load the user is
     * waiting on. Otherwise a confirmation dialog must be accepted before the activity finishes;
     * cancel keeps the form open.
     */
    @Override
    public void onBackPressed() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        NormalDialog dialog = new NormalDialog(this);
        dialog.setMessage("还未保存,确定退出？");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {

            }

            @Override
            public void enterListener() {
                SignContractActivity.this.finish();
            }
        });
        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_contract);

        // Order matters here: projectDetails and contractBean must be set before initViews,
        // because the holder constructors prefill from the first and write into the second.
        projectDetails = getIntent().getParcelableExtra(SignContractActivity.PROJECTDETAILSBEAN);
        personalId = getIntent().getIntExtra(SignContractActivity.PERSONAL_ID, -1);
        contractBean = new SignContractBean();
        contractBean.setWorkSheetProcessUserId(personalId + "");
        initViews();
    }


    /**
     * Page one's holder binds its views, prefills them from projectDetails, owns the age, origin,
     * birthday, layout, style and region pickers, and opens the contact, job and village screens.
     * Those screens report back through the activity's onActivityResult.
     */
    class BasicInfoHolder {

        @BindView(R.id.designer_details)
        TextView designer_details;//设计师

        @BindView(R.id.customer_number_details)
        EditText customer_number_details;//合同编号

        @BindView(R.id.customer_origin_details)
        TextView customer_origin_details;//客户来源


        @BindView(R.id.customer_name_details)
        EditText customer_name_details;//客户姓名（默认）

        @BindView(R.id.customer_phone_details)
        EditText customer_phone_details;//客户电话（默认）

        @BindView(R.id.no)
        TextView vip_no;//不是vip(默认)

        @BindView(R.id.yes)
        TextView vip_yes;//是vip

        @BindView(R.id.vip_line)
        View vip_line;//vip分隔线(默认)

        @BindView(R.id.vip_reason)
        EditText vip_reason;//vip理由(默认)

        @BindView(R.id.customer_age_details)
        TextView customer_age_details;//客户年龄

        @BindView(R.id.customer_birthday_details)
        TextView customer_birthday_details;//客户生日

        @BindView(R.id.customer_job_details)
        TextView customer_job_details;//客户职业(默认)

        @BindView(R.id.customer_demand_details)
        EditText customer_demand_details;//客户要求

        @BindView(R.id.village_name_edit)
        TextView village_name_edit;//小区名称(默认)

        @BindView(R.id.address_provinces_details)
        TextView address_provinces_details;//省市区(默认)

        @BindView(R.id.address_details_edit)
        EditText address_details_edit;//详细地址(默认)

        @BindView(R.id.building)
        EditText building;//栋

        @BindView(R.id.unit)
        EditText unit;//单元

        @BindView(R.id.room)
        EditText room;//室

        @BindView(R.id.house_layout_details)
        TextView house_layout_details;//户型(默认)

        @BindView(R.id.area)
        EditText area;//面积(默认)

        @BindView(R.id.house_style_details)
        TextView house_style_details;//风格(默认)

        @BindView(R.id.customer_source_layout)
        View customer_source_layout;//客户来源是否显示

        @BindView(R.id.salesman_details)
        TextView salesman_details;//业务员(默认)

        @BindView(R.id.assistant_signature_manager_details)
        TextView assistant_signature_manager_details;//辅助综合运营经理(默认)

        @BindView(R.id.assist_designer_details)
        TextView assist_designer_details;//辅助设计师(默认)

        @BindView(R.id.remarks_details)
        EditText remarks_details;//备注

        @BindView(R.id.salesman_layout)
        View salesman_layout;//业务员显示或隐藏控制
        @BindView(R.id.assistant_signature_manager_layout)
        View assistant_signature_manager_layout;//辅助综合营业经理显示或隐藏控制

        @BindView(R.id.salesman_arrow)
        View salesman_arrow;//业务员箭头

        @BindView(R.id.assistant_signature_manager_arrow)
        View assistant_signature_manager_arrow;//辅助综合营业经理箭头

        @BindView(R.id.line)
        View line;//中间分割线

        /**
         * The age, origin and birthday pickers are created in the constructor. The layout and
         * style pickers are created only after their requests succeed, so they stay null until
         * then or after a failure.
         */
        private OptionsPickerView ageOptions;
        private OptionsPickerView originOptions;
        private OptionsPickerView layoutOptions;
        private OptionsPickerView styleOptions;
        private TimePickerView birthdayPicker;
        /**
         * The raw list, assigned on the io thread in loadHouseLayouts, is kept so that
         * updateLayoutIds can turn picker indices into ids.
         */
        private List<HouseLayoutBean> houseLayouts;

        private RegionPickerHelper regionHelper;

        /**
         * Pickers are set up first, then "not VIP" is marked as the default and the source row
         * hidden, then the two lookups start, and finally the prefill from projectDetails runs.
         * Prefilling the village, region and layout also writes their ids into contractBean, so a
         * form submitted untouched still carries those ids.
         */
        public BasicInfoHolder(View view) {
            ButterKnife.bind(this, view);
            initAgePicker();
            initOriginPicker();
            initBirthdayPicker();

            //初始化选择
            vip_no.setSelected(true);
            // The row with the customer_source_layout id is hidden from the start and not shown
            // again anywhere in this holder.
            customer_source_layout.setVisibility(View.GONE);

            initRegionPicker();
            loadHouseLayouts();
            loadDecorationStyles();

            if (projectDetails != null) {

                contractBean.setProjectId("" + projectDetails.getProjectId());
                contractBean.setCustomerSource(projectDetails.getCustomerSource());
                //初始化合同编号
                customer_number_details.setFocusable(true);
                customer_number_details.setFocusableInTouchMode(true);
                customer_number_details.requestFocus();
                if (!TextUtils.isEmpty(projectDetails.getContractNumber())) {
                    customer_number_details.setText(projectDetails.getContractNumber());
                }
                //设计师
                if (!TextUtils.isEmpty(projectDetails.getDesignerName())) {
                    designer_details.setText(projectDetails.getDesignerName());
                }
                //客户来源
                customer_origin_details.setText(Utils.getCustomerOrigin(projectDetails.getCustomerSource()));
                //客户姓名（默认）
                customer_name_details.setText(projectDetails.getCustomerName());
                //客户电话（默认）
                customer_phone_details.setText(projectDetails.getContactPhoneNumber());
                //小区名称(默认)
                village_name_edit.setText(projectDetails.getResidentialQuartersName());
                contractBean.setResidentialQuartersId(projectDetails.getResidentialQuartersId());
                contractBean.setResidentialQuartersName(projectDetails.getResidentialQuartersName());

                // This runs after the origin label has been set from projectDetails, because it
                // decides from that label which row can be edited. It also blanks the salesman and
                // manager texts, so neither is prefilled.
                updateSalesmanViews();
                //省市区(默认)
                address_provinces_details.setText(projectDetails.regionText());
                contractBean.setProvinceRegionName(projectDetails.getProvinceRegionName());
                contractBean.setProvinceRegionId(projectDetails.getProvinceRegionId());
                contractBean.setCityRegionName(projectDetails.getCityRegionName());
                contractBean.setCityRegionId(projectDetails.getCityRegionId());
                contractBean.setAreaRegionName(projectDetails.getAreaRegionName());
                contractBean.setAreaRegionId(projectDetails.getAreaRegionId());
                //详细地址(默认)
                address_details_edit.setText(projectDetails.getDetailedAddress());

                //栋,单元,室
                building.setText(projectDetails.getBuilding());
                unit.setText(projectDetails.getUnit());
                room.setText(projectDetails.getRoom());

                //户型(默认)
                if (!TextUtils.isEmpty(projectDetails.getSubLayoutName())) {
                    house_layout_details.setText(projectDetails.getLayoutName() + "/" + projectDetails.getSubLayoutName());
                    contractBean.setLayoutId(projectDetails.getLayoutId());
                    contractBean.setSubLayoutId(projectDetails.getSubLayoutId());
                } else {
                    contractBean.setLayoutId(projectDetails.getLayoutId());
                    contractBean.setSubLayoutId(null);
                    house_layout_details.setText(projectDetails.getLayoutName());
                }
                //面积(默认)
                if (projectDetails.getArea() != null) {
                    area.setText(projectDetails.getArea() + "");
                }

                //备注
                if (!TextUtils.isEmpty(projectDetails.getInputRemark())) {
                    remarks_details.setText(projectDetails.getInputRemark());
                }
            }
        }

        /**
         * Each flag is true while its request is running. The layout and style clicks use them to
         * decide between waiting behind a progress dialog and asking the user to retry.
         */
        private boolean loadingLayouts = false;
        private boolean loadingStyles = false;

        /**
         * A single-level picker over the customer_ages array. Picking only sets the label; the
         * value reaches the bean when Next is pressed.
         */
        private void initAgePicker() {
            final ArrayList<Object> ages = new ArrayList<>();
            String[] allAges = getResources().getStringArray(R.array.customer_ages);
            for (String age : allAges) {
                ages.add(age);
            }
            ageOptions = new OptionsPickerView(SignContractActivity.this);
            ageOptions.setPicker(ages);
            ageOptions.setCyclic(false);
            ageOptions.setCancelable(true);
            ageOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    customer_age_details.setText((String) ages.get(options1));
                }
            });
        }

        /**
         * Picking an origin maps the label to a source code with Utils.setCustomerOrigin and
         * stores it in both contractBean and projectDetails, since the page-one checks read
         * projectDetails. The salesman and manager lists and ids are then cleared and the rows
         * refreshed, so a person chosen for the old source is never sent with the new one.
         */
        private void initOriginPicker() {
            final ArrayList<Object> origins = new ArrayList<>();
            String[] allOrigins = getResources().getStringArray(R.array.customer_origin_type);
            for (String origin : allOrigins) {
                origins.add(origin);
            }
            originOptions = new OptionsPickerView(SignContractActivity.this.mActivity);
            originOptions.setPicker(origins);
            originOptions.setCyclic(false);
            originOptions.setCancelable(true);
            originOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    customer_origin_details.setText((String) origins.get(options1));
                    contractBean.setCustomerSource(Utils.setCustomerOrigin((String) origins.get(options1)));
                    projectDetails.setCustomerSource(Utils.setCustomerOrigin((String) origins.get(options1)));
                    if (salesmen != null && !salesmen.isEmpty()) {
                        salesmen.clear();
                    }
                    if (assistSignManagers != null && !assistSignManagers.isEmpty()) {
                        assistSignManagers.clear();
                    }
                    contractBean.setSalesmanUserId(null);
                    contractBean.setAssistSignManagerUserId(null);
                    updateSalesmanViews();
                }
            });
        }

        /**
         * A two-level picker. Index 0 of the input holds first-level names, and index 1 holds, for
         * each first-level entry, a list of second-level names. The label is the first-level name,
         * plus a slash and the second-level name when that name is not blank; a missing
         * second-level entry is caught and the label keeps only the first level.
         */
        private void initLayoutPicker(ArrayList<Object> layouts) {
            final ArrayList<Object> firstLevel = (ArrayList<Object>) layouts.get(0);
            final ArrayList<Object> secondLevel = (ArrayList<Object>) layouts.get(1);
            layoutOptions = new OptionsPickerView(SignContractActivity.this.mActivity);
            layoutOptions.setPicker(firstLevel, secondLevel, true);
            layoutOptions.setCyclic(false);
            layoutOptions.setCancelable(true);
            layoutOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    StringBuffer tx = new StringBuffer();
                    if (!TextUtils.isEmpty((String) firstLevel.get(options1))) {
                        tx.append((String) firstLevel.get(options1));
                        try {
                            if (!TextUtils.isEmpty(((String) ((ArrayList) secondLevel.get(options1)).get(option2)).trim())) {
                                tx.append("/").append((String) ((ArrayList) secondLevel.get(options1)).get(option2));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    house_layout_details.setText(tx.toString());
                    // Ids are looked up with the same indices the picker reports, so the picker
                    // data and houseLayouts must be in the same order.
                    updateLayoutIds(options1, option2);
                }
            });
        }

        /**
         * Turns picker indices into ids: layoutId from houseLayouts[options1], and subLayoutId
         * from its sub list at option2, or null when that layout has no sub layouts. For example,
         * options1 = 1 and option2 = 0 pick the second layout and its first sub layout. Without
         * loaded layouts, both ids become null.
         */
        private void updateLayoutIds(int options1, int option2) {
            if (houseLayouts == null || houseLayouts.size() <= 0) {
                contractBean.setLayoutId(null);
                contractBean.setSubLayoutId(null);
                return;
            }
            // The loop stops at nothing and acts only where i equals options1, which gives the
            // same result as a direct get. An index outside the list leaves both ids as they were.
            for (int i = 0; i < houseLayouts.size(); i++) {
                if (i == options1) {
                    contractBean.setLayoutId(houseLayouts.get(i).getLayoutId() + "");//一级户型的id

                    if (houseLayouts.get(i).getSubLayoutList() != null && houseLayouts.get(i).getSubLayoutList().size() > 0) {
                        for (int j = 0; j < houseLayouts.get(i).getSubLayoutList().size(); j++) {
                            if (j == option2) {
                                contractBean.setSubLayoutId(houseLayouts.get(i).getSubLayoutList().get(j).getLayoutId() + "");//二级户型的id
                            }
                        }
                    } else {
                        contractBean.setSubLayoutId(null);
                    }

                }
            }
        }

        /**
         * The names are built in the same order as styles, so the picked index addresses both the
         * label and the style id.
         */
        private void initStylePicker(final List<DecorationStyleBean> styles) {
            final ArrayList<Object> names = new ArrayList<>();
            for (int i = 0; i < styles.size(); i++) {
                names.add(styles.get(i).getStyleName());
            }
            styleOptions = new OptionsPickerView(SignContractActivity.this);
            styleOptions.setPicker(names);
            styleOptions.setCyclic(false);
            styleOptions.setCancelable(true);
            styleOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    house_style_details.setText((String) names.get(options1));
                    contractBean.setStyleId(styles.get(options1).getStyleId() + "");
                }
            });
        }

        /**
         * Fetches the layouts with the auth token. The map step runs on the io thread: it stores
         * the raw list and converts it into picker data, or returns a string marker when the
         * response status is false. On the main thread the marker is only logged; otherwise the
         * picker is built. The success and error paths both clear the loading flag and dismiss any
         * waiting progress dialog.
         */
        private void loadHouseLayouts() {
            loadingLayouts = true;
            Subscription rx = AppClient.getInstance().getApiStores().getHouseLayout(AuthManager.getToken(mActivity))
                    .map(new Func1<HttpResponse<List<HouseLayoutBean>>, Object>() {
                        @Override
                        public Object call(HttpResponse<List<HouseLayoutBean>> response) {
                            if (response.isStatus()) {
                                houseLayouts = response.getData();
                                return CusromerOptionsUtils.initHouseLayout(response.getData());
                            } else {

                                return "数据请求失败";
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            if (o instanceof String) {
                                Log.e("数据请求失败");
                            } else {
                                initLayoutPicker((ArrayList<Object>) o);
                            }
                            loadingLayouts = false;
                            dismissProgressDialog();
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            loadingLayouts = false;
                            dismissProgressDialog();
                        }
                    });

            addSubscription(rx);
        }

        /**
         * The style picker is built only for a non-empty list, so a failure or an empty list
         * leaves styleOptions null. onFinish clears the loading flag and dismisses the progress
         * dialog in every case.
         */
        private void loadDecorationStyles() {
            loadingStyles = true;
            Subscription rx = AppClient.getInstance().getApiStores()
                    .getDecorationStyle(AuthManager.getToken(mActivity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<List<DecorationStyleBean>>() {
                        @Override
                        public void onFailure(int code, String msg) {

                        }

                        @Override
                        public void onSuccess(List<DecorationStyleBean> styleModels) {
                            if (null != styleModels && styleModels.size() > 0) {
                                initStylePicker(styleModels);
                            }
                        }

                        @Override
                        public void onFinish() {
                            loadingStyles = false;
                            dismissProgressDialog();
                        }
                    });

            addSubscription(rx);
        }

        /**
         * The ids of all three levels are stored as given. A city or district named -- is treated
         * as an empty level: it is left out of the label and stored as an empty string. For
         * example, province P, city -- and district D show as "P D".
         */
        private void onRegionSelected(Provinces province, Citys city, District district) {
            contractBean.setProvinceRegionId(province.getRegionId());
            contractBean.setCityRegionId(city.getRegionId());
            contractBean.setAreaRegionId(district.getRegionId());

            StringBuilder builder = new StringBuilder();
            builder.append(province.getRegionName());
            contractBean.setProvinceRegionName(province.getRegionName());
            if (!"--".equals(city.getRegionName())) {
                builder.append(" ").append(city.getRegionName());
                contractBean.setCityRegionName(city.getRegionName());
            } else {
                contractBean.setCityRegionName("");
            }
            if (!"--".equals(district.getRegionName())) {
                builder.append(" ").append(district.getRegionName());
                contractBean.setAreaRegionName(district.getRegionName());
            } else {
                contractBean.setAreaRegionName("");
            }

            address_provinces_details.setText(builder.toString());
        }

        /**
         * The picker is created once, in month-day mode. The label is formatted with FORMAT_MD_ZH,
         * and the page-one check later slices that text by character position.
         */
        private void initBirthdayPicker() {
            if (birthdayPicker == null) {
                birthdayPicker = new TimePickerView(SignContractActivity.this.mActivity, TimePickerView.Type.MONTH_DAY);
                birthdayPicker.setCyclic(false);
                birthdayPicker.setCancelable(false);
                birthdayPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        customer_birthday_details.setText(TimeUtils.timeFormatData(date, TimeUtils.FORMAT_MD_ZH));
                    }
                });
            }
        }

        /**
         * RegionPickerHelper reports the chosen province, city and district, and onRegionSelected
         * copies them into the bean and the label.
         */
        private void initRegionPicker() {
            regionHelper = new RegionPickerHelper(SignContractActivity.this, (Provinces province, Citys city, District district) -> {
                onRegionSelected(province, city, district);
            });
        }

        @OnClick({R.id.customer_age_layout, R.id.customer_birthday_layout, R.id.customer_job_layout,
                R.id.designer_layout, R.id.customer_origin_layout, R.id.address_provinces_details,
                R.id.house_layout_layout, R.id.house_style_layout, R.id.yes, R.id.no, R.id.assist_designer_layout,
                R.id.village_name_layout, R.id.village_name_edit, R.id.salesman_layout, R.id.assistant_signature_manager_layout})
        void onClick(View view) {
            // Handles every tappable row on page one. The contact picker uses request codes 11, 12
            // and 14, the job screen 13 and the village search 1001, matching the branches in
            // onActivityResult. A separate sign value (1, 2 or 6) marks each contact request.
            Intent intent;
            switch (view.getId()) {
                case R.id.assist_designer_layout://选择辅助设计师
                    // The current designer selection is passed in when one exists, so reopening
                    // the picker starts from it.
                    intent = new Intent(SignContractActivity.this, ContactActivity.class).putExtra("isSelected", true)
                            .putExtra("isNoMe", true).putExtra("isDouble", false);
                    if (assistDesigners != null && assistDesigners.size() > 0) {
                        intent.putExtra("userList", (Serializable) assistDesigners);
                    }
                    intent.putExtra("sign", 1);
                    startActivityForResult(intent, 11);
                    break;
                case R.id.salesman_layout://选择业务员
                    intent = new Intent(SignContractActivity.this, ContactActivity.class).putExtra("isSelected", true)
                            .putExtra("isNoMe", true).putExtra("isDouble", false);
                    if (salesmen != null && salesmen.size() > 0) {
                        intent.putExtra("userList", (Serializable) salesmen);
                    }
                    // Limits the pick to one and passes the current customer source.
                    intent.putExtra("selectCount", 1);
                    intent.putExtra("sign", 2);
                    intent.putExtra("customerSource", contractBean == null ? "" : contractBean.getCustomerSource());
                    startActivityForResult(intent, 12);
                    break;
                case R.id.assistant_signature_manager_layout://辅助签单经理
                    intent = new Intent(SignContractActivity.this, ContactActivity.class).putExtra("isSelected", true)
                            .putExtra("isNoMe", true).putExtra("isDouble", false);
                    if (assistSignManagers != null && assistSignManagers.size() > 0) {
                        intent.putExtra("userList", (Serializable) assistSignManagers);
                    }
                    intent.putExtra("selectCount", 1);
                    intent.putExtra("sign", 6);
                    // Passes the designer's user id and the source. updateSalesmanViews enables
                    // this row only when the origin label is the natural-source label.
                    intent.putExtra("designerUserId", projectDetails.getDesignerUserId());
                    intent.putExtra("customerSource", projectDetails == null ? "" : contractBean.getCustomerSource());
                    startActivityForResult(intent, 14);
                    break;

                // The keyboard is hidden and the typed village name is passed as the starting text
                // for the search.
                case R.id.village_name_layout:
                case R.id.village_name_edit:
                    Utils.hideSoftInput(SignContractActivity.this.mActivity);
                    intent = new Intent(SignContractActivity.this, VillageSearchActivity.class);
                    intent.putExtra("villageName", village_name_edit.getText().toString());
                    startActivityForResult(intent, 1001);
                    break;

                case R.id.address_provinces_details:
                    Utils.hideSoftInput(SignContractActivity.this.mActivity);
                    regionHelper.showPicker();
                    break;

                case R.id.customer_origin_layout:
                    Utils.hideSoftInput(SignContractActivity.this.mActivity);
                    originOptions.show();
                    break;

                case R.id.customer_age_layout:
                    ageOptions.show();
                    break;

                case R.id.customer_birthday_layout:
                    birthdayPicker.show();
                    break;

                case R.id.customer_job_layout:
                    intent = new Intent(mActivity, OccupationActivity.class);
                    startActivityForResult(intent, 13);
                    break;

                case R.id.designer_layout:
                    break;

                // If the picker is not built yet and the load is still running, a progress dialog
                // is shown, and loadHouseLayouts dismisses it when done. After a failed load only
                // a retry toast appears, because nothing here starts the request again.
                case R.id.house_layout_layout:
                    Utils.hideSoftInput(SignContractActivity.this.mActivity);
                    if (layoutOptions != null) {
                        layoutOptions.show();
                    } else {
                        if (loadingLayouts) {
                            showProgressDialog();
                        } else {
                            Toaster.showLong(mActivity, "获取数据失败,请重试");
                        }
                    }
                    break;

                case R.id.house_style_layout:
                    Utils.hideSoftInput(SignContractActivity.this.mActivity);
                    if (styleOptions != null) {
                        styleOptions.show();
                    } else {
                        if (loadingStyles) {
                            showProgressDialog();
                        } else {
                            Toaster.showLong(mActivity, "获取数据失败,请重试");
                        }
                    }
                    break;

                // The yes and no buttons set isVip and show or hide the reason field and its
                // divider. The selected state tells which button is active.
                case R.id.yes:
                    isVip = true;
                    vip_line.setVisibility(View.VISIBLE);
                    vip_reason.setVisibility(View.VISIBLE);
                    vip_no.setSelected(false);
                    vip_yes.setSelected(true);

                    break;
                case R.id.no:
                    isVip = false;
                    vip_line.setVisibility(View.GONE);
                    vip_reason.setVisibility(View.GONE);
                    vip_no.setSelected(true);
                    vip_yes.setSelected(false);

                    break;
            }
        }

        /**
         * For the natural-source label, the salesman row is locked, shows that label in gray and
         * loses its arrow, and the manager row becomes selectable. For any other source the
         * salesman row is selectable and the manager row locked, so the manager can be filled from
         * the salesman's department. Both texts are reset either way, so calling this discards the
         * picks shown.
         */
        private void updateSalesmanViews() {
            if ("自然单".equals(customer_origin_details.getText().toString().trim())) {
                salesman_arrow.setVisibility(View.INVISIBLE);
                assistant_signature_manager_arrow.setVisibility(View.VISIBLE);

                salesman_layout.setEnabled(false);
                assistant_signature_manager_layout.setEnabled(true);
                salesman_details.setText("自然单");
                assistant_signature_manager_details.setText("");
                salesman_details.setTextColor(mActivity.getResources().getColor(R.color.gray99));
            } else {
                salesman_arrow.setVisibility(View.VISIBLE);
                assistant_signature_manager_arrow.setVisibility(View.INVISIBLE);

                salesman_layout.setEnabled(true);
                assistant_signature_manager_layout.setEnabled(false);
                salesman_details.setText("");
                assistant_signature_manager_details.setText("");
                salesman_details.setTextColor(mActivity.getResources().getColor(R.color.black32));

            }
        }

    }

    /**
     * 费用信息
     */
    class CostInformationHolder {

        @BindView(R.id.direct_engineering_cost)
        TextView direct_engineering_cost;//工程直接费
        @BindView(R.id.direct_engineering_cost_details)
        EditText direct_engineering_cost_details;
        @BindView(R.id.management_expense_details)
        EditText management_expense_details;//管理费
        @BindView(R.id.tax_details)
        EditText tax_details;//税金
        @BindView(R.id.design_fee)
        TextView design_fee;//设计费
        @BindView(R.id.design_fee_details)
        EditText design_fee_details;
        @BindView(R.id.construction_cost)
        TextView construction_cost;//远程施工费
        @BindView(R.id.construction_cost_details)
        EditText construction_cost_details;
        @BindView(R.id.collection_details_details)
        EditText collection_details_details;//收款明细
        @BindView(R.id.down_payment_details)
        TextView down_payment_details;//首付款
        @BindView(R.id.down_payment_introduce)
        TextView down_payment_introduce;//首付款比例
        @BindView(R.id.interim_collection_details)
        TextView interim_collection_details;//中期款
        @BindView(R.id.interim_collection_introduce)
        TextView interim_collection_introduce;//中期款比例
        @BindView(R.id.final_payment_details)
        TextView final_payment_details;//尾款
        @BindView(R.id.final_payment_introduce)
        TextView final_payment_introduce;//尾款比例
        @BindView(R.id.advance_deposit)
        TextView advance_deposit;//预收定金
        @BindView(R.id.advance_deposit_details)
        EditText advance_deposit_details;//输入预缴款
        @BindView(R.id.other_collections)
        TextView other_collections;//其他费用
        @BindView(R.id.other_collections_details)
        EditText other_collections_details;
        @BindView(R.id.coast_remarks)
        EditText coast_remarks;//费用备注
        @BindView(R.id.pic_gv)
        ItemsGridView pic_gv;//费用明细

        /**
         * photoPaths keeps the chosen paths oldest first. gridImages shows them newest first,
         * followed by the add tile. previewPaths is photoPaths reversed, so a grid position
         * indexes it directly. All three lists have to change together.
         */
        private LocalImagesAdapter imageAdapter;
        private List<String> photoPaths = new ArrayList<>();
        private ArrayList<String> previewPaths = new ArrayList<>();
        private List<GridImgBean> gridImages = new ArrayList<>();

        /**
         * Direct cost plus management fee plus tax. Only the direct-cost watcher recomputes it;
         * the design and remote watchers reuse its last value.
         */
        private double totalCost = 0;//工程总价

        /**
         * Listeners are attached before the prefill, so setting saved values fires the watchers
         * while the rates are still zero. loadPaymentRate later recomputes everything with the
         * real rates.
         */
        public CostInformationHolder(View view) {
            ButterKnife.bind(this, view);

            initPhotoPicker();
            addInputListeners();
            applyTextColors();


            if (projectDetails != null) {

                if (!TextUtils.isEmpty(projectDetails.getEngineeringDirectCost())) {
                    direct_engineering_cost_details.setText(projectDetails.getEngineeringDirectCost());
                }
                if (projectDetails.getDesignFee() != null) {
                    design_fee_details.setText(projectDetails.getDesignFee() + "");
                }
                if (!TextUtils.isEmpty(projectDetails.getRemoteConstructionCost())) {
                    construction_cost_details.setText(projectDetails.getRemoteConstructionCost());
                }
                if (projectDetails.getDeposit() != null) {
                    advance_deposit_details.setText(projectDetails.getDeposit() + "");
                }

                if (!TextUtils.isEmpty(projectDetails.getOtherCost())) {
                    other_collections_details.setText(projectDetails.getOtherCost());
                }
                if (!TextUtils.isEmpty(projectDetails.getCostRemark())) {
                    coast_remarks.setText(projectDetails.getCostRemark());
                }

            }


        }

        /**
         * Labels of fields the user types into are shown in dark text, and the fields the watchers
         * fill in are shown in gray.
         */
        private void applyTextColors() {
            int black = getResources().getColor(R.color.black32);
            int gray = getResources().getColor(R.color.gray99);

            direct_engineering_cost.setTextColor(black);
            management_expense_details.setTextColor(gray);
            tax_details.setTextColor(gray);
            design_fee.setTextColor(black);
            construction_cost.setTextColor(black);
            collection_details_details.setTextColor(gray);
            down_payment_details.setTextColor(gray);
            interim_collection_details.setTextColor(gray);
            final_payment_details.setTextColor(gray);
            advance_deposit.setTextColor(black);
            other_collections.setTextColor(black);
        }

        /**
         * Only the direct, design and remote cost fields drive the derived amounts. All five money
         * inputs share EditextPointLengthFilter.
         */
        private void addInputListeners() {
            direct_engineering_cost_details.setFilters(new InputFilter[]{new EditextPointLengthFilter()});
            direct_engineering_cost_details.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // Example with management 0.05, tax 0.03, first 0.6, interim 0.3, direct 10000,
                // design 2000 and remote empty: management 500, tax 10500 × 0.03 = 315, totalCost
                // 10815, down 6489 + 2000 = 8489 floored to 8400, interim 3244.5 floored to 3200,
                // total 12815, final 12815 − 8400 − 3200 = 1215.
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    double projectTotal = 0;
                    if (!"".equals(charSequence.toString().trim()) && !".".equals(charSequence.toString().trim())) {
                        projectTotal = Double.parseDouble(charSequence.toString().trim());
                    }
                    //管理费
                    management_expense_details.setText(Utils.getTwo(rateManagementCost * projectTotal));//计算管理费
                    //税金
                    tax_details.setText(Utils.getTwo((projectTotal + rateManagementCost * projectTotal) * rateTaxesCost));

                    // Tax is charged on the direct cost plus the management fee, not on the direct
                    // cost alone.
                    totalCost = projectTotal + rateManagementCost * projectTotal + (projectTotal + rateManagementCost * projectTotal) * rateTaxesCost;
                    double allCosts = totalCost;//工程总价=工程直接费+管理费+税金
                    double downPayment = totalCost * rateFirstCost;


                    // The design and remote fees are added to the total and go entirely into the
                    // down payment. They carry no management fee, tax or interim share.
                    if (!"".equals(design_fee_details.getText().toString()) && !".".equals(design_fee_details.getText().toString())) {
                        allCosts = allCosts + Double.parseDouble(design_fee_details.getText().toString());
                        downPayment = downPayment + Double.parseDouble(design_fee_details.getText().toString());
                    }
                    if (!"".equals(construction_cost_details.getText().toString()) && !".".equals(construction_cost_details.getText().toString())) {
                        allCosts = allCosts + Double.parseDouble(construction_cost_details.getText().toString());
                        downPayment = downPayment + Double.parseDouble(construction_cost_details.getText().toString());
                    }

                    collection_details_details.setText(Utils.getTwo(allCosts));//总价
                    // The down and interim payments are rounded down to whole hundreds, and the
                    // final payment takes the remainder, so the three always add up to the total.
                    down_payment_details.setText(Utils.getTwo(Math.floor(downPayment / 100) * 100));//首付款
                    interim_collection_details.setText(Utils.getTwo(Math.floor(totalCost * rateInterimCost / 100) * 100));//中期款
                    final_payment_details.setText(Utils.getTwo(allCosts -
                            Math.floor(downPayment / 100) * 100 - Math.floor(totalCost * rateInterimCost / 100) * 100));//尾款
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            design_fee_details.setFilters(new InputFilter[]{new EditextPointLengthFilter()});
            design_fee_details.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // Recomputes the total, down and final payments from the stored totalCost plus
                // this fee and the remote fee. Interim depends only on totalCost, and management
                // and tax only on the direct cost, so none of those change here.
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    double projectTotal = 0;
                    if (!"".equals(charSequence.toString().trim()) && !".".equals(charSequence.toString().trim())) {
                        projectTotal = Double.parseDouble(charSequence.toString().trim());
                    }

                    double allCosts = totalCost + projectTotal;
                    double downPayment = projectTotal + totalCost * rateFirstCost;
                    if (!"".equals(construction_cost_details.getText().toString()) && !".".equals(construction_cost_details.getText().toString())) {
                        allCosts = allCosts + Double.parseDouble(construction_cost_details.getText().toString());
                        downPayment = downPayment + Double.parseDouble(construction_cost_details.getText().toString());
                    }

                    collection_details_details.setText(Utils.getTwo(allCosts));//总价
                    down_payment_details.setText(Utils.getTwo(Math.floor(downPayment / 100) * 100));//首付款
                    final_payment_details.setText(Utils.getTwo(allCosts -
                            Math.floor(downPayment / 100) * 100 - Math.floor(totalCost * rateInterimCost / 100) * 100));//尾款
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            construction_cost_details.setFilters(new InputFilter[]{new EditextPointLengthFilter()});
            construction_cost_details.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // Mirrors the design-fee watcher with the two fees swapped. This field's value and
                // the design fee both go fully into the down payment.
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    double projectTotal = 0;
                    if (!"".equals(charSequence.toString().trim()) && !".".equals(charSequence.toString().trim())) {
                        projectTotal = Double.parseDouble(charSequence.toString().trim());
                    }

                    double allCosts = totalCost + projectTotal;
                    double downPayment = projectTotal + totalCost * rateFirstCost;
                    if (!"".equals(design_fee_details.getText().toString()) && !".".equals(design_fee_details.getText().toString())) {
                        allCosts = allCosts + Double.parseDouble(design_fee_details.getText().toString());
                        downPayment = downPayment + Double.parseDouble(design_fee_details.getText().toString());
                    }

                    collection_details_details.setText(Utils.getTwo(allCosts));//总价
                    down_payment_details.setText(Utils.getTwo(Math.floor(downPayment / 100) * 100));//首付款
                    final_payment_details.setText(Utils.getTwo(allCosts -
                            Math.floor(downPayment / 100) * 100 - Math.floor(totalCost * rateInterimCost / 100) * 100));//尾款
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Other collections and the deposit are only filtered. They never enter the derived
            // amounts.
            other_collections_details.setFilters(new InputFilter[]{new EditextPointLengthFilter()});

            advance_deposit_details.setFilters(new InputFilter[]{new EditextPointLengthFilter()});
        }

        /**
         * The popup's three boolean constructor arguments are not explained by this code. Its
         * listener feeds new photos into the three path lists, and the adapter and grid click use
         * the same lists for deletion and preview.
         */
        private void initPhotoPicker() {
            final AddPhotoPopupWindow popup = new AddPhotoPopupWindow(SignContractActivity.this.mActivity,
                    false, false, true);
            popup.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
                // Each add appends to photoPaths, rebuilds previewPaths as its reverse, puts the
                // new image at the head of gridImages and refreshes the adapter, which keeps the
                // three lists aligned.
                @Override
                public void onTakePhotoListener(String path) {
                    if (photoPaths == null) {
                        photoPaths = new ArrayList<>();
                    }
                    photoPaths.add(path);
                    if (previewPaths != null) {
                        previewPaths.clear();
                    }
                    for (int i = photoPaths.size(); i > 0; i--) {
                        previewPaths.add(photoPaths.get(i - 1));
                    }

                    gridImages.add(0, new GridImgBean(path, false));
                    if (imageAdapter != null) {
                        imageAdapter.setData(gridImages);
                    }
                }

                @Override
                public void onSelectPhotosListener(List<String> paths) {
                    if (photoPaths == null) {
                        photoPaths = new ArrayList<>();
                    }
                    photoPaths.addAll(paths);
                    if (previewPaths != null) {
                        previewPaths.clear();
                    }
                    for (int i = photoPaths.size(); i > 0; i--) {
                        previewPaths.add(photoPaths.get(i - 1));
                    }
                    // Inserting each path at index 0 in order puts the last one selected first,
                    // which matches the reversed previewPaths. For [x, y], the grid starts y, x.
                    for (int i = 0; i < paths.size(); i++) {
                        gridImages.add(0, new GridImgBean(paths.get(i), false));
                    }
                    if (imageAdapter != null) {
                        imageAdapter.setData(gridImages);
                    }

                }

                @Override
                public void onSelectPhotoListener(String path) {
                    if (photoPaths == null) {
                        photoPaths = new ArrayList<>();
                    }
                    photoPaths.add(path);
                    if (previewPaths != null) {
                        previewPaths.clear();
                    }
                    for (int i = photoPaths.size(); i > 0; i--) {
                        previewPaths.add(photoPaths.get(i - 1));
                    }

                    gridImages.add(0, new GridImgBean(path, false));
                    if (imageAdapter != null) {
                        imageAdapter.setData(gridImages);
                    }
                }

                @Override
                public void onTakeVideoListener(String path) {

                }

                @Override
                public void onCancelListener() {

                }
            });

            // The add tile is seeded once and, since every photo is inserted before it, it always
            // stays last.
            gridImages.add(new GridImgBean("", true));
            imageAdapter = new LocalImagesAdapter(SignContractActivity.this, gridImages, 9);
            // pos indexes gridImages and previewPaths alike. photoPaths is oldest first, so the
            // same photo sits at size − 1 − pos. For example, photoPaths [a, b, c] shows as c, b,
            // a, and deleting pos 0 removes index 2, which is c. It returns false when only the
            // add tile is left.
            imageAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
                @Override
                public Boolean onDeletePic(int pos) {
                    if (gridImages.size() > 1 && gridImages != null && gridImages.get(pos) != null) {
                        gridImages.remove(pos);
                        previewPaths.remove(pos);
                        int position = photoPaths.size() - 1 - pos;
                        photoPaths.remove(position);

                        imageAdapter.notifyDataSetChanged();
                        Toast.makeText(SignContractActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            pic_gv.setAdapter(imageAdapter);

            // 点击item事件处理
            pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    //点击最后一项且图片未达上限时添加图片，否则预览图片
                    if (position == imageAdapter.getCount() - 1 && photoPaths.size() < maxPhotoCount) {
                        pendingView = view;
                        photoPopup = popup;
                        pendingPosition = maxPhotoCount - photoPaths.size();
                        ScreenUtils.hideSoftInput(SignContractActivity.this.mActivity);
                        PermissionGen.with(SignContractActivity.this.mActivity)
                                .addRequestCode(1001)
                                .permissions(Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .request();
                    } else {
                        Utils.imageBrowser(SignContractActivity.this, position, previewPaths);
                    }
                }
            });
        }
    }

    /**
     * 合同附件
     */
    class ContractAppendicesHolder {
        @BindView(R.id.data_list)
        RecyclerView recyclerView;
        ContractAppendicesAdapter appendicesAdapter;

        /**
         * Shows the attachment groups in a vertical list through ContractAppendicesAdapter, whose
         * image list and remark the Next handler reads on page three. When a row asks for a photo,
         * its view, popup and position are staged and permissions are requested; startLocation
         * then opens that popup.
         */
        public ContractAppendicesHolder(View view) {
            ButterKnife.bind(this, view);

            appendicesAdapter = new ContractAppendicesAdapter(SignContractActivity.this.mActivity);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(SignContractActivity.this.mActivity);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(appendicesAdapter);

            //附件点击
            appendicesAdapter.setonPictureEditClickListener(new ContractAppendicesAdapter.OnPictureEditClickListener() {
                @Override
                public void onPictureEditClick(View view, AddPhotoPopupWindow popupWindow, int position) {
                    ScreenUtils.hideSoftInput(SignContractActivity.this.mActivity);
                    pendingView = view;
                    photoPopup = popupWindow;
                    pendingPosition = position;
                    PermissionGen.with(SignContractActivity.this.mActivity)
                            .addRequestCode(1001)
                            .permissions(Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                }
            });
        }
    }

    /**
     * Declared after the holders but shared with them: the yes/no buttons set it and the page-one
     * check reads it. The starting value of false matches the no button being selected at start.
     */
    private boolean isVip = false;//是否为vip客户
    /**
     * Text is added to it only while remarkAppended is true, so the default remark is written
     * once.
     */
    private StringBuilder remarkBuilder = new StringBuilder();
    private boolean remarkAppended = true;

    /**
     * Sends every bean field as a form parameter, plus the file parts, in one multipart request
     * tagged with this activity. The progress dialog is made non-cancellable, and onBackPressed
     * ignores back while it shows, so the user waits for the outcome.
     */
    public void upLoadDatas() {

        showProgressDialog();

        progressDialog.setCancelable(false);

        // Most values are sent as stored strings. vip is unboxed from the bean, and the assistant
        // designer ids go as one JSON array string produced by fastjson.
        PostRequest request = OkGo.post("https://api.example/api/business/project/before/signContract.do")
                .tag(SignContractActivity.this)
                .params("token", AuthManager.getToken(mActivity))
                .params("projectId", contractBean.getProjectId())
                .params("customerName", contractBean.getCustomerName())//客户姓名
                .params("contactPhoneNumber", contractBean.getContactPhoneNumber())//联系电话
                .params("residentialQuartersId", contractBean.getResidentialQuartersId())//小区ID
                .params("residentialQuartersName", contractBean.getResidentialQuartersName())//小区名称
                .params("provinceRegionId", contractBean.getProvinceRegionId())//省份地区ID
                .params("provinceRegionName", contractBean.getProvinceRegionName())
                .params("cityRegionId", contractBean.getCityRegionId())//城市地区ID
                .params("cityRegionName", contractBean.getCityRegionName())
                .params("areaRegionId", contractBean.getAreaRegionId())//区域地区ID
                .params("areaRegionName", contractBean.getAreaRegionName())
                .params("detailedAddress", contractBean.getDetailedAddress())//详情地址
                .params("building", contractBean.getBuilding())
                .params("unit", contractBean.getUnit())
                .params("room", contractBean.getRoom())
                .params("layoutId", contractBean.getLayoutId())//一级户型
                .params("subLayoutId", contractBean.getSubLayoutId())//二级户型
                .params("area", contractBean.getArea())//面积
                .params("styleId", contractBean.getStyleId())//风格id
                .params("deposit", contractBean.getDeposit())//收定金
                .params("engineeringDirectCost", contractBean.getEngineeringDirectCost())//工程直接费
                .params("customerDemand", contractBean.getCustomerDemand())//客户需求
                .params("workSheetProcessUserId", contractBean.getWorkSheetProcessUserId())
                .params("designFee", contractBean.getDesignFee())//设计费
                .params("contractNumber", contractBean.getContractNumber())//合同编号
                .params("vip", contractBean.getVip().booleanValue())//是否为VIP
                .params("vipReason", contractBean.getVipReason())//成为vip客户的理由
                .params("ageRange", contractBean.getAgeRange())//客户年龄(岁)
                .params("birthMonth", contractBean.getBirthMonth())//客户生日月
                .params("birthDay", contractBean.getBirthDay())//客户生日日
                .params("professionId", contractBean.getProfessionId())//客户职业Id
                .params("professionName", contractBean.getProfessionName())//客户职业名称
                .params("assistDesignerUserIdList", JSON.toJSONString(contractBean.getAssistDesignerUserId()))//客户辅助设计师id集合
                .params("salesmanUserId", contractBean.getSalesmanUserId())//客户业务员Id(默认)
                .params("assistSignManagerUserId", contractBean.getAssistSignManagerUserId())//客户辅助综合营业经理id
                .params("managementCost", contractBean.getManagementCost())//管理费
                .params("taxesCost", contractBean.getTaxesCost())//税金
                .params("remoteConstructionCost", contractBean.getRemoteConstructionCost())//远程施工费
                .params("detailCost", contractBean.getDetailCost())//收款明细
                .params("firstCost", contractBean.getFirstCost())//首付款
                .params("interimCost", contractBean.getInterimCost())//中期款
                .params("finalphaseCost", contractBean.getFinalphaseCost())//尾款
                .params("otherCost", contractBean.getOtherCost())//其他费用
                .params("costRemark", contractBean.getCostRemark())//费用备注
                .params("inputRemark", contractBean.getInputRemark())//备注
                .params("contractRemark", contractBean.getContractRemark())//合同说明
                .params("customerSource", contractBean.getCustomerSource())//客户来源
                ;

        // The three required attachment groups are always added. The cost, promotion and drawing
        // parts are added only when their lists are non-null, so empty optional groups send no
        // part at all.
        if (contractBean.getCostInfoFiles() != null)
            request.addFileParams("costInfoFiles[]", contractBean.getCostInfoFiles());//费用明细图片
        request.addFileParams("customerInfoFiles[]", contractBean.getCustomerInfoFiles())//客户基本信息
                .addFileParams("projectCostFiles[]", contractBean.getProjectCostFiles())//工程支付附件
                .addFileParams("supplementalFiles[]", contractBean.getSupplementalFiles());//补充协议
        if (contractBean.getPromotionFiles() != null)
            request.addFileParams("promotionFiles[]", contractBean.getPromotionFiles());//促销协议
        if (contractBean.getImageFiles() != null)
            request.addFileParams("imageFiles[]", contractBean.getImageFiles());//图纸资料
        // The body is parsed into HttpResponse<SignContractBean> with Convert.fromJson. A null
        // result, a false status and a null data field are each handled separately.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                HttpResponse<SignContractBean> httpResponse = Convert.fromJson(s, new TypeToken<HttpResponse<SignContractBean>>() {
                }.getType());
                if (null != httpResponse) {
                    if (httpResponse.isStatus()) {
                        SignContractBean bean = httpResponse.getData();
                        if (null != bean) {
                            Toaster.showShortCommitSuccess(mActivity);
                            // Success is announced on EventBus with the tag signacontract and
                            // through two RxBus events. The activities registered with
                            // RenovationActivityManager are then finished, and this one as well.
                            EventBus.getDefault().post("", "signacontract");
                            RxBus.get().post(new RenovationEvent("CUSTOMER_NEGOTIATION"));
                            RxBus.get().post(new RefreshUiEvent(MyCustomerActivity.class.getName()));
                            RenovationActivityManager.getInstance().finishAllActivity();//结束所有关联页面
                            SignContractActivity.this.finish();

                        } else {
                            Toaster.showShortCommitFail(mActivity);
                        }
                    } else {
                        // A false status shows the server's message instead of the generic failure
                        // toast, and the form stays open for another attempt.
                        Toaster.showShort(mActivity, httpResponse.getMessage());
                    }
                } else {
                    Toaster.showShortCommitFail(mActivity);
                }
            }

            // A transport error dismisses the dialog and shows the generic failure toast. The bean
            // keeps its values, so pressing save again resends the same data.
            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                Toaster.showShortCommitFail(mActivity);
            }
        });
    }


}
