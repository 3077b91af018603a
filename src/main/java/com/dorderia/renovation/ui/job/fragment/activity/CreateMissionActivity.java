/*
 * Collects a new task's topic, content, deadline, executors, copy recipients and up to nine
 * photos, then posts them as one multipart form and closes on success. Photo picking goes through
 * AddPhotoPopupWindow, and only after camera and storage permissions are granted. Three lists
 * track the chosen photos: photoPaths in oldest-first order, and gridImages and browsePaths in
 * newest-first order, so a grid position and a browser index match. Executors come back through
 * onActivityResult, while copy recipients arrive as a CopyToPersonEvent on RxBus. For that reason
 * the activity registers in onCreate and unregisters in onDestroy. Validation runs first in
 * onClick and then in submitMission, before any request is sent.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.contacts.ContactActivity;
import com.dorderia.renovation.contacts.NewContactActivity;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.pojo.job.Task;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.CopyToPersonEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.ObjectsToJosnStr;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.TimeUtils;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

public class CreateMissionActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.execution_tv)
    TextView execution_tv;
    @BindView(R.id.pic_gv)
    ItemsGridView pic_gv;
    @BindView(R.id.copy_tv)
    TextView copy_tv;
    @BindView(R.id.theme_et)
    EditText theme_et;
    @BindView(R.id.content_et)
    EditText content_et;

    private TimePickerView timePicker;
    /**
     * Null until the contact picker returns; when non-empty, both lists are passed back to the
     * picker so it can show the current selection.
     */
    List<User> executionUsers;
    List<DepartmentBean> executionDepartments;
    /**
     * Filled either by the copyRequestCode branch of onActivityResult or by copyPersonData.
     */
    List<User> copyUsers;
    List<DepartmentBean> copyDepartments;

    private AddPhotoPopupWindow photoPopup;
    private final int copyRequestCode = 4;
    private final int executionRequestCode = 11;
    private View popupAnchor;

    /**
     * Oldest photo first; a photo shown at grid position p is at index size - 1 - p here.
     */
    private List<String> photoPaths = new ArrayList<>();
    private LocalImagesAdapter imagesAdapter;
    /**
     * Newest photo first, with the empty-path entry added in initImageGrid kept last.
     */
    private List<GridImgBean> gridImages = new ArrayList<>();
    /**
     * Always rebuilt as the reverse of photoPaths, so it lines up with the photo entries of
     * gridImages.
     */
    private ArrayList<String> browsePaths = new ArrayList<>();
    private List<String> pendingPaths, selectedPaths = new ArrayList<>();

    /**
     * The same cap limits the adapter, the add-tile click guard and the count passed to the popup.
     */
    private final int maxPhotos = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_mission);
        initView();
        initImageGrid();
        // Needed so that copyPersonData receives CopyToPersonEvent posts.
        RxBus.get().register(this);
    }

    public void initView() {
        title_tv.setText(getString(R.string.create_mission));
    }

    private void initImageGrid() {
        photoPopup = new AddPhotoPopupWindow(this, false, false, true);
        photoPopup.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onSelectPhotosListener(List<String> photoPaths) {
                // Appends the batch, then rebuilds browsePaths as the reverse of the whole
                // photoPaths list.
                if (CreateMissionActivity.this.photoPaths == null)
                    CreateMissionActivity.this.photoPaths = new ArrayList<>();
                CreateMissionActivity.this.photoPaths.addAll(photoPaths);
                if (browsePaths != null)
                    browsePaths.clear();
                for (int i = CreateMissionActivity.this.photoPaths.size(); i > 0; i--) {
                    browsePaths.add(CreateMissionActivity.this.photoPaths.get(i - 1));
                }
                // Inserting each path at index 0 reverses the batch. For example, batch [x, y]
                // added to grid [a, tile] gives [y, x, a, tile], which matches browsePaths [y, x,
                // a].
                for (int i = 0; i < photoPaths.size(); i++) {
                    gridImages.add(0, new GridImgBean(photoPaths.get(i), false));
                }
                if (imagesAdapter != null)
                    imagesAdapter.setData(gridImages);
            }

            @Override
            public void onSelectPhotoListener(String photoPath) {
                // Same bookkeeping as the batch case, for one picked path.
                if (photoPaths == null)
                    photoPaths = new ArrayList<>();
                photoPaths.add(photoPath);
                if (browsePaths != null)
                    browsePaths.clear();
                for (int i = photoPaths.size(); i > 0; i--) {
                    browsePaths.add(photoPaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(photoPath, false));
                if (imagesAdapter != null)
                    imagesAdapter.setData(gridImages);
            }

            @Override
            public void onTakePhotoListener(String photoPath) {
                // A captured photo is handled exactly like a single picked one.
                if (photoPaths == null)
                    photoPaths = new ArrayList<>();
                photoPaths.add(photoPath);
                if (browsePaths != null)
                    browsePaths.clear();
                for (int i = photoPaths.size(); i > 0; i--) {
                    browsePaths.add(photoPaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(photoPath, false));
                if (imagesAdapter != null)
                    imagesAdapter.setData(gridImages);
            }

            @Override
            public void onTakeVideoListener(String vedioPath) {
            }

            @Override
            public void onCancelListener() {

            }
        });
        // This empty-path entry stays last because every new photo is inserted at index 0; the
        // item-click handler treats the last position as the add action.
        gridImages.add(new GridImgBean("", true));
        imagesAdapter = new LocalImagesAdapter(this, gridImages, maxPhotos);
        imagesAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {
                // Requiring more than one entry keeps the trailing entry from being the target of
                // the only removal.
                if (gridImages.size() > 1 && gridImages != null && gridImages.get(position) != null) {
                    gridImages.remove(position);
                    browsePaths.remove(position);
                    // Converts the grid position to the oldest-first index. With photoPaths [a, b,
                    // c], the grid shows [c, b, a, tile]; deleting position 0 removes index 3 - 1
                    // - 0 = 2, which is c.
                    photoPaths.remove(photoPaths.size() - 1 - position);
                    imagesAdapter.notifyDataSetChanged();
                    Toast.makeText(CreateMissionActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                    return true;
                } else
                    return false;
            }
        });
        pic_gv.setAdapter(imagesAdapter);
        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position opens the picker only while under the cap, after permission
                // request 1002; PermissionGen then calls startCamera or failStartCamera. Any other
                // tap opens the browser at that index.
                if (position == imagesAdapter.getCount() - 1 && photoPaths.size() < maxPhotos) {
                    // Kept because the popup is shown later, from startCamera, once permissions
                    // are granted.
                    popupAnchor = view;
                    ScreenUtils.hideSoftInput(mActivity);
                    PermissionGen.with(mActivity)
                            .addRequestCode(1002)
                            .permissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                } else {
                    Utils.imageBrowser(CreateMissionActivity.this, position, browsePaths);
                }
            }
        });
    }

    @OnClick({R.id.time_tv, R.id.execution_tv, R.id.copy_tv, R.id.sure_tv, R.id.cancel_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.time_tv://时间
                ScreenUtils.hideSoftInput(this);
                showTimePicker();
                break;
            case R.id.execution_tv://执行人
                ScreenUtils.hideSoftInput(CreateMissionActivity.this);
                // Single-mode contact picker ("isDouble" false); the choice returns under
                // executionRequestCode.
                Intent intent = new Intent(CreateMissionActivity.this, ContactActivity.class).putExtra("isSelected", true);
                if (executionUsers != null && executionUsers.size() > 0)
                    intent.putExtra("userList", (Serializable) executionUsers);
                if (executionDepartments != null && executionDepartments.size() > 0)
                    intent.putExtra("departList", (Serializable) executionDepartments);
                intent.putExtra("isDouble", false);
                startActivityForResult(intent, executionRequestCode);
                break;
            case R.id.copy_tv://抄送人
                // Started without a result code; the chosen recipients come back as a
                // CopyToPersonEvent handled by copyPersonData.
                Intent intent1 = new Intent(mActivity, NewContactActivity.class);
                intent1.putExtra("isSelected", true);
                intent1.putExtra("IS_WORK", true);
                startActivity(intent1);
                break;
            case R.id.sure_tv://确定按钮
                ScreenUtils.hideSoftInput(this);
                // One File per stored path, in oldest-first order.
                List<File> files = new ArrayList<File>();
                for (int i = 0; i < photoPaths.size(); i++) {
                    File file = new File(photoPaths.get(i));
                    if (file != null)
                        files.add(file);
                }
                // Only topic and content are checked here; executors and deadline are checked in
                // submitMission. The topic is sent trimmed, the content untrimmed.
                if (TextUtils.isEmpty(theme_et.getText().toString().trim())) {
                    ToastUtils.toastShort(CreateMissionActivity.this, "任务主题为空");
                } else if (TextUtils.isEmpty(content_et.getText().toString().trim())) {
                    ToastUtils.toastShort(CreateMissionActivity.this, "任务内容为空");
                } else {//全部必填参数全部填写完成后
                    // Image paths, project id and acceptance id go out as empty strings; photos
                    // travel only as uploaded files.
                    submitMission(theme_et.getText().toString().trim(), content_et.getText().toString(), time_tv.getText().toString().trim(), ObjectsToJosnStr.ArrayUserIdsToJsonStr(ObjectsToJosnStr.mergeUserList(executionUsers, executionDepartments)), "", ObjectsToJosnStr.ArrayUserIdsToJsonStr(ObjectsToJosnStr.mergeUserList(copyUsers, copyDepartments)), "", "", files);
                }
                break;
            case R.id.cancel_tv:
                ScreenUtils.hideSoftInput(this);
                // Returns to AddJobActivity and closes this screen, discarding the form.
                startActivity(new Intent(this, AddJobActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Codes 0 and 1 are relayed to the popup; the camera result passes null, and the
                // popup locates the captured file itself.
                case 0:
                    photoPopup.getTakePicture(null);
                    break;
                case 1:
                    ArrayList<String> selectedList = data.getStringArrayListExtra("select_result");
                    photoPopup.getChoosePictures(selectedList);
                    break;
                case copyRequestCode: //抄送人回调
                    // Reads the same extras as the executor branch, but the label text comes
                    // ready-made in "chooseString".
                    copyUsers = (List) data.getSerializableExtra("userList");
                    copyDepartments = (List) data.getSerializableExtra("departmentList");
                    copy_tv.setText(data.getStringExtra("chooseString"));
                    break;
                case executionRequestCode: //执行人回调
                    executionUsers = (List) data.getSerializableExtra("userList");
                    executionDepartments = (List) data.getSerializableExtra("departmentList");
                    // Builds the label from names joined by "、". For example, users A and B plus
                    // department D give "由A、B、D执行".
                    StringBuffer sb = new StringBuffer();
                    if (executionUsers != null) {
                        for (int i = 0; i < executionUsers.size(); i++) {
                            sb.append(executionUsers.get(i).getName() + "、");
                        }
                    }
                    if (executionDepartments != null) {
                        for (int i = 0; i < executionDepartments.size(); i++) {
                            sb.append(executionDepartments.get(i).getDepartmentName() + "、");
                        }
                    }
                    // Drops the trailing separator; with nothing selected, the label becomes
                    // "由执行".
                    if (!TextUtils.isEmpty(sb))
                        sb.deleteCharAt(sb.length() - 1);
                    execution_tv.setText("由" + sb + "执行");
                    break;
                default:
                    break;
            }
        }
    }

    //提交任务
    private void submitMission(String taskTopic, String taskContent, String endTime, String taskUsers, String taskImages, @Nullable String copyToUsers, @Nullable String projectId, @Nullable String acceptanceId, List<File> imageFiles) {
        // "截止时间" counts as empty, since that is the label text before any time is picked.
        if (taskUsers == null || "".equals(taskUsers))
            ToastUtils.toastShort(this, "执行人为空");
        else if (endTime == null || "".equals(endTime) || "截止时间".equals(endTime))
            ToastUtils.toastShort(this, "截止时间为空");
        else {
            showProgressDialog();
            // The request is tagged with this activity, and the session token comes from
            // AuthManager.
            PostRequest request = OkGo.post("https://api.renovation.example/api/work/task/task/save.do").tag(this)
                    .params("taskTopic", taskTopic, new boolean[0])
                    .params("taskContent", taskContent, new boolean[0])
                    .params("endTime", endTime, new boolean[0])
                    .params("taskUsers", taskUsers, new boolean[0])
                    .params("taskImages", taskImages, new boolean[0])
                    .params("taskCopyToUsers", copyToUsers, new boolean[0])
                    .params("projectId", projectId, new boolean[0])
                    .params("acceptanceId", acceptanceId, new boolean[0])
                    .params("token", AuthManager.getToken(mActivity), new boolean[0]);
            // onClick always passes a list, possibly empty; the file part "imageFiles[]" is added
            // only when it holds files.
            if (imageFiles != null) {
                if (imageFiles != null && imageFiles.size() > 0)
                    request.addFileParams("imageFiles[]", imageFiles);
                request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        dismissProgressDialog();
                        HttpResponse mHttpResponse = Convert.fromJson(response, new TypeToken<HttpResponse<Task>>() {
                        }.getType());
                        // A parsed response with a true status refreshes the task list and
                        // switches to the job page through EventBus, then closes this screen.
                        if (mHttpResponse != null && mHttpResponse.isStatus()) {
                            dismissProgressDialog();
                            EventBus.getDefault().post("", "refresh_task");
                            EventBus.getDefault().post("TASK", "jump_job_page");
                            Toaster.showShortCommitSuccess(mActivity);
                            finish();
                        } else {
                            // On a rejected response, pendingPaths is cleared and reset to null;
                            // the form stays filled so the user can resubmit.
                            if (pendingPaths != null) {
                                pendingPaths.clear();
                                pendingPaths = null;
                            }
                            dismissProgressDialog();
                            Toaster.showShortCommitFail(mActivity);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network or parse failures show the same failure toast, and the form is
                        // kept.
                        dismissProgressDialog();
                        Toaster.showShortCommitFail(mActivity);
                    }
                });
            }
        }
    }

    private void showTimePicker() {
        // Built once and reused, so the initial time is set to the current moment only on the
        // first open.
        if (timePicker == null) {
            timePicker = new TimePickerView(this, TimePickerView.Type.ALL);
            timePicker.setTime(new Date());
            timePicker.setCyclic(false);
            timePicker.setCancelable(true);
            timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // A past time is rejected with a toast, and the label keeps its previous
                    // value.
                    if (date.getTime() < System.currentTimeMillis()) {
                        ToastUtils.toastShort(CreateMissionActivity.this, "时间不能早于当前时间！");
                        return;
                    }
                    String time = TimeUtils.timeFormatData(date, TimeUtils.FORMAT_YMD_HMS);
                    time_tv.setText(time);
                }
            });
        }
        timePicker.show();
    }

    @Subscribe
    public void copyPersonData(CopyToPersonEvent event) {
        copyUsers = event.getCopyUserList();
        copyDepartments = event.getDepartmentList();
        String choosestr = event.getChoosestr();
        if (!TextUtils.isEmpty(choosestr))
            copy_tv.setText(choosestr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionGen, which calls the method annotated with the matching
        // code, 1002.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 1002)
    public void startCamera() {
        // Passes the remaining quota, e.g. with 3 photos chosen, the popup allows 6 more.
        photoPopup.showPopupWindow(popupAnchor, maxPhotos - photoPaths.size());
    }

    @PermissionFail(requestCode = 1002)
    public void failStartCamera() {
        // Shown when any of the three permissions is denied.
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera));
    }

}
