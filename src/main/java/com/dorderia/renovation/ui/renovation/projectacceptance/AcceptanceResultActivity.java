/*
 * Records the pass or fail result of one project acceptance with an optional remark, up to nine
 * camera photos and the device location, and posts it to the server. onCreate reads the acceptance
 * id and project from the intent, builds the photo grid, may restore a saved draft, then asks for
 * location permission; once it is granted, startLocation fills latitude, longitude and address,
 * which postAcceptance needs before it sends anything. Photo paths live in three lists, imagePaths
 * oldest first and imagePathsReversed and gridImages newest first, so each add and delete must
 * update all three together. When location is missing or the upload fails, the user is offered a
 * local draft instead; a successful upload deletes this acceptance's draft and returns the server
 * data to the caller.
 */
package com.dorderia.renovation.ui.renovation.projectacceptance;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.entity.ProjectDraftEntity;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.pojo.renovation.AcceptInvitationBean;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.LocationManager;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;
import com.dorderia.renovation.view.imagepreview.LocalImagesAdapter;
import com.dorderia.renovation.widget.AddPhotoPopupWindow;
import com.dorderia.renovation.widget.NormalDialog;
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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AcceptanceResultActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.tv_my_location)
    TextView textViewMyLocation;
    @BindView(R.id.et_remark)
    EditText mRemark;
    @BindView(R.id.iv_refresh)
    ImageView mImageViewRefresh;
    @BindView(R.id.pic_gv)
    ItemsGridView pic_gv;

    /**
     * Grid cell tapped to add a photo, kept because the popup is shown later, in startCamera,
     * after the camera permission result arrives.
     */
    private View clickedView;
    private AddPhotoPopupWindow photoPopup;
    /**
     * Photo paths in the order they were taken, oldest first; this order is uploaded and saved
     * into drafts.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * The same paths newest first, index-aligned with the photo cells of gridImages, so a grid
     * position picks the right image in the browser and on delete.
     */
    private ArrayList<String> imagePathsReversed = new ArrayList<>();
    /**
     * Grid items newest first, ending with one placeholder item (second argument true) that acts
     * as the add-photo cell; photos are inserted at index 0 so the placeholder stays last.
     */
    private ArrayList<GridImgBean> gridImages = new ArrayList<>();
    private LocalImagesAdapter imageAdapter;

    /**
     * Photo cap, used by the adapter, by the add-cell check and to tell the popup how many slots
     * remain.
     */
    private final int maxPhotoCount = 9;
    /**
     * Zero latitude, zero longitude or an empty address are all treated as "not located" when
     * submitting or saving a draft.
     */
    private double latitude;
    private double longitude;
    private String address;
    private ProjectBean projectBean;
    private int acceptanceId;
    private int userId;
    /**
     * True when opened from the draft box; startLocation then skips locating and keeps the draft's
     * stored location until refresh is tapped.
     */
    private boolean isDraft;
    /**
     * -1 when the intent carries no draft id.
     */
    private int draftId;
    private AMapLocationClient locationClient;
    private AMapLocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_result);
        textViewTitle.setText("验收结果");
        // Falls back to 0 when the caller passes no acceptance id.
        acceptanceId = getIntent().getIntExtra("ACCEPTANCE_DETAIL_ID_KEY", 0);
        projectBean = getIntent().getParcelableExtra("PARCELABLE_BEAN_KEY");
        userId = AuthManager.getUid(mActivity);
        // Must run before loadDraft, whose callback adds to the grid lists and notifies
        // imageAdapter, which this call creates.
        initImageGrid();
        isDraft = getIntent().getBooleanExtra("ISDRAFT", false);
        draftId = getIntent().getIntExtra("DRAFT_ID", -1);
        // A draft opens with remark and photo grid disabled, showing the saved content read-only.
        if (isDraft) {
            mRemark.setEnabled(false);
            pic_gv.setEnabled(false);
            loadDraft();
        }
        // Request code 1001 sends the outcome to startLocation on grant or failStartLocation on
        // denial.
        PermissionGen.with(mActivity)
                .addRequestCode(1001)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .request();
    }

    @OnClick({R.id.back_rl, R.id.tv_acceptance_pass, R.id.tv_acceptance_fail, R.id.iv_refresh})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.iv_refresh:
                // Clearing the flag lets startLocation actually locate, replacing any location
                // restored from a draft.
                isDraft = false;
                PermissionGen.with(mActivity)
                        .addRequestCode(1001)
                        .permissions(Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION)
                        .request();
                break;
            case R.id.tv_acceptance_fail:
                // Both result buttons ask for confirmation first; only the enter button submits.
                final NormalDialog failDialog = new NormalDialog(this);
                failDialog.setMessage("确定验收失败?");
                failDialog.setCancelable(false);
                failDialog.setClickListener(new NormalDialog.DialogClickListener() {
                    @Override
                    public void cancelListener() {
                    }

                    @Override
                    public void enterListener() {
                        // Fail path: with no photos, submitAcceptance requires a non-empty remark.
                        submitAcceptance("https://api.host.example/api/business/project/acceptance/addFailureLog.do", false);
                    }
                });
                failDialog.show();
                break;
            case R.id.tv_acceptance_pass:
                final NormalDialog passDialog = new NormalDialog(this);
                passDialog.setMessage("确定验收通过?");
                passDialog.setCancelable(false);
                passDialog.setClickListener(new NormalDialog.DialogClickListener() {
                    @Override
                    public void cancelListener() {
                    }

                    @Override
                    public void enterListener() {
                        // Pass path: an empty remark with no photos is still sent.
                        submitAcceptance("https://api.host.example/api/business/project/acceptance/addPassLog.do", true);
                    }
                });
                passDialog.show();
                break;
        }
    }

    /**
     * Removes the stored draft for this user, project and acceptance on an IO thread; the result
     * and any error are ignored and nothing waits for it.
     */
    private void deleteDraft() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ProjectDraftEntity.deleteAcceptanceDraft(userId, projectBean.getProjectId(), acceptanceId);
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
    }

    /**
     * Shows either a formatted address or the failure message, always in the color424242 color.
     */
    private void showLocationText(String address) {
        textViewMyLocation.setTextColor(getResources().getColor(R.color.color424242));
        textViewMyLocation.setText(address);
    }

    /**
     * On confirm, builds a draft from the project, remark, photo paths and the chosen endpoint
     * url, stores it, returns RESULT_OK with no data and closes the screen; cancel leaves the
     * screen open.
     */
    private void showSaveDraftDialog(final String url, String message) {
        final NormalDialog draftDialog = new NormalDialog(this);
        draftDialog.setMessage(message);
        draftDialog.setCancelable(false);
        draftDialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                ProjectDraftEntity draft = new ProjectDraftEntity();
                draft.setUserId(userId);
                draft.setProjectId(projectBean.getProjectId());
                draft.setAcceptanceId(acceptanceId);
                draft.setUrl(url);
                draft.setProjectName(projectBean.getProjectName());
                // Summary text formatted from the site_live_layout_name resource with layout name,
                // area and style name.
                draft.setUnitAreaType(mActivity.getResources().getString(R.string.site_live_layout_name,
                        projectBean.getLayoutName(), projectBean.getArea() + "", projectBean.getStyleName()));
                draft.setLayoutName(projectBean.getLayoutName());
                draft.setStyleName(projectBean.getStyleName());
                draft.setArea(projectBean.getArea());
                draft.setCreateTime(System.currentTimeMillis());
                draft.setComment(mRemark.getText().toString().trim());
                draft.setCustomerName(projectBean.getCustomerName());
                draft.setImagePaths(imagePaths);
                draft.setDraftStatus("engine_live");
                // Location is stored only when all three parts are present, so a draft saved after
                // a failed fix reloads showing the failure message.
                if (longitude != 0 && latitude != 0 && !TextUtils.isEmpty(address)) {
                    draft.setAddress(address);
                    draft.setLatitude(latitude);
                    draft.setLongitude(longitude);
                }
                draft.saveAcceptanceToDraft();
                Toaster.showShort(mActivity, "保存成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        draftDialog.show();
    }

    // 提交验收
    private void submitAcceptance(String url, boolean isSucess) {
        // Photos allow submission whatever the remark. Without photos, pass sends even a blank
        // remark, while fail needs text: for example fail, no photos and a remark of spaces trims
        // to empty and only shows a toast.
        if (imagePaths.size() > 0) {
            ArrayList<File> files = new ArrayList<>();
            for (String path : imagePaths) {
                files.add(new File(path));
            }
            String remark = mRemark.getText().toString().trim();
            postAcceptance(files, TextUtils.isEmpty(remark) ? "" : remark, url);
        } else {
            String remark = mRemark.getText().toString().trim();
            if (isSucess) {
                if (TextUtils.isEmpty(remark)) {
                    remark = "";
                }
                postAcceptance(null, remark, url);
            } else {
                if (TextUtils.isEmpty(remark)) {
                    Toaster.showShort(mActivity, "至少填写一项");
                } else {
                    postAcceptance(null, remark, url);
                }
            }
        }
    }

    // 上传验收结果，未定位时提示存至草稿箱
    private void postAcceptance(ArrayList<File> files, String remark, final String url) {
        // Checked before any network work, so an unlocated submission never reaches the server and
        // goes straight to the draft offer.
        if (longitude == 0 || latitude == 0 || TextUtils.isEmpty(address)) {
            showSaveDraftDialog(url, "定位失败,是否存至草稿箱？");
            return;
        }
        showProgressDialog();
        // The tag lets onDestroy cancel this request; images are not listed in
        // acceptanceLogImageList, which is sent empty, but attached as files below.
        PostRequest request = OkGo.post(url)
                .tag(this)
                .params("acceptanceId", acceptanceId)
                .params("acceptanceLogRemark", remark)
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("acceptanceLogImageList", "")
                .params("location", address)
                .params("token", AuthManager.getToken(mActivity));
        // files is null when there are no photos, so the request then carries no file part.
        if (files != null) {
            request.addFileParams("imageFiles[]", files);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                // Parsed with a Gson TypeToken for the generic response; a null parse, a false
                // status or missing data all count as failure and lead to the draft offer.
                HttpResponse<AcceptInvitationBean> commitResponse = Convert.fromJson(s, new TypeToken<HttpResponse<AcceptInvitationBean>>() {
                }.getType());
                if (commitResponse == null || !commitResponse.isStatus() || commitResponse.getData() == null) {
                    showSaveDraftDialog(url, "提交失败,是否存至草稿箱？");
                } else {
                    // The returned AcceptInvitationBean goes back under the same key the caller
                    // used to pass the project in.
                    Intent intent = new Intent();
                    intent.putExtra("PARCELABLE_BEAN_KEY", commitResponse.getData());
                    setResult(Activity.RESULT_OK, intent);
                    // Runs asynchronously; finish does not wait for the deletion.
                    deleteDraft();
                    finish();
                    Toaster.showShortCommitSuccess(mActivity);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                showSaveDraftDialog(url, "提交失败,是否存至草稿箱？");
            }
        });
    }

    /**
     * 从草稿箱进入，获得草稿数据
     */
    private void loadDraft() {
        // Reads the draft by draftId on an IO thread and applies it on the main thread; a null
        // draft changes nothing and errors are ignored.
        Observable.create(new Observable.OnSubscribe<ProjectDraftEntity>() {
            @Override
            public void call(Subscriber<? super ProjectDraftEntity> subscriber) {
                ProjectDraftEntity draft = ProjectDraftEntity.getProjectDraft(draftId);
                subscriber.onNext(draft);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ProjectDraftEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ProjectDraftEntity draftEntity) {
                        if (draftEntity != null) {
                            if (!TextUtils.isEmpty(draftEntity.getComment())) {
                                mRemark.setText(draftEntity.getComment());
                            }
                            // Restoring coordinates and address into the fields lets
                            // postAcceptance submit without a new fix.
                            if (!TextUtils.isEmpty(draftEntity.getAddress())) {
                                String address = String.format(getResources().getString(R.string.create_site_check_location), draftEntity.getAddress());
                                showLocationText(address);
                                longitude = draftEntity.getLongitude();
                                latitude = draftEntity.getLatitude();
                                AcceptanceResultActivity.this.address = draftEntity.getAddress();
                            } else {
                                showLocationText("定位失败!");
                            }
                            List<String> imagePathList = draftEntity.getImagePathList();
                            if (imagePathList != null && imagePathList.size() > 0) {
                                for (String path : imagePathList) {
                                    // Only files still on disk are restored; missing ones are
                                    // dropped without notice.
                                    if (new File(path).exists()) {
                                        imagePaths.add(path);
                                        GridImgBean gridImgBean = new GridImgBean(path, false, "");
                                        // Inserting each at index 0 reverses the order: draft
                                        // paths [a, b] give gridImages [b, a, placeholder].
                                        gridImages.add(0, gridImgBean);
                                    }
                                }
                                imageAdapter.notifyDataSetChanged();
                            }

                            // Rebuilt from imagePaths newest first so it lines up with the
                            // restored grid: [a, b] gives [b, a].
                            if (imagePathsReversed != null) {
                                imagePathsReversed.clear();
                            }
                            for (int i = imagePaths.size(); i > 0; i--) {
                                imagePathsReversed.add(imagePaths.get(i - 1));
                            }
                        }
                    }
                });
    }

    /**
     * Called by PermissionGen when request 1001 is granted, both from onCreate and from the
     * refresh button.
     */
    @PermissionSuccess(requestCode = 1001)
    public void startLocation() {
        // Listener and client are created once and reused on each later refresh.
        if (locationListener == null) {
            locationListener = (new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // The spinning refresh icon stops whether the fix succeeded or not.
                    mImageViewRefresh.clearAnimation();//取消旋转
                    // A non-zero AMap error code is a failed fix; the previous coordinates are
                    // left as they were.
                    if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                        showLocationText("定位失败!");
                    } else {
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        address = aMapLocation.getAddress();
                        // One successful fix is enough, so updates stop here.
                        locationClient.stopLocation();
                        String location = String.format(getResources().getString(R.string.create_site_check_location), aMapLocation.getAddress());
                        showLocationText(location);
                    }
                }
            });
        }
        if (locationClient == null) {
            locationClient = LocationManager.getInstance()
                    .getAMapLocationClient(mActivity);
            locationClient.setLocationListener(locationListener);
        }

        // In draft mode the draft's location stays in use.
        if (!isDraft) {
            startLocating();
        }
    }

    /**
     * Spins the refresh icon about its centre, one turn per 800 ms, repeating until the listener
     * clears it, then starts the location request.
     */
    private void startLocating() {
        // 设置旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        mImageViewRefresh.startAnimation(rotateAnimation);
        locationClient.startLocation();
    }

    // 初始化 图片处理
    private void initImageGrid() {
        // 处理图片选择
        photoPopup = new AddPhotoPopupWindow(this, false, false, false);
        // Only taking a photo is handled here; the video and gallery callbacks below do nothing.
        photoPopup.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onTakePhotoListener(String imagePath) {
                if (imagePaths == null) {
                    imagePaths = new ArrayList<>();
                }
                // Appends to the oldest-first list, rebuilds the reversed list and inserts the new
                // cell at the front of the grid.
                imagePaths.add(imagePath);
                if (imagePathsReversed != null) {
                    imagePathsReversed.clear();
                }
                for (int i = imagePaths.size(); i > 0; i--) {
                    imagePathsReversed.add(imagePaths.get(i - 1));
                }
                GridImgBean gridImgBean = new GridImgBean(imagePath, false);
                gridImages.add(0, gridImgBean);
                if (imageAdapter != null) {
                    imageAdapter.setData(gridImages);
                }
            }

            @Override
            public void onTakeVideoListener(String videoPath) {
            }

            @Override
            public void onSelectPhotoListener(String imagePath) {
            }

            @Override
            public void onSelectPhotosListener(List<String> imagePathList) {
            }

            @Override
            public void onCancelListener() {
            }
        });

        // 处理gridview
        gridImages.add(new GridImgBean("", true));
        // Built over the grid list holding only the placeholder, capped at maxPhotoCount.
        imageAdapter = new LocalImagesAdapter(this, gridImages, maxPhotoCount);
        imageAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {
                // Needs more than one item so the placeholder can't be removed. Positions count
                // from the newest photo: with imagePaths [a, b, c] the grid is [c, b, a,
                // placeholder], and deleting position 0 removes c from gridImages,
                // imagePathsReversed and imagePaths at 3 - 1 - 0 = 2.
                if (gridImages.size() > 1 && gridImages != null && gridImages.get(position) != null) {
                    gridImages.remove(position);
                    imagePathsReversed.remove(position);
                    imagePaths.remove(imagePaths.size() - 1 - position);
                    imageAdapter.notifyDataSetChanged();
                    Toast.makeText(mActivity, "删除成功!", Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    return false;
                }
            }
        });
        pic_gv.setAdapter(imageAdapter);
        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is the add cell and opens the picker only while fewer than nine
                // photos exist; any other tap opens the browser at that position over the
                // newest-first list.
                if ((position == imageAdapter.getCount() - 1) && (imagePaths.size() < (maxPhotoCount))) {
                    clickedView = view;
                    ScreenUtils.hideSoftInput(mActivity);
                    // Request code 1002 routes to startCamera on grant or failStartCamera on
                    // denial.
                    PermissionGen.with(mActivity)
                            .addRequestCode(1002)
                            .permissions(Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                } else {
                    Utils.imageBrowser(AcceptanceResultActivity.this.mActivity, position, imagePathsReversed);
                }
            }
        });
    }

    @PermissionSuccess(requestCode = 1002)
    public void startCamera() {
        // The popup is told how many slots remain, for example 9 - 4 = 5.
        photoPopup.showPopupWindow(clickedView, maxPhotoCount - imagePaths.size());
    }

    @PermissionFail(requestCode = 1002)
    public void failStartCamera() {
        // Denied camera or storage permission shows a dialog using the permission_sdcard_camera
        // text.
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera));
    }

    @PermissionFail(requestCode = 1001)
    public void failStartLocation() {
        // Denied location permission shows a dialog using the permission_location text.
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_location));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any upload still tagged with this activity, then stops location and detaches the
        // listener.
        OkGo.getInstance().cancelTag(this);
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen uses this callback to call the annotated success or fail method for the
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; a successful result for request code 0 is
        // passed to the photo popup.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
                photoPopup.getTakePicture(null);
                break;
            default:
                break;
        }
    }
}
