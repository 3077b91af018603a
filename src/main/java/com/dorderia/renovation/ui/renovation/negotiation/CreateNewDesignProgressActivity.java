/*
 * Screen that records a new design-phase entry for a project, with a chosen phase, an optional
 * remark and up to nine photos, and posts it to the server. On creation it reads the project id,
 * sets up the title bar and photo grid, and fetches the list of phases; the first phase becomes
 * the default choice. Tapping the state field opens a dropdown of phase names, and the grid's add
 * cell asks for camera and storage permissions before showing a photo picker. Picked paths are
 * kept in two parallel lists, one oldest-first and one newest-first, which must stay aligned with
 * the grid. Submit needs a phase plus either a remark or a photo.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.pojo.renovation.SiteDetailBean;
import com.dorderia.renovation.pojo.renovation.negotiation.DesignPhaseBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.AcceptancePopwindowAdapter;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新建设计方案
 */

public class CreateNewDesignProgressActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.progress_tv)
    TextView mProgressTv;
    @BindView(R.id.design_state)
    TextView mDesignState;
    @BindView(R.id.remark)
    EditText mRemark;
    @BindView(R.id.pic_gv)
    ItemsGridView pic_gv;
    /**
     * Stays null until a non-empty phase list arrives; onClick uses null to trigger the retry
     * path.
     */
    private List<DesignPhaseBean> designPhases;

    private AddPhotoPopupWindow photoPopupWindow;
    /**
     * Photo paths in the order they were added, oldest first; these are the files uploaded.
     */
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * Grid items, newest first, with the add cell always last because new photos are inserted at
     * index 0.
     */
    private List<GridImgBean> gridImages = new ArrayList<>();
    /**
     * Upper limit on photos; the add cell opens the picker only below it, and the picker is told
     * how many slots remain.
     */
    private final int maxPhotos = 9;
    private LocalImagesAdapter imagesAdapter;
    /**
     * Grid cell that was tapped, kept as the anchor for the photo popup shown once permissions are
     * granted.
     */
    private View clickedView;
    /**
     * Same paths as selectedPaths in reverse, so index i here is the photo shown at grid position
     * i.
     */
    private ArrayList<String> reversedPaths = new ArrayList<>();
    private List<String> pendingPaths = new ArrayList<>();

    /**
     * Null until first opened and again after a phase is picked, so the next open rebuilds it.
     */
    private PopupWindow designStatePopup;
    /**
     * Both stay -1 until set; designPhaseId of -1 blocks submission.
     */
    private int projectId = -1, designPhaseId = -1;
    public static final String PROJECT_ID = "PROJECT_ID";

    /**
     * Reuses the shared title bar, turning its right-hand text into the submit button.
     */
    public void initView() {
        mTitleTv.setText(R.string.create_new_design_progress);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.submit);
        mRightTv.setTextColor(getResources().getColor(R.color.black42));
        mProgressTv.setText(R.string.design_progress);
    }

    @OnClick({R.id.right_tv, R.id.design_state, R.id.back_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.design_state:
                if (designPhases == null) {
                    Toaster.showLong(this, "获取进度阶段失败,请重试");
                    loadDesignPhases();
                    return;
                }
                // State field selected means the popup is showing: a tap then dismisses it, and
                // the dismiss listener clears the selection. Otherwise toggleDesignStatePopup
                // builds the popup when it is null, or dismisses an existing one before it is
                // shown again.
                if (mDesignState.isSelected()) {
                    toggleDesignStatePopup();
                    mDesignState.setSelected(false);
                } else {
                    mDesignState.setSelected(true);
                    toggleDesignStatePopup();
                    designStatePopup.showAsDropDown(mDesignState, 0, 0);
                }
                break;
            case R.id.right_tv:
                submitDesignProgress();
                break;
            case R.id.back_rl:
                finish();
                break;
        }
    }

    /**
     * Checks run in order: a phase must be chosen, then the trimmed remark or the photo list must
     * be non-empty; a remark alone sends no files, and photos alone send an empty remark.
     */
    private void submitDesignProgress() {
        if (designPhaseId == -1) {
            Toaster.showLong(this, "请选择设计阶段");
            return;
        }
        String remark = mRemark.getText().toString().trim();
        if (!TextUtils.isEmpty(remark)) {

            if (selectedPaths.size() > 0) {
                ArrayList<File> files = new ArrayList<>();
                for (String str : selectedPaths) {
                    files.add(new File(str));
                }
                uploadDesignProgress(files, remark);
            } else {
                uploadDesignProgress(null, remark);
            }
        } else {
            if (selectedPaths.size() > 0) {
                ArrayList<File> files = new ArrayList<>();
                for (String str : selectedPaths) {
                    files.add(new File(str));
                }
                uploadDesignProgress(files, "");
            } else {
                Toaster.showLong(this, "请添加备注或设计图");
            }
        }
    }

    /**
     * Sends a multipart POST tagged with this activity; the progress dialog opened here is closed
     * on success and on error.
     */
    private void uploadDesignProgress(ArrayList<File> files, String remark) {
        showProgressDialog();
        PostRequest request = OkGo.post("https://api.renovation.example/api/business/project/designScheme/addDesignSchemePhase.do").tag(this)
                .params("projectId", projectId)
                .params("designPhaseId", designPhaseId)
                .params("designPhaseRemark", remark)
                .params("designSchemePhaseImageList", "")
                .params("token", AuthManager.getToken(mActivity));
        // Without photos no file part is added, so only the plain parameters are sent.
        if (files != null) {
            request.addFileParams("imageFiles[]", files);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleUploadResponse(s, call, response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                Toaster.showShortCommitFail(mActivity);
            }

            // Parses the body as a response holding a SiteDetailBean; only a true status with
            // non-null data counts as success, which returns RESULT_OK to the caller and closes
            // the screen.
            private void handleUploadResponse(String o, Call call, Response response) {
                dismissProgressDialog();
                HttpResponse<SiteDetailBean> httpResponse = Convert.fromJson(o, new TypeToken<HttpResponse<SiteDetailBean>>() {
                }.getType());
                if (httpResponse != null && httpResponse.isStatus()) {
                    SiteDetailBean data = httpResponse.getData();
                    if (data != null) {
                        setResult(RESULT_OK);
                        finish();
                        Toaster.showShortCommitSuccess(mActivity);
                    } else {
                        Toaster.showShortCommitFail(mActivity);
                    }
                } else if (httpResponse != null) {
                    Toaster.showShort(mActivity, httpResponse.getMessage());
                } else {
                    Toaster.showShortCommitFail(mActivity);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_design_progress);
        // Falls back to -1 when the starting intent has no project id.
        projectId = getIntent().getIntExtra(PROJECT_ID, -1);
        initView();
        initImagePicker();
        // Requested last so the fields it writes, such as the state text, are already bound and
        // initialised.
        loadDesignPhases();
    }

    /**
     * Wires the photo popup and the grid; the three add callbacks update selectedPaths,
     * reversedPaths and gridImages together, and deletion removes from all three, keeping their
     * indices aligned.
     */
    private void initImagePicker() {
        photoPopupWindow = new AddPhotoPopupWindow(this, false, false, true);
        photoPopupWindow.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onSelectPhotoListener(String path) {
                if (selectedPaths == null) {
                    selectedPaths = new ArrayList<>();
                }
                selectedPaths.add(path);
                //倒序数据,显示最近添加的照片
                if (reversedPaths != null) {
                    reversedPaths.clear();
                }
                // Rebuilds the newest-first copy from scratch, e.g. selectedPaths [a, b] gives [b,
                // a].
                for (int i = selectedPaths.size(); i > 0; i--) {
                    reversedPaths.add(selectedPaths.get(i - 1));
                }
                // Inserted at the front so the newest photo appears first and the add cell stays
                // last.
                gridImages.add(0, new GridImgBean(path, false));
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }

            @Override
            public void onTakePhotoListener(String path) {
                if (selectedPaths == null) {
                    selectedPaths = new ArrayList<>();
                }
                selectedPaths.add(path);
                //倒序数据,显示最近添加的照片
                if (reversedPaths != null) {
                    reversedPaths.clear();
                }
                for (int i = selectedPaths.size(); i > 0; i--) {
                    reversedPaths.add(selectedPaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(path, false));
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }

            @Override
            public void onSelectPhotosListener(List<String> paths) {
                if (selectedPaths == null) {
                    selectedPaths = new ArrayList<>();
                }
                selectedPaths.addAll(paths);
                //倒序数据,显示最近添加的照片
                if (reversedPaths != null) {
                    reversedPaths.clear();
                }
                for (int i = selectedPaths.size(); i > 0; i--) {
                    reversedPaths.add(selectedPaths.get(i - 1));
                }
                // Inserting each new path at index 0 leaves the batch's last path first: with [b,
                // a, add] shown, adding [c, d] gives [d, c, b, a, add], matching reversedPaths [d,
                // c, b, a].
                for (int i = 0; i < paths.size(); i++) {
                    gridImages.add(0, new GridImgBean(paths.get(i), false));
                }
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }

            @Override
            public void onCancelListener() {

            }

            @Override
            public void onTakeVideoListener(String path) {

            }
        });
        // The add cell is created once here and never removed, since new items always go in front
        // of it.
        gridImages.add(new GridImgBean("", true));
        imagesAdapter = new LocalImagesAdapter(this, gridImages, maxPhotos);
        imagesAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {
                // A size above 1 means at least one photo besides the add cell exists.
                if (gridImages.size() > 1 && gridImages != null && gridImages.get(position) != null) {
                    gridImages.remove(position);
                    reversedPaths.remove(position);
                    // Grid position maps to selectedPaths from the end: with four photos, position
                    // 1 removes index 4 - 1 - 1 = 2, the same photo reversedPaths held at 1.
                    selectedPaths.remove(selectedPaths.size() - 1 - position);
                    imagesAdapter.notifyDataSetChanged();
                    Toast.makeText(CreateNewDesignProgressActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });
        pic_gv.setAdapter(imagesAdapter);
        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The last cell opens the picker only while fewer than maxPhotos photos are
                // chosen; any other tap, including the last cell when full, opens the viewer.
                if (position == imagesAdapter.getCount() - 1 && selectedPaths.size() < maxPhotos) {
                    ScreenUtils.hideSoftInput(CreateNewDesignProgressActivity.this);
                    clickedView = view;
                    PermissionGen.with(mActivity)
                            .addRequestCode(1001)
                            .permissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                } else {
                    // Passes the grid position with the newest-first list, whose indices match the
                    // grid.
                    Utils.imageBrowser(CreateNewDesignProgressActivity.this, position, reversedPaths);// 点击图片绑定
                }
            }
        });
    }

    /**
     * Request code 0 returns from the camera and 1 from the gallery with the chosen paths; both
     * are handed to the popup, which reports back through the listener set in initImagePicker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    Log.e("QZ ####", "appw:" + photoPopupWindow);
                    photoPopupWindow.getTakePicture(null);// 刷新图片
                    break;
                case 1:
                    // 获取选择图片路径
                    ArrayList<String> imgSelectPaths = data
                            .getStringArrayListExtra("select_result");
                    // 刷新图片
                    photoPopupWindow.getChoosePictures(imgSelectPaths);
                    break;
            }
        }
    }

    /**
     * Called by PermissionGen when every permission under request code 1001 is granted; the popup
     * is limited to the free slots, e.g. 3 photos chosen leaves 9 - 3 = 6.
     */
    @PermissionSuccess(requestCode = 1001)
    public void startLocation() {
        photoPopupWindow.showPopupWindow(clickedView, maxPhotos - selectedPaths.size());
    }

    /**
     * Called by PermissionGen when any permission under code 1001 is refused.
     */
    @PermissionFail(requestCode = 1001)
    public void failStartLocation() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarding the result lets PermissionGen call the annotated success or fail method for
        // the matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    /**
     * Only builds the popup when none exists; showing it is left to the caller.
     */
    private void toggleDesignStatePopup() {
        if (designStatePopup != null) {
            designStatePopup.dismiss();
        } else {
            initPopupWindow(designPhases);
        }
    }

    /**
     * Builds the dropdown listing phase names in server order, so a row's position indexes both
     * phaseNames and designPhases.
     */
    protected void initPopupWindow(final List<DesignPhaseBean> designPhases) {
        final List<String> phaseNames = new ArrayList<>();
        for (int i = 0; i < designPhases.size(); i++) {
            phaseNames.add(designPhases.get(i).getDesignPhaseName());
        }
        View innerView = getLayoutInflater().inflate(R.layout.acceptance_content_popwindow, null, false);
        ListView listView = (ListView) innerView.findViewById(R.id.lv_popwindow);
        final AcceptancePopwindowAdapter acceptancePopwindowAdapter =
                new AcceptancePopwindowAdapter(mActivity, R.layout.acceptance_content_popwindow_list_item_layout);
        listView.setAdapter(acceptancePopwindowAdapter);
        acceptancePopwindowAdapter.setDatas(phaseNames);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a row sets both the visible name and the id that submit sends.
                mDesignState.setText(phaseNames.get(position));
                designPhaseId = designPhases.get(position).getDesignPhaseId();
                // Dismissing triggers the dismiss listener, which clears the selected state;
                // nulling the field makes the next open rebuild the popup.
                designStatePopup.dismiss();
                designStatePopup = null;
            }
        });
        // Fixed width of 100dp with height following the list.
        designStatePopup = new PopupWindow(innerView, Utils.dipToPixels(this, 100),
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        designStatePopup.setFocusable(true);
        designStatePopup.setTouchable(true);
        designStatePopup.update();
        designStatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                mDesignState.setSelected(false);
            }
        });
        // A fully transparent background drawable keeps the popup's look to its own layout.
        designStatePopup.setBackgroundDrawable(new ColorDrawable(0x0000));
    }

    /**
     * 加载从服务器获取的设计阶段
     */
    private void loadDesignPhases() {
        // The request runs on an IO thread and delivers to the main thread, so the callback may
        // update views directly.
        addSubscription(AppClient.getInstance().getApiStores().getDesignPhaseList(AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        List<DesignPhaseBean> designPhases = (List<DesignPhaseBean>) object;
                        onDesignPhasesLoaded(designPhases);
                    }

                    // On failure designPhases stays null, so tapping the state field shows the
                    // retry toast and requests the list again instead of opening the popup.
                    @Override
                    public void onFailure(int i, String s) {

                    }

                    @Override
                    public void onFinish() {
                    }
                }));
    }

    /**
     * An empty or null list leaves designPhases null, so the state field keeps offering a retry.
     */
    private void onDesignPhasesLoaded(List<DesignPhaseBean> designPhases) {
        if (designPhases != null && designPhases.size() > 0) {
            this.designPhases = designPhases;
            // The first phase becomes the default selection only when it has a name; otherwise
            // designPhaseId stays -1 and the user must pick one.
            if (this.designPhases.get(0) != null && !TextUtils.isEmpty(this.designPhases.get(0).getDesignPhaseName())) {
                mDesignState.setText(this.designPhases.get(0).getDesignPhaseName());
                designPhaseId = this.designPhases.get(0).getDesignPhaseId();
            }
        }
    }
}
