/*
 * Screen for submitting feedback on one salary record, made of a text description plus up to nine
 * photos. The photos come from a popup picker whose callbacks append to three lists that must stay
 * in step: the chosen paths oldest-first, a newest-first copy used for previewing, and the grid
 * items newest-first with an add slot at the end. Tapping the add slot asks for camera and storage
 * permissions, and once they are granted the popup opens with the number of photos still allowed.
 * Submit sends a multipart POST with the salary id, description, token and image files, and the
 * screen closes when the server reports success.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.Manifest;
import android.content.Context;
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
import com.dorderia.renovation.ui.BaseActivity;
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

/*
* 工资问题反馈
* */
public class SalaryAddFeedbackActivity extends BaseActivity {

    /*顶部布局*/
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.right_tv)
    TextView tvRightFont;
    /*顶部布局*/

    @BindView(R.id.content_et)
    EditText etContent;//反馈内容

    @BindView(R.id.pic_gv)
    ItemsGridView pic_gv;//添加图片

    /**
     * Read from the "SALARYID" extra that toActivity sets; it is -1 when the extra is missing and
     * is sent to the server unchanged.
     */
    private int salaryId;
    /**
     * Paths in the order they were picked, oldest first; the submitted files are built from this
     * list.
     */
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * Newest image first, with one add-slot item always last.
     */
    private List<GridImgBean> gridImages = new ArrayList<>();
    /**
     * Rebuilt in full after each addition, so index i here refers to the same image as gridImages
     * index i.
     */
    private ArrayList<String> selectedFiles = new ArrayList<>();//倒序排列的图片, 供图片浏览使用
    private LocalImagesAdapter imageAdapter;
    private AddPhotoPopupWindow photoPopup;
    private View itemView;//弹出选图窗口时依附的view
    private final int maxPicCount = 9;//图片最多传9张

    public SalaryAddFeedbackActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound view fields are used straight after this call, so they must already be bound
        // once setContentView returns.
        setContentView(R.layout.activity_salary_add_feedback);
        tvRightFont.setVisibility(View.VISIBLE);
        tvRightFont.setText("提交");
        tvTitle.setText("问题反馈");
        salaryId = getIntent().getIntExtra("SALARYID",-1);
        initPhotoPicker();
    }

    /**
     * Sends when there is text, photos, or both, and only warns when both are missing; the text is
     * trimmed, so whitespace alone counts as empty.
     */
    private void submitFeedback(){
        String feedBackContent = etContent.getText().toString().trim();
        //判断反馈内容
        if(!TextUtils.isEmpty(feedBackContent)){
            // Stays null when no photo is chosen, so postFeedback adds no file part.
            ArrayList<File> pictureFiles = null;
            if(selectedPaths.size() > 0){
                pictureFiles = new ArrayList<>();
                for (String path: selectedPaths){
                    File fileItem = new File(path);
                    pictureFiles.add(fileItem);
                }
            }
            postFeedback(pictureFiles,feedBackContent);
        }else {
            if(selectedPaths.size() > 0){
                ArrayList<File> pictureFiles = new ArrayList<>();
                for (String path: selectedPaths){
                    File fileItem = new File(path);
                    pictureFiles.add(fileItem);
                }
                // With photos but no text, an empty description is sent.
                postFeedback(pictureFiles,"");
            }else {
                Toaster.showLong(this,"请添加问题阐述或图片");
            }
        }
    }

    private void postFeedback(ArrayList<File> pictureFiles,String feedBackContent){
        String token = AuthManager.getToken(mActivity);
        showProgressDialog();
        // The request is tagged with this activity, which lets OkGo find or cancel it by that tag.
        PostRequest postRequest = OkGo.<String>post("https://api.app.example/api/salary/salaryquestion/save")
                .tag(this)
                .params("salaryId", salaryId)
                .params("description", feedBackContent)
                .params("token",token);
        // A null list means text only; otherwise every file is sent under the one array key
        // "imageFiles[]".
        if(pictureFiles != null){
            postRequest.addFileParams("imageFiles[]",pictureFiles);
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                handleSuccess(body,call,response);
            }

            protected void handleSuccess(String body, Call call, Response response) {
                dismissProgressDialog();
                // The body is parsed as a generic HttpResponse; a body that cannot be parsed gives
                // null and falls through to the generic failure toast.
                HttpResponse<Object> resultBean = Convert.fromJson(body,
                        new TypeToken<HttpResponse<Object>>() {}.getType());
                // Only a success status closes the screen; on a failure status the server's own
                // message is shown and the user stays on the form to try again.
                if (resultBean != null && resultBean.isStatus()) {
                    Toaster.showShortCommitSuccess(mActivity);
                    finish();
                } else {
                    if(resultBean != null){
                        Toaster.showShort(mActivity,resultBean.getMessage());
                    }else {
                        Toaster.showShortCommitFail(mActivity);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network failures also hide the progress dialog, so the screen is never left
                // blocked.
                dismissProgressDialog();
                Toaster.showShortCommitFail(mActivity);
            }
        });
    }

    private void initPhotoPicker() {
        photoPopup = new AddPhotoPopupWindow(this, false, false,true);
        photoPopup.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {

            @Override
            public void onCancelListener() {

            }

            @Override
            public void onTakePhotoListener(String path) {
                if (selectedPaths == null) {
                    selectedPaths = new ArrayList<>();
                }
                // The new path goes at the end of selectedPaths but at the front of gridImages,
                // which keeps the two lists in opposite orders.
                selectedPaths.add(path);//将最新的图片添加

                if (selectedFiles != null) {
                    selectedFiles.clear();
                }
                // Copies selectedPaths backwards: for [a, b, c] selectedFiles becomes [c, b, a],
                // matching the grid order.
                for (int i = selectedPaths.size(); i > 0; i--) {
                    selectedFiles.add(selectedPaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(path, false));
                if (imageAdapter != null) {
                    imageAdapter.setData(gridImages);
                }
            }

            @Override
            public void onTakeVideoListener(String path) {
            }

            @Override
            public void onSelectPhotoListener(String path) {
                //这里处理从相册进来的单张图片
                if (selectedPaths == null) {
                    selectedPaths = new ArrayList<>();
                }
                selectedPaths.add(path);//将最新的图片添加

                if (selectedFiles != null) {
                    selectedFiles.clear();
                }
                for (int i = selectedPaths.size(); i > 0; i--) {
                    selectedFiles.add(selectedPaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(path, false));
                if (imageAdapter != null) {
                    imageAdapter.setData(gridImages);
                }
            }

            @Override
            public void onSelectPhotosListener(List<String> photoPaths) {
                //这里处理从相册进来的多张图片
                if (selectedPaths == null) {
                    selectedPaths = new ArrayList<>();
                }
                // Worked example: selectedPaths [a] plus batch [b, c] gives selectedPaths [a, b,
                // c].
                selectedPaths.addAll(photoPaths);//将最新的图片添加

                if (selectedFiles != null) {
                    selectedFiles.clear();
                }
                for (int i = selectedPaths.size(); i > 0; i--) {
                    selectedFiles.add(selectedPaths.get(i - 1));
                }

                // Each batch item is inserted at index 0 in turn, so the last one ends up first:
                // the grid becomes [c, b, a, add], which matches selectedFiles [c, b, a].
                for (int i = 0; i < photoPaths.size(); i++) {
                    gridImages.add(0, new GridImgBean(photoPaths.get(i), false));
                }
                if (imageAdapter != null) {
                    imageAdapter.setData(gridImages);
                }
            }
        });
        // The add slot is added once, before any image; every later image is inserted at index 0,
        // so the slot stays last.
        gridImages.add(new GridImgBean("", true));
        // The adapter is given the same gridImages list that the callbacks change, and a limit of
        // 9.
        imageAdapter = new LocalImagesAdapter(this, gridImages, 9);
        imageAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int pos) {
                // pos is a grid index, which is also the selectedFiles index, and it maps to
                // selectedPaths index size-1-pos. Example: paths [a, b, c] with grid [c, b, a,
                // add]; deleting pos 0 (c) removes paths index 2, which is c.
                if (gridImages.size() > 1 && gridImages != null && gridImages.get(pos) != null) {
                    gridImages.remove(pos);
                    selectedFiles.remove(pos);
                    selectedPaths.remove(selectedPaths.size() - 1 - pos);
                    imageAdapter.notifyDataSetChanged();
                    Toast.makeText(SalaryAddFeedbackActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });
        pic_gv.setAdapter(imageAdapter); // 设置适配器

        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell, the add slot, opens the picker, and only while fewer than 9
                // photos are chosen; any other tap previews from selectedFiles at the tapped
                // position.
                if (position == imageAdapter.getCount() - 1 && selectedPaths.size()<9) {
                    itemView = view;
                    ScreenUtils.hideSoftInput(mActivity);
                    //+号口处
                    PermissionGen.with(SalaryAddFeedbackActivity.this.mActivity)
                            .addRequestCode(1002)
                            .permissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                } else {
                    Utils.imageBrowser(SalaryAddFeedbackActivity.this, position, selectedFiles);
                }
            }
        });
    }

    /**
     * Entry point that puts the salary id under the "SALARYID" key that onCreate reads.
     */
    public static void toActivity(Context context,int salaryId){
        Intent intent = new Intent(context,SalaryAddFeedbackActivity.class);
        intent.putExtra("SALARYID",salaryId);
        context.startActivity(intent);
    }

    @PermissionFail(requestCode = 1002)
    public void failStartCamera() {
        // Denial shows a dialog that explains the storage and camera permission instead of opening
        // the picker.
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera));
    }

    @OnClick(R.id.back_rl)
    void onBackButtonClick() {
        finish();
    }

    @OnClick(R.id.right_tv)
    void onSubmitButtonClick() {
        // The keyboard is hidden first so it does not cover the progress dialog or the toast.
        Utils.hideSoftInput(mActivity);
        submitFeedback();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; request code 0 hands a camera capture to the popup, and
        // code 1 hands it the gallery list stored under "select_result".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    photoPopup.getTakePicture(null);
                    break;
                case 1:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    photoPopup.getChoosePictures(list);
                    break;
            }
        }
    }

    @PermissionSuccess(requestCode = 1002)
    public void startCamera() {
        // The popup gets the number of photos still allowed: with 3 chosen it may add 6.
        photoPopup.showPopupWindow(itemView, 9 - selectedPaths.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to PermissionGen, which calls the method annotated for request code
        // 1002.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
