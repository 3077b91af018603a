/*
 * Shows a user's profile and, for the signed-in user, lets them change their avatar and manage
 * qualification images in a grid. onCreate builds the views, then setUserInfo picks a loader from
 * the "userId" extra, and bindData fills the text fields and rebuilds gridImages from the server
 * response. Grid picks go into gridImages and localPaths until Save uploads localPaths. Deleting a
 * server image calls the API at once. Picking an avatar first asks for permissions, then sets
 * clipMode so onActivityResult routes the photo through crop and upload instead of into the grid.
 */
package com.dorderia.renovation.ui.mine.fragment.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.pojo.job.Qualification;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;
import com.dorderia.renovation.view.imagepreview.LocalImagesAdapter;
import com.dorderia.renovation.view.imagepreview.cropImage.ClipPictureActivity;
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

import org.simple.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Edit state is held twice: the editing flag (read by the back button) and the text of right_tv
 * (read by the grid and by the right button), so any change to one must keep the other in step.
 */
public class InfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.default_bg)
    ImageView default_bg;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.cancel_tv)
    TextView cancel_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.zone_tv)
    TextView zone_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.job_tv)
    TextView job_tv;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.aptitude_tv)
    TextView aptitude_tv;
    @BindView(R.id.company_tv)
    TextView company_tv;
    @BindView(R.id.picture_rl)
    RelativeLayout picture_rl;
    @BindView(R.id.next_iv)
    ImageView next_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.image_content)
    ItemsGridView image_content;
    @BindView(R.id.phone_rl)
    View phone_rl;
    @BindView(R.id.sex_tv)
    TextView sex_tv;

    private ImageLoader imageLoader;

    final List<String> imagePaths = new ArrayList<>();
    /**
     * 本地路径
     */
    private List<String> localPaths = new ArrayList<>();
    /**
     * 是否为裁剪头像模式
     */
    private Boolean clipMode = false;
    /**
     * Created in initView. setUibyUserId and bindData need it, so initView must run before
     * setUserInfo.
     */
    private LocalImagesAdapter imagesAdapter;
    /**
     * Layout is server images first, then locally picked images, then one trailing "add" tile
     * (empty path, flag true) that bindData appends. Index math in the delete and preview code
     * relies on this order.
     */
    private List<GridImgBean> gridImages = new ArrayList<>();
    /**
     * One popup serves both uses: multi-picking grid images when clipMode is false, and a single
     * avatar picture when it is true.
     */
    AddPhotoPopupWindow photoPopupWindow;
    /**
     * 是否编辑中
     */
    private Boolean editing = false;

    private final String editText = "编辑";
    private final String saveText = "保存";

    /**
     * Upper bound on grid images. Both the adapter and the count passed to the picker are derived
     * from it.
     */
    private final int maxCount = 9;
    /**
     * Anchor view for the avatar popup, saved on click because the popup is only shown later,
     * after the permission callback.
     */
    private View clickedView;
    /**
     * Server ids of the qualification images, kept at the same indices as the server entries at
     * the front of gridImages, so a grid position maps directly to an id.
     */
    private List<Integer> qualificationIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setUserInfo because setUibyUserId calls methods on
        // imagesAdapter, which initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        imageLoader = ImageLoader.getInstance();
        initView();
        String userId = getIntent().getStringExtra("userId");
        setUserInfo(userId);
    }

    private void initView() {
        title_tv.setText(getResources().getString(R.string.person_info));
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText(editText);
        photoPopupWindow = new AddPhotoPopupWindow(this, true, false, true);
        photoPopupWindow.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onSelectPhotoListener(String path) {
                // In clip mode the pick belongs to the avatar flow handled in onActivityResult, so
                // it is kept out of the grid.
                if (!clipMode) {
                    if (localPaths == null) {
                        localPaths = new ArrayList<>();
                    }
                    localPaths.add(path);
                    // Inserts just before the trailing add tile. For example, with [net0, net1,
                    // add] (size 3) the new image goes to index 2, giving [net0, net1, new, add].
                    gridImages.add(gridImages.size() - 1, new GridImgBean(path, false));
                    if(imagesAdapter!=null){
                        imagesAdapter.setData(gridImages);
                    }
                }
            }

            @Override
            public void onSelectPhotosListener(List<String> paths) {
                if (!clipMode) {
                    if (localPaths == null) {
                        localPaths = new ArrayList<>();
                    }
                    localPaths.addAll(paths);
                    for (int i = 0; i < paths.size(); i++) {
                        // Each insert goes at the current size-1, so the picked images keep their
                        // order and the add tile stays last.
                        gridImages.add(gridImages.size() - 1, new GridImgBean(paths.get(i), false));
                    }
                    if(imagesAdapter!=null){
                        imagesAdapter.setData(gridImages);
                    }
                }
            }

            @Override
            public void onTakePhotoListener(String path) {
                if (!clipMode) {
                    if (localPaths == null) {
                        localPaths = new ArrayList<>();
                    }
                    localPaths.add(path);
                    gridImages.add(gridImages.size() - 1, new GridImgBean(path, false));
                    if(imagesAdapter!=null){
                        imagesAdapter.setData(gridImages);
                    }
                }
            }

            @Override
            public void onCancelListener() {

            }

            @Override
            public void onTakeVideoListener(String path) {

            }
        });
        imagesAdapter = new LocalImagesAdapter(InfoActivity.this, gridImages, maxCount);
        imagesAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {
                // A size of 1 means only the add tile is left, so returning false refuses the
                // delete.
                if (gridImages.size() > 1 && gridImages != null && gridImages.get(position) != null) {
                    // Server images are deleted on the server straight away, not when Save is
                    // pressed. qualificationIds.remove(position) takes the id at the same index
                    // because server entries sit first, in the same order as the ids.
                    if (gridImages.get(position).getIsFromNet()) {
                        showProgressDialog();
                        gridImages.remove(position);
                        imagesAdapter.setData(gridImages);
                        deleteQualification(qualificationIds.remove(position), position);
                    } else {
                        gridImages.remove(position);
                        // Maps the grid position to an index in localPaths after the grid has
                        // already shrunk. Example: [n0, n1, l0, l1, add], delete position 3. The
                        // grid becomes size 4, 4 - 2 local = 2, 3 - 2 = 1, which is l1. The
                        // removed item cancels out the trailing tile in the count.
                        localPaths.remove(position - (gridImages.size() - localPaths.size()));
                        imagesAdapter.notifyDataSetChanged();
                        Toast.makeText(InfoActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        image_content.setAdapter(imagesAdapter);
        image_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last adapter position is the add tile. It opens the picker only while
                // right_tv reads Save; outside edit mode a tap on it does nothing.
                if (position == imagesAdapter.getCount() - 1 && gridImages.size() <= 9) {
                    if (right_tv.getText().toString().equals(saveText)) {
                        clipMode = false;
                        ScreenUtils.hideSoftInput(InfoActivity.this);
                        photoPopupWindow.setIsSignalPic(false);
                        // Asks for the remaining slots. With 3 images plus the add tile (size 4),
                        // 9 - 4 + 1 = 6 more may be picked.
                        photoPopupWindow.showPopupWindow(view, maxCount - gridImages.size() + 1);
                    }
                } else {
                    // Builds the preview list without the trailing add tile, so the clicked
                    // position indexes the same image in currentPaths.
                    ArrayList<String> currentPaths = new ArrayList<>();
                    for (int i = 0; i < gridImages.size() - 1; i++) {
                        currentPaths.add(gridImages.get(i).getPath());
                    }
                    Utils.imageBrowser(InfoActivity.this, position, currentPaths);
                }

            }
        });
    }

    /**
     * Sends the delete for one qualification id. The grid entry and its index in qualificationIds
     * were already removed by the caller, and the caller already showed the progress dialog, which
     * both callbacks dismiss.
     */
    private void deleteQualification(Integer integer, Integer position) {
        Log.e("InfoActivity","delete :"+integer+","+position);
        Subscription loginSubscription = AppClient.getInstance().getApiStores()
                .deleQualification(integer, AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        handleUser(user);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.e("InfoActivity","delete error:"+msg);
                        dismissProgressDialog();
                        ToastUtils.toastShort(InfoActivity.this, "资质删除失败,请稍后再试!");
                    }

                    @Override
                    public void onFinish() {

                    }

                    public void handleUser(User user) {
                        // integer is an Integer, so this overload removes the first element equal
                        // to that id, not the element at an index.
                        qualificationIds.remove(integer);
                        dismissProgressDialog();
                        ToastUtils.toastShort(InfoActivity.this, "资质删除成功!");
                    }
                });
        addSubscription(loginSubscription);
    }

    public void removeQuaId(int id) {

    }

    /**
     * Loads another user's profile by id. A failure closes the activity, since there is nothing to
     * show.
     */
    private void loadUserInfoById(String userId) {
        showProgressDialog();
        Subscription loginSubscription = AppClient.getInstance().getApiStores()
                .getUserInfoById(userId, AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        handleUser(user);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        ToastUtils.toastShort(InfoActivity.this, "获取个人信息失败");
                        finish();
                    }

                    @Override
                    public void onFinish() {

                    }

                    public void handleUser(User user) {
                        dismissProgressDialog();
                        // bindData also returns early on null; on null the dialog is simply
                        // dismissed and the screen stays empty.
                        if (user != null) {
                            bindData(user);
                        }
                    }
                });
        addSubscription(loginSubscription);
    }

    /**
     * Uploads the cropped avatar as a multipart POST with the auth token, then updates the header
     * image, the locally stored avatar and other listeners.
     */
    private void updateAvatar(List<File> files) {
        showProgressDialog();
        PostRequest postRequest = OkGo.post("https://api.app.example/api/account/user/logined/updateAvatar")
                .tag(this)
                .params("token", AuthManager.getToken(mActivity));
        // With null files the request carries only the token.
        if (files != null) {
            postRequest.addFileParams("imageFiles[]", files);
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                ToastUtils.toastShort(InfoActivity.this, "修改头像失败！");
            }

            public void handleResponse(String body, Call call, Response response) {
                dismissProgressDialog();
                // The body is parsed by hand into HttpResponse<User>; nothing is updated unless it
                // parses, status is true and data is present.
                HttpResponse<User> user = Convert.fromJson(body,
                        new TypeToken<HttpResponse<User>>() {
                        }.getType());
                if (user != null && user.isStatus()) {
                    User u = user.getData();
                    if (u != null) {
                        // Server avatar values are relative, so the uploads host is put in front
                        // of them, as everywhere else in this class.
                        imageLoader.displayCircleImage(InfoActivity.this,
                                "https://uploads.app.example/" + u.getAvatar(), head_iv);
                        //更新用户头像到本地
                        AuthManager.updateAvatar(
                                InfoActivity.this, u.getAvatar());
                        ToastUtils.toastShort(InfoActivity.this, "修改头像成功！");
                        //发送通知，更新头像并刷新联系人
                        EventBus.getDefault().post("", "update_avatar");
                        EventBus.getDefault().post("", "refresh_contacts");
                    }

                }

            }
        });
    }

    /**
     * Loads the signed-in user by token alone. Like loadUserInfoById, a failure closes the
     * activity.
     */
    private void loadCurrentUser() {
        showProgressDialog();
        Subscription loginSubscription = AppClient.getInstance().getApiStores()
                .getUserInfo(AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        handleUser(user);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        ToastUtils.toastShort(InfoActivity.this, "获取个人信息失败");
                        finish();
                    }

                    @Override
                    public void onFinish() {

                    }

                    public void handleUser(User user) {
                        dismissProgressDialog();
                        if (user != null) {
                            bindData(user);
                        }
                    }
                });
        addSubscription(loginSubscription);
    }

    /**
     * Uploads the locally picked qualification images in one multipart request. The progress
     * dialog is shown by the caller in onClick and dismissed here.
     */
    private void saveQualifications(List<File> files) {
        PostRequest postRequest = OkGo.post("https://api.app.example/api/account/userqualification/saveApp")
                .tag(this)
                .params("token", AuthManager.getToken(mActivity));
        if (files != null) {
            postRequest.addFileParams("imageFiles[]", files);
        }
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

            public void handleResponse(String body, Call call, Response response) {
                dismissProgressDialog();
                HttpResponse<User> user = Convert.fromJson(body,
                        new TypeToken<HttpResponse<User>>() {
                        }.getType());
                if (user != null && user.isStatus()) {
                    Toaster.showShortCommitSuccess(mActivity);
                    // Both lists are cleared before reloading because bindData appends to
                    // gridImages. Without this, old entries and a second add tile would remain.
                    if (localPaths != null) {
                        localPaths.clear();
                    }
                    if (gridImages != null) {
                        gridImages.clear();
                    }
                    // Reloading rebuilds the grid so that the new uploads appear as server images
                    // with ids.
                    loadCurrentUser();
                }

            }
        });
    }

    /**
     * Entry point for other screens. An empty userId opens the signed-in user's own profile (see
     * setUserInfo).
     */
    public static void toActivity(Context context, String userId) {
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Fills the views from a User and appends its qualification images plus the add tile to
     * gridImages. It does not clear gridImages itself, so callers must do so when reloading.
     */
    public void bindData(final User user) {
        if (user == null) {
            return;
        }

        name_tv.setText(user.getName());
        // The phone row is hidden when the user has no company or the company hides phone numbers.
        // Otherwise the username is shown as the phone.
        if (user.getCompany() == null || !user.getCompany().getShowPhoneNumber()) {
            phone_rl.setVisibility(View.GONE);
        } else {
            phone_tv.setText(user.getUsername());
        }
        if ("FEMALE".equals(user.getGender())) {
            sex_tv.setText("女");
        } else if ("MALE".equals(user.getGender())) {
            sex_tv.setText("男");
        } else {
            sex_tv.setText("未知");
        }

        // Only another user's avatar can be tapped, to open it full screen. The own avatar is
        // changed through picture_rl instead.
        if (!user.getUserId().equals(String.valueOf(AuthManager.getUid(this)))) {
            final ArrayList<String> avatarUrls = new ArrayList<>();
            avatarUrls.add("https://uploads.app.example/" + user.getAvatar());
            head_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the raw avatar value, because the URL in avatarUrls is never empty
                    // once the host is prefixed.
                    if (!TextUtils.isEmpty(user.getAvatar())) {
                        Utils.imageBrowser(InfoActivity.this, 0, avatarUrls, R.drawable.head_default_circle);
                    } else {
                        ToastUtils.toastShort(InfoActivity.this, "未获取到头像");
                    }
                }
            });
        }

        if (user.getCompany() != null && !TextUtils.isEmpty(user.getCompany().getCompanyName())) {
            company_tv.setText(user.getCompany().getCompanyName());
        }
        if (!TextUtils.isEmpty(user.getPosition())) {
            job_tv.setText(user.getPosition());
        }
        if (user.getDepartment() != null && !TextUtils.isEmpty(user.getDepartment().getDepartmentName())) {
            zone_tv.setText(user.getDepartment().getDepartmentName());
        }
        if (!TextUtils.isEmpty(user.getQualification())) {
            aptitude_tv.setText(user.getQualification());
        }
        imageLoader.displayCircleImage(this,
                "https://uploads.app.example/" + user.getAvatar(), head_iv);

        //显示资质图片
        List<Qualification> qualificationList = user.getQualificationList();
        if (qualificationList != null && qualificationList.size() > 0) {
            image_content.setVisibility(View.VISIBLE);
            // Resets the id list so it lines up index for index with the server images appended
            // below.
            if (qualificationIds != null) {
                qualificationIds.clear();
            }
            List<String> thumbnails = new ArrayList<>();
            List<String> originals = new ArrayList<>();
            for (Qualification qua : qualificationList) {
                thumbnails.add("https://uploads.app.example/" + qua.getThumbnailUrl());
                originals.add("https://uploads.app.example/" + qua.getOriginalUrl());
                qualificationIds.add(qua.getQualificationId());
            }
            // Server images use the original URL and are marked as coming from the net, so
            // deleting one goes through deleteQualification. The thumbnail list is built but not
            // passed on.
            for (int i = 0; i < originals.size(); i++) {
                GridImgBean gridImgBean = new GridImgBean(originals.get(i), false);
                gridImgBean.setIsFromNet(true);
                gridImages.add(gridImgBean);
            }
        } else {
            image_content.setVisibility(View.GONE);
        }
        // The add tile is appended even when there are no qualifications. The grid is then hidden
        // until the right button makes it visible.
        gridImages.add(new GridImgBean("", true));
        if (imagesAdapter != null) {
            // Every load leaves the grid in view mode, whatever the edit state was before.
            imagesAdapter.setEditStatus(false);
            imagesAdapter.setData(gridImages);
        }
    }

    @OnClick({R.id.back_rl, R.id.right_tv, R.id.picture_rl})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                // While editing, back leaves edit mode without saving and keeps the picked local
                // images in the lists. Otherwise it closes the screen.
                if (editing) {
                    back_iv.setVisibility(View.VISIBLE);
                    cancel_tv.setVisibility(View.GONE);
                    editing = false;
                    right_tv.setText(editText);
                    imagesAdapter.setEditStatus(false);
                } else {
                    finish();
                }
                break;
            case R.id.right_tv:
                image_content.setVisibility(View.VISIBLE);
                // The current button text decides the action: Edit switches into edit mode, Save
                // switches out and uploads.
                if (editText.equals(right_tv.getText().toString())) {
                    editing = true;
                    right_tv.setText(saveText);
                    cancel_tv.setVisibility(View.VISIBLE);
                    back_iv.setVisibility(View.GONE);
                    if (imagesAdapter != null) {
                        imagesAdapter.setEditStatus(true);
                    }
                } else if (saveText.equals(right_tv.getText().toString())) {
                    editing = false;
                    right_tv.setText(editText);
                    cancel_tv.setVisibility(View.GONE);
                    back_iv.setVisibility(View.VISIBLE);
                    if (imagesAdapter != null) {
                        imagesAdapter.setEditStatus(false);
                    }
                    // Only locally picked paths are uploaded, because server deletions already
                    // happened at delete time.
                    List<File> files = new ArrayList<>();
                    if (localPaths != null && localPaths.size() > 0) {
                        for (int i = 0; i < localPaths.size(); i++) {
                            File file = new File(localPaths.get(i));
                            if (file != null) {
                                files.add(file);
                            }
                        }
                        showProgressDialog();
                        saveQualifications(files);
                    } else {
                        ToastUtils.toastShort(this, "保存成功!");
                    }
                }
                break;
            case R.id.picture_rl:
                // Requests camera and storage permissions under code 1002. PermissionGen then
                // calls startCamera or failStartCamera through the annotated methods.
                clickedView = v;
                PermissionGen.with(mActivity)
                        .addRequestCode(1002)
                        .permissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
                break;
        }
    }

    /**
     * Request codes 0 (camera) and 1 (album) come from the popup, and 2 from the crop screen. Only
     * clip mode goes on to crop and upload; otherwise the result is just passed to the popup
     * window.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String tempPath;
            Intent intent;
            switch (requestCode) {
                //拍照
                case 0:
                    // In clip mode the photo is compressed and sent to the crop screen. The break
                    // leads to the shared launch at the end of the method.
                    if (clipMode) {
                        String imagePath = photoPopupWindow.getTakePicture(null);
                        tempPath = photoPopupWindow.compress(imagePath);
                        intent = new Intent(this, ClipPictureActivity.class);
                    } else {
                        photoPopupWindow.getTakePicture(null);
                        return;
                    }
                    break;
                //相册
                case 1:
                    if (clipMode) {
                        String filePath = photoPopupWindow.getChoosePicture(null, data);
                        tempPath = photoPopupWindow.compress(filePath);
                        intent = new Intent(this, ClipPictureActivity.class);
                    } else {
                        // Multi-select album results arrive as a string list under
                        // "select_result".
                        ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
                        photoPopupWindow.getChoosePictures(resultList);
                        return;
                    }
                    break;
                //裁剪
                case 2:
                    // The crop screen returns the cropped file path, and it is uploaded at once as
                    // the new avatar.
                    String path = data.getStringExtra("path");
                    List<File> files = new ArrayList<>();
                    File file = new File(path);
                    if (file != null) {
                        files.add(file);
                    }
                    //上传头像
                    updateAvatar(files);
                    return;
                default:
                    return;
            }
            //先交给裁剪页面处理，结果在裁剪分支中上传
            intent.putExtra("path", tempPath);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Switches the screen between own profile (avatar row clickable, edit button shown) and
     * someone else's (all edit controls hidden). The adapter's edit status follows.
     */
    public void setUibyUserId(Boolean isMe) {
        if (isMe) {
            picture_rl.setClickable(true);
            next_iv.setVisibility(View.VISIBLE);
            right_tv.setVisibility(View.VISIBLE);
            imagesAdapter.setEditStatus(true);
        } else {
            picture_rl.setClickable(false);
            next_iv.setVisibility(View.GONE);
            cancel_tv.setVisibility(View.GONE);
            right_tv.setVisibility(View.GONE);
            imagesAdapter.setEditStatus(false);
        }
    }

    /**
     * An empty id or the signed-in user's own uid means the own profile, loaded by token. Any
     * other id loads that user and locks editing.
     */
    public void setUserInfo(String userId) {
        Boolean editStatus;
        if ("".equals(userId) || userId.equals(String.valueOf(AuthManager.getUid(this)))) {
            editStatus = true;
            loadCurrentUser();
        } else {
            editStatus = false;
            loadUserInfoById(userId);
        }
        setUibyUserId(editStatus);
    }

    /**
     * 相机权限获取成功
     */
    @PermissionSuccess(requestCode = 1002)
    public void startCamera() {
        // Single-picture mode with a count of 1 for the avatar. Setting clipMode makes
        // onActivityResult crop and upload rather than fill the grid.
        photoPopupWindow.setIsSignalPic(true);
        photoPopupWindow.showPopupWindow(clickedView, 1);
        clipMode = true;
    }

    /**
     * Runs when any of the three permissions is refused. It shows a dialog explaining that camera
     * and storage access are needed.
     */
    @PermissionFail(requestCode = 1002)
    public void failStartCamera() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera_photo));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result so PermissionGen can call the @PermissionSuccess or @PermissionFail
        // method for code 1002.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
