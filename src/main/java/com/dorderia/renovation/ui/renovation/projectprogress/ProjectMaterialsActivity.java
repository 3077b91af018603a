/*
 * Collects photos, videos and a remark for a project's archive materials and posts them as one
 * multipart request to the URL passed in the intent under TITLE_KEY. Media come from a popup shown
 * only after camera, audio and storage permissions are granted; its callbacks fill selectedPaths
 * (oldest first), gridItems (newest first, with the add tile kept last) and photoPaths (photos
 * only, newest first). Grid taps and deletes convert grid positions into indexes of the other two
 * lists. A successful response carrying a project is returned to the caller before the screen
 * finishes.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.Manifest;
import android.app.Activity;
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
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.player.VideoPlayerActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;
import com.dorderia.renovation.view.imagepreview.LocalImagesAdapter;
import com.dorderia.renovation.widget.AddPhotoVideoPopupWindow;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.StringCallback;
import com.renovation.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * descrption:新建存档界面
 */

public class ProjectMaterialsActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.pic_gv)
    ItemsGridView pic_gv;
    @BindView(R.id.remark)
    EditText mRemark;

    /**
     * Photo-only paths, newest first, in the order the image browser pages through them.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Every picked path, photos and videos, in the order added; these are the files uploaded on
     * submit.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private LocalImagesAdapter imagesAdapter;
    private AddPhotoVideoPopupWindow popupWindow;
    /**
     * Upper bound on media items, passed to the grid adapter and used to size what the popup may
     * still add.
     */
    private final int maxCount = 9;
    /**
     * Backs the grid: media entries newest first, followed by the add tile created in
     * initImageGrid.
     */
    private List<GridImgBean> gridItems = new ArrayList<>();
    /**
     * Grid cell tapped to add media, kept across the permission request as the popup's anchor.
     */
    private View clickedView;
    /**
     * Only videos are entered, always as true; a path missing from this map counts as a photo.
     */
    private HashMap<String, Boolean> videoFlags = new HashMap<>();
    private int projectId;

    private void submit() {
        showProgressDialog();
        // Any selected media is enough to submit, even with an empty remark.
        if (selectedPaths.size() > 0) {
            ArrayList<File> files = new ArrayList<>();
            for (String s : selectedPaths) {
                files.add(new File(s));
            }
            uploadFiles(files, mRemark.getText().toString().trim(), getIntent().getStringExtra("TITLE_KEY"));
        } else {
            String s = mRemark.getText().toString().trim();
            if (!TextUtils.isEmpty(s)) {
                // With no media, a non-empty remark is sent alone and no file part is added.
                uploadFiles(null, s, getIntent().getStringExtra("TITLE_KEY"));
            } else {
                // No request was started, so the dialog is closed here before the prompt to fill
                // in at least one field.
                dismissProgressDialog();
                Toaster.showShort(mActivity, "至少填写一项");
            }
        }
    }

    private void addMedia(String path, final boolean isVideo) {
        selectedPaths.add(path);
        // rebuild the photo-only path list (newest first) on the calling thread
        Observable.from(selectedPaths).<Object>map(new Func1<String, Object>() {
            @Override
            public Object call(String s) {
                if (photoPaths != null) photoPaths.clear();
                // Walks selectedPaths backwards and skips flagged videos; for example, [a.jpg,
                // v.mp4, b.jpg] with v.mp4 flagged gives photoPaths [b.jpg, a.jpg].
                for (int i = selectedPaths.size(); i > 0; i--) {
                    String path = selectedPaths.get(i - 1);
                    Boolean isV = videoFlags.get(path);
                    if (isV == null) {
                        photoPaths.add(path);
                    }
                }
                return null;
            }
        }).subscribeOn(Schedulers.immediate())
                .subscribe();

        // Inserting at index 0 shows the newest item first and keeps the add tile at the end.
        gridItems.add(0, new GridImgBean(path, false, isVideo));
        if (imagesAdapter != null) {
            imagesAdapter.setData(gridItems);
        }
    }

    private void uploadFiles(ArrayList<File> mFiles, String msg, String url) {
        // Turns on debug logging and sets three retries on the shared OkGo instance before each
        // upload.
        OkGo.getInstance().debug("OkGo", true).setRetryCount(3);
        // tag(this) lets onDestroy cancel this request; each timeout is 1000 ms × 300, that is 300
        // seconds.
        PostRequest postRequest = OkGo.post(url)
                .tag(this)
                .connTimeOut(1000l * 300)
                .readTimeOut(1000l * 300)
                .writeTimeOut(1000l * 300)
                .params("projectId", projectId)
                .params("completionInfo", msg)
                .params("completionDataAttachmentList", "")
                .params("token", AuthManager.getToken(mActivity));
        // The file part is only attached when files were passed, which submit does only when media
        // were selected.
        if (mFiles != null) {
            postRequest.addFileParams("imageFiles[]", mFiles);
        }
        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(String body, Call call, Response response) {
                handleResponse(body, call, response);
            }

            public void handleResponse(String body, Call call, Response response) {
                dismissProgressDialog();
                // The body is parsed into a response wrapping a project; if parsing yields null, a
                // commit-failed toast is shown.
                HttpResponse<ProjectBean> httpResponse = Convert.fromJson(body, new TypeToken<HttpResponse<ProjectBean>>() {
                }.getType());
                if (httpResponse != null) {

                    // A false status shows the server's message and keeps the screen open so the
                    // user can retry.
                    if (httpResponse.isStatus()) {
                        ProjectBean bean = httpResponse.getData();
                        if (bean != null) {
                            Intent intent = new Intent();
                            intent.putExtra("SITE_PROJECT_KEY", bean);
                            setResult(Activity.RESULT_OK, intent);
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
                // Network or callback errors close the dialog and show the generic commit-failed
                // toast.
                dismissProgressDialog();
                Toaster.showShortCommitFail(mActivity);
                e.printStackTrace();
            }
        });
    }

    private void initImageGrid() {
        popupWindow = new AddPhotoVideoPopupWindow(this, false, true, true, true);
        popupWindow.setPopupWindowClickListener(new AddPhotoVideoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onSelectPhotoListener(String absolutePath) {
                addMedia(absolutePath, false);
            }

            @Override
            public void onTakePhotoListener(String absolutePath) {
                addMedia(absolutePath, false);
            }

            @Override
            public void onSelectPhotosListener(List<String> mList) {
                // Several picked photos are appended together, then photoPaths is rebuilt from the
                // whole list, as addMedia does.
                selectedPaths.addAll(mList);
                Observable.from(selectedPaths).<Object>map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        if (photoPaths != null) photoPaths.clear();
                        for (int i = selectedPaths.size(); i > 0; i--) {
                            String path = selectedPaths.get(i - 1);
                            Boolean isVideo = videoFlags.get(path);
                            if (isVideo == null) {
                                photoPaths.add(path);
                            }
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.immediate())
                        .subscribe();

                // Each pick is inserted at the front in turn, so picks [p1, p2] appear in the grid
                // as [p2, p1, ..., add tile].
                for (int i = 0; i < mList.size(); i++) {
                    gridItems.add(0, new GridImgBean(mList.get(i), false));
                }
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridItems);
                }
            }

            @Override
            public void onTakeVideoListener(String absolutePath) {
                // The video flag must be set before addMedia, because its photoPaths rebuild reads
                // videoFlags and would otherwise list the video as a photo.
                videoFlags.put(absolutePath, true);
                addMedia(absolutePath, true);
            }

            @Override
            public void onSelectVideoListener(String absolutePath) {
                videoFlags.put(absolutePath, true);
                addMedia(absolutePath, true);
            }

            @Override
            public void onCancelListener() {
            }
        });
        // The entry with an empty path is the add tile; every media item is inserted ahead of it.
        gridItems.add(new GridImgBean("", true, false));
        imagesAdapter = new LocalImagesAdapter(this, gridItems, maxCount);
        imagesAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {

                // More than one entry means at least one media item exists besides the add tile.
                if (gridItems != null && gridItems.size() > 1) {
                    GridImgBean gridImgBean = gridItems.get(position);
                    if (gridImgBean != null) {
                        if (!gridImgBean.isVideo()) {
                            // A photo's index in photoPaths is its grid position minus the videos
                            // before it; with grid [v1, p2, p1, add], deleting p2 at position 1
                            // removes photoPaths index 0.
                            int videoNum = 0;
                            for (int i = 0; i < position; i++) {
                                if (gridItems.get(i).isVideo()) {
                                    videoNum += 1;
                                }
                            }
                            photoPaths.remove(position - videoNum);
                        }
                        gridItems.remove(position);
                        // selectedPaths runs oldest first while the grid runs newest first, so
                        // grid position p maps to index size-1-p; with three paths, position 0
                        // removes index 2.
                        selectedPaths.remove(selectedPaths.size() - 1 - position);
                        imagesAdapter.notifyDataSetChanged();
                        Toast.makeText(ProjectMaterialsActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                        // Returning true tells the adapter the item was removed; false means
                        // nothing changed.
                        return true;
                    }
                }
                return false;
            }
        });
        pic_gv.setAdapter(imagesAdapter);
        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is the add tile, and it only opens the picker while fewer than 9
                // items are selected.
                if (position == (imagesAdapter.getCount() - 1) && (selectedPaths.size() < 9)) {
                    clickedView = view;
                    ScreenUtils.hideSoftInput(mActivity);
                    // Request code 100 links this request to the @PermissionSuccess and
                    // @PermissionFail methods below.
                    PermissionGen.with(mActivity)
                            .addRequestCode(100)
                            .permissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .request();
                } else {
                    GridImgBean gridImgBean = (GridImgBean) imagesAdapter.getItem(position);
                    if (gridImgBean.isVideo()) {
                        VideoPlayerActivity.toActivity(mActivity, gridImgBean.getPath(), "");
                    } else {
                        // Uses the same position-minus-videos mapping as delete to open the
                        // browser at the tapped photo.
                        int videoNum = 0;
                        for (int i = 0; i < position; i++) {
                            if (gridItems.get(i).isVideo()) {
                                videoNum += 1;
                            }
                        }
                        Utils.imageBrowser(ProjectMaterialsActivity.this, position - videoNum, photoPaths);
                    }
                }
            }
        });
    }

    @PermissionFail(requestCode = 100)
    public void failStartMapActivity() {
        // Runs when permission request 100 is refused and shows a dialog naming the storage,
        // camera and audio permissions.
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera_audio));
    }

    public void initView() {
        mTitleTv.setText("新建存档资料");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.submit);
        mRightTv.setTextColor(getResources().getColor(R.color.black42));
    }

    @PermissionSuccess(requestCode = 100)
    public void startMapActivity() {
        // Limits the popup to the remaining slots; with 4 items selected it may add up to 5.
        popupWindow.showPopupWindow(clickedView, maxCount - selectedPaths.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; each request code's data is passed to the popup
        // method for that kind of media.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    popupWindow.getTakePicture(null);
                    break;
                case 1: {// 图库
                    ArrayList<String> selectedPicPaths = data.getStringArrayListExtra("select_result");
                    popupWindow.getChoosePictures(selectedPicPaths);
                    break;
                }
                case 200: {//视频
                    String videoPath = data.getStringExtra("RECORD_VIDEO_KEY");
                    popupWindow.getTakeVideo(videoPath);
                    break;
                }
                case 201: {//视频
                    String videoPath = data.getStringExtra("SELECT_VIDEO_KEY");
                    popupWindow.getSelectVideo(videoPath);
                    break;
                }

            }
        }
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:// 返回
                finish();
                break;
            case R.id.right_tv:// 提交
                submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_materials);
        // Without the extra, projectId is 0 and is sent as is in the upload.
        projectId = getIntent().getIntExtra("SITE_PROJECT_ID_KEY", 0);
        initView();
        initImageGrid();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any upload still tagged with this activity so its callbacks do not act on a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the result to PermissionGen, which calls the success or fail method annotated
        // with the matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
