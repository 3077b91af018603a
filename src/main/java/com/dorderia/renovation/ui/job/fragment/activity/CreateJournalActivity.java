/*
 * Builds the screen for writing a work journal entry with up to nine photos, copy recipients and a
 * linked project, and posts it to the server. Intent extras seed the linked-project fields, which
 * refreshRelevanceText renders. The photo grid, browse list and upload list are kept in step by
 * the photo popup and delete callbacks. Copy recipients arrive either through an RxBus event or an
 * activity result. The submit button gathers the files that still exist and sends one multipart
 * request. Success finishes the screen and broadcasts refresh events.
 */
package com.dorderia.renovation.ui.job.fragment.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.contacts.NewContactActivity;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.CreateJournal.CreateJournalBean;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.pojo.job.User;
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
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

/**
 * The title and input views are bound in onCreate via setContentView before initView runs.
 */
public class CreateJournalActivity extends BaseActivity {

    private final int gridColumnCount = 4;
    private final int previewColumnCount = 3;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tomorrow_project_et)
    EditText tomorrow_project_et;
    @BindView(R.id.iv_next_arrow)
    ImageView iv_next_arrow;
    @BindView(R.id.today_summary_et)
    EditText today_summary_et;
    @BindView(R.id.pic_gv)
    ItemsGridView pic_gv;
    @BindView(R.id.copy_tv)
    TextView copy_tv;
    @BindView(R.id.relevance_tv)
    TextView relevance_tv;
    @BindView(R.id.relevance_rl)
    RelativeLayout relevance_rl;
    /**
     * Photo paths in the order they were added; this list is what gets uploaded.
     */
    private List<String> photoPaths = new ArrayList<String>();
    /**
     * Grid items, newest photo first, with the add-photo tile always kept last.
     */
    private List<GridImgBean> gridImages = new ArrayList<>();
    /**
     * photoPaths reversed, so index i matches grid position i when opening the image browser.
     */
    private ArrayList<String> browsePaths = new ArrayList<String>();
    private LocalImagesAdapter imagesAdapter;
    private AddPhotoPopupWindow photoPopupWindow;
    /**
     * Cap on photos; the popup is told how many slots remain.
     */
    private final int maxPhotoCount = 9;

    //关联项目信息相关
    private String projectId = "";
    private String projectName = "";//项目
    private String residentialQuartersName = "";//小区
    /**
     * Together with inputPersonnelId, decides whether the linked project name is shown or masked.
     */
    private boolean hasSigned;
    private int inputPersonnelId;
    /**
     * Launch mode from the caller; -1 when absent, and TYPE_FROM_CUSTOMER locks the linked
     * project.
     */
    private int type;

    /**
     * Grid cell that opened the permission request, kept so startCamera can anchor the popup to
     * it.
     */
    private View clickedView;
    /**
     * Copy recipients, filled by the RxBus event or by result code 4, and merged into one id
     * string on submit.
     */
    List<DepartmentBean> departmentList;
    List<User> copyUserList;
    public static final int TYPE_FROM_CUSTOMER = 10016;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_journal);
        // A missing string extra leaves these null, not "", which TextUtils.isEmpty treats as
        // empty.
        projectId = getIntent().getStringExtra("projectId");
        projectName = getIntent().getStringExtra("projectName");
        residentialQuartersName = getIntent().getStringExtra("residentialQuartersName");
        hasSigned = getIntent().getBooleanExtra("hasSigned", false);
        inputPersonnelId = getIntent().getIntExtra("inputPersonnelId", 0);
        type = getIntent().getIntExtra("type",-1);

        initView();
        initPhotoGrid();
        // Registered after the views exist, because copyPersonData writes to copy_tv.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate so the bus stops delivering events to a destroyed
        // screen.
        RxBus.get().unregister(this);
    }


    /**
     * 接受抄送人的信息
     */
    @Subscribe
    public void copyPersonData(CopyToPersonEvent event) {
        // Receives the picks from NewContactActivity, which copy_tv starts without requesting a
        // result; an empty choice string leaves the label unchanged.
        copyUserList = event.getCopyUserList();
        departmentList = event.getDepartmentList();
        String choosestr = event.getChoosestr();
        if (!TextUtils.isEmpty(choosestr)) {
            copy_tv.setText(choosestr);
        }
    }


    /**
     * Runs when the request with code 1002 is denied; it shows a dialog pointing the user to the
     * permission settings.
     */
    @PermissionFail(requestCode = 1002)
    public void failStartCamera() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera));
    }

    public void initView(){

        title_tv.setText(getString(R.string.create_journal));


        // From a customer screen the project cannot be changed, so the arrow is hidden.
        iv_next_arrow.setVisibility(type == TYPE_FROM_CUSTOMER ? View.GONE : View.VISIBLE);
        refreshRelevanceText();
    }



    /**
     * 刷新关联信息控件
     */
    private void refreshRelevanceText() {
        // Empty names leave the label unchanged instead of clearing it.
        if (hasSigned) {// 已签约
            if ( !TextUtils.isEmpty(projectName)){
                relevance_tv.setText(projectName);
            }
        } else {//未签约

            // Unsigned work entered by another user shows only the residential quarter, with a
            // masking suffix, instead of the project name.
            if (AuthManager.getUid(mActivity) != inputPersonnelId) {// 不是本人填写
                if ( TextUtils.isEmpty(residentialQuartersName)) return;
                relevance_tv.setText(residentialQuartersName + "******");
            } else {
                if ( !TextUtils.isEmpty(projectName)){
                    relevance_tv.setText(projectName);

                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and keep the current state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //拍照
                case 0:
                    // Code 0 is the camera; the popup already knows the output path, so null is
                    // passed.
                    photoPopupWindow.getTakePicture(null);
                    break;
                case 1:
                    // Code 1 is the gallery picker, which returns its paths under "select_result".
                    ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                    photoPopupWindow.getChoosePictures(paths);
                    break;
                case 3://选择项目返回
                    // Code 3 answers the RelevanceListActivity launch in onClick and replaces
                    // every linked-project field before redrawing the label.
                    projectId = data.getStringExtra("projectId");
                    projectName = data.getStringExtra("projectName");
                    hasSigned = data.getBooleanExtra("hasSigned", false);
                    residentialQuartersName = data.getStringExtra("residentialQuartersName");
                    inputPersonnelId = data.getIntExtra("inputPersonnelId", 0);

                    refreshRelevanceText();
                    break;
                case 4:
                    // Code 4 delivers copy recipients as serialized lists plus a display string.
                    copyUserList = (List<User>) data.getSerializableExtra("userList");
                    departmentList = (List<DepartmentBean>) data.getSerializableExtra("departmentList");
                    copy_tv.setText(data.getStringExtra("chooseString"));
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv, R.id.copy_tv, R.id.relevance_rl})
    public void onClick(View v) {
        // The same handler serves all four bound views; Butter Knife routes their clicks here.
        switch (v.getId()) {
            case R.id.cancel_tv:// 取消
                // Unless opened from a customer screen, cancelling returns to AddJobActivity
                // instead of just closing.
                if (type != TYPE_FROM_CUSTOMER){
                    startActivity(new Intent(this, AddJobActivity.class));
                }
                finish();
                break;
            case R.id.copy_tv:// 抄送人
                Intent intent = new Intent(mActivity, NewContactActivity.class);
                intent.putExtra("isSelected", true);
                intent.putExtra("IS_WORK", true);
                startActivity(intent);
                break;
            case R.id.sure_tv:// 提交
                ScreenUtils.hideSoftInput(this);

                    // Paths whose file has since been deleted are skipped silently.
                    List<File> files = new ArrayList<>();
                    for (int i = 0; i < photoPaths.size(); i++) {
                        File file = new File(photoPaths.get(i));
                        if (file.exists()) {
                            files.add(file);
                        }
                    }

                    // Either text field may be blank, but not both; otherwise a short toast asks
                    // for at least one.
                    if (!TextUtils.isEmpty(today_summary_et.getText().toString().trim()) || !TextUtils.isEmpty(tomorrow_project_et.getText().toString().trim())) {
                        // The image field is sent empty; photos go only as multipart files.
                        submitJournal(today_summary_et.getText().toString().trim(), tomorrow_project_et.getText().toString(), projectId, "", ObjectsToJosnStr.ArrayUserIdsToJsonStr(ObjectsToJosnStr.mergeUserList(copyUserList, departmentList)), files);
                    } else {
                        ToastUtils.toastShort(CreateJournalActivity.this,"请至少填写一项");
                    }

                break;
            case R.id.relevance_rl:
                if (type != TYPE_FROM_CUSTOMER){
                    Intent intent1 = new Intent(this, RelevanceListActivity.class);
                    startActivityForResult(intent1, 3);
                }
                break;
        }

    }

    /**
     * Shows a progress dialog, builds a POST carrying the text fields and the auth token, attaches
     * any files, then handles the reply on the callback.
     */
    private void submitJournal(@Nullable String todaySummary,
                               @Nullable String tomorrowPlan,
                               @Nullable String projectId,
                               @Nullable String webLogImages,
                               @Nullable String webLogCopyToUsers,
                               List<File> files) {
        showProgressDialog();

        // Tagging the request with this activity groups it under the screen's tag.
        PostRequest request = OkGo.post("https://api.journal-service.example/api/work/weblog/weblog/save.do")
                .tag(this)
                .params("todaySummary", todaySummary)
                .params("tomorrowPlan", tomorrowPlan)
                .params("projectId", projectId)
                .params("webLogImages", webLogImages)
                .params("webLogCopyToUsers", webLogCopyToUsers)
                .params("token", AuthManager.getToken(mActivity));

        // The file part is added only when at least one file exists.
        if (files != null) {
            if (files.size() > 0) {
                request.addFileParams("imageFiles[]", files);
            }


            request.execute(new StringCallback() {

                public void parseSubmitResponse(String s, Call call, Response response) {
                    CreateJournalActivity.this.dismissProgressDialog();
                    // Set before the status check, so the caller gets RESULT_OK whenever the
                    // server replies.
                    CreateJournalActivity.this.setResult(RESULT_OK);

                    // The body is parsed into HttpResponse<CreateJournalBean>; a null result or
                    // false status counts as failure.
                    HttpResponse<CreateJournalBean> bean = Convert.fromJson(s, new TypeToken<HttpResponse<CreateJournalBean>>() {
                    }.getType());
                    if (bean != null && bean.isStatus()) {

                        CreateJournalActivity.this.dismissProgressDialog();
                        Toaster.showShortCommitSuccess(mActivity);
                        CreateJournalActivity.this.finish();

                        // Tells listeners to reload the journal list and to switch to the journal
                        // tab.
                        EventBus.getDefault().post("", "refresh_journal");
                        EventBus.getDefault().post("JOURNAL", "jump_job_page");

                    } else {


                        CreateJournalActivity.this.dismissProgressDialog();
                        Toaster.showShortCommitFail(mActivity);

                    }
                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    parseSubmitResponse(s, call, response);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // A network or HTTP failure just closes the dialog and shows a failure toast,
                    // so the user can submit again.
                    CreateJournalActivity.this.dismissProgressDialog();
                    Toaster.showShortCommitFail(mActivity);

                }
            });
        }
    }


    private void initPhotoGrid() {

        // The three callbacks below update all three photo lists the same way.
        photoPopupWindow = new AddPhotoPopupWindow(this, false, false, true);
        photoPopupWindow.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {

            @Override
            public void onTakePhotoListener(String path) {
                if (photoPaths == null) {
                    photoPaths = new ArrayList<String>();
                }
                photoPaths.add(path);
                if (browsePaths != null) {
                    browsePaths.clear();
                }
                // Rebuilds browsePaths back to front, e.g. photoPaths [A,B,C] gives [C,B,A],
                // matching the grid order.
                for (int i = photoPaths.size(); i > 0; i--) {
                    browsePaths.add(photoPaths.get(i - 1));
                }
                // New photos go in at the front, so the add tile stays last.
                gridImages.add(0, new GridImgBean(path, false));
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }

            @Override
            public void onSelectPhotoListener(String path) {
                if (photoPaths == null) {
                    photoPaths = new ArrayList<String>();
                }
                photoPaths.add(path);
                if (browsePaths != null) {
                    browsePaths.clear();
                }
                for (int i = photoPaths.size(); i > 0; i--) {
                    browsePaths.add(photoPaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(path, false));
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }

            @Override
            public void onSelectPhotosListener(List<String> pathList) {
                if (photoPaths == null) {
                    photoPaths = new ArrayList<String>();
                }
                photoPaths.addAll(pathList);
                if (browsePaths != null) {
                    browsePaths.clear();
                }
                for (int i = photoPaths.size(); i > 0; i--) {
                    browsePaths.add(photoPaths.get(i - 1));
                }
                // Each path is inserted at index 0 in turn, so [X,Y] becomes [Y,X,…], matching the
                // reversed browsePaths.
                for (int i = 0; i < pathList.size(); i++) {
                    gridImages.add(0, new GridImgBean(pathList.get(i), false));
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

        // Seeds the trailing add tile, so gridImages starts with one item.
        gridImages.add(new GridImgBean("", true));

        imagesAdapter = new LocalImagesAdapter(this, gridImages, maxPhotoCount);
        imagesAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {

            @Override
            public Boolean onDeletePic(int position) {
                // A size of 1 means only the add tile is left, so nothing is removed.
                if (gridImages.size() > 1 && gridImages != null && gridImages.get(position) != null) {
                    gridImages.remove(position);
                    browsePaths.remove(position);
                    // Grid order is the reverse of photoPaths: with [A,B,C], grid position 0 is C,
                    // at index 3-1-0=2.
                    photoPaths.remove(photoPaths.size() - 1 - position);
                    imagesAdapter.notifyDataSetChanged();
                    Toast.makeText(CreateJournalActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });
        pic_gv.setAdapter(imagesAdapter);
        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is the add tile; it asks for camera and storage permission only
                // while under nine photos, and any other cell opens the browser.
                if (position == imagesAdapter.getCount() - 1 && photoPaths.size() < maxPhotoCount) {
                        clickedView = view;
                        ScreenUtils.hideSoftInput(CreateJournalActivity.this.mActivity);
                        /**
                         * 动态权限授权操作
                         */
                        PermissionGen.with(mActivity)
                                .addRequestCode(1002)
                                .permissions(
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .request();
                } else {
                    // Position indexes browsePaths directly, which works because it mirrors the
                    // grid order.
                    Utils.imageBrowser(CreateJournalActivity.this, position, browsePaths);
                }
            }
        });


    }


    /**
     * Runs after the code 1002 permissions are granted; with 3 photos it allows 9-3=6 more.
     */
    @PermissionSuccess(requestCode = 1002)
    public void startCamera() {
        photoPopupWindow.showPopupWindow(clickedView, maxPhotoCount - photoPaths.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing results to PermissionGen lets it call the @PermissionSuccess or @PermissionFail
        // method for code 1002.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
