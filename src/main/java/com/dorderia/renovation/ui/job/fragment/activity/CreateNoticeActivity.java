/*
 * Form for publishing a notice: a title, a required content text, up to nine photos from camera or
 * gallery, and recipients chosen on the contact screen. Photos flow from the popup window's
 * callbacks into two lists kept in step, and the grid adapter draws one of them with an add cell
 * at its end. Chosen recipients come back as an RxBus event that fills the user and department
 * lists. Submit posts the fields, a JSON string of merged recipient ids and the photo files in one
 * request, then on success closes the form and notifies other screens over EventBus.
 */
package com.dorderia.renovation.ui.job.fragment.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.contacts.NewContactActivity;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.CreateNotice;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.retrofit.ApiStores;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.CopyToPersonEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.ObjectsToJosnStr;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.ToastUtils;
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
import java.util.Collections;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

/**
 * 功能描述：发布通知（标题、内容、图片、发送范围）
 */
public class CreateNoticeActivity extends BaseActivity implements View.OnClickListener {
    private EditText titleEt;
    private EditText contentEt;
    private TextView copyTv;
    /**
     * Set only by copyPersonData, so it stays null if no recipients were picked.
     */
    private List<User> copyUserList;
    private List<DepartmentBean> departmentList;
    /**
     * The cap on selected photos; the add cell is not counted.
     */
    private final int maxPhotoCount = 9;
    // Newest first, like the grid, so a grid position is an index here.
    private final List<String> photoPaths = new ArrayList<>();
    /**
     * The adapter's items: the photos in the same order as photoPaths, followed by the add cell,
     * so its size is one more than photoPaths.
     */
    private final List<GridImgBean> gridImages = new ArrayList<>();
    private LocalImagesAdapter imagesAdapter;
    private AddPhotoPopupWindow photoPopupWindow;
    /**
     * The tapped add cell, kept across the permission request so the popup can open anchored to
     * it.
     */
    private View clickedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice);
        ((TextView) findViewById(R.id.title_tv)).setText("发布通知");
        titleEt = (EditText) findViewById(R.id.notice_title_et);
        contentEt = (EditText) findViewById(R.id.content_et);
        copyTv = (TextView) findViewById(R.id.copy_tv);
        copyTv.setOnClickListener(this);
        findViewById(R.id.sure_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        initPhotoGrid();
        // Receives CopyToPersonEvent while the screen lives and is unregistered in onDestroy.
        RxBus.get().register(this);
    }

    private void initPhotoGrid() {
        photoPopupWindow = new AddPhotoPopupWindow(this, false, false, true);
        photoPopupWindow.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onTakePhotoListener(String path) {
                // Taking one photo, picking one and picking several all go through addPhotos.
                addPhotos(Collections.singletonList(path));
            }

            @Override
            public void onSelectPhotoListener(String path) {
                addPhotos(Collections.singletonList(path));
            }

            @Override
            public void onSelectPhotosListener(List<String> pathList) {
                addPhotos(pathList);
            }

            @Override
            public void onCancelListener() {
            }

            @Override
            public void onTakeVideoListener(String path) {
            }
        });
        // The add-photo cell stays last; photos go in front of it.
        gridImages.add(new GridImgBean("", true));
        imagesAdapter = new LocalImagesAdapter(this, gridImages, maxPhotoCount);
        imagesAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {
                // Removing the same index from both lists works because each photo sits at the
                // same index in both.
                gridImages.remove(position);
                photoPaths.remove(position);
                imagesAdapter.notifyDataSetChanged();
                return true;
            }
        });
        ItemsGridView picGv = (ItemsGridView) findViewById(R.id.pic_gv);
        picGv.setAdapter(imagesAdapter);
        picGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is the add cell, and the picker opens only while fewer than nine
                // photos are chosen. A tap on a photo cell opens the browser at that position,
                // which is also its photoPaths index.
                if (position == imagesAdapter.getCount() - 1 && photoPaths.size() < maxPhotoCount) {
                    clickedView = view;
                    ScreenUtils.hideSoftInput(mActivity);
                    // Request code 1002 ties the result to startCamera or failStartCamera through
                    // PermissionGen's annotations.
                    PermissionGen.with(mActivity).addRequestCode(1002).permissions(Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
                } else {
                    Utils.imageBrowser(mActivity, position, photoPaths);
                }
            }
        });
    }

    private void addPhotos(List<String> paths) {
        for (String path : paths) {
            // Inserting at 0 keeps the newest first: picking A then B gives photoPaths [B, A] and
            // the grid [B, A, add].
            photoPaths.add(0, path);
            gridImages.add(0, new GridImgBean(path, false));
        }
        imagesAdapter.setData(gridImages);
    }

    @PermissionSuccess(requestCode = 1002)
    public void startCamera() {
        // The popup is told how many more photos fit: with 3 chosen, it may add 6.
        photoPopupWindow.showPopupWindow(clickedView, maxPhotoCount - photoPaths.size());
    }

    @PermissionFail(requestCode = 1002)
    public void failStartCamera() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen needs the raw result in order to call the annotated 1002 methods.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are passed on to the popup window; the gallery's paths come
        // in the select_result extra.
        if (resultCode == RESULT_OK && requestCode == AddPhotoPopupWindow.TAKE_PICTURE) {
            photoPopupWindow.getTakePicture(null);
        } else if (resultCode == RESULT_OK && requestCode == AddPhotoPopupWindow.CHOOSE_PICTURE) {
            photoPopupWindow.getChoosePictures(data.getStringArrayListExtra("select_result"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * 接收发送范围（人员与部门）
     */
    @Subscribe
    public void copyPersonData(CopyToPersonEvent event) {
        // Each event replaces both lists. The label changes only when the event's text is
        // non-empty, so a blank text keeps the old label.
        copyUserList = event.getCopyUserList();
        departmentList = event.getDepartmentList();
        if (!TextUtils.isEmpty(event.getChoosestr())) {
            copyTv.setText(event.getChoosestr());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_tv:
                Intent intent = new Intent(mActivity, NewContactActivity.class);
                // Opens the contact screen in selection mode. Its choice comes back through
                // copyPersonData, not as an activity result.
                intent.putExtra("isSelected", true);
                intent.putExtra("IS_WORK", true);
                startActivity(intent);
                break;
            case R.id.sure_tv:
                ScreenUtils.hideSoftInput(this);
                // Only the content is required. The title may be empty and is trimmed, while the
                // content is sent as typed.
                if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
                    ToastUtils.toastShort(this, "通知内容为空");
                } else {
                    submitNotice(titleEt.getText().toString().trim(), contentEt.getText().toString(),
                            ObjectsToJosnStr.ArrayUserIdsToJsonStr(ObjectsToJosnStr.mergeUserList(copyUserList, departmentList)));
                }
                break;
            case R.id.cancel_tv:
                ScreenUtils.hideSoftInput(this);
                // Cancel goes back by starting AddJobActivity, then closes this form.
                startActivity(new Intent(this, AddJobActivity.class));
                finish();
                break;
        }
    }

    /** Sends the notice with its photos as files (imageFiles[]), as the task and journal forms do. */
    private void submitNotice(String title, String content, String noticeCopyToUsers) {
        showProgressDialog();
        // The request is tagged with this screen. noticeImages is sent empty because the photos
        // travel as files.
        PostRequest request = OkGo.post(ApiStores.API_CREATE_NOTICE).tag(this)
                .params("title", title)
                .params("content", content)
                .params("noticeCopyToUsers", noticeCopyToUsers)
                .params("noticeImages", "")
                .params("token", AuthManager.getToken(mActivity));
        List<File> files = new ArrayList<>();
        // Walking photoPaths from the end turns newest-first back into pick order: [B, A] uploads
        // A, then B.
        for (int i = photoPaths.size() - 1; i >= 0; i--) {// 按选择顺序上传
            // Paths whose file no longer exists are left out of the upload.
            if (new File(photoPaths.get(i)).exists()) {
                files.add(new File(photoPaths.get(i)));
            }
        }
        // With no photos, the request carries no file part.
        if (files.size() > 0) {
            request.addFileParams("imageFiles[]", files);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                // A body that does not parse leaves bean null and counts as a failure, the same as
                // a false status.
                HttpResponse<CreateNotice> bean = Convert.fromJson(s, new TypeToken<HttpResponse<CreateNotice>>() {
                }.getType());
                if (bean != null && bean.isStatus()) {
                    Toaster.showShortCommitSuccess(mActivity);
                    // finish comes first. Then two tagged EventBus posts go out, refresh_notice
                    // with an empty string and jump_job_page with NOTICE, for screens subscribed
                    // to those tags.
                    finish();
                    EventBus.getDefault().post("", "refresh_notice");
                    EventBus.getDefault().post("NOTICE", "jump_job_page");
                } else {
                    Toaster.showShortCommitFail(mActivity);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The dialog is dismissed on both outcomes, so it does not stay up after the
                // request ends.
                dismissProgressDialog();
                Toaster.showShortCommitFail(mActivity);
            }
        });
    }
}
