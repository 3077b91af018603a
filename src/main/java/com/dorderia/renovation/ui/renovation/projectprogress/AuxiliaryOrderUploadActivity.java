/*
 * Collects up to nine photos and a remark, then posts them as a multipart request to create an
 * auxiliary order, together with an order-info string received through the intent. The photo grid
 * is backed by gridImages, which starts with a single add-button entry; new photos are inserted in
 * front of it. selectedPaths keeps photos in the order they were picked, and previewPaths holds
 * the same paths newest first. Tapping the add entry requests camera and storage permissions, and
 * on success the picker popup opens for the remaining slots. A successful submit posts a refresh
 * event, sets RESULT_OK and closes the screen.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.Manifest;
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

import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshUiEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.utils.Convert;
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
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 附属订单附件上传，提交创建附属订单
 */

public class AuxiliaryOrderUploadActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.et_remark)
    EditText mRemark;
    @BindView(R.id.pic_gv)
    ItemsGridView pic_gv;
    //  图片选择相关
    private AddPhotoPopupWindow photoPopup;
    /**
     * selectedPaths holds picked paths oldest first and is what gets uploaded. previewPaths is
     * rebuilt as its reverse after every addition, so its indexes line up with the grid, where the
     * newest photo sits at position 0.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private ArrayList<String> previewPaths = new ArrayList<>();
    /**
     * Cap on photos: the add entry opens the picker only while fewer are selected, and the popup
     * is told how many slots remain.
     */
    private final int maxPhotoCount = 9;
    private List<GridImgBean> gridImages = new ArrayList<>();
    private LocalImagesAdapter photoAdapter;

    /**
     * Read from the PROJECTID extra with -1 as the default; submitOrder refuses to post while it
     * is -1.
     */
    private int projectId;
    /**
     * Intent extra keys: the order info string sent as assistOrderInfoList, and the project id.
     */
    public static final String ASSISTORDERINFOLIST = "ASSISTORDERINFOLIST";
    public static final String PROJECTID = "PROJECTID";

    private void initPhotoPicker() {
        //      拍照设置
        photoPopup = new AddPhotoPopupWindow(this, false, false, true);
        photoPopup.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onTakePhotoListener(String mCurrentPhotoPath) {
                if (selectedPaths == null)
                    selectedPaths = new ArrayList<>();
                selectedPaths.add(mCurrentPhotoPath);
                if (previewPaths != null)
                    previewPaths.clear();
                // Rebuilds the preview list newest first; for example, selected [a, b, c] gives
                // preview [c, b, a], matching the grid where each new photo goes to index 0.
                for (int i = selectedPaths.size(); i > 0; i--) {
                    previewPaths.add(selectedPaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(mCurrentPhotoPath, false));//  往第一个添加
                if (photoAdapter != null) {
                    photoAdapter.setData(gridImages);
                }
            }

            @Override
            public void onTakeVideoListener(String mCurrentPhotoPath) {

            }

            @Override
            public void onSelectPhotoListener(String imagePath) {
                if (selectedPaths == null)
                    selectedPaths = new ArrayList<>();
                selectedPaths.add(imagePath);
                if (previewPaths != null)
                    previewPaths.clear();
                for (int i = selectedPaths.size(); i > 0; i--) {
                    previewPaths.add(selectedPaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(imagePath, false));
                if (photoAdapter != null) {
                    photoAdapter.setData(gridImages);
                }
            }

            @Override
            public void onSelectPhotosListener(List<String> imagePaths) {
                if (selectedPaths == null)
                    selectedPaths = new ArrayList<>();
                selectedPaths.addAll(imagePaths);
                if (previewPaths != null)
                    previewPaths.clear();
                for (int i = selectedPaths.size(); i > 0; i--) {
                    previewPaths.add(selectedPaths.get(i - 1));
                }
                // Each path is inserted at index 0 in turn, so the last path of the batch ends up
                // first in the grid, the same order previewPaths uses.
                for (int i = 0; i < imagePaths.size(); i++) {
                    gridImages.add(0, new GridImgBean(imagePaths.get(i), false));
                }
                if (photoAdapter != null) {
                    photoAdapter.setData(gridImages);
                }
            }

            @Override
            public void onCancelListener() {

            }
        });
        //      显示数据（图片，添加按钮）
        gridImages.add(new GridImgBean("", true));
        photoAdapter = new LocalImagesAdapter(this, gridImages, maxPhotoCount);
        photoAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {
                // Grid position p is previewPaths index p and, since selectedPaths is the reverse,
                // selectedPaths index size-1-p. For example, with 3 photos, deleting position 0
                // removes selectedPaths[2], the newest one. The size > 1 check keeps the lone add
                // entry.
                if (gridImages.size() > 1 && gridImages != null && gridImages.get(position) != null) {
                    gridImages.remove(position);
                    previewPaths.remove(position);
                    selectedPaths.remove(selectedPaths.size() - 1 - position);
                    photoAdapter.notifyDataSetChanged();
                    Toast.makeText(AuxiliaryOrderUploadActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    return false;
                }
            }
        });
        pic_gv.setAdapter(photoAdapter);
        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last grid item is the add entry, and it opens the permission request only
                // while under the cap; otherwise the tap opens the image browser at that position
                // over previewPaths.
                if (position == photoAdapter.getCount() - 1 && selectedPaths.size() < maxPhotoCount) {
                    // Kept so startLocation can anchor the popup to the tapped cell once the
                    // permission result arrives.
                    clickedView = view;
                    ScreenUtils.hideSoftInput(AuxiliaryOrderUploadActivity.this);
                    PermissionGen.with(mActivity)
                            .addRequestCode(1000)
                            .permissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                } else {
                    Utils.imageBrowser(AuxiliaryOrderUploadActivity.this, position, previewPaths);
                }
            }
        });
    }

    private View clickedView;

    /**
     * 初始化信息
     */
    public void initView() {
        mTitleTv.setText("附件上传");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.submit);
        mRightTv.setTextColor(getResources().getColor(R.color.black42));
        projectId = getIntent().getIntExtra(PROJECTID, -1);
    }

    @PermissionSuccess(requestCode = 1000)
    public void startLocation() {
        // Called through PermissionGen when the request with code 1000 succeeds; the popup is
        // limited to the slots left under maxPhotoCount.
        photoPopup.showPopupWindow(clickedView, maxPhotoCount - selectedPaths.size());
    }

    @PermissionFail(requestCode = 1000)
    public void failStartLocation() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera_photo));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the camera result and 1 the picture chooser result; both are passed
        // back to the popup, and any other code or a cancelled result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // 相机拍摄
                    photoPopup.getTakePicture(null);
                    break;
                case 1:
                    // 获取选择图片
                    ArrayList<String> imgList = data.getStringArrayListExtra("select_result");
                    photoPopup.getChoosePictures(imgList);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                // The order info string must be in the launching intent; without it nothing is
                // sent and a commit-failure toast is shown.
                String assistOrderInfoList = getIntent().getStringExtra(ASSISTORDERINFOLIST);
                if (!TextUtils.isEmpty(assistOrderInfoList))
                    submitOrder(assistOrderInfoList);
                else
                    Toaster.showShortCommitFail(mActivity);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enclosure_upload);
        initView();
        initPhotoPicker();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests are tagged with this activity, so an upload still running is cancelled when the
        // screen is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    private void submitOrder(String assistOrderInfoList) {
        if (projectId == -1) {
            Toaster.showShort(mActivity,"参数错误");
            return;
        }
        // Photos are sent as files in selectedPaths order; with no photos, the request carries
        // only the form fields.
        if (selectedPaths.size() > 0) { // 带图片提交
            ArrayList<File> fileList = new ArrayList<File>();
            for (String path : selectedPaths) {
                fileList.add(new File(path));
            }
            uploadOrder(fileList, mRemark.getText().toString().trim(), assistOrderInfoList);
        } else { // 无图片提交
            uploadOrder(null, mRemark.getText().toString().trim(), assistOrderInfoList);
        }

    }

    private void uploadOrder(ArrayList<File> selectedPaths, String remake, String assistOrderInfoList) {
        showProgressDialog();
        // orderRemarkImageList is sent empty here; the images travel as the imageFiles[] multipart
        // parts added below.
        PostRequest postRequest = OkGo.post("https://api.example/api/order/assist/save.do")
                .tag(this)
                .params("projectId", projectId)
                .params("orderRemarkImageList", "")
                .params("orderRemark", remake)
                .params("assistOrderInfoList", assistOrderInfoList)
                .params("token", AuthManager.getToken(mActivity));
        if (selectedPaths != null)
            postRequest.addFileParams("imageFiles[]", selectedPaths);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                Toaster.showShortCommitFail(mActivity);
            }
        });

    }

    private void handleResponse(String responseStr, Call call, Response response) {
        dismissProgressDialog();
        // The body is parsed as a generic HttpResponse. A null result counts as a failed commit,
        // and a false status shows the server's message instead.
        HttpResponse<Object> httpResponse = Convert.fromJson(responseStr, new TypeToken<HttpResponse<Object>>(){}.getType());
        if (httpResponse != null) {
            if (httpResponse.isStatus()) {
                // The refresh event is keyed by UnderConstructionProjectActivity's class name, so
                // screens listening for that key can reload before this one finishes with
                // RESULT_OK.
                RxBus.get().post(new RefreshUiEvent(UnderConstructionProjectActivity.class.getName()));
                Toaster.showShortCommitSuccess(mActivity);
                setResult(RESULT_OK);
                finish();
            } else
                Toaster.showShort(mActivity, httpResponse.getMessage());
        } else
            Toaster.showShortCommitFail(mActivity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to PermissionGen, which then calls the @PermissionSuccess or
        // @PermissionFail method registered for code 1000.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
