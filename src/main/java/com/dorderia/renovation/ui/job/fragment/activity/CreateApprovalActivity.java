/*
 * Builds the form for a new approval: the user writes text, attaches up to nine local images,
 * picks approvers through a contact screen, and can also pick copy recipients (which come back as
 * an RxBus CopyToPersonEvent) and a related project, then everything is posted as one multipart
 * request. onCreate reads the launch extras, then initView and initAdapters set up two grids that
 * each end in an "add" cell; tapping that cell either asks for camera and storage permissions
 * before opening the photo popup, or starts the contact picker for a result. Image paths live in
 * three parallel lists: picPaths in insertion order, picPathsReversed as its mirror, and picBeans
 * newest first plus the add cell, so they must always change together. On submit, content and
 * approvers are checked before submitApproval sends the request and, on success, finishes and
 * posts two EventBus events.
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

import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.contacts.ContactActivity;
import com.dorderia.renovation.contacts.NewContactActivity;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.CreateJournal.CreateJournalBean;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.CopyToPersonEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.job.fragment.adapter.ApprovalPerSonAdapter;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.ObjectsToJosnStr;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

/**
 * 新建审批
 */
public class CreateApprovalActivity extends BaseActivity {
    /**
     * These view fields are assigned by CreateApprovalActivity_ViewBinding from the layout,
     * matched by view id.
     */
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.today_summary_et)
    EditText today_summary_et;
    @BindView(R.id.pic_gv)
    ItemsGridView pic_gv;
    @BindView(R.id.approval_person_gv)
    ItemsGridView person_gv;
    @BindView(R.id.copy_tv)
    TextView copy_tv;
    @BindView(R.id.relevance_tv)
    TextView relevance_tv;

    //选择图片用
    private AddPhotoPopupWindow photoPopupWindow;
    /**
     * Rebuilt in full from picPaths after every addition, so index i here names the same image as
     * grid cell i of picBeans, which also holds the newest first.
     */
    private ArrayList<String> picPathsReversed = new ArrayList<>();//反序的图片地址，用于放大查看
    private LocalImagesAdapter photoAdapter;//图片gv的adapter
    private List<String> picPaths = new ArrayList<>();//图片地址
    private List<GridImgBean> picBeans = new ArrayList<>();//图片的beanlist
    private List<GridImgBean> personBeans = new ArrayList<>();//人员图像的beanlist
    /**
     * Null until the contact picker first returns; replaced as a whole on each result, and its
     * order matches the person grid cells.
     */
    private List<User> selectedUsers;//已经选择了的人员
    private List<DepartmentBean> selectedDepartments;//已经选择了的部门
    private List<DepartmentBean> resultDepartments;
    private ApprovalPerSonAdapter personAdapter;
    /**
     * Kept as the popup anchor because startCamera runs later, from the permission callback, not
     * from the click itself.
     */
    private View clickedView;

    //不变量
    private final int gridColumns = 4;
    private final int gridRows = 3;
    /**
     * Must differ from the other request codes handled in onActivityResult (0, 1, 3 and 4).
     */
    private final int contactRequestCode = 11;
    /**
     * Caps the photo adapter and sets how many more images the popup may offer.
     */
    private final int maxPicCount = 9;//最大张数

    /**
     * Set only by copyPersonData, so it stays null if no copy recipients were chosen.
     */
    private List<User> copyUserList;//抄送人
    private List<DepartmentBean> copyDepartmentList;//抄送部门

    //相关
    private String projectId = "";//关联项目id
    private String projectName = "";//关联项目名称
    /**
     * Defaults to -1 when the launch intent has no "type" extra, so cancel then opens
     * AddJobActivity.
     */
    private int type;//启动类型，为10016时取消后不打开AddJobActivity


    /**
     * Copy recipients are chosen in NewContactActivity, which is started without a result, so they
     * come back through this RxBus subscriber registered in onCreate. Both lists are replaced even
     * when the event holds nulls, while the label changes only for a non-empty choice string.
     */
    @Subscribe()
    public void copyPersonData(CopyToPersonEvent event) {
        copyUserList = event.getCopyUserList();
        copyDepartmentList = event.getDepartmentList();
        String choosestr = event.getChoosestr();
        if (!TextUtils.isEmpty(choosestr)) {
            copy_tv.setText(choosestr);
        }
    }

    /**
     * 初始化view
     */
    public void initView() {
        title_tv.setText("新建审批");
        // projectName is null when the launch intent carries no "projectName" extra, so the null
        // check is needed.
        if (projectName != null && !"".equals(projectName)) {
            relevance_tv.setText(projectName);
        }
    }

    /**
     * 初始化图片和人员的adapter
     */
    private void initAdapters() {
        photoPopupWindow = new AddPhotoPopupWindow(this, false, false, true);
        // All three selection callbacks update the lists in the same way: append to picPaths,
        // rebuild picPathsReversed, and prepend to picBeans so the add cell stays last.
        photoPopupWindow.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onTakePhotoListener(String path) {
                if (picPaths == null) {
                    picPaths = new ArrayList<>();
                }
                picPaths.add(path);
                if (picPathsReversed != null) {
                    picPathsReversed.clear();
                }
                // Walks picPaths from the end; for example [a, b, c] yields [c, b, a].
                for (int i = picPaths.size(); i > 0; i--) {
                    picPathsReversed.add(picPaths.get(i - 1));
                }

                picBeans.add(0, new GridImgBean(path, false));
                if (photoAdapter != null) {
                    photoAdapter.setData(picBeans);
                }
            }

            @Override
            public void onSelectPhotoListener(final String path) {
                if (picPaths == null) {
                    picPaths = new ArrayList<>();
                }
                picPaths.add(path);
                if (picPathsReversed != null) {
                    picPathsReversed.clear();
                }
                for (int i = picPaths.size(); i > 0; i--) {
                    picPathsReversed.add(picPaths.get(i - 1));
                }
                picBeans.add(0, new GridImgBean(path, false));
                if (photoAdapter != null) {
                    photoAdapter.setData(picBeans);
                }
            }

            @Override
            public void onSelectPhotosListener(List<String> path) {
                if (picPaths == null) {
                    picPaths = new ArrayList<>();
                }
                // A multi-select returns several paths at once; they are appended in the given
                // order.
                picPaths.addAll(path);
                if (picPathsReversed != null) {
                    picPathsReversed.clear();
                }
                for (int i = picPaths.size(); i > 0; i--) {
                    picPathsReversed.add(picPaths.get(i - 1));
                }
                // Prepending each path in turn puts the last one first: [a, b] gives b, a,
                // matching picPathsReversed.
                for (int i = 0; i < path.size(); i++) {
                    picBeans.add(0, new GridImgBean(path.get(i), false));
                }
                if (photoAdapter != null) {
                    photoAdapter.setData(picBeans);
                }
            }

            @Override
            public void onCancelListener() {

            }

            @Override
            public void onTakeVideoListener(String path) {

            }
        });
        // The add cell must exist before the adapter is built; it always sits at index
        // picBeans.size() - 1.
        picBeans.add(new GridImgBean("", true));
        photoAdapter = new LocalImagesAdapter(this, picBeans, maxPicCount);
        photoAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {
                // A size above one means there is at least one image besides the add cell.
                if (picBeans.size() > 1) {
                    if (picBeans != null && picBeans.get(position) != null) {
                        picBeans.remove(position);

                        // The same position indexes picBeans and picPathsReversed, and maps to the
                        // mirrored slot in picPaths: with picPaths [a, b, c], position 0 is c, and
                        // 3 - 1 - 0 = 2 removes c.
                        picPathsReversed.remove(position);
                        picPaths.remove(picPaths.size() - 1 - position);
                        photoAdapter.notifyDataSetChanged();

                        Toast.makeText(CreateApprovalActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                        // Returns true only when an image was removed.
                        return true;
                    }
                }
                return false;

            }
        });
        pic_gv.setAdapter(photoAdapter);
        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is the add cell, and it starts the picker only while fewer than
                // nine images are attached; any other tap opens the browser at that position over
                // the reversed list.
                if (position == photoAdapter.getCount() - 1 && picPaths.size() < maxPicCount) {
                    clickedView = view;
                    ScreenUtils.hideSoftInput(mActivity);
                    // Request code 1002 ties this request to startCamera and failStartCamera; the
                    // results reach them through onRequestPermissionsResult.
                    PermissionGen.with(mActivity)
                            .addRequestCode(1002)
                            .permissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                } else {
                    Utils.imageBrowser(CreateApprovalActivity.this, position, picPathsReversed);
                }
            }
        });

        // Users already chosen are prepended from the last one back, so [u1, u2] becomes [u1, u2,
        // add] and bean index i matches selectedUsers index i.
        personBeans.add(new GridImgBean("", true, ""));
        if (selectedUsers != null && selectedUsers.size() > 0) {
            for (int i = selectedUsers.size() - 1; i >= 0; i--) {
                personBeans.add(0, new GridImgBean(selectedUsers.get(i).getUserId(), false, selectedUsers.get(i).getName()));
            }
        }
        personAdapter = new ApprovalPerSonAdapter(this, personBeans);
        person_gv.setAdapter(personAdapter);
        person_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing add cell opens the picker; taps on people do nothing here.
                if (position == personAdapter.getCount() - 1) {
                    ScreenUtils.hideSoftInput(CreateApprovalActivity.this);
                    // The current choices are passed along so the picker opens with them already
                    // selected; the answer comes back under contactRequestCode.
                    Intent intent = new Intent(CreateApprovalActivity.this, ContactActivity.class).
                            putExtra("isSelected", true).
                            putExtra("isNoMe", true).
                            putExtra("isDouble", false);
                    if (selectedUsers != null && selectedUsers.size() > 0) {
                        intent.putExtra("userList", (Serializable) selectedUsers);
                    }
                    if (selectedDepartments != null && selectedDepartments.size() > 0) {
                        intent.putExtra("departList", (Serializable) selectedDepartments);
                    }
                    startActivityForResult(intent, contactRequestCode);
                }
            }
        });

        personAdapter.setOnDeleteListener(new ApprovalPerSonAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {
                // Relies on the bean order matching selectedUsers, so the same position removes
                // the same person from both lists.
                personBeans.remove(position);
                selectedUsers.remove(position);
                personAdapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    //授权失败执行
    @PermissionFail(requestCode = 1002)
    public void failStartCamera() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera));
    }

    //授权成功执行
    @PermissionSuccess(requestCode = 1002)
    public void startCamera() {
        // Offers only the remaining slots, for example 9 - 3 = 6 when three images are attached.
        photoPopupWindow.showPopupWindow(clickedView, maxPicCount - picPaths.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0://在相机返回的界面  拍照返回图片
                    // Camera and gallery results are handed back to photoPopupWindow rather than
                    // handled here.
                    photoPopupWindow.getTakePicture(null);
                    break;
                case 1://选择图片后返回
                    List<String> resultList_result = data.getStringArrayListExtra("select_result");
                    photoPopupWindow.getChoosePictures(resultList_result);
                    break;
                case contactRequestCode:
                    // The person grid is rebuilt from scratch with the same ordering as
                    // initAdapters, so earlier entries do not linger.
                    selectedUsers = (List<User>) data.getSerializableExtra("userList");
                    selectedDepartments = (List<DepartmentBean>) data.getSerializableExtra("departmentList");
                    personBeans.clear();
                    personBeans.add(new GridImgBean("", true, ""));
                    if (selectedUsers != null && selectedUsers.size() > 0) {
                        for (int i = selectedUsers.size() - 1; i >= 0; i--) {
                            personBeans.add(0, new GridImgBean(selectedUsers.get(i).getUserId(), false, selectedUsers.get(i).getName()));
                        }
                    }

                    personAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    // Code 3 is the result of the RelevanceListActivity started by the relevance
                    // row.
                    projectId = data.getStringExtra("projectId");
                    projectName = data.getStringExtra("projectName");
                    relevance_tv.setText(projectName);
                    break;
                case 4:
                    break;
            }
        }
    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv, R.id.copy_tv, R.id.relevance_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                // Any launch type other than 10016, including the -1 default, reopens
                // AddJobActivity before this screen closes.
                if (type != 10016) {
                    Intent intent = new Intent(this, AddJobActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.sure_tv:
                ScreenUtils.hideSoftInput(this);
                // Text is trimmed, so input made only of whitespace counts as empty.
                String summary_str = today_summary_et.getText().toString().trim();
                if (TextUtils.isEmpty(summary_str)) {
                    Toaster.showShort(mActivity, "填写内容");
                    break;
                }
                // Approvers are required; the copy recipients and the related project may be left
                // unset.
                if (selectedUsers == null || selectedUsers.size() <= 0) {
                    Toaster.showShort(mActivity, "选择审批人");
                    break;
                }

                // Only paths whose files still exist are attached; if none remain, the empty list
                // makes submitApproval skip the file part.
                if (picPaths.size() > 0) {
                    List<File> files = new ArrayList<>();
                    for (int i = 0; i < picPaths.size(); i++) {
                        File img = new File(picPaths.get(i));
                        if (img.exists()) {
                            files.add(img);
                        }
                    }
                    String userids = ObjectsToJosnStr.ArrayUserIdsToJsonStr(selectedUsers);
                    String copyids = ObjectsToJosnStr.ArrayUserIdsToJsonStr(copyUserList);
                    submitApproval(summary_str, projectId, userids,copyids,files);
                } else {
                    String userids = ObjectsToJosnStr.ArrayUserIdsToJsonStr(selectedUsers);
                    String copyids = ObjectsToJosnStr.ArrayUserIdsToJsonStr(copyUserList);
                    submitApproval(summary_str, projectId, userids,copyids, null);
                }
                break;
            case R.id.copy_tv:
                Intent intent = new Intent(mActivity, NewContactActivity.class);
                intent.putExtra("isSelected", true);
                intent.putExtra("IS_WORK", true);
                startActivity(intent);
                break;
            case R.id.relevance_rl:
                Intent relevanceIntent = new Intent(this, RelevanceListActivity.class);
                startActivityForResult(relevanceIntent, 3);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_approval);
        RxBus.get().register(this);
        projectId = getIntent().getStringExtra("projectId");
        projectName = getIntent().getStringExtra("projectName");
        type = getIntent().getIntExtra("type", -1);
        initView();
        initAdapters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 提交审批
     *
     * @param content    正文
     * @param projectId  关联项目
     * @param userId     审批人
     * @param copyUserId 抄送人
     */
    private void submitApproval(@Nullable String content,
                                @Nullable String projectId,
                                @Nullable String userId,
                                @Nullable String copyUserId, List<File> files) {
        // The dialog is dismissed in both the success and the error callback.
        showProgressDialog();
        // The request is tagged with this activity, and the approvers and copy recipients go as
        // the JSON strings built in onClick.
        PostRequest stringPostRequest = OkGo.post("https://api.approval.example/api/work/approval/approval/save.do")
                .tag(this)
                .params("content", content)
                .params("projectId", projectId)
                .params("approvalUsers", userId)
                .params("approvalCopyToUsers", copyUserId);
        // The auth token is sent as an ordinary form field next to the content.
        stringPostRequest.params("token", AuthManager.getToken(mActivity));

        if (files != null && files.size() > 0) {
            // Every image is sent under the same array-style key.
            stringPostRequest.addFileParams("imageFiles[]", files);
        }
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response responses) {
                dismissProgressDialog();
                // A response that fails to parse, or one whose status is false, is treated as a
                // failed submit.
                HttpResponse<CreateJournalBean> httpResponse = Convert.fromJson(response, new TypeToken<HttpResponse<CreateJournalBean>>() {
                }.getType());
                if (httpResponse != null && httpResponse.isStatus()) {
                    Toaster.showShortCommitSuccess(mActivity);
                    // After closing, two tagged EventBus events tell listeners elsewhere to
                    // refresh approvals and switch to the approval page.
                    finish();
                    EventBus.getDefault().post("", "refresh_approval");
                    EventBus.getDefault().post("APPROVAL", "jump_job_page");
                } else {
                    Toaster.showShortCommitFail(mActivity);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                Toaster.showShortCommitFail(mActivity);
            }
        });
    }


}
