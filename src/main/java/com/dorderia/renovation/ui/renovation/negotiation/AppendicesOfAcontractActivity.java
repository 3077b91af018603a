/*
 * Shows a project's contract attachment groups and remark, and lets the user edit and upload
 * changes. onCreate reads the project that toActivity passed in and seeds contractBean with its
 * id. initView then fills a list adapter with the project's attachments and remark. A picture tap
 * in the adapter records the target view, popup and position, then asks for camera and storage
 * permissions; on success it opens the popup, whose camera or gallery results come back through
 * onActivityResult. The right-hand button toggles edit mode: the first tap unlocks the adapter,
 * and the second copies files from the adapter's image groups into contractBean and calls
 * submitContract.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.pojo.renovation.negotiation.SignContractBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProductSelectImageBean;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshUiEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.AppendicesOfContractAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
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

/**
 * @Description: 合同附件
 */
public class AppendicesOfAcontractActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitletv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.data_list)
    RecyclerView recyclerView;

    /**
     * False while the list is read-only. The right-hand button checks it to choose between
     * entering edit mode and submitting, and a successful upload sets it back to false.
     */
    private boolean editing = false;

    private ProjectDetailsBean projectBean;
    private AppendicesOfContractAdapter adapter;
    /**
     * pendingPosition, pendingView and photoPopup are captured when a picture tap arrives, because
     * the permission result that opens the popup arrives later through a separate callback.
     * onActivityResult also relies on photoPopup being set by that tap.
     */
    private int pendingPosition;
    private View pendingView;
    private AddPhotoPopupWindow photoPopup;
    /**
     * Holds the project id, remark and per-group file lists between the save tap and
     * submitContract. A group with no files in getImgFiles is stored as null.
     */
    private SignContractBean contractBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appendices_of_acontract);

        // Null when the activity was started without this extra. In that case the adapter receives
        // null for both the attachment list and the remark, and contractBean gets no project id.
        projectBean = getIntent().getParcelableExtra("PROJECT_BEAN");
        contractBean = new SignContractBean();

        if (projectBean != null) {
            // Concatenating with an empty string turns the id into the String form the request
            // parameter needs.
            contractBean.setProjectId("" + projectBean.getProjectId());
        }
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTitletv.setText("合同附件");
        // The edit button is only made visible here when the contract-update permission check
        // passes.
        if (AuthManager.getProjectUpdateContractInfoPermission(mActivity)) {
            mRightTv.setText("编辑");
            mRightTv.setVisibility(View.VISIBLE);
        }
        adapter = new AppendicesOfContractAdapter(mActivity, projectBean == null ? null : projectBean.getAttachmentList(), projectBean == null ? null : projectBean.getContractRemark());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setonPictureEditClickListener(new AppendicesOfContractAdapter.OnPictureEditClickListener() {
            @Override
            public void onPictureEditClick(View view, AddPhotoPopupWindow photoPopupWindow, int position) {
                ScreenUtils.hideSoftInput(mActivity);
                pendingView = view;
                photoPopup = photoPopupWindow;
                pendingPosition = position;
                // Request code 1001 ties this request to the @PermissionSuccess and
                // @PermissionFail methods below, which read the view, popup and position saved
                // just above. The soft keyboard is hidden first so it is not left over the popup.
                PermissionGen.with(mActivity)
                        .addRequestCode(1001)
                        .permissions(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to PermissionGen, so that it can call the method annotated
        // for request code 1001.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 1001)
    public void startLocation() {
        // PermissionGen calls this on success for code 1001. It shows the popup for the view and
        // position captured in onPictureEditClick.
        photoPopup.showPopupWindow(pendingView, pendingPosition);
    }

    @PermissionFail(requestCode = 1001)
    public void failStartLocation() {

        // On denial, shows the camera and storage permission dialog instead of opening the popup.
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. Code 0 hands control back to the popup for the
        // captured photo, and code 1 passes it the paths from the select_result extra. Any other
        // request code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    photoPopup.getTakePicture(null);
                    break;
                case 1:
                    ArrayList<String> select_result = data.getStringArrayListExtra("select_result");
                    photoPopup.getChoosePictures(select_result);
                    break;

            }
        }
    }

    /**
     * 提交合同
     */
    private void submitContract() {
        showProgressDialog();
        // attachmentIds carries the ids the adapter marked for deletion, serialized to JSON. The
        // project id and remark come from contractBean as OnClick filled it.
        PostRequest postRequest = OkGo.post("https://api.renovation.example/api/business/project/customerUpdateLog/updateContract")
                .tag(this)
                .params("token", AuthManager.getToken(mActivity))
                .params("projectId", contractBean.getProjectId())
                .params("attachmentIds", JSON.toJSONString(adapter.getDeleteImageIds()))
                .params("contractRemark", contractBean.getContractRemark());
        // The three required groups are attached as they stand, even when null because no paths
        // were in getImgFiles. The two optional groups are attached only when non-null.
        postRequest.addFileParams("customerInfoFiles[]", contractBean.getCustomerInfoFiles());
        postRequest.addFileParams("projectCostFiles[]", contractBean.getProjectCostFiles());
        postRequest.addFileParams("supplementalFiles[]", contractBean.getSupplementalFiles());
        if (contractBean.getPromotionFiles() != null)
            postRequest.addFileParams("promotionFiles[]", contractBean.getPromotionFiles());
        if (contractBean.getImageFiles() != null)
            postRequest.addFileParams("imageFiles[]", contractBean.getImageFiles());

        // Both callbacks dismiss the progress dialog shown at the start, so it closes whether the
        // request succeeds or fails.
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                handleResponse(body, call, response);
            }

            public void handleResponse(String body, Call call, Response response) {
                dismissProgressDialog();
                // A response counts as success only when it parses, its status flag is true and it
                // carries a data object. A false status shows the server's message; every other
                // case falls through to the generic failure toast.
                HttpResponse<SignContractBean> httpResponse = Convert.fromJson(body, new TypeToken<HttpResponse<SignContractBean>>() {
                }.getType());
                if (null != httpResponse) {
                    if (!httpResponse.isStatus()) {
                        Toaster.showShort(mActivity, httpResponse.getMessage());
                        return;
                    }
                    SignContractBean signContractBean = httpResponse.getData();
                    if (null != signContractBean) {
                        Toaster.showShortCommitSuccess(mActivity);
                        // On success the screen goes back to read-only mode and posts a
                        // RefreshUiEvent keyed by UnderConstructionProjectActivity's class name,
                        // for whichever subscriber listens for that key.
                        editing = false;
                        mRightTv.setText("编辑");
                        adapter.setEditStatus(false);
                        RxBus.get().post(new RefreshUiEvent(UnderConstructionProjectActivity.class.getName()));
                        return;
                    }
                }
                Toaster.showShortCommitFail(mActivity);

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                Toaster.showShortCommitFail(mActivity);
            }
        });
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl://返回
                finish();
                break;
            case R.id.right_tv:
                if (editing) {//已编辑，需要提交
                    // Groups are read by fixed index: 0 feeds customerInfoFiles[], 1
                    // projectCostFiles[], 2 supplementalFiles[], 3 promotionFiles[] and 4
                    // imageFiles[]. The adapter's list must therefore hold at least five groups in
                    // that order.
                    contractBean.setContractRemark(adapter.getmRemarkText());
                    List<ProductSelectImageBean> mImageList = adapter.getImageList();
                    // Groups 0 to 2 are mandatory. getUriPaths must be non-empty, or a toast names
                    // the missing group and nothing is sent. Only getImgFiles is uploaded: a group
                    // showing three pictures with one path in getImgFiles sends a single File, and
                    // a group with none there sends null.
                    if (mImageList.get(0).getUriPaths().size() > 0) {
                        //客户资料上传。未编辑的不上传给后台
                        if (mImageList.get(0).getImgFiles().size() > 0) {
                            ArrayList<File> customerInfoFiles = new ArrayList<>();
                            for (String spath : mImageList.get(0).getImgFiles()) {
                                File file = new File(spath);
                                customerInfoFiles.add(file);
                            }
                            contractBean.setCustomerInfoFiles(customerInfoFiles);
                        } else {
                            contractBean.setCustomerInfoFiles(null);
                        }
                    } else {
                        Toaster.showShort(mActivity, "请完善客户基本信息附件");
                        return;
                    }
                    if (mImageList.get(1).getUriPaths().size() > 0) {
                        //工程费用上传。未编辑的不上传给后台
                        if (mImageList.get(1).getImgFiles().size() > 0) {
                            ArrayList<File> projectCostFiles = new ArrayList<>();
                            for (String spath : mImageList.get(1).getImgFiles()) {
                                File file = new File(spath);
                                projectCostFiles.add(file);
                            }
                            contractBean.setProjectCostFiles(projectCostFiles);
                        } else {
                            contractBean.setProjectCostFiles(null);
                        }
                    } else {
                        Toaster.showShort(mActivity, "请完善工程支付比例附件");
                        return;
                    }
                    if (mImageList.get(2).getUriPaths().size() > 0) {
                        // 附加条款上传。未编辑的不上传给后台
                        if (mImageList.get(2).getImgFiles().size() > 0) {
                            ArrayList<File> supplementalFiles = new ArrayList<>();
                            for (String spath : mImageList.get(2).getImgFiles()) {
                                File file = new File(spath);
                                supplementalFiles.add(file);
                            }
                            contractBean.setSupplementalFiles(supplementalFiles);
                        } else {
                            contractBean.setSupplementalFiles(null);
                        }
                    } else {
                        Toaster.showShort(mActivity, "请完善附加协议附件");
                        return;
                    }


                    // Groups 3 and 4 are optional and skip the getUriPaths check. Each is set to
                    // null when getImgFiles is empty.
                    if (mImageList.get(3).getImgFiles().size() > 0) {
                        //广宣报奖。未编辑的不上传给后台
                        ArrayList<File> promotionFiles = new ArrayList<>();
                        for (String spath : mImageList.get(3).getImgFiles()) {
                            File file = new File(spath);
                            promotionFiles.add(file);
                        }
                        contractBean.setPromotionFiles(promotionFiles);
                    } else {
                        contractBean.setPromotionFiles(null);
                    }
                    if (mImageList.get(4).getImgFiles().size() > 0) {
                        //效果图上传。未编辑的不上传给后台
                        ArrayList<File> imageFiles = new ArrayList<>();
                        for (String spath : mImageList.get(4).getImgFiles()) {
                            File file = new File(spath);
                            imageFiles.add(file);
                        }
                        contractBean.setImageFiles(imageFiles);
                    } else {
                        contractBean.setImageFiles(null);
                    }
                    // Reached only after all three mandatory group checks pass.
                    submitContract();
                } else {
                    // First tap: relabel the button as save and unlock editing in the adapter.
                    editing = true;
                    mRightTv.setText("保存");
                    adapter.setEditStatus(true);
                }

                break;
        }
    }

    /**
     * Launches the screen with the project stored under PROJECT_BEAN, the key that onCreate reads
     * back.
     */
    public static void toActivity(Context context, ProjectDetailsBean projectBean) {
        Intent intent = new Intent(context, AppendicesOfAcontractActivity.class);
        intent.putExtra("PROJECT_BEAN", projectBean);
        context.startActivity(intent);
    }
}
