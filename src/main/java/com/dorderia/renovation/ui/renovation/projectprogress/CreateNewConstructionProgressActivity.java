/*
 * Screen for recording a construction-progress entry on a project: the user picks an acceptance
 * phase from a dropdown, adds up to nine photos and/or a remark, and submits them in one multipart
 * POST. onCreate reads the project id, starts the async phase load (which fills the dropdown and
 * picks the first phase), and wires the photo grid. Three lists must stay index-aligned:
 * selectedPaths (oldest first), reversedPaths (its mirror) and gridImages (newest first plus a
 * trailing add tile). On a successful save, the created bean is handed back to the caller as the
 * activity result and the screen closes.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import com.dorderia.renovation.pojo.renovation.AcceptancePhaseBean;
import com.dorderia.renovation.pojo.renovation.ConstructionProgressBean;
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

//施工进度
public class CreateNewConstructionProgressActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.remark)
    EditText mRemark;
    @BindView(R.id.progress_tv)
    TextView mProgressTv;
    @BindView(R.id.pic_gv)
    ItemsGridView pic_gv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.design_state)
    TextView mDesignState;
    /**
     * Comes from the launching intent; 0 when the extra is absent.
     */
    private int projectId;
    /**
     * Photo paths in the order they were added, oldest first; this is the list that gets uploaded.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private LocalImagesAdapter picAdapter;
    private PopupWindow acceptancePopup;
    private AddPhotoPopupWindow addPhotoPopup;
    /**
     * Grid items newest first, always ending with the add tile created in initPhotoGrid.
     */
    private List<GridImgBean> gridImages = new ArrayList<>();
    // 最多9张图片
    private final int maxPicCount = 9;
    /**
     * 0 means no phase is chosen yet; submit refuses to send in that state.
     */
    private int acceptancePhaseId;
    /**
     * Mirror of selectedPaths, newest first, so grid position i maps to reversedPaths[i] and
     * selectedPaths[size-1-i].
     */
    private ArrayList<String> reversedPaths = new ArrayList<>();
    /**
     * Grid cell that was tapped, kept so the photo popup can be anchored to it once permissions
     * are granted.
     */
    private View clickedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_design_progress);
        initView();
        loadAcceptancePhases();
        initPhotoGrid();
    }

    private void submit() {
        Activity mActivity;
        String message;
        // A phase is only set after the phase list loads. If that load fails or returns nothing,
        // every submit ends in the choose-a-phase toast.
        if (acceptancePhaseId != 0) {
            // When photos exist they are sent along with the remark, even if the remark is empty.
            // Without photos, a non-empty remark alone is enough.
            if (selectedPaths.size() > 0) {
                ArrayList<File> files = new ArrayList<>();
                for (String path : selectedPaths) {
                    files.add(new File(path));
                }
                uploadProgress(files, mRemark.getText().toString().trim());
                return;
            }
            String remark = mRemark.getText().toString().trim();
            if (!TextUtils.isEmpty(remark)) {
                uploadProgress(null, remark);
                return;
            }
            mActivity = this.mActivity;
            message = "至少选择一项";
        } else {
            mActivity = this.mActivity;
            message = "请选择施工进度";
        }
        Toaster.showShort(mActivity, message);
    }

    /**
     * 上传施工进度
     */
    private void uploadProgress(ArrayList<File> files, String remark) {
        showProgressDialog();
        // The image-list parameter is always sent empty; images travel as file parts. The tag lets
        // onDestroy cancel this request.
        PostRequest request = OkGo.post("https://api.homeservice.example/api/business/project/constructionSchedule/save.do")//
                .tag(this)//
                .params("projectId", projectId)//
                .params("acceptancePhaseId", acceptancePhaseId)//
                .params("constructionScheduleImageList", "")//
                .params("constructionScheduleRemark", remark)//
                .params("token", AuthManager.getToken(mActivity));
        // Files are attached only on the photo path; the remark-only submit passes null.
        if (files != null) {
            request.addFileParams("imageFiles[]", files);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                Toaster.showShortCommitFail(mActivity);
            }

            private void handleResponse(String response, Call call, Response response1) {
                dismissProgressDialog();
                Activity activity;
                // Parses into the generic response wrapper. A null result, or a success status
                // with null data, both fall through to the commit-fail toast. A false status shows
                // the server's own message instead.
                HttpResponse<ConstructionProgressBean> result = (HttpResponse<ConstructionProgressBean>) Convert.fromJson(response, new TypeToken<HttpResponse<ConstructionProgressBean>>() {
                }.getType());
                if (null != result) {
                    if (result.isStatus()) {
                        ConstructionProgressBean bean = result.getData();
                        if (null != bean) {
                            //把bean返回去
                            Intent intent = new Intent();
                            // The caller reads the saved bean under this key. RESULT_OK must be
                            // set before finish() for it to reach the caller.
                            intent.putExtra("PARCELABLE_BEAN_KEY", bean);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            Toaster.showShortCommitSuccess(mActivity);
                            return;
                        }
                        activity = mActivity;
                    } else {
                        Toaster.showShort(mActivity, result.getMessage());
                        return;
                    }
                } else {
                    activity = mActivity;
                }
                Toaster.showShortCommitFail(activity);
            }


        });
    }

    private void initPhotoGrid() {
        addPhotoPopup = new AddPhotoPopupWindow(this, false, false, true);
        addPhotoPopup.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onTakePhotoListener(String path) {
                if (selectedPaths == null) {
                    selectedPaths = new ArrayList<>();
                }
                // Appending keeps selectedPaths oldest first. reversedPaths is then rebuilt from
                // scratch rather than patched, and the new item goes to the front of the grid so
                // both stay in the same order.
                selectedPaths.add(path);
                if (reversedPaths != null) {
                    reversedPaths.clear();
                }
                // Walks selectedPaths from the end, e.g. [a,b,c] gives reversedPaths [c,b,a],
                // matching grid [c,b,a,+].
                for (int i = selectedPaths.size(); i > 0; i--) {
                    reversedPaths.add(selectedPaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(path, false));
                if (picAdapter != null) {
                    picAdapter.setData(gridImages);
                }
            }

            @Override
            public void onTakeVideoListener(String path) {

            }

            @Override
            public void onSelectPhotosListener(List<String> paths) {
                if (selectedPaths == null) {
                    selectedPaths = new ArrayList<>();
                }
                selectedPaths.addAll(paths);
                if (reversedPaths != null) {
                    reversedPaths.clear();
                }
                for (int i = selectedPaths.size(); i > 0; i--) {
                    reversedPaths.add(selectedPaths.get(i - 1));
                }
                // Inserting each path at index 0 in turn puts the last one first. Picking [x,y] on
                // top of [a] gives grid [y,x,a,+], the same as reversedPaths.
                for (int i = 0; i < paths.size(); i++) {
                    gridImages.add(0, new GridImgBean(paths.get(i), false));
                }
                if (picAdapter != null) {
                    picAdapter.setData(gridImages);
                }
            }


            @Override
            public void onSelectPhotoListener(String path) {
                if (selectedPaths == null) {
                    selectedPaths = new ArrayList<>();
                }
                selectedPaths.add(path);
                if (reversedPaths != null) {
                    reversedPaths.clear();
                }
                for (int i = selectedPaths.size(); i > 0; i--) {
                    reversedPaths.add(selectedPaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(path, false));
                if (picAdapter != null) {
                    picAdapter.setData(gridImages);
                }
            }

            @Override
            public void onCancelListener() {

            }
        });

        // The add tile is created once, before any photo exists, so it stays last while real
        // photos are inserted in front of it.
        gridImages.add(new GridImgBean("", true));
        picAdapter = new LocalImagesAdapter(this, gridImages, maxPicCount);
        picAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {
                // Size above 1 means at least one real photo besides the add tile.
                if (gridImages.size() > 1 && gridImages != null && gridImages.get(position) != null) {
                    gridImages.remove(position);
                    // Removes the same photo from all three lists. For selected [a,b,c], position
                    // 1 is b in the grid and in reversedPaths, and selectedPaths index 3-1-1=1 is
                    // also b.
                    reversedPaths.remove(position);
                    selectedPaths.remove(selectedPaths.size() - 1 - position);
                    picAdapter.notifyDataSetChanged();
                    Toast.makeText(CreateNewConstructionProgressActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });
        pic_gv.setAdapter(picAdapter);
        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last adapter position is the add tile; it opens the picker only while fewer
                // than nine photos are chosen. Any other tap previews photos starting at that
                // position, using the newest-first list that matches the grid.
                if (position == picAdapter.getCount() - 1 && selectedPaths.size() < 9) {
                    clickedView = view;
                    ScreenUtils.hideSoftInput(CreateNewConstructionProgressActivity.this);
                    // The result comes back through onRequestPermissionsResult. Request code 1000
                    // routes it to the annotated success or fail method below.
                    PermissionGen.with(mActivity)
                            .addRequestCode(1000)
                            .permissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                } else {
                    Utils.imageBrowser(CreateNewConstructionProgressActivity.this, position, reversedPaths);
                }
            }

        });
    }

    private void loadAcceptancePhases() {
        // Runs on the io scheduler and delivers on the main thread, since the success path touches
        // views. Failure is ignored, so the dropdown then stays unbuilt.
        addSubscription(AppClient.getInstance().getApiStores()
                .getAcceptancePhase(AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<AcceptancePhaseBean>>() {
                    @Override
                    public void onSuccess(List<AcceptancePhaseBean> models) {
                        if (models != null && models.size() > 0) {
                            initPopupWindow(models);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                }));
    }

    // 申请权限被拒绝时,弹出对话框引导用户手动打开权限
    @PermissionFail(requestCode = 1000)
    public void failStartLocation() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera_photo));
    }

    @PermissionSuccess(requestCode = 1000)
    public void startLocation() {
        // Passes the remaining capacity; with 3 photos chosen the popup allows 6 more.
        addPhotoPopup.showPopupWindow(clickedView, maxPicCount - selectedPaths.size());
    }

    protected void initPopupWindow(final List<AcceptancePhaseBean> acceptancePhaseBeanList) {

        final View popupView = getLayoutInflater().inflate(R.layout.acceptance_content_popwindow, null, false);
        ListView listView = (ListView) popupView.findViewById(R.id.lv_popwindow);

        // Names are built in the same order as the beans, so a list position indexes both.
        final List<String> stringList = new ArrayList<>();
        for (AcceptancePhaseBean el : acceptancePhaseBeanList) {
            stringList.add(el.getAcceptancePhaseName());
        }

        final AcceptancePopwindowAdapter adapter = new AcceptancePopwindowAdapter(mActivity, R.layout.acceptance_content_popwindow_list_item_layout);
        listView.setAdapter(adapter);
        adapter.setDatas(stringList);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDesignState.setText(stringList.get(position));
                if (popupView != null && popupView.isShown()) {
                    acceptancePopup.dismiss();
                }
                mDesignState.setText(stringList.get(position));
                acceptancePhaseId = acceptancePhaseBeanList.get(position).getAcceptancePhaseId();
            }
        });

        // Defaults to the first phase so a submit works without opening the dropdown; callers
        // guarantee the list is non-empty.
        mDesignState.setText(stringList.get(0));

        acceptancePhaseId = acceptancePhaseBeanList.get(0).getAcceptancePhaseId();

        // 设置popupwindow的宽和高
        acceptancePopup = new PopupWindow(popupView, Utils.dipToPixels(this, 100.0F), ViewGroup.LayoutParams.WRAP_CONTENT, false);

        // Clearing the selected state on any dismissal, including outside touches, keeps the
        // toggle in onClick in step with the popup.
        acceptancePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDesignState.setSelected(false);
            }
        });
        acceptancePopup.setFocusable(true);
        acceptancePopup.setTouchable(true);
        acceptancePopup.update();
        // Transparent background for the popup window.
        acceptancePopup.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void initView() {
        mTitleTv.setText(R.string.create_new_construction_progress);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.submit);
        mRightTv.setTextColor(getResources().getColor(R.color.black42));
        mProgressTv.setText(R.string.construction_progress);
        projectId = getIntent().getIntExtra("SITE_PROJECT_ID_KEY", 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips cancelled results, where data may be null.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            // 从相册选择
            case 1:
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                addPhotoPopup.getChoosePictures(list);
                break;

            // 拍照
            case 0:
                // Null is passed for the camera case; the path to use comes from the popup itself.
                addPhotoPopup.getTakePicture(null);
                break;

        }
    }

    @OnClick({R.id.back_rl, R.id.design_state, R.id.right_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;

            case R.id.right_tv:
                submit();
                break;

            case R.id.design_state:
                // The selected state of the phase label doubles as the dropdown's open flag. Until
                // phases load, the popup is null, and a tap only flips the flag.
                if (mDesignState.isSelected()) {
                    if (acceptancePopup != null && acceptancePopup.isShowing()) {
                        acceptancePopup.dismiss();
                    }
                    mDesignState.setSelected(false);
                } else {
                    mDesignState.setSelected(true);
                    if (acceptancePopup != null) {
                        acceptancePopup.showAsDropDown(mDesignState, 0, 0);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the upload tagged with this activity so its callback cannot run after the screen
        // is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards to PermissionGen, which invokes the annotated success or fail method.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
