/*
 * Runs the second step of a company registration. It collects one image, picked or taken through a
 * photo popup, and posts it as a multipart request together with the account fields passed in by
 * the launching Intent. onCreate reads the five extras and wires up the views and the popup. The
 * popup callbacks store the chosen path and set hasImg, and the register click checks that flag.
 * Every submission closes the screen, but only a parsed response with a true status sets
 * RESULT_OK, so the caller can close as well.
 */
package com.dorderia.renovation.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.AddPhotoPopupWindow;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.StringCallback;
import com.renovation.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RegistNextActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backRl, clickRl;
    private TextView titleTv, registerTv;
    private ImageView photoIv, deletePic;
    private Intent intent;
    /**
     * Filled once in onCreate from the previous screen's extras and sent unchanged as request
     * parameters.
     */
    private String username, personName, companyName, password, code;
    private SharedPreferences preferences;
    private AddPhotoPopupWindow photoPopupWindow;
    public final String SDPath = "/workshare";
    /**
     * Becomes true only when a popup callback delivers a path; the delete and back buttons clear
     * it.
     */
    public Boolean hasImg = false;
    private FrameLayout imgFl;
    /**
     * Holds at most one path, because each callback clears it before adding. It is passed to the
     * image browser when the preview is tapped.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    private Uri imageUri = null;

    /**
     * selectPhotoMode is one of the request codes compared in onActivityResult, where the camera
     * result is matched by the literal 0.
     */
    private final int selectPhotoMode = 1;
    private final int takePhotoMode = 2;

    /**
     * An empty string means no image, and the register click then refuses just as it does when
     * hasImg is false.
     */
    private String imagePath = "";
    private int imageIndex = -1;

    private void bindViews() {
        backRl = (RelativeLayout) findViewById(R.id.back_rl);
        photoIv = (ImageView) findViewById(R.id.photo);
        clickRl = (RelativeLayout) findViewById(R.id.click_rl);
        titleTv = (TextView) findViewById(R.id.title_tv);
        registerTv = (TextView) findViewById(R.id.register_tv);
        imgFl = (FrameLayout) findViewById(R.id.img_fl);
        deletePic = (ImageView) findViewById(R.id.delete_pic);
        titleTv.setText("注册");
        deletePic.setOnClickListener(this);
        clickRl.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        backRl.setOnClickListener(this);
        photoIv.setOnClickListener(this);
    }

    /**
     * Sends the five form values plus a fixed youYueType of "B". The request is tagged with this
     * activity, and the progress dialog stays up until one of the callbacks dismisses it.
     */
    private void submitRegister(ArrayList<File> files) {
        showProgressDialog();

        PostRequest request = OkGo.post("https://api.example/api/account/company/register").tag(this)//
                .params("username", username, new boolean[0])//
                .params("name", personName, new boolean[0])//
                .params("companyName", companyName, new boolean[0])//
                .params("secretkey", password, new boolean[0])//
                .params("code", code, new boolean[0])
                .params("youYueType", "B", new boolean[0]);
        // Files go under the single key "imageFiles[]"; with null, only the text fields are
        // posted.
        if (files != null) {
            request.addFileParams("imageFiles[]", files);
        }
        // Both failure paths show the same retry toast and close the screen without RESULT_OK.
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                ToastUtils.toastShort(RegistNextActivity.this, "提交失败，请重试");
                finish();
            }

            public void handleResponse(String s, Call call, Response response) {
                dismissProgressDialog();
                // Parses the body as HttpResponse<User>; a null parse result is handled like a
                // false status.
                HttpResponse<User> httpResponse = Convert.fromJson(s,
                        new TypeToken<HttpResponse<User>>() {
                        }.getType());
                if (httpResponse != null && httpResponse.isStatus()) {
                    // The result is set before finish so that RegisterActivity, which launched
                    // this screen with request code 1, sees RESULT_OK and closes too.
                    setResult(RESULT_OK);
                    finish();
                    ToastUtils.toastShort(RegistNextActivity.this, "提交成功,待审核");
                    return;
                }
                ToastUtils.toastShort(RegistNextActivity.this, "提交失败，请重试");
                finish();
            }
        });

    }


    /**
     * Only the single-photo and take-photo callbacks do anything. Each replaces the stored image
     * with the new path, so only the latest choice is kept, and then restyles the register button.
     * The video, multi-select and cancel callbacks are left empty.
     */
    private void initPhotoPopup() {
        photoPopupWindow = new AddPhotoPopupWindow(this, true, false, true);
        photoPopupWindow
                .setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
                    @Override
                    public void onTakePhotoListener(String imagePath) {
                        hasImg = true;
                        RegistNextActivity.this.imagePath = imagePath;
                        imagePaths.clear();
                        imagePaths.add(imagePath);
                        setRegisterButtonStatus(hasImg);
                    }

                    @Override
                    public void onTakeVideoListener(String VideoPath) {

                    }

                    @Override
                    public void onSelectPhotoListener(String imagePath) {
                        hasImg = true;
                        RegistNextActivity.this.imagePath = imagePath;
                        imagePaths.clear();
                        imagePaths.add(imagePath);
                        setRegisterButtonStatus(hasImg);
                    }

                    @Override
                    public void onSelectPhotosListener(List<String> imagePathList) {

                    }

                    @Override
                    public void onCancelListener() {

                    }
                });
    }

    /**
     * On RESULT_OK it hides the placeholder and shows the preview before dispatching. Code 0 asks
     * the popup to load the camera picture into photoIv, and selectPhotoMode hands it the returned
     * intent. Any other code changes only the visibility.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageIntent) {
        super.onActivityResult(requestCode, resultCode, imageIntent);
        if (resultCode == RESULT_OK) {
            clickRl.setVisibility(View.GONE);
            imgFl.setVisibility(View.VISIBLE);
            photoIv.setVisibility(View.VISIBLE);
            switch (requestCode) {
                case 0:
                    photoPopupWindow.getTakePicture(photoIv);
                    break;
                case selectPhotoMode:
                    photoPopupWindow.getChoosePicture(photoIv, imageIntent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                hasImg = false;
                finish();
                setRegisterButtonStatus(hasImg);
                break;
            case R.id.click_rl:
                // Opens the picker popup anchored to the placeholder that was tapped.
                photoPopupWindow.showPopupWindow(v, 1);
                break;
            case R.id.photo:
                Utils.imageBrowser(this, 0, imagePaths);
                break;
            // Restores the placeholder and resets all three image fields together, so a later
            // register click shows the empty-image toast.
            case R.id.delete_pic:
                imgFl.setVisibility(View.GONE);
                clickRl.setVisibility(View.VISIBLE);
                hasImg = false;
                imagePath = "";
                imagePaths.clear();
                setRegisterButtonStatus(hasImg);
                break;
            // Builds a one-element file list from imagePath and submits it. With no image it only
            // shows a toast and sends nothing.
            case R.id.register_tv:
                ArrayList<File> files = new ArrayList<>();
                if (hasImg && !"".equals(imagePath)) {
                    File file = new File(imagePath);
                    if (file != null) {
                        files.add(file);
                        submitRegister(files);
                    }
                } else {
                    ToastUtils.toastShort(this, "营业执照为空！");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_next);
        // Loads the extras before bindViews and initPhotoPopup, so the fields are set before any
        // click can reach submitRegister.
        preferences = getSharedPreferences("config", MODE_PRIVATE);
        intent = getIntent();
        username = intent.getStringExtra("username");
        personName = intent.getStringExtra("name");
        companyName = intent.getStringExtra("companyName");
        password = intent.getStringExtra("password");
        code = intent.getStringExtra("code");

        bindViews();
        initPhotoPopup();
    }

    /**
     * Yellow background with dark text when true, gray with light text otherwise. This is purely
     * visual; the register click checks hasImg itself.
     */
    public void setRegisterButtonStatus(Boolean b) {
        if (b) {
            registerTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_yellow_solid_radius999));
            registerTv.setTextColor(0xff424242);
        } else {
            registerTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_gray_solid_radius999));
            registerTv.setTextColor(0xff999999);
        }

    }
}
