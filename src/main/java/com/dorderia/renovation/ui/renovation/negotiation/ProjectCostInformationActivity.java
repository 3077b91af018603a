/*
 * Shows and edits a project's cost breakdown and its cost-info photos, then sends the edited
 * figures and photos to the server in one multipart request. The project arrives as a Parcelable
 * extra, and its payment-rate percentages are fetched. When that call ends, the fields are filled
 * from the project. Text watchers on the fee inputs recompute the management fee, tax, collection
 * total, grand total and the three instalments, sharing totalCost, otherCollectionsAmount and the
 * four rate fields. The edit button switches between viewing and editing. Saving validates the
 * inputs, copies the shown figures into a SignContractBean and uploads them with new photos and
 * the ids of removed attachments.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.pojo.renovation.SiteDetailImgBean;
import com.dorderia.renovation.pojo.renovation.negotiation.PaymentRate;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.pojo.renovation.negotiation.SignContractBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshUiEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.ContributionRecordActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.EditextPointLengthFilter;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.StatusBarUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;
import com.dorderia.renovation.view.imagepreview.LocalImagesAdapter;
import com.dorderia.renovation.widget.AddPhotoPopupWindow;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.StringCallback;
import com.renovation.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 项目费用信息
 */

public class ProjectCostInformationActivity extends BaseActivity {
    /**
     * Label views like this one only change colour between modes; the matching *_details view next
     * to each holds the number.
     */
    @BindView(R.id.direct_engineering_cost)
    TextView direct_engineering_cost;
    @BindView(R.id.direct_engineering_cost_details)
    EditText direct_engineering_cost_details;
    @BindView(R.id.management_expense_details)
    EditText management_expense_details;
    @BindView(R.id.tax_details)
    EditText tax_details;
    @BindView(R.id.design_fee)
    TextView design_fee;
    @BindView(R.id.design_fee_details)
    EditText design_fee_details;
    @BindView(R.id.construction_cost)
    TextView construction_cost;
    @BindView(R.id.construction_cost_details)
    EditText construction_cost_details;
    /**
     * Computed sum of engineering cost, design fee and remote construction fee; its text is read
     * back by the other-collections watcher and on save, so the shown text is the stored value.
     */
    @BindView(R.id.collection_details_details)
    EditText collection_details_details;
    /**
     * Computed first instalment, rounded down to a whole hundred by the watchers and sent as
     * firstCost.
     */
    @BindView(R.id.down_payment_details)
    TextView down_payment_details;
    @BindView(R.id.down_payment_introduce)
    TextView down_payment_introduce;
    @BindView(R.id.interim_collection_introduce)
    TextView interim_collection_introduce;
    @BindView(R.id.interim_collection_details)
    TextView interim_collection_details;
    @BindView(R.id.final_payment_introduce)
    TextView final_payment_introduce;
    @BindView(R.id.final_payment_details)
    TextView final_payment_details;
    @BindView(R.id.advance_deposit)
    TextView advance_deposit;
    @BindView(R.id.advance_deposit_details)
    EditText advance_deposit_details;
    @BindView(R.id.other_collections)
    TextView other_collections;
    @BindView(R.id.other_collections_details)
    EditText other_collections_details;
    /**
     * Grand total: other collections plus the collection total.
     */
    @BindView(R.id.total_money_details)
    TextView total_money_details;
    @BindView(R.id.coast_remarks)
    EditText coast_remarks;
    /**
     * Opens the payment-record screen, passing the project id and whether the user may edit.
     */
    @BindView(R.id.payment_records)
    TextView payment_records;
    /**
     * Shown only with the update-cost permission; its text switches between 保存 while editing and
     * 编辑 after a successful save.
     */
    @BindView(R.id.edit_button)
    TextView edit_button;
    @BindView(R.id.pic_gv)
    ItemsGridView pic_gv;

    /**
     * Local paths of photos added during the current edit session; only these are uploaded as
     * files, and the list is cleared each time editing starts.
     */
    private List<String> photoPaths = new ArrayList<>();
    private List<GridImgBean> gridImages = new ArrayList<>();//图片网格数据
    /**
     * Index-aligned with the photo entries of gridImages, because both lists insert new items at
     * index 0; deletion relies on this to map a grid position to a path.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();//本地图片和网络图片地址集合
    private List<SiteDetailImgBean> attachments = new ArrayList<>();//用于保存附件

    private ProjectDetailsBean project;
    private AddPhotoPopupWindow photoPopupWindow;
    private LocalImagesAdapter imagesAdapter;
    private View clickedView;
    /**
     * Free photo slots at the moment the add tile was tapped, handed to the popup once permissions
     * are granted.
     */
    private int pendingPhotoCount;
    /**
     * Cap on photos; the add tile only reacts while imagePaths holds fewer than this.
     */
    private final int maxPhotoCount = 9;

    /**
     * Each rate is kept as a fraction; a server value of 30 becomes 0.3f in loadPaymentRates.
     */
    private float firstCostRate;//首期造价比例
    private float interimCostRate;//中期造价比例
    private float managementCostRate;//管理费比率
    private float taxesCostRate;//税金比率

    /**
     * Engineering cost (direct cost plus management fee plus tax), written by the direct-cost
     * watcher and read by the design-fee and construction watchers, which cannot rebuild it
     * themselves.
     */
    private double totalCost = 0;//工程造价
    /**
     * Last parsed other-collections amount, so the cost watchers can add it to the grand total
     * without reading that field.
     */
    private double otherCollectionsAmount = 0;

    /**
     * True between the first and second press of the edit button; it gates the add-photo tile and
     * the save branch.
     */
    private boolean editing;
    private boolean hasUpdatePermission = false;//是否有编辑权限

    /**
     * Request payload reused for every save; its project id is set once in initInputListeners.
     */
    private SignContractBean contract = new SignContractBean();

    /**
     * Launches the screen with the project under the "PROJECT_BEAN" key, which onCreate reads
     * back.
     */
    public static void toActivity(Context context, ProjectDetailsBean projectDetailsBean) {
        Intent intent = new Intent(context, ProjectCostInformationActivity.class);
        intent.putExtra("PROJECT_BEAN", projectDetailsBean);//订单
        context.startActivity(intent);
    }

    /**
     * Ids of existing attachments removed in this edit session, sent as a JSON array; cleared
     * whenever editing starts.
     */
    private List<String> deletedAttachmentIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // project must be read before initPhotos and initInputListeners, since both use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_cost_information);
        StatusBarUtils.transparentFourX(this);

        project = getIntent().getParcelableExtra("PROJECT_BEAN");
        initPhotos();

        initInputListeners();

        // editing is still false here, so every input starts disabled.
        setFieldsEnabled(editing);
    }

    /**
     * Toggles the six user-editable inputs; management fee, tax and the computed totals are never
     * enabled here.
     */
    private void setFieldsEnabled(boolean enabled) {
        direct_engineering_cost_details.setEnabled(enabled);
        design_fee_details.setEnabled(enabled);
        construction_cost_details.setEnabled(enabled);
        advance_deposit_details.setEnabled(enabled);
        other_collections_details.setEnabled(enabled);
        coast_remarks.setEnabled(enabled);

        if (enabled) {
            // On entering edit mode the direct-cost input gets focus, the cursor moves to the end
            // of its text and the soft keyboard opens.
            direct_engineering_cost_details.setFocusable(true);
            direct_engineering_cost_details.setFocusableInTouchMode(true);
            direct_engineering_cost_details.requestFocus();
            direct_engineering_cost_details.setSelection(direct_engineering_cost_details.getText().length());
            Utils.showSoftInput(mActivity);
        }
    }

    /**
     * Attaches the input filters and recompute watchers, starts the rate request, and applies the
     * project's signed state and edit permission to the view.
     */
    private void initInputListeners() {
        direct_engineering_cost_details.setFilters(new InputFilter[]{new EditextPointLengthFilter()});
        direct_engineering_cost_details.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                double directCost = 0;
                // Only empty text and a lone "." count as zero; any other text is passed to
                // Double.parseDouble as is.
                if (!"".equals(s.toString().trim()) && !".".equals(s.toString().trim())) {
                    directCost = Double.parseDouble(s.toString().trim());
                }
                // Worked example with rates 10% management and 5% tax: direct cost 10000 gives
                // management 1000 and tax (10000 + 1000) * 0.05 = 550.
                management_expense_details.setText(Utils.getTwo(directCost * managementCostRate));
                tax_details.setText(Utils.getTwo(((directCost + directCost * managementCostRate) * taxesCostRate)));
                // Continuing the example, totalCost = 10000 + 1000 + 550 = 11550. It is stored in
                // the field so the other watchers can reuse it.
                totalCost = directCost + directCost * managementCostRate + (directCost + directCost * managementCostRate) * taxesCostRate;
                double allCost = totalCost;
                // The down payment is the first-rate share of engineering cost plus the whole
                // design fee and remote construction fee, which matches the label text built in
                // loadPaymentRates.
                double downPayment = totalCost * firstCostRate;
                if (!"".equals(design_fee_details.getText().toString()) && !".".equals(design_fee_details.getText().toString())) {
                    allCost += Double.parseDouble(design_fee_details.getText().toString());
                    downPayment += Double.parseDouble(design_fee_details.getText().toString());
                }
                if (!"".equals(construction_cost_details.getText().toString()) && !".".equals(construction_cost_details.getText().toString())) {
                    allCost += Double.parseDouble(construction_cost_details.getText().toString());
                    downPayment += Double.parseDouble(construction_cost_details.getText().toString());
                }
                collection_details_details.setText(Utils.getTwo(allCost));//收款明细
                total_money_details.setText(Utils.getTwo(otherCollectionsAmount + allCost));//合计
                // Rounds down to a whole hundred. With first rate 0.3, design fee 2000 and
                // construction 500: 3465 + 2000 + 500 = 5965, shown as 5900.
                down_payment_details.setText(Utils.getTwo(Math.floor(downPayment / 100) * 100));
                // Interim is a share of engineering cost only; with rate 0.4, 11550 * 0.4 = 4620
                // floors to 4600.
                interim_collection_details.setText(Utils.getTwo(Math.floor(totalCost * interimCostRate / 100) * 100));
                // The final payment takes the rounding remainders: 14050 - 5900 - 4600 = 3550, so
                // the three instalments always add up to the collection total.
                final_payment_details.setText(Utils.getTwo(allCost - Math.floor(downPayment / 100) * 100 - Math.floor(totalCost * interimCostRate / 100) * 100));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The request is asynchronous and its callbacks are delivered on the main thread, so they
        // run after this method returns and every watcher below is registered by then.
        loadPaymentRates();
        design_fee_details.setFilters(new InputFilter[]{new EditextPointLengthFilter()});
        design_fee_details.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Design fee does not affect interim, so this watcher leaves
                // interim_collection_details as it is and reuses the totalCost stored by the
                // direct-cost watcher.
                double designFee = 0;
                if (!"".equals(s.toString().trim()) && !".".equals(s.toString().trim())) {
                    designFee = Double.parseDouble(s.toString().trim());
                }
                double allCost = designFee + totalCost;
                double downPayment = totalCost * firstCostRate + designFee;

                if (!"".equals(construction_cost_details.getText().toString()) && !".".equals(construction_cost_details.getText().toString())) {
                    allCost += Double.parseDouble(construction_cost_details.getText().toString());
                    downPayment += Double.parseDouble(construction_cost_details.getText().toString());
                }
                collection_details_details.setText(Utils.getTwo(allCost));//收款明细
                total_money_details.setText(Utils.getTwo(otherCollectionsAmount + allCost));//合计
                down_payment_details.setText(Utils.getTwo(Math.floor(downPayment / 100) * 100));
                final_payment_details.setText(Utils.getTwo(allCost - Math.floor(downPayment / 100) * 100 - Math.floor(totalCost * interimCostRate / 100) * 100));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        construction_cost_details.setFilters(new InputFilter[]{new EditextPointLengthFilter()});
        construction_cost_details.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the design-fee watcher with the two fees swapped: construction fee goes
                // fully into the down payment and the collection total.
                double constructionCost = 0;
                if (!"".equals(s.toString().trim()) && !".".equals(s.toString().trim())) {
                    constructionCost = Double.parseDouble(s.toString().trim());
                }
                double allCost = constructionCost + totalCost;
                double downPayment = totalCost * firstCostRate + constructionCost;

                if (!"".equals(design_fee_details.getText().toString()) && !".".equals(design_fee_details.getText().toString())) {
                    allCost += Double.parseDouble(design_fee_details.getText().toString());
                    downPayment += Double.parseDouble(design_fee_details.getText().toString());
                }
                collection_details_details.setText(Utils.getTwo(allCost));//收款明细
                total_money_details.setText(Utils.getTwo(otherCollectionsAmount + allCost));//合计
                down_payment_details.setText(Utils.getTwo(Math.floor(downPayment / 100) * 100));
                final_payment_details.setText(Utils.getTwo(allCost - Math.floor(downPayment / 100) * 100 - Math.floor(totalCost * interimCostRate / 100) * 100));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        other_collections_details.setFilters(new InputFilter[]{new EditextPointLengthFilter()});
        other_collections_details.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                double otherCollections = 0;
                if (!"".equals(s.toString().trim()) && !".".equals(s.toString().trim())) {
                    otherCollections = Double.parseDouble(s.toString().trim());
                }
                // Stored so the cost watchers include the latest value in the grand total.
                otherCollectionsAmount = otherCollections;
                String detailCost = collection_details_details.getText().toString().trim();
                // The grand total here is rebuilt from the displayed collection total rather than
                // from the cost inputs.
                total_money_details.setText(Utils.getTwo(otherCollections + (TextUtils.isEmpty(detailCost) ? 0 : Double.parseDouble(detailCost))));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        advance_deposit_details.setFilters(new InputFilter[]{new EditextPointLengthFilter()});

        if (project != null) {
            // Unsigned projects hide the photo grid entirely.
            if (!project.isHasSigned()) {
                pic_gv.setVisibility(View.GONE);
            }

            // Without this permission the edit button keeps its layout visibility, and the
            // payment-record screen is told the user cannot edit.
            if (AuthManager.getProjectUpdateCostInfoPermission(mActivity)) {
                edit_button.setVisibility(View.VISIBLE);
                hasUpdatePermission = true;
            }

            contract.setProjectId(project.getProjectId() + "");
        }
    }

    /**
     * Fetches the four percentages for the project, converts them to fractions, and only then
     * labels the instalments and fills the fields, so the watchers fired by those setText calls
     * use the loaded rates.
     */
    private void loadPaymentRates() {
        AppClient.getInstance().getApiStores().findPaymentRate(project.getProjectId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<PaymentRate>() {
                    @Override
                    public void onSuccess(PaymentRate paymentRate) {
                        applyPaymentRate(paymentRate);
                    }

                    private void applyPaymentRate(PaymentRate paymentRate) {
                        // Divides by 100f so a percentage such as 30 becomes 0.3.
                        firstCostRate = paymentRate.getFirstCostRate() / 100f;
                        interimCostRate = paymentRate.getInterimCostRate() / 100f;
                        managementCostRate = paymentRate.getManagementCostRate() / 100f;
                        taxesCostRate = paymentRate.getTaxesCostRate() / 100f;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the rates come from a freshly constructed PaymentRate, so the
                        // fill in onFinish still runs.
                        applyPaymentRate(new PaymentRate());
                    }

                    @Override
                    public void onFinish() {
                        // Labels show whole percentages. For example, 0.3f gives "(30%...)".
                        down_payment_introduce.setText("(" + (int) (firstCostRate * 100) + "%工程造价+设计费+远程施工费)");
                        interim_collection_introduce.setText("(" + (int) (interimCostRate * 100) + "%工程造价)");
                        // The final share is what remains of 100 after the two whole-number
                        // shares: 30 and 40 leave 30.
                        final_payment_introduce.setText("(" + (100 - (int) (firstCostRate * 100) - (int) (interimCostRate * 100)) + "%工程造价)");

                        // Setting text on a watched input fires its watcher, which rewrites the
                        // derived fields. Each stored derived value is written after the inputs
                        // that would recompute it, so the project's saved figures end up on
                        // screen.
                        if (!TextUtils.isEmpty(project.getTotalCost())) {
                            total_money_details.setText(project.getTotalCost());
                        }
                        if (!TextUtils.isEmpty(project.getEngineeringDirectCost())) {
                            direct_engineering_cost_details.setText(project.getEngineeringDirectCost());
                        }
                        if (!TextUtils.isEmpty(project.getManagementCost())) {
                            management_expense_details.setText(project.getManagementCost());
                        }
                        if (!TextUtils.isEmpty(project.getTaxesCost())) {
                            tax_details.setText(project.getTaxesCost());
                        }
                        // Design fee and deposit are objects that are shown through string
                        // concatenation, so only null is skipped.
                        if (project.getDesignFee() != null) {
                            design_fee_details.setText(project.getDesignFee() + "");
                        }
                        if (!TextUtils.isEmpty(project.getRemoteConstructionCost())) {
                            construction_cost_details.setText(project.getRemoteConstructionCost());
                        }
                        if (!TextUtils.isEmpty(project.getDetailCost())) {
                            collection_details_details.setText(project.getDetailCost());
                        }
                        if (!TextUtils.isEmpty(project.getFirstCost())) {
                            down_payment_details.setText(project.getFirstCost());
                        }
                        if (!TextUtils.isEmpty(project.getInterimCost())) {
                            interim_collection_details.setText(project.getInterimCost());
                        }
                        if (!TextUtils.isEmpty(project.getFinalphaseCost())) {
                            final_payment_details.setText(project.getFinalphaseCost());
                        }
                        if (project.getDeposit() != null) {
                            advance_deposit_details.setText(project.getDeposit() + "");
                        }
                        // This setText fires the other-collections watcher, which rewrites the
                        // grand total as this amount plus the collection total just shown.
                        if (!TextUtils.isEmpty(project.getOtherCost())) {
                            other_collections_details.setText(project.getOtherCost());
                        }
                        if (!TextUtils.isEmpty(project.getCostRemark())) {
                            coast_remarks.setText(project.getCostRemark());
                        }
                    }
                });
    }

    /**
     * Loads the project's "COST_INFO" attachments into the grid and wires the photo popup, the
     * delete handler and the grid clicks.
     */
    private void initPhotos() {
        //加载图片
        if (project != null && project.getAttachmentList() != null && project.getAttachmentList().size() > 0) {
            for (SiteDetailImgBean attachmentBean : project.getAttachmentList()) {
                if ("COST_INFO".equals(attachmentBean.getAttachmentType())) {
                    // Stored paths are relative, so the server base is prefixed. Inserting at
                    // index 0 puts the grid in reverse attachment order, and imagePaths stays
                    // aligned with gridImages.
                    imagePaths.add(0, "https://uploads.homebuild.example/" + attachmentBean.getOriginalUrl());
                    GridImgBean gridImgBean = new GridImgBean("https://uploads.homebuild.example/" + attachmentBean.getThumbnailUrl(), false);
                    gridImgBean.setIsFromNet(true);
                    gridImages.add(0, gridImgBean);
                    // The attachment's original URL is rewritten to the same full form that
                    // imagePaths holds, so onDeletePic can match the two by string equality.
                    attachmentBean.setOriginalUrl("https://uploads.homebuild.example/" + attachmentBean.getOriginalUrl());
                    attachments.add(attachmentBean);
                }
            }
        }
        photoPopupWindow = new AddPhotoPopupWindow(mActivity, false, false, true);
        photoPopupWindow.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            // Each new photo goes into photoPaths for upload and at the front of both display
            // lists, then the adapter is refreshed.
            @Override
            public void onTakePhotoListener(String photoPath) {
                if (photoPaths == null) {
                    photoPaths = new ArrayList<>();
                }
                photoPaths.add(photoPath);
                imagePaths.add(0, photoPath);
                gridImages.add(0, new GridImgBean(photoPath, false));
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }

            @Override
            public void onTakeVideoListener(String videoPath) {

            }

            @Override
            public void onSelectPhotoListener(String photoPath) {
                if (photoPaths == null) {
                    photoPaths = new ArrayList<>();
                }
                photoPaths.add(photoPath);
                imagePaths.add(0, photoPath);
                gridImages.add(0, new GridImgBean(photoPath, false));
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }

            // The parameter shadows the field, so the field is reached through the outer instance.
            @Override
            public void onSelectPhotosListener(List<String> photoPaths) {
                if (ProjectCostInformationActivity.this.photoPaths == null) {
                    ProjectCostInformationActivity.this.photoPaths = new ArrayList<>();
                }
                ProjectCostInformationActivity.this.photoPaths.addAll(photoPaths);
                // Inserting each item at 0 leaves the batch in reverse order at the front, keeping
                // imagePaths and gridImages aligned.
                for (int i = 0; i < photoPaths.size(); i++) {
                    imagePaths.add(0, photoPaths.get(i));
                    gridImages.add(0, new GridImgBean(photoPaths.get(i), false));
                }
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }


            @Override
            public void onCancelListener() {

            }
        });
        imagesAdapter = new LocalImagesAdapter(this, gridImages, maxPhotoCount);
        // The adapter starts in view mode; the edit button switches it on and a successful save
        // switches it off.
        imagesAdapter.setEditStatus(false);
        imagesAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            // The argument is a grid position, not a path. The path at that same index in
            // imagePaths identifies what is removed. Returning true tells the adapter the deletion
            // happened.
            @Override
            public Boolean onDeletePic(int path) {
                //size>1,因为size=1时是添加图标，所以保留
                if (gridImages.size() > 1 && gridImages != null && gridImages.get(path) != null) {//删除图片
                    gridImages.remove(path);
                    // If the image was added in this session, it is dropped from the upload list.
                    // The loop breaks at once after removing.
                    for (String pathname : photoPaths) {
                        if (imagePaths.get(path).equals(pathname)) {
                            photoPaths.remove(pathname);
                            break;
                        }
                    }

                    // If the image is an existing attachment, its id is queued for server-side
                    // deletion.
                    for (int i = 0; i < attachments.size(); i++) {
                        if (imagePaths.get(path).equals(attachments.get(i).getOriginalUrl())) {
                            deletedAttachmentIds.add(attachments.get(i).getAttachmentId());
                        }
                    }
                    // imagePaths is shortened only after both lookups above, since they read the
                    // path at this index.
                    imagePaths.remove(path);
                    imagesAdapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });
        pic_gv.setAdapter(imagesAdapter);
        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode the last grid cell is the add tile, and it only opens the picker
                // while free slots remain. Every other tap, including the add tile when full,
                // opens the image browser.
                if (editing && position == imagesAdapter.getCount() - 1 && imagePaths.size() < maxPhotoCount) {//是添加图片
                    clickedView = view;
                    // For example, 6 images leave 3 slots for the picker.
                    pendingPhotoCount = maxPhotoCount - imagePaths.size();
                    ScreenUtils.hideSoftInput(mActivity);
                    // Request code 1001 routes the outcome to the annotated startLocation or
                    // failStartLocation methods.
                    PermissionGen.with(mActivity)
                            .addRequestCode(1001)
                            .permissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                } else {//查看图片
                    Utils.imageBrowser(ProjectCostInformationActivity.this, position, imagePaths);
                }
            }
        });
    }

    /**
     * Called when any of the camera or storage permissions is refused; shows a dialog using the
     * sdcard and camera permission text.
     */
    @PermissionFail(requestCode = 1001)
    public void failStartLocation() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 carries the gallery selection under "select_result"; code 0 tells the popup a
        // camera shot was taken. Other codes and non-OK results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://照片
                    ArrayList<String> results = data.getStringArrayListExtra("select_result");
                    photoPopupWindow.getChoosePictures(results);
                    break;
                case 0://拍照
                    photoPopupWindow.getTakePicture(null);
                    break;
            }
        }
    }

    @OnClick({R.id.back_iv, R.id.edit_button, R.id.payment_records})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.payment_records:
                // The id is sent as a string together with the edit permission flag.
                Intent intent = new Intent(mActivity, ContributionRecordActivity.class);
                intent.putExtra("projectId", project.getProjectId() + "");
                intent.putExtra("CONTRIBUTIONRECORD", hasUpdatePermission);//是否有编辑权限
                startActivity(intent);
                break;
            case R.id.edit_button:
                // First press: enter edit mode. Second press: validate and save. The flag only
                // turns false again after a successful save.
                if (!editing) {
                    applyViewColors();
                    editing = true;
                    edit_button.setText("保存");
                    setFieldsEnabled(editing);

                    // Appends the add tile as the last grid entry; handleResponse removes that
                    // last entry when the save succeeds.
                    gridImages.add(new GridImgBean("", true));
                    imagesAdapter.setEditStatus(true);
                    // Resets the session lists so only photos added and attachments removed in
                    // this session are uploaded.
                    photoPaths.clear();
                    deletedAttachmentIds.clear();
                } else {
                    Utils.hideSoftInput(mActivity);
                    // For signed projects the direct cost, design fee, construction fee and
                    // deposit are required, and the save stops with a toast at the first empty
                    // one. For unsigned projects a missing value is sent as "0.00".
                    if (!TextUtils.isEmpty(direct_engineering_cost_details.getText().toString().trim()) && !".".equals(direct_engineering_cost_details.getText().toString().trim())) {
                        contract.setEngineeringDirectCost(Utils.getTwo(Double.parseDouble(direct_engineering_cost_details.getText().toString().trim())));
                    } else if (project.isHasSigned()) {
                        Toaster.showShort(mActivity, "请完善工程直接费");
                        return;
                    } else {
                        contract.setEngineeringDirectCost("0.00");
                    }

                    if (!TextUtils.isEmpty(design_fee_details.getText().toString().trim()) && !".".equals(design_fee_details.getText().toString().trim())) {
                        contract.setDesignFee(Utils.getTwo(Double.parseDouble(design_fee_details.getText().toString().trim())));
                    } else if (project.isHasSigned()) {
                        Toaster.showShort(mActivity, "请完善设计费");
                        return;
                    } else {
                        contract.setDesignFee("0.00");
                    }

                    if (!TextUtils.isEmpty(construction_cost_details.getText().toString().trim()) && !".".equals(construction_cost_details.getText().toString().trim())) {
                        contract.setRemoteConstructionCost(Utils.getTwo(Double.parseDouble(construction_cost_details.getText().toString().trim())));
                    } else if (project.isHasSigned()) {
                        Toaster.showShort(mActivity, "请完善远程施工费");
                        return;
                    } else {
                        contract.setRemoteConstructionCost("0.00");
                    }

                    if (!TextUtils.isEmpty(advance_deposit_details.getText().toString().trim()) && !".".equals(advance_deposit_details.getText().toString().trim())) {
                        contract.setDeposit(Utils.getTwo(Double.parseDouble(advance_deposit_details.getText().toString().trim())));
                    } else if (project.isHasSigned()) {
                        Toaster.showShort(mActivity, "请完善预付定金");
                        return;
                    } else {
                        contract.setDeposit("0.00");
                    }

                    // Other collections are optional in every case.
                    if (!TextUtils.isEmpty(other_collections_details.getText().toString().trim()) && !".".equals(other_collections_details.getText().toString().trim())) {
                        contract.setOtherCost(Utils.getTwo(Double.parseDouble(other_collections_details.getText().toString().trim())));
                    } else {
                        contract.setOtherCost("0.00");
                    }

                    // Derived figures are sent exactly as the watchers or the initial fill left
                    // them on screen, not recomputed.
                    contract.setManagementCost(management_expense_details.getText().toString().trim());
                    contract.setTaxesCost(tax_details.getText().toString().trim());
                    contract.setDetailCost(collection_details_details.getText().toString().trim());
                    contract.setFirstCost(down_payment_details.getText().toString().trim());
                    contract.setInterimCost(interim_collection_details.getText().toString().trim());
                    contract.setFinalphaseCost(final_payment_details.getText().toString().trim());
                    contract.setCostRemark(coast_remarks.getText().toString().trim());

                    // Only new local photos become files; null leaves out the file part of the
                    // request.
                    if (photoPaths != null && photoPaths.size() > 0) {
                        ArrayList<File> files = new ArrayList<>();
                        for (String path : photoPaths) {
                            files.add(new File(path));
                        }
                        contract.setCostInfoFiles(files);
                    } else {
                        contract.setCostInfoFiles(null);
                    }

                    upLoadDatas();
                }
                break;
        }
    }

    /**
     * Called when editing starts: labels of editable inputs turn black32 and computed values
     * gray99. applyEditColors reverses this after a save.
     */
    private void applyViewColors() {
        int black32 = getResources().getColor(R.color.black32);
        int gray99 = getResources().getColor(R.color.gray99);

        direct_engineering_cost.setTextColor(black32);
        management_expense_details.setTextColor(gray99);
        tax_details.setTextColor(gray99);
        design_fee.setTextColor(black32);
        construction_cost.setTextColor(black32);
        collection_details_details.setTextColor(gray99);
        down_payment_details.setTextColor(gray99);
        interim_collection_details.setTextColor(gray99);
        final_payment_details.setTextColor(gray99);
        advance_deposit.setTextColor(black32);
        other_collections.setTextColor(black32);
    }

    private void applyEditColors() {
        int black32 = getResources().getColor(R.color.black32);
        int gray99 = getResources().getColor(R.color.gray99);

        direct_engineering_cost.setTextColor(gray99);
        management_expense_details.setTextColor(black32);
        tax_details.setTextColor(black32);
        design_fee.setTextColor(gray99);
        construction_cost.setTextColor(gray99);
        collection_details_details.setTextColor(black32);
        down_payment_details.setTextColor(black32);
        interim_collection_details.setTextColor(black32);
        final_payment_details.setTextColor(black32);
        advance_deposit.setTextColor(gray99);
        other_collections.setTextColor(gray99);
    }

    /**
     * Hands the system result to PermissionGen, which calls the method annotated for request code
     * 1001.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Opens the photo popup on the tapped add tile, limited to the free slots counted on the
     * click.
     */
    @PermissionSuccess(requestCode = 1001)
    public void startLocation() {
        photoPopupWindow.showPopupWindow(clickedView, pendingPhotoCount);
    }

    @SuppressWarnings(value = "unchecked")
    public void upLoadDatas() {
        showProgressDialog();

        // Every figure is a form field. attachmentIds carries the JSON array of deleted attachment
        // ids, empty if none were removed.
        PostRequest request = OkGo.post("https://api.homebuild.example/api/business/project/customerUpdateLog/updateCost")
                .tag(this)
                .params("engineeringDirectCost", contract.getEngineeringDirectCost())
                .params("managementCost", contract.getManagementCost())
                .params("taxesCost", contract.getTaxesCost())
                .params("designFee", contract.getDesignFee())
                .params("remoteConstructionCost", contract.getRemoteConstructionCost())
                .params("detailCost", contract.getDetailCost())
                .params("firstCost", contract.getFirstCost())
                .params("interimCost", contract.getInterimCost())
                .params("finalphaseCost", contract.getFinalphaseCost())
                .params("otherCost", contract.getOtherCost())
                .params("deposit", contract.getDeposit())
                .params("costRemark", contract.getCostRemark())
                .params("projectId", contract.getProjectId())
                .params("attachmentIds", JSON.toJSONString(deletedAttachmentIds));
        // New photos are attached under the array-style key "costInfoFiles[]".
        if (contract.getCostInfoFiles() != null) {
            request.addFileParams("costInfoFiles[]", contract.getCostInfoFiles());
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                Toaster.showShortCommitFail(mActivity);
            }

            // Edit mode is kept when the body does not parse, when the status is false, or when
            // data is missing, so the user can retry. A false status shows the server's message.
            protected void handleResponse(String s, Call call, Response response) {
                dismissProgressDialog();
                HttpResponse<ProjectDetailsBean> httpResponse = Convert.fromJson(s, new TypeToken<HttpResponse<ProjectDetailsBean>>() {
                }.getType());
                if (httpResponse != null) {
                    if (!httpResponse.isStatus()) {
                        Toaster.showShort(mActivity, httpResponse.getMessage());
                    } else {
                        ProjectDetailsBean projectDetailsBean = httpResponse.getData();
                        if (projectDetailsBean != null) {
                            // Removes the add tile appended when editing started, then leaves edit
                            // mode.
                            gridImages.remove(gridImages.size() - 1);
                            imagesAdapter.setEditStatus(false);
                            editing = false;
                            edit_button.setText("编辑");
                            setFieldsEnabled(editing);
                            applyEditColors();
                            //刷新页面
                            RxBus.get().post(new RefreshUiEvent(UnderConstructionProjectActivity.class.getName()));
                            Toaster.showShortCommitSuccess(mActivity);
                        } else {
                            Toaster.showShortCommitFail(mActivity);
                        }
                    }
                } else {
                    Toaster.showShortCommitFail(mActivity);
                }
            }
        });
    }
}
