/*
 * Builds a site inspection record for one project from up to nine photos, an optional remark and
 * the device location, then posts it as a multipart request. Photo state lives in three lists that
 * must stay in step: capture order, grid order (newest first plus a trailing add tile) and
 * reversed browse order. Location and camera access each begin only after their permission
 * callbacks run. A screen opened from a draft restores its content on a background thread, and a
 * failed location or upload offers to save the input as a draft.
 */
package com.dorderia.renovation.ui.renovation.sitelive;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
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
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.pojo.renovation.SiteDetailBean;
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
import java.lang.reflect.Type;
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

/**
 * 新建工地巡查
 */
public class CreateSiteCheck extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.right_tv)
    TextView textViewRight;
    @BindView(R.id.tv_my_location)
    TextView textViewMyLocation;
    @BindView(R.id.et_remark)
    EditText mRemark;
    @BindView(R.id.iv_refresh)
    ImageView mImageViewRefresh;
    @BindView(R.id.pic_gv)
    ItemsGridView pic_gv;

    /**
     * Parcelable project read from the launching intent; submit, the upload and the draft dialog
     * all dereference it, so the caller must supply it.
     */
    private ProjectBean project;
    /**
     * Photo paths in capture order, oldest first; this list is what gets uploaded and saved into
     * drafts.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * The same paths reversed, newest first, so a grid index equals the index in this list when
     * the image browser opens.
     */
    private ArrayList<String> browseImagePaths = new ArrayList<>();
    // 拍摄的最大照片数目
    private final int maxImageCount = 9;
    /**
     * Grid entries newest first, followed by one add-photo tile that stays last because photos are
     * inserted at index 0. After taking photo a then b, imagePaths is [a, b] and this list is [b,
     * a, add].
     */
    private ArrayList<GridImgBean> gridImages = new ArrayList<>();
    private AddPhotoPopupWindow photoPopupWindow;
    private LocalImagesAdapter imagesAdapter;

    private AMapLocationListener locationListener;
    private AMapLocationClient locationClient;
    // 定位到的经纬度
    private double latitude;
    /**
     * Zero latitude or longitude counts as no fix in both submit and the draft dialog.
     */
    private double longitude;
    // 定位到的地址
    private String address;

    /**
     * True while the screen keeps a draft's stored location; startLocation then skips locating
     * until refresh clears it.
     */
    private boolean isDraft;
    /**
     * Id of the draft being edited, -1 when the intent has none; used both to load the draft and
     * to delete it after a successful upload.
     */
    private int draftId;
    /**
     * Grid cell last tapped as the add tile, kept so the photo popup can anchor to it once the
     * asynchronous camera permission callback arrives.
     */
    private View clickedView;

    /**
     * Handles the back, submit and refresh views, which the view binding wires to this method.
     */
    @OnClick({R.id.back_rl,R.id.right_tv,R.id.iv_refresh})
    void onClick(View v){
        switch (v.getId()){
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                submit();
                break;
            // Refresh clears the draft flag first, so the permission callback starts a new fix
            // instead of keeping the draft's stored position.
            case R.id.iv_refresh:
                // 刷新定位
                isDraft = false;
                PermissionGen.with(mActivity)
                        .addRequestCode(1001)
                        .permissions(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                        .request();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_site_check);

        project = getIntent().getParcelableExtra("SITE_PROJECT_ID_KEY");

        textViewTitle.setText("新建工地巡查");

        textViewRight.setVisibility(View.VISIBLE);
        textViewRight.setText("提交");
        textViewRight.setTextColor(Color.parseColor("#323232"));

        // The grid and adapter must exist before loadDraft, which adds the draft's photos to
        // gridImages and notifies imagesAdapter.
        initImageGrid();

        isDraft = getIntent().getBooleanExtra("ISDRAFT", false);
        draftId = getIntent().getIntExtra("DRAFT_ID", -1);
        // Remark and photo grid are locked for drafts, so a draft is submitted with its saved
        // remark and photos.
        if (isDraft){
            mRemark.setEnabled(false);
            pic_gv.setEnabled(false);
            // 初始化草稿
            loadDraft();
        }

        // The outcome arrives in startLocation or failStartLocation through
        // onRequestPermissionsResult.
        PermissionGen.with(mActivity)
                .addRequestCode(1001)
                .permissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .request();
    }

    /**
     * Checks input before uploading: at least one photo is required, and a missing location (zero
     * latitude or longitude, or an empty address) leads to the save-draft dialog instead of a
     * post.
     */
    private void submit(){

        if (imagePaths.size() <= 0){
            Toaster.showShort(mActivity,"图片不能为空");
            return;
        }

        if (longitude == 0 || latitude == 0 || TextUtils.isEmpty(address)){
            showSaveDraftDialog("定位失败,是否存至草稿箱？");
            return;
        }

        ArrayList<File> files = new ArrayList<File>();
        for (String path : imagePaths) {
            File file = new File(path);
            files.add(file);
        }

        String content = mRemark.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            content = "";
        }
        uploadSiteCheck(files,content);
    }

    /**
     * Resets the label to its normal text color, used for both a found address and the failure
     * message.
     */
    private void showLocationText(String locationText){
        textViewMyLocation.setTextColor(getResources().getColor(R.color.color424242));
        textViewMyLocation.setText(locationText);
    }

    /**
     * 提交巡查
     */
    private void uploadSiteCheck(ArrayList<File> files,String content) {

        showProgressDialog();

        // Tagged with this activity so onDestroy can cancel it; each photo is sent as a repeated
        // imageFiles[] part, and the token from AuthManager travels as a form field.
        OkGo.post("https://api.sitelive.example/api/business/project/live/save.do")
                .tag(this)
                .params("projectId", project.getProjectId())
                .params("content", content)
                .params("longitude",  longitude)
                .params("latitude",  latitude)
                .params("liveImageList", "")
                .params("location", address)
                .params("token", AuthManager.getToken(mActivity))
                .addFileParams("imageFiles[]",files)
                .execute(new StringCallback() {

                    // Success needs a non-null parse result whose status flag is true and whose
                    // data is non-null; anything else falls through to the save-draft prompt.
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgressDialog();
                        Type type = new TypeToken<HttpResponse<SiteDetailBean>>(){}.getType();
                        HttpResponse<SiteDetailBean> response1 = Convert.fromJson(s,type);
                        if (response1 != null && response1.isStatus()) {
                            SiteDetailBean bean = response1.getData();
                            if (bean != null) {
                                Intent intent = new Intent();
                                intent.putExtra("SITE_SITEDETAILBEAN_KEY", bean);
                                // The created detail is returned to the caller as the activity
                                // result before the screen finishes.
                                setResult(RESULT_OK, intent);
                                // Reads the launching intent instead of isDraft, because refresh
                                // sets isDraft to false while a draft is still being edited.
                                if (getIntent().getBooleanExtra("ISDRAFT", false)) {
                                    deleteDraft();
                                }
                                finish();
                                Toaster.showShortCommitSuccess(mActivity);
                                return;
                            }
                        }
                        showSaveDraftDialog("提交失败,是否存至草稿箱？");
                    }

                    // Network or server errors also offer to keep the input as a draft.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dismissProgressDialog();
                        showSaveDraftDialog("提交失败,是否存至草稿箱？");
                    }
                });
    }

    /**
     * Deletes the draft on the io scheduler; the subscriber ignores every outcome, so nothing
     * reports back to the screen, which is already finishing.
     */
    private void deleteDraft(){
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ProjectDraftEntity.deleteDraft(draftId);
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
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
     * Non-cancelable prompt. Confirming copies the project fields, remark, photo paths and any
     * complete location into a new draft entity, saves it and closes the screen; declining runs no
     * code.
     */
    private void showSaveDraftDialog(String message){

        NormalDialog dialog = new NormalDialog(this);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {

            }

            @Override
            public void enterListener() {
                final int uid = AuthManager.getUid(mActivity);
                final ProjectDraftEntity entity = new ProjectDraftEntity();
                entity.setUserId(uid);
                entity.setProjectId(project.getProjectId());
                entity.setProjectName(project.getProjectName());
                // Combined label filled from a string resource template with layout name, area as
                // text and style name.
                entity.setUnitAreaType(mActivity.getResources().getString(R.string.site_live_layout_name,
                        project.getLayoutName(), project.getArea()+"", project.getStyleName()));
                entity.setLayoutName(project.getLayoutName());
                entity.setStyleName(project.getStyleName());
                entity.setArea(project.getArea());
                entity.setCreateTime(System.currentTimeMillis());
                entity.setComment(mRemark.getText().toString().trim());
                entity.setCustomerName(project.getCustomerName());
                entity.setImagePaths(imagePaths);
                entity.setDraftStatus("site_live");

                // Location is stored only when it passes the same test submit uses, so a reopened
                // draft without an address shows the failure text.
                if (longitude != 0 && latitude != 0 && !TextUtils.isEmpty(address)){
                    entity.setAddress(address);
                    entity.setLatitude(latitude);
                    entity.setLongitude(longitude);
                }
                entity.saveDraft();
                Toaster.showShort(mActivity, "保存成功");
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Restores a draft by id. Remark and location are filled only when non-empty, and photos are
     * re-added only if their files still exist.
     */
    private void loadDraft(){
        // 在io线程读取草稿，主线程填充界面
        Observable.create(new Observable.OnSubscribe<ProjectDraftEntity>() {
            @Override
            public void call(Subscriber<? super ProjectDraftEntity> subscriber) {
                subscriber.onNext(ProjectDraftEntity.getProjectDraft(draftId));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProjectDraftEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ProjectDraftEntity entity) {
		if (entity != null) {
				if (!TextUtils.isEmpty(entity.getComment())) {
					mRemark.setText(entity.getComment());
				}

				if (!TextUtils.isEmpty(entity.getAddress())) {
						String location = String.format(getResources().getString(R.string.create_site_check_location),entity.getAddress());
						showLocationText(location);
						// Restoring the coordinates lets submit pass its location check without a
						// fresh fix, since startLocation does not locate in draft mode.
						longitude = entity.getLongitude();
						latitude = entity.getLatitude();
						address = entity.getAddress();
				} else {
						showLocationText("定位失败!");
				}

				List<String> draftImages = entity.getImagePathList();
				if (draftImages != null && draftImages.size() > 0) {
                        for (String path : draftImages){
                            // 先判断图片是否还存在
                            File file = new File(path);
                            // Photos removed from storage since the draft was saved are skipped.
                            if (file.exists()) {
                                imagePaths.add(path);
                                GridImgBean bean = new GridImgBean(path, false, "");
                                // Each image goes in at index 0, so stored order [a, b] becomes
                                // grid [b, a, add], the same newest-first layout new photos get.
                                gridImages.add(0, bean);
                            }
                        }
					imagesAdapter.notifyDataSetChanged();
				}
                if (browseImagePaths != null){
                    browseImagePaths.clear();
                }
                // Rebuilds the reversed browse list from the restored paths, as a newly taken
                // photo does.
                for (int i = imagePaths.size(); i > 0; i--) {
                    browseImagePaths.add(imagePaths.get(i-1));
                }

		}
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);

        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    @PermissionSuccess(requestCode = 1001)
    public void startLocation() {
        if (locationListener == null){
            // 实例化定位
            locationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Every callback, success or failure, stops the spinning refresh icon.
                    mImageViewRefresh.clearAnimation();
                    // Error code 0 means a usable fix; on success the client is stopped, so one
                    // result fills latitude, longitude and address.
                    if(aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        address = aMapLocation.getAddress();
                        locationClient.stopLocation();
                        String location = String.format(getResources().getString(R.string.create_site_check_location),aMapLocation.getAddress());
                        showLocationText(location);
                    } else {
                        showLocationText("定位失败!");
                    }
                }
            };
        }

        if (locationClient == null){
            //初始化定位
            locationClient = LocationManager.getInstance().getAMapLocationClient(mActivity);
            //设置定位回调监听
            locationClient.setLocationListener(locationListener);
        }

        if (!isDraft){
            startLocating();
        }
    }

    /**
     * Spins the refresh icon about its center at 800 ms per turn with repeat count -1, which
     * repeats without end until the listener clears it, then starts the client.
     */
    private void startLocating(){
        RotateAnimation mRotateAnimation = new RotateAnimation(0,360,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
        mRotateAnimation.setDuration(800);
        mRotateAnimation.setRepeatCount(-1);
        mRotateAnimation.setFillAfter(true);
        mImageViewRefresh.startAnimation(mRotateAnimation);
        locationClient.startLocation();
    }

    @PermissionFail(requestCode = 1001)
    public void failStartLocation() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_location));
    }

    /**
     * 初始化图片框
     */
    private void initImageGrid() {
        // 图片选择
        photoPopupWindow = new AddPhotoPopupWindow(CreateSiteCheck.this, false, false, false);
        // A new photo is appended to imagePaths, the reversed browse list is rebuilt, and the
        // photo is placed at the front of the grid, keeping all three lists aligned.
        photoPopupWindow.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onTakePhotoListener(String path) {
                if (imagePaths == null) {
                    imagePaths = new ArrayList<>();
                }

                imagePaths.add(path);

                // 更新倒序的浏览列表
                if (browseImagePaths != null){
                    browseImagePaths.clear();
                }
                for (int i = imagePaths.size(); i > 0; i--) {
                    browseImagePaths.add(imagePaths.get(i-1));
                }

                gridImages.add(0, new GridImgBean(path, false));
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }

            @Override
            public void onTakeVideoListener(String path) {

            }

            @Override
            public void onSelectPhotoListener(String path) {

            }

            @Override
            public void onSelectPhotosListener(List<String> paths) {

            }

            @Override
            public void onCancelListener() {

            }
        });

        // 初始化Adapter数据
        gridImages.add(new GridImgBean("", true));
        // The adapter gets the nine-photo limit; the add tile added just above is the last
        // position that onItemClick checks for.
        imagesAdapter = new LocalImagesAdapter(CreateSiteCheck.this, gridImages, maxImageCount);

        imagesAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            // Grid position p matches browse index p and capture index size-1-p. With imagePaths
            // [a, b, c] and grid [c, b, a, add], deleting position 0 removes c from all three.
            // More than one grid entry means at least one photo besides the add tile.
            @Override
            public Boolean onDeletePic(int position) {
                if (gridImages.size() > 1 && gridImages != null) {
                    GridImgBean gridImg = gridImages.get(position);
                    if (gridImg != null) {
                        gridImages.remove(position);
                        browseImagePaths.remove(position);
                        // imagePaths still has its old size here, because only the other two lists
                        // have shrunk so far.
                        imagePaths.remove(imagePaths.size()-1-position);
                        imagesAdapter.notifyDataSetChanged();
                        Toast.makeText(mActivity, "删除成功!", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }

                return false;
            }
        });

        pic_gv.setAdapter(imagesAdapter);
        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The last cell is the add tile; with fewer than nine photos it asks for camera
                // and storage permission and saves the cell for startCamera. Any other tap opens
                // the browser at that index in the newest-first list.
                if (i == imagesAdapter.getCount() - 1 && imagePaths.size() < 9) {
                    clickedView = view;
                    ScreenUtils.hideSoftInput(mActivity);
                    // 检查相机和存储权限
                    PermissionGen.with(mActivity)
                            .addRequestCode(1002)
                            .permissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                    return;
                }

                Utils.imageBrowser(mActivity, i, browseImagePaths);
            }
        });
    }

    @PermissionSuccess(requestCode = 1002)
    public void startCamera() {
        // Limits the popup to the remaining slots: with 3 photos taken it may add up to 6.
        photoPopupWindow.showPopupWindow(clickedView, maxImageCount - imagePaths.size());
    }

    @PermissionFail(requestCode = 1002)
    public void failStartCamera() {
        // Camera or storage denied: only the explanation dialog is shown, and no popup opens.
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {// 请求正常
            switch (requestCode) {
                case 0:
                    photoPopupWindow.getTakePicture(null);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards results to PermissionGen, which calls the annotated success or failure method
        // for request code 1001 or 1002.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
