/*
 * Lets the user attach up to nine photos and a remark to a project, then uploads them as one
 * multipart POST. Tapping the last grid cell asks for camera and storage permission through
 * PermissionGen, and on success opens AddPhotoPopupWindow; each picked, selected or captured path
 * comes back through the popup listener. Three lists hold the photos and must stay index-aligned:
 * imagePaths in pick order, previewPaths in reverse order for the image browser, and gridImages
 * newest first with an add placeholder at the end. Pressing submit sends the files, the remark,
 * the project id and a details string from the launching intent. On a positive server status it
 * posts a refresh event and finishes with RESULT_OK.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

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
import com.dorderia.renovation.pojo.renovation.ProjectBean;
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
 * 附件上传
 */
public class EnclosureUploadActivity extends BaseActivity {
    /**
     * Paths in the order they were picked, oldest first. This list supplies the upload files and
     * the count of remaining slots.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Grid cells with the newest photo first. One placeholder cell, added in setupPhotoPicker,
     * always sits after the photos.
     */
    private List<GridImgBean> gridImages = new ArrayList<>();
    /**
     * Reverse of imagePaths, so that an index here matches the same photo's grid position. It is
     * passed to the image browser.
     */
    private ArrayList<String> previewPaths = new ArrayList<>();
    // 图片
    private LocalImagesAdapter adapter;
    /**
     * Caps the photo count. It decides whether the placeholder cell opens the picker and how many
     * more photos the popup may return.
     */
    private final int maxPhotos = 9;
    /**
     * Taken from the intent; it is 0 when the extra is absent.
     */
    private int projectId;
    private AddPhotoPopupWindow photoPopup;
    /**
     * Remembers the tapped cell, because the popup is only shown later, from the
     * permission-success callback.
     */
    private View anchorView;
    @BindView(R.id.pic_gv)
    ItemsGridView pic_gv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.et_remark)
    EditText mRemark;
    @BindView(R.id.right_tv)
    TextView mRightTv;

    /**
     * 选择，拍照上传
     */
    private void setupPhotoPicker() {
        photoPopup = new AddPhotoPopupWindow(this, false, false, true);
        photoPopup.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onCancelListener() {

            }

            @Override
            public void onSelectPhotoListener(String path) {
                // The path is appended to imagePaths, previewPaths is rebuilt reversed, and the
                // path is inserted at the front of the grid, so all three lists stay aligned.
                if (imagePaths == null) {
                    imagePaths = new ArrayList<>();
                }
                imagePaths.add(path);

                //倒序 预览图
                if (previewPaths != null) {
                    previewPaths.clear();
                }
                // Walks imagePaths backwards. For example, [a, b] becomes [b, a], matching the
                // grid [b, a, placeholder].
                for (int i = imagePaths.size(); i > 0; i--) {
                    previewPaths.add(imagePaths.get(i - 1));
                }

                gridImages.add(0, new GridImgBean(path, false));
                if (adapter != null) {
                    adapter.setData(gridImages);
                }
            }

            @Override
            public void onSelectPhotosListener(List<String> photos) {
                if (imagePaths == null) {
                    imagePaths = new ArrayList<>();
                }
                imagePaths.addAll(photos);

                //倒序 预览图
                if (previewPaths != null) {
                    previewPaths.clear();
                }
                for (int i = imagePaths.size(); i > 0; i--) {
                    previewPaths.add(imagePaths.get(i - 1));
                }

                // Inserting each photo at index 0 reverses the batch. Photos [x, y] give a grid
                // starting [y, x], the same order as the reversed imagePaths.
                for (int i = 0; i < photos.size(); i++) {
                    gridImages.add(0, new GridImgBean(photos.get(i), false));
                }
                if (adapter != null) {
                    adapter.setData(gridImages);
                }
            }

            @Override
            public void onTakePhotoListener(String path) {
                if (imagePaths == null) {
                    imagePaths = new ArrayList<>();
                }
                imagePaths.add(path);

                //倒序 预览图
                if (previewPaths != null) {
                    previewPaths.clear();
                }
                for (int i = imagePaths.size(); i > 0; i--) {
                    previewPaths.add(imagePaths.get(i - 1));
                }

                gridImages.add(0, new GridImgBean(path, false));
                if (adapter != null) {
                    adapter.setData(gridImages);
                }
            }

            @Override
            public void onTakeVideoListener(String path) {

            }
        });
        // The placeholder is added once, before the adapter is created. It stays last because
        // every photo is inserted at the front.
        gridImages.add(new GridImgBean("", true));
        adapter = new LocalImagesAdapter(this, gridImages, maxPhotos);
        adapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {
                // Refuses the delete and returns false when only the placeholder is left.
                if (gridImages.size() > 1 && gridImages != null && gridImages.get(position) != null) {
                    gridImages.remove(position);
                    previewPaths.remove(position);
                    // Grid position p maps to imagePaths index size-1-p. With imagePaths [a, b,
                    // c], deleting position 0 (c) removes index 2.
                    imagePaths.remove(imagePaths.size() - 1 - position);
                    adapter.notifyDataSetChanged();

                    Toast.makeText(EnclosureUploadActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    return false;
                }

            }
        });
        pic_gv.setAdapter(adapter);
        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The last cell opens the picker only while fewer than maxPhotos are picked.
                // PermissionGen then calls startLocation or failStartLocation, matched by request
                // code 1000. Any other tap previews the photos from the tapped position.
                if (position == adapter.getCount() - 1 && imagePaths.size() < maxPhotos) {
                    anchorView = view;
                    ScreenUtils.hideSoftInput(EnclosureUploadActivity.this);
                    PermissionGen.with(mActivity)
                            .addRequestCode(1000)
                            .permissions(
                                    android.Manifest.permission.CAMERA,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .request();
                } else {
                    Utils.imageBrowser(EnclosureUploadActivity.this, position, previewPaths);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. Request code 1 returns the chosen list under
        // "select_result", and code 0 returns a camera capture; both are handed back to
        // photoPopup.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 获取返回的图片列表
                    ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");

                    photoPopup.getChoosePictures(mSelectPath);
                    break;
                case 0:
                    photoPopup.getTakePicture(null);
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because initView and setupPhotoPicker use the bound views. The
        // RxBus registration is paired with the unregister in onDestroy.
        setContentView(R.layout.activity_enclosure_upload);

        initView();
        setupPhotoPicker();
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any upload still tagged with this activity, so its callbacks do not run after
        // destroy.
        OkGo.getInstance().cancelTag(this);
        RxBus.get().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to PermissionGen, which calls the annotated method whose request
        // code matches.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 1000)
    public void startLocation() {
        // Offers only the free slots. For example, with 3 photos picked the popup may return up to
        // 6.
        photoPopup.showPopupWindow(anchorView, maxPhotos - imagePaths.size());
    }

    @PermissionFail(requestCode = 1000)
    public void failStartLocation() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera_photo));
    }

    public void initView() {
        mTitleTv.setText("附件上传");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.submit);
        mRightTv.setTextColor(getResources().getColor(R.color.black42));
        projectId = getIntent().getIntExtra("SITE_PROJECT_ID_KEY", 0);
    }

    private void submit(String details) {
        ArrayList<File> images = null;
        // images stays null when nothing is picked, so uploadEnclosure adds no file part.
        if (imagePaths.size() > 0) {
            images = new ArrayList<>();
            for (String filePath : imagePaths) {
                images.add(new File(filePath));
            }
        }
        uploadEnclosure(images, mRemark.getText().toString().trim(), details);
    }

    private void uploadEnclosure(ArrayList<File> images, String remark, String details) {
        showProgressDialog();
        // The request is tagged with this activity so onDestroy can cancel it. principalImages is
        // always sent empty, and the files travel as imageFiles[].
        PostRequest request = OkGo.post("https://api.company.example/api/material/principal/save.do")
                .tag(this)
                .params("projectId", projectId)
                .params("principalImages", "")
                .params("remark", remark)
                .params("principalDetails", details)
                .params("token", AuthManager.getToken(mActivity));
        if (images != null) {
            request.addFileParams("imageFiles[]", images);
        }
        request.execute(new StringCallback() {
            public void handleResponse(String rawResponse, Call call, Response response) {
                dismissProgressDialog();
                // The raw body is parsed into HttpResponse<ProjectBean>. A null result means the
                // body could not be parsed and leads to the generic failure toast.
                HttpResponse<ProjectBean> result = (HttpResponse<ProjectBean>) Convert.fromJson(rawResponse,
                        new TypeToken<HttpResponse<ProjectBean>>() {
                        }.getType());
                if (result != null) {
                    if (result.isStatus()) {
                        Toaster.showShortCommitSuccess(mActivity);
                        // 刷新我的工程UI
                        RxBus.get().post(new RefreshUiEvent(UnderConstructionProjectActivity.class.getName()));
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toaster.showShort(mActivity, result.getMessage());
                    }
                } else {
                    Toaster.showShortCommitFail(mActivity);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network errors also dismiss the dialog shown in uploadEnclosure.
                dismissProgressDialog();
                Toaster.showShortCommitFail(mActivity);
            }

            @Override
            public void onSuccess(String rawResponse, Call call, Response response) {
                // Successful HTTP replies still go through the status check in handleResponse.
                handleResponse(rawResponse, call, response);
            }
        });
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                // 保存附件
                String details = getIntent().getStringExtra("PARCELABLE_BEAN_KEY");
                if (!TextUtils.isEmpty(details)) {
                    submit(details);
                } else {
                    Toaster.showShortCommitFail(mActivity);
                }
                break;
        }
    }
}
