/*
 * Runs the form for filing a problem against a project: a text description, a category, a problem
 * source (picked or typed), people who raised it, people or main materials involved, up to nine
 * photos or videos, and one voice clip. Project, category and people selection feed each other:
 * choosing a project or category clears the dependent people lists, and people come back either
 * through onActivityResult from PersonSelectActivity or through an RxBus ContactsEvent. Media
 * paths are kept in three parallel lists whose index mapping the delete and preview handlers rely
 * on. The recorder moves through recordState 0, 1 and 2 and drives a rotating button and a
 * one-second timer. submitProblem validates the form and sends everything as a multipart POST,
 * then announces the new problem on RxBus by category before finishing.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.pojo.problemdeal.AddProblemUserIdBean;
import com.dorderia.renovation.pojo.problemdeal.PersonSelectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.ContactsEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.job.fragment.activity.RelevanceListActivity;
import com.dorderia.renovation.ui.job.fragment.adapter.ApprovalPerSonAdapter;
import com.dorderia.renovation.ui.player.VideoPlayerActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;
import com.dorderia.renovation.view.imagepreview.LocalImagesAdapter;
import com.dorderia.renovation.widget.AddPhotoVideoPopupWindow;
import com.dorderia.renovation.widget.NormalDialog;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.StringCallback;
import com.renovation.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import sj.keyboard.recorder.MediaManager;
import sj.keyboard.recorder.VoiceRecorder;

/**
 * 描述: 添加问题
 */

public class AddProblemActivity extends BaseActivity {
    /**
     * 选择人员请求码
     */
    public static final int PERSON_SELECT = 1000;

    @BindView(R.id.title_tv)
    TextView titleView;
    @BindView(R.id.right_tv)
    TextView tvTitleRight;
    @BindView(R.id.pic_gv)
    ItemsGridView pic_gv;
    @BindView(R.id.igv_problem_resource)
    ItemsGridView igvProblemResource;
    @BindView(R.id.igv_relevance_persons)
    ItemsGridView igvRelevancePersons;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_problem_type_name)
    TextView tv_problem_type_name;
    @BindView(R.id.et_problem_source)
    EditText et_problem_source;
    @BindView(R.id.tv_relevance_person_material)
    TextView tv_relevance_person_material;
    @BindView(R.id.tv_sound_recording_desc)
    TextView tv_sound_recording_desc;
    @BindView(R.id.tv_sound_recording_time)
    TextView tv_sound_recording_time;
    @BindView(R.id.tv_audio_play)
    TextView tv_audio_play;
    @BindView(R.id.iv_sound_recording_operation)
    ImageView iv_sound_recording_operation;
    @BindView(R.id.iv_sound_recording_microphone)
    ImageView iv_sound_recording_microphone;
    @BindView(R.id.tv_relevance_project_name)
    TextView tv_relevance_project_name;

    /**
     * People or materials returned by PersonSelectActivity for the "involved" section; null until
     * a selection arrives and reset to null when the project or category changes.
     */
    private ArrayList<PersonSelectBean> relevancePersons;
    private LocalImagesAdapter picAdapter;
    private ApprovalPerSonAdapter problemSourceAdapter;
    private ApprovalPerSonAdapter relevancePersonAdapter;
    private AddPhotoVideoPopupWindow mediaPopup;
    private View anchorView;
    /**
     * Used as a set of video paths: a non-null lookup marks a path as video, so the preview
     * rebuild can leave videos out of browsePaths.
     */
    private ArrayMap<String, Boolean> videoPaths = new ArrayMap<>();
    /**
     * Every picked photo and video path in the order it was added, oldest first; the upload reads
     * this list, and grid position p maps to index size - 1 - p here.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Grid items newest first, with the add tile as the last entry, so the add tile's position is
     * always getCount() - 1.
     */
    private List<GridImgBean> picItems = new ArrayList<>();
    /**
     * Photo-only paths newest first, handed to the image browser; index equals grid position minus
     * the number of videos before that position.
     */
    private ArrayList<String> browsePaths = new ArrayList<>();

    /**
     * Both grids hold one GridImgBean per person, whose path is the user id as text, followed by a
     * trailing add tile built with an empty path.
     */
    private List<GridImgBean> problemSourceItems = new ArrayList<>();
    private List<GridImgBean> relevancePersonItems = new ArrayList<>();

    private final int maxPicCount = 9;
    private final int maxContentLength = 4000;

    private OptionsPickerView problemTypePicker;
    private OptionsPickerView problemSourcePicker;
    /**
     * People returned for the problem-source grid; same order as problemSourceItems without its
     * add tile, so both lists can be removed from at one index.
     */
    private ArrayList<PersonSelectBean> problemSourcePersons;
    /**
     * Server category code set by the category picker: DESIGN, ENGINEERING, PRINCIPAL or OTHER;
     * empty until chosen, which blocks submit and the involved-people picker.
     */
    private String problemType;
    /**
     * People picked through the contacts event; merged with relevancePersons by user id when
     * building the grid and the submit payload.
     */
    private ArrayList<PersonSelectBean> selectedPersons = new ArrayList<>();
    private ObjectAnimator rotateAnimator;

    /**
     * Created lazily in startRecordAnimation together with both timer tasks, so it is null until
     * recording or playback has started once.
     */
    private Handler timerHandler;
    private Runnable recordTimerTask;
    private Runnable playTimerTask;
    /**
     * Milliseconds shown on the timer; counts up by 1000 while recording and down by 1000 during
     * playback.
     */
    int recordTime;
    /**
     * Length of the last recording in milliseconds, copied from recordTime on every recording tick
     * and used as the playback countdown start.
     */
    private int recordTotalTime;

    /**
     * 0 means nothing recorded, 1 means recording or playing back, 2 means a finished clip exists;
     * submit is refused in state 1 and attaches audio only in state 2.
     */
    private int recordState = 0;
    private ArrayList<String> problemSourceList;
    /**
     * Set from the project list result (request code 4000); the person pickers and submit all
     * require it.
     */
    private String projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_problem);
        titleView.setText("添加问题");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("提交");
        // The category picker listener touches relevancePersonAdapter, which initGridViews
        // creates; this is safe because the listener only runs after the user opens the picker.
        initProblemTypePicker();
        initGridViews();
        // Loads source options in the background; until they arrive problemSourcePicker stays null
        // and tapping the source row shows a toast instead.
        loadProblemSource();
        // Registration lets contactPersonSelect receive ContactsEvent; onDestroy unregisters the
        // same object.
        RxBus.get().register(mActivity);
        et_problem_source.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps typed or pasted sources at eight characters by dropping the last one;
                // writing the text back fires the watcher again, so longer text keeps being
                // trimmed until eight remain.
                if (s != null && s.length() > 8) {
                    s.delete(s.length() - 1, s.length());
                    et_problem_source.setText(s);
                    Toaster.showShort(mActivity, "最多输入八个字符");
                }
            }
        });
    }

    /**
     * Fetches source names for the current token; on failure nothing is set, so the source picker
     * never gets built.
     */
    private void loadProblemSource() {
        String token = AuthManager.getToken(mActivity);
        addSubscription(AppClient.getInstance().getApiStores().findProblemSource(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // The callback passes an untyped object; it is treated as the list of
                        // source names.
                        ArrayList<String> result = (ArrayList<String>) object;
                        handleProblemSources(result);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                }));
    }

    /**
     * Builds the source picker from the server list, or from an empty list when null, so the
     * picker exists even without server data.
     */
    private void handleProblemSources(ArrayList<String> sources) {
        if (sources == null) {
            problemSourceList = new ArrayList<>();
        } else {
            problemSourceList = sources;
        }
        problemSourcePicker = new OptionsPickerView(this.mActivity);
        // "Other" is always the last option, so with three server sources it sits at index 3.
        problemSourceList.add("其他");
        problemSourcePicker.setPicker(problemSourceList);
        problemSourcePicker.setCyclic(false);
        problemSourcePicker.setCancelable(true);
        problemSourcePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Choosing the last ("Other") entry clears and unlocks the text field for free
                // input; any other entry fills the field and locks it, so submit reads one value
                // either way.
                if (options1 == problemSourceList.size() - 1) {
                    et_problem_source.setText(null);
                    et_problem_source.setEnabled(true);
                } else {
                    et_problem_source.setEnabled(false);
                    et_problem_source.setText(problemSourceList.get(options1));
                }
            }
        });
    }


    /**
     * 添加图片或者视频到列表中
     *
     * @param path
     */
    private void addMediaItem(String path, boolean isVideo) {
        // Appends to imagePaths, which holds videos too, and puts the new item at the front of the
        // grid so the newest shows first.
        imagePaths.add(path);
        // Subscribing on the main-thread scheduler posts the work to the main looper, so
        // browsePaths is rebuilt on a later main-thread turn, not before this method returns.
        Observable.from(imagePaths)
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        if (browsePaths != null) browsePaths.clear();
                        // This rebuilds browsePaths in full, newest first, skipping any path
                        // recorded in videoPaths, so it matches picItems with the videos left out.
                        // Each emitted path repeats the same full rebuild on the main thread.
                        for (int i = imagePaths.size(); i > 0; i--) {
                            String path = imagePaths.get(i - 1);
                            if (videoPaths.get(path) == null) {
                                browsePaths.add(path);
                            }
                        }
                        return null;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
        // Inserting at index 0 keeps picItems newest first, in reverse of imagePaths, while the
        // add tile stays last.
        picItems.add(0, new GridImgBean(path, false, isVideo));
        if (picAdapter != null) picAdapter.setData(picItems);
    }

    @OnClick({R.id.back_rl, R.id.right_tv, R.id.rl_problem_type, R.id.iv_sound_recording_operation
            , R.id.rl_problem_resource, R.id.rl_relevance_project, R.id.tv_audio_play})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                submitProblem();
                break;
            case R.id.rl_problem_type:
                Utils.hideSoftInput(mActivity);
                problemTypePicker.show();
                break;
            case R.id.iv_sound_recording_operation://录音操作
                onRecordOperation();
                break;
            case R.id.rl_problem_resource:
                Utils.hideSoftInput(mActivity);
                if (problemSourcePicker != null) {
                    problemSourcePicker.show();
                } else {
                    Toaster.showShort(mActivity, "未获取到问题来源数据");
                }
                break;
            case R.id.rl_relevance_project:
                Intent intent = new Intent(this, RelevanceListActivity.class);
                // Request code 4000 is read in onActivityResult, which takes projectId and
                // projectName and clears both people grids.
                startActivityForResult(intent, 4000);
                break;
            case R.id.tv_audio_play:
                startPlayback();
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and stops: recording in
     * progress, description, project, category, source, involved people.
     */
    private void submitProblem() {
        // In state 1 the clip is still being written or played, so submit is refused with a dialog
        // whose buttons do nothing.
        if (recordState == 1) {
            NormalDialog recordDialog = new NormalDialog(this);
            recordDialog.setMessage("录音中暂不能提交");
            recordDialog.setCancelable(false);
            recordDialog.setClickListener(new NormalDialog.DialogClickListener() {
                @Override
                public void enterListener() {

                }

                @Override
                public void cancelListener() {

                }
            });
            recordDialog.show();
            return;
        }
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toaster.showShort(mActivity, "请填写问题阐述");
            return;
        }
        if (TextUtils.isEmpty(projectId)) {
            Toaster.showShort(mActivity, "请选择关联项目");
            return;
        }
        if (TextUtils.isEmpty(problemType)) {
            Toaster.showShort(mActivity, "请选择问题分类");
            return;
        }
        String problemSource = et_problem_source.getText().toString().trim();
        if (TextUtils.isEmpty(problemSource)) {
            Toaster.showShort(mActivity, "请填写问题来源");
            return;
        }
        // At least one involved person is needed, from either the picker result or the contacts
        // event.
        if ((relevancePersons == null || relevancePersons.size() <= 0) && selectedPersons.size() <= 0) {
            Toaster.showShort(mActivity, "请选择涉及人员/主材");
            return;
        }
        // Merges both people lists by user id, picker results first. Example: relevance ids 7 and
        // 9 plus selected ids 9 and 12 give object ids "7", "9", "12", so 9 is sent once.
        ArrayList<HandleUser> personList = new ArrayList<>();
        if (relevancePersons != null && relevancePersons.size() > 0) {
            for (PersonSelectBean person : relevancePersons) {
                HandleUser handleUser = new HandleUser();
                handleUser.setObjectId(String.valueOf(person.getUserId()));
                personList.add(handleUser);
            }
        }
        if (selectedPersons.size() > 0) {
            for (PersonSelectBean person : selectedPersons) {
                boolean isExist = false;
                if (relevancePersons != null) {
                    for (PersonSelectBean relevancePerson : relevancePersons) {
                        if (relevancePerson.getUserId().equals(person.getUserId())) {
                            isExist = true;
                            break;
                        }
                    }
                }
                if (isExist) {
                    continue;
                }
                HandleUser handleUser = new HandleUser();
                handleUser.setObjectId(String.valueOf(person.getUserId()));
                personList.add(handleUser);
            }
        }

        showProgressDialog();
        // This sets debug logging and three retries on the shared OkGo instance, so it affects
        // other requests made through OkGo later too.
        OkGo.getInstance().debug("OkGo", true).setRetryCount(3);
        // The tag lets onDestroy cancel this upload. Each of the three timeouts is 300000 ms, or
        // five minutes, which leaves room for large media files.
        PostRequest request = OkGo.post("https://api.app.example/api/problemhandling/problemhandling/save").tag(this)//提交问题
                .connTimeOut(300000L)
                .readTimeOut(300000L)
                .writeTimeOut(300000L)
                .params("projectId", projectId)
                .params("content", content)
                .params("problemSource", problemSource)
                .params("problemType", problemType)
                .params("involvingPeoples", JSON.toJSONString(personList))
                .params("token", AuthManager.getToken(mActivity));
        // Problem-source people are optional and only sent when at least one is selected, as a
        // JSON list of user-id objects.
        if (problemSourcePersons != null && problemSourcePersons.size() > 0) {
            ArrayList<AddProblemUserIdBean> problemSourceUserIds = new ArrayList<>();
            for (PersonSelectBean listBean : problemSourcePersons) {
                AddProblemUserIdBean addProblemUserIdBean = new AddProblemUserIdBean();
                addProblemUserIdBean.setUserId(listBean.getUserId());
                problemSourceUserIds.add(addProblemUserIdBean);
            }
            request.params("problemSources", JSON.toJSONString(problemSourceUserIds));
        }
        // imagePaths holds video paths too, so videos are uploaded under the same imageFiles[]
        // key; paths whose file no longer exists are skipped.
        if (imagePaths.size() > 0) {
            List<File> files = new ArrayList<>();//批量文件
            for (String path : imagePaths) {
                File file = new File(path);
                if (file.exists()) {
                    files.add(file);
                }
            }
            request.addFileParams("imageFiles[]", files);
        }
        // Audio is attached only when a finished clip exists (state 2) and its file is still on
        // disk.
        String filePath = VoiceRecorder.getInstance().getFilePath();
        if (recordState == 2 && !TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                request.params("audioFiles[]", file);
            }
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleSubmitResponse(s, call, response);

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                Toaster.showShortCommitFail(mActivity);
                e.printStackTrace();
            }
        });
    }

    /**
     * Parses the body as a boolean response. On success it posts the class name of the list
     * fragment that matches the category, so subscribers keyed on that name can react, then closes
     * the screen. On a false status it shows the server message and stays open.
     */
    private void handleSubmitResponse(String Result, Call call, Response response) {
        dismissProgressDialog();
        // A null result from Convert.fromJson is treated as a failed submit.
        HttpResponse<Boolean> httpResponse = Convert.fromJson(Result, new TypeToken<HttpResponse<Boolean>>() {
        }.getType());
        if (httpResponse != null) {
            if (httpResponse.isStatus()) {
                // Only the four codes set by the category picker are handled; any other value
                // posts nothing but still shows success and finishes.
                switch (problemType) {
                    case "DESIGN"://设计
                        RxBus.get().post(ProblemsWithDesignFragment.class.getName());
                        break;
                    case "ENGINEERING"://工程
                        RxBus.get().post(ProblemsWithEngineeringFragment.class.getName());
                        break;
                    case "PRINCIPAL"://主材
                        RxBus.get().post(ProblemsWithMaterialFragment.class.getName());
                        break;
                    case "OTHER"://其他
                        RxBus.get().post(ProblemsWithOtherFragment.class.getName());
                        break;
                }
                Toaster.showShortCommitSuccess(mActivity);
                finish();
            } else {
                Toaster.showShort(mActivity, httpResponse.getMessage());
            }
        } else {
            Toaster.showShortCommitFail(mActivity);
        }
    }

    /**
     * Wires the three grids. The media grid opens the photo/video popup after a permission check
     * and keeps picItems, imagePaths and browsePaths aligned on add and delete. The two people
     * grids launch PersonSelectActivity from their add tile.
     */
    private void initGridViews() {
        //图片视频选择封装类
        mediaPopup = new AddPhotoVideoPopupWindow(this, false, true, true, true);
        mediaPopup.setPopupWindowClickListener(new AddPhotoVideoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onTakePhotoListener(String path) {
                addMediaItem(path, false);
            }

            @Override
            public void onSelectPhotoListener(String path) {
                addMediaItem(path, false);
            }

            // The path goes into videoPaths before addMediaItem, so the deferred browsePaths
            // rebuild already knows to skip it.
            @Override
            public void onTakeVideoListener(String path) {
                videoPaths.put(path, true);
                addMediaItem(path, true);
            }

            @Override
            public void onSelectVideoListener(String path) {
                videoPaths.put(path, true);
                addMediaItem(path, true);
            }

            @Override
            public void onSelectPhotosListener(List<String> path) {
                // Multi-select adds every path at once; the paths are appended to imagePaths and
                // then each is inserted at the grid front, so the last selected ends up first,
                // matching newest-first order.
                imagePaths.addAll(path);
                Observable.from(imagePaths)
                        .map(new Func1<String, Object>() {
                            @Override
                            public Object call(String s) {
                                if (browsePaths != null) browsePaths.clear();
                                for (int i = imagePaths.size(); i > 0; i--) {
                                    String path = imagePaths.get(i - 1);
                                    if (videoPaths.get(path) == null) {
                                        browsePaths.add(path);
                                    }
                                }
                                return null;
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe();
                // These items use the two-argument GridImgBean constructor, unlike the single-item
                // path, which passes the video flag explicitly.
                for (int i = 0; i < path.size(); i++) {
                    picItems.add(0, new GridImgBean(path.get(i), false));
                }
                if (picAdapter != null) picAdapter.setData(picItems);
            }

            @Override
            public void onCancelListener() {

            }
        });
        //问题图片
        picItems.add(new GridImgBean("", true, false));
        // The adapter is given nine, the same limit as maxPicCount and as the 9 -
        // imagePaths.size() slots passed to the popup.
        picAdapter = new LocalImagesAdapter(this, picItems, 9);
        picAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {
                // With only the add tile left there is nothing to delete.
                if (picItems == null || picItems.size() <= 1) {
                    return false;
                }
                GridImgBean item = picItems.get(position);
                if (item != null) {
                    // Videos have no entry in browsePaths, so only photos remove one there, at
                    // grid position minus the videos before it. Example: grid [video, b, a, add]
                    // with browsePaths [b, a]; deleting position 1 removes browsePaths index 0,
                    // which is b.
                    if (!item.isVideo()) {
                        int videoCount = 0;
                        for (int i = 0; i < position; i++) {
                            GridImgBean gridImg = picItems.get(i);
                            if (gridImg.isVideo()) {
                                videoCount++;
                            }
                        }
                        browsePaths.remove(position - videoCount);
                    }
                    picItems.remove(position);
                    // picItems is the reverse of imagePaths. Example: imagePaths [a, b, c] shows
                    // as [c, b, a, add]; deleting position 0 removes imagePaths index 2, which is
                    // c.
                    imagePaths.remove(imagePaths.size() - 1 - position);
                    picAdapter.notifyDataSetChanged();
                    Toast.makeText(mActivity, "删除成功!", Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });
        pic_gv.setAdapter(picAdapter);
        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position is the add tile; new media is only offered while fewer than
                // nine paths are held.
                int count = picAdapter.getCount() - 1;
                if (position == count && imagePaths.size() < maxPicCount) {
                    anchorView = view;
                    ScreenUtils.hideSoftInput(mActivity);
                    // Request code 100 routes the result to startMapActivity on grant or
                    // failStartMapActivity on denial, through onRequestPermissionsResult.
                    PermissionGen.with(mActivity)
                            .addRequestCode(100)
                            .permissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                } else {
                    GridImgBean item = (GridImgBean) picAdapter.getItem(position);
                    if (item.isVideo()) {
                        VideoPlayerActivity.toActivity(mActivity, item.getPath(), "");
                    } else {
                        //前面预览位置
                        int index = 0;
                        int videoCount = 0;
                        for (int i = 0; i < position; i++) {
                            GridImgBean gridImg = picItems.get(i);
                            if (gridImg.isVideo()) {
                                videoCount++;
                            }
                        }
                        // Converts the grid position into a browsePaths index by skipping earlier
                        // videos. Example: grid [video, b, a], tapping a at position 2 gives 2 - 1
                        // = 1, which is a in [b, a].
                        index = position - videoCount < 0 ? 0 : position - videoCount;
                        Utils.imageBrowser(mActivity, index, browsePaths);
                    }
                }
            }
        });
        //问题来源
        problemSourceItems.add(new GridImgBean("", true, ""));
        // The problem-source grid starts with just the add tile; onActivityResult refills it when
        // the picker returns with no problemType extra.
        problemSourceAdapter = new ApprovalPerSonAdapter(this, problemSourceItems);
        igvProblemResource.setAdapter(problemSourceAdapter);
        igvProblemResource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int count = problemSourceAdapter.getCount() - 1;
                if (position == count) {
                    if (!TextUtils.isEmpty(projectId)) {
                        // The current selection is passed in, so the picker can open with those
                        // people already chosen.
                        PersonSelectActivity.toActivity(mActivity, "发起人员", projectId, problemSourcePersons);
                    } else {
                        Toaster.showShort(mActivity, "先选择关联项目");
                    }
                }
            }
        });
        problemSourceAdapter.setOnDeleteListener(new ApprovalPerSonAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {
                // problemSourcePersons and problemSourceItems share order, so one index removes
                // the same person from both.
                problemSourcePersons.remove(position);
                problemSourceItems.remove(position);
                problemSourceAdapter.notifyDataSetChanged();
                return false;
            }
        });

        //涉及人员
        relevancePersonItems.add(new GridImgBean("", true, ""));
        // The involved grid mixes picker results and contacts-event people, keyed by the user id
        // stored as each item's path.
        relevancePersonAdapter = new ApprovalPerSonAdapter(this, relevancePersonItems);
        igvRelevancePersons.setAdapter(relevancePersonAdapter);
        igvRelevancePersons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int count = relevancePersonAdapter.getCount() - 1;
                if (position == count) {
                    if (!TextUtils.isEmpty(projectId)) {
                        // Candidates depend on both project and category, so both must be chosen
                        // first; the category also switches the page title between people and main
                        // materials.
                        if (!TextUtils.isEmpty(problemType)) {
                            String personDesc = "涉及人员";
                            if ("PRINCIPAL".equals(problemType)) {
                                personDesc = "涉及主材";
                            }
                            PersonSelectActivity.toActivity(mActivity, personDesc, projectId, problemType, relevancePersons, selectedPersons);
                        } else {
                            Toaster.showShort(mActivity, "先选择问题分类");
                        }
                    } else {
                        Toaster.showShort(mActivity, "先选择关联项目");
                    }
                }
            }
        });
        relevancePersonAdapter.setOnDeleteListener(new ApprovalPerSonAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {
                // For PRINCIPAL the grid is built from relevancePersons alone, so its indexes line
                // up and one index removes from both lists.
                if ("PRINCIPAL".equals(problemType)) {
                    relevancePersons.remove(position);
                    relevancePersonItems.remove(position);
                } else {
                    // Other categories mix two sources in the grid, so the removed item's user id
                    // is matched against each list instead.
                    GridImgBean gridImgBean = relevancePersonItems.remove(position);
                    String userId = gridImgBean.getPath();
                    if (relevancePersons != null && relevancePersons.size() > 0) {
                        for (PersonSelectBean relevancePerson : relevancePersons) {
                            // Breaking right after the removal ends the for-each loop before it
                            // touches the changed list again, which would otherwise throw
                            // ConcurrentModificationException.
                            if (String.valueOf(relevancePerson.getUserId()).equals(userId)) {
                                relevancePersons.remove(relevancePerson);
                                break;
                            }
                        }
                    }
                    if (selectedPersons.size() > 0) {
                        for (PersonSelectBean selectedPerson : selectedPersons) {
                            if (userId.equals(String.valueOf(selectedPerson.getUserId()))) {
                                selectedPersons.remove(selectedPerson);
                                break;
                            }
                        }
                    }
                }
                relevancePersonAdapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    /**
     * Called when all four permissions are granted; the popup opens at the tapped add tile and
     * offers only the remaining slots, for example 9 - 4 = 5.
     */
    @PermissionSuccess(requestCode = 100)
    public void startMapActivity() {
        mediaPopup.showPopupWindow(anchorView, 9 - imagePaths.size());
    }

    @PermissionFail(requestCode = 100)
    public void failStartMapActivity() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera_audio));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so earlier selections stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PERSON_SELECT://选择人员完成
                    if (data != null) {
                        ArrayList<PersonSelectBean> persons = data.getParcelableArrayListExtra("personSelect");//发起人员
                        if (persons != null && persons.size() > 0) {
                            // PersonSelectActivity sets the problemType extra only for the
                            // involved picker, so an empty value means the result belongs to the
                            // problem-source grid.
                            String personType = data.getStringExtra("problemType");
                            if (!TextUtils.isEmpty(personType)) {//涉及人员 主材
                                relevancePersons = persons;
                                relevancePersonItems.clear();
                                relevancePersonItems.add(new GridImgBean("", true, ""));
                                // Walking backwards while inserting at 0 keeps the same order as
                                // persons, with the add tile still last.
                                for (int i = persons.size() - 1; i >= 0; i--) {
                                    relevancePersonItems.add(0, new GridImgBean(String.valueOf(persons.get(i).getUserId()), false, persons.get(i).getName()));
                                }
                                if ("PRINCIPAL".equals(personType)) {
                                    relevancePersonAdapter.setImgType(true);
                                } else {
                                    relevancePersonAdapter.setImgType(false);
                                    // Outside PRINCIPAL, contacts-event people not already
                                    // returned by the picker are added back in front, so both
                                    // sources stay visible.
                                    if (selectedPersons.size() > 0) {
                                        for (PersonSelectBean selectPerson : selectedPersons) {
                                            boolean isExist = false;
                                            for (PersonSelectBean person : relevancePersons) {
                                                if (selectPerson.getUserId().equals(person.getUserId())) {
                                                    isExist = true;
                                                    break;
                                                }
                                            }
                                            if (!isExist) {
                                                relevancePersonItems.add(0, new GridImgBean(String.valueOf(selectPerson.getUserId()), false, selectPerson.getName()));
                                            }
                                        }
                                    }
                                }
                                relevancePersonAdapter.notifyDataSetChanged();
                            } else {//发起人员
                                // A source result replaces the whole previous source selection.
                                problemSourcePersons = persons;
                                problemSourceItems.clear();
                                problemSourceItems.add(new GridImgBean("", true, ""));
                                for (int i = persons.size() - 1; i >= 0; i--) {
                                    problemSourceItems.add(0, new GridImgBean(String.valueOf(persons.get(i).getUserId()), false, persons.get(i).getName()));
                                }
                                problemSourceAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                // Codes 0, 1, 200 and 201 come from activities started by the media popup; each
                // result is handed back to the popup, which then calls the listeners set in
                // initGridViews.
                case 0://拍摄照片
                    mediaPopup.getTakePicture(null);
                    break;
                case 1://选择照片
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    mediaPopup.getChoosePictures(list);
                    break;
                case 200://拍摄视频
                    String videoPath = data.getStringExtra("RECORD_VIDEO_KEY");
                    mediaPopup.getTakeVideo(videoPath);
                    break;
                case 201://选择视频
                    String videoPath2 = data.getStringExtra("SELECT_VIDEO_KEY");
                    mediaPopup.getSelectVideo(videoPath2);
                    break;
                case 4000://关联项目
                    // People lists are picked for one project, so a project change clears the
                    // involved and source selections along with their grids.
                    projectId = data.getStringExtra("projectId");
                    String projectName = data.getStringExtra("projectName");
                    tv_relevance_project_name.setText(projectName);
                    //清空涉及人员/主材
                    relevancePersons = null;
                    selectedPersons.clear();
                    relevancePersonItems.clear();
                    relevancePersonItems.add(new GridImgBean("", true, ""));
                    relevancePersonAdapter.notifyDataSetChanged();
                    //清空问题来源
                    problemSourcePersons = null;
                    problemSourceItems.clear();
                    problemSourceItems.add(new GridImgBean("", true, ""));
                    problemSourceAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 选择人员
     */
    @Subscribe
    public void contactPersonSelect(ContactsEvent event) {
        // Replaces selectedPersons with the users in the event. Each one is inserted at the grid
        // front, then picker people not in the event are inserted ahead of them. A user id that is
        // not numeric makes parseInt throw, and the catch leaves the lists partly rebuilt.
        try {
            if (event != null) {
                List<User> list = event.getUserList();
                if (list != null) {
                    selectedPersons.clear();
                    relevancePersonItems.clear();
                    relevancePersonItems.add(new GridImgBean("", true, ""));
                    for (User person : list) {
                        PersonSelectBean selectBean = new PersonSelectBean();
                        selectBean.setName(person.getName());
                        selectBean.setUserId(Integer.parseInt(person.getUserId()));
                        selectedPersons.add(selectBean);
                        relevancePersonItems.add(0, new GridImgBean(String.valueOf(selectBean.getUserId()), false, selectBean.getName()));
                    }
                    if (relevancePersons != null) {
                        for (PersonSelectBean relevancePerson : relevancePersons) {
                            boolean isExist = false;
                            for (PersonSelectBean selectPerson : selectedPersons) {
                                if (relevancePerson.getUserId().equals(selectPerson.getUserId())) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                relevancePersonItems.add(0, new GridImgBean(String.valueOf(relevancePerson.getUserId()), false, relevancePerson.getName()));
                            }
                        }
                    }
                    // Contacts are always shown as people, not as materials.
                    relevancePersonAdapter.setImgType(false);
                    relevancePersonAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Options come from the problem_type string array. The index-to-code switch below expects the
     * order design, engineering, main material, other.
     */
    private void initProblemTypePicker() {
        final ArrayList<String> problemTypeList = new ArrayList<>();
        String[] arrays = getResources().getStringArray(R.array.problem_type);
        for (String array : arrays) {
            problemTypeList.add(array);
        }
        problemTypePicker = new OptionsPickerView(this);
        problemTypePicker.setPicker(problemTypeList);//添加数据源
        problemTypePicker.setCyclic(false);
        problemTypePicker.setCancelable(true);
        problemTypePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Involved candidates depend on the category, so any pick, even the same one
                // again, clears the involved selection first.
                relevancePersons = null;
                selectedPersons.clear();
                relevancePersonItems.clear();
                relevancePersonItems.add(new GridImgBean("", true, ""));
                relevancePersonAdapter.notifyDataSetChanged();
                switch (options1) {
                    case 0://设计
                        tv_relevance_person_material.setText("涉及人员");
                        problemType = "DESIGN";
                        break;
                    case 1://工程
                        tv_relevance_person_material.setText("涉及人员");
                        problemType = "ENGINEERING";
                        break;
                    case 2://主材
                        tv_relevance_person_material.setText("涉及主材");
                        problemType = "PRINCIPAL";
                        break;
                    case 3://其他
                        tv_relevance_person_material.setText("涉及人员");
                        problemType = "OTHER";
                        break;
                }
                tv_problem_type_name.setText(problemTypeList.get(options1));
            }
        });
    }

    /**
     * Button behaviour follows recordState: start asks for permissions (handled by
     * applyRecordAudioSuccess or applyRecordAudioFail), stop ends both recording and playback, and
     * a finished clip asks for confirmation before re-recording.
     */
    private void onRecordOperation() {
        switch (recordState) {
            case 0://录音
                PermissionGen.with(this)
                        .addRequestCode(1000)
                        .permissions(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
                break;
            // State 1 covers both recording and playback, so the recorder and the player are both
            // stopped and both timer tasks removed; the state becomes 2.
            case 1://停止录音 || 停止回放
                rotateAnimator.end();
                VoiceRecorder.getInstance().release();
                MediaManager.getInstance().stop();
                setStoppedUi();
                timerHandler.removeCallbacks(recordTimerTask);
                timerHandler.removeCallbacks(playTimerTask);
                break;
            case 2://重录
                confirmReRecord();
                break;
        }
    }

    /**
     * setRecordingUi has to come first: it creates timerHandler and recordTimerTask on first use,
     * and posting before that would fail.
     */
    private void startRecording() {
        setRecordingUi();
        recordTime = 0;
        // post runs the first tick at once, which adds 1000 ms, so the display reads 00:01 as
        // recording begins.
        timerHandler.post(recordTimerTask);
        VoiceRecorder.getInstance().prepareAudio();
    }

    /**
     * Playback reuses the recording UI and state 1, so the same button stops it, and it counts
     * down from the recorded length.
     */
    private void startPlayback() {
        setRecordingUi();
        tv_audio_play.setVisibility(View.GONE);
        recordTime = recordTotalTime;
        timerHandler.post(playTimerTask);
        MediaManager.getInstance().playSound(VoiceRecorder.getInstance().getFilePath(), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On natural completion both tasks are removed and the timer shows the full clip
                // length again, ready for another playback.
                timerHandler.removeCallbacks(recordTimerTask);
                timerHandler.removeCallbacks(playTimerTask);
                recordTime = recordTotalTime;
                updateRecordTimeText();
                rotateAnimator.end();
                setStoppedUi();
            }
        });
    }

    /**
     * Moves to state 1 and starts the spinning animation; shared by recording and playback.
     */
    private void setRecordingUi() {
        recordState = 1;
        iv_sound_recording_operation.setImageResource(R.drawable.add_problem_gradient_circle);
        iv_sound_recording_microphone.setVisibility(View.VISIBLE);
        tv_sound_recording_desc.setText("点击结束");
        startRecordAnimation();
    }

    /**
     * The first call builds the animator, handler and both timer tasks; later calls only restart
     * the animation, and every later use of timerHandler relies on this having run.
     */
    private void startRecordAnimation() {
        //播放录音动画
        if (rotateAnimator == null) {
            timerHandler = new Handler();
            rotateAnimator = ObjectAnimator.ofFloat(iv_sound_recording_operation, "rotation", 0f, 359f);
            // 动画的持续时间
            rotateAnimator.setDuration(1500);
            // 匀速旋转
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            // Counts up one second per tick. At 5 * 60 * 1000 = 300000 ms, after 300 ticks,
            // recording stops by itself and the state becomes 2.
            recordTimerTask = new Runnable() {
                @Override
                public void run() {
                    recordTime += 1000;
                    recordTotalTime = recordTime;
                    updateRecordTimeText();
                    if (recordTime < 5 * 60 * 1000) {
                        timerHandler.postDelayed(this, 1000);
                    } else {
                        VoiceRecorder.getInstance().release();
                        timerHandler.removeCallbacks(this);
                        setStoppedUi();
                        rotateAnimator.end();
                    }
                }
            };
            // Shows the remaining time before subtracting, so a 3000 ms clip shows 00:03, 00:02,
            // 00:01, 00:00 and stops playback after showing zero.
            playTimerTask = new Runnable() {
                @Override
                public void run() {
                    updateRecordTimeText();
                    if (recordTime > 0) {
                        timerHandler.postDelayed(this, 1000);
                    } else {
                        MediaManager.getInstance().stop();
                        timerHandler.removeCallbacks(this);
                        setStoppedUi();
                    }
                    recordTime -= 1000;
                }
            };
        }
        rotateAnimator.start();
    }

    /**
     * State 2 means a clip exists: playback shows, the button offers re-recording, and submit will
     * attach the file.
     */
    private void setStoppedUi() {
        recordState = 2;
        tv_audio_play.setVisibility(View.VISIBLE);
        iv_sound_recording_operation.setImageResource(R.drawable.add_problem_stop);
        iv_sound_recording_microphone.setVisibility(View.GONE);
        tv_sound_recording_desc.setText("点击重录");
    }

    /**
     * Formats milliseconds as mm:ss. Example: 125000 ms gives 2 minutes and 5 seconds, shown as
     * "02:05".
     */
    private void updateRecordTimeText() {
        int min = recordTime / (1000 * 60);
        int second = (recordTime % (1000 * 60)) / 1000;
        tv_sound_recording_time.setText(String.format(Locale.CHINA, "%02d:%02d", min, second));
    }

    /**
     * Only confirming discards the current clip and returns to state 0; cancelling keeps the clip
     * and state 2.
     */
    private void confirmReRecord() {
        NormalDialog reRecordDialog = new NormalDialog(mActivity);
        reRecordDialog.setMessage("是否确定重录音频?");
        reRecordDialog.setCancelable(false);
        reRecordDialog.setContentMsg("重录音频后,此前音频将不能恢复");
        reRecordDialog.setContentMsgVisible();
        reRecordDialog.setCancelColor(R.color.color424242);
        reRecordDialog.setEnterText("确定", R.color.colorFAA05E);
        reRecordDialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void enterListener() {
                // The recorder discards its file, so submit's recordState check no longer attaches
                // audio.
                VoiceRecorder.getInstance().cancel();
                recordState = 0;
                tv_audio_play.setVisibility(View.GONE);
                iv_sound_recording_operation.setImageResource(R.drawable.add_problem_start_play);
                tv_sound_recording_desc.setText("点击开始");
                tv_sound_recording_time.setText("00:00");
                timerHandler.removeCallbacks(recordTimerTask);
            }

            @Override
            public void cancelListener() {

            }
        });
        reRecordDialog.show();
    }

    /**
     * Request code 1000 matches the PermissionGen request in onRecordOperation; recording starts
     * only after the three permissions are granted.
     */
    @PermissionSuccess(requestCode = 1000)
    public void applyRecordAudioSuccess() {
        startRecording();
    }

    @PermissionFail(requestCode = 1000)
    public void applyRecordAudioFail() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(getResources().getString(R.string.permission_request_title));
        builder.setMessage("在设置-应用-示例应用-权限中开启录音权限,以正常使用发送语音功能");
        builder.setCancelable(false);
        // The settings screen is started with request code 0, which onActivityResult also uses for
        // taking a photo.
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = Utils.appSettingsIntent(AddProblemActivity.this);
                startActivityForResult(intent, 0);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * An open category or source picker is closed first, so Back does not leave the screen while a
     * picker is showing.
     */
    @Override
    public void onBackPressed() {
        //关闭问题分类/问题来源选择
        if (problemTypePicker != null && problemTypePicker.isShowing()) {
            problemTypePicker.dismiss();
        } else if (problemSourcePicker != null && problemSourcePicker.isShowing()) {
            problemSourcePicker.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Returning to the screen mid-recording restarts the spin that onStop ended; the animator
        // exists because state 1 is only reached through startRecordAnimation.
        if (recordState == 1) {//录音中
            rotateAnimator.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the animation stops in the background; recording and timers keep running.
        if (recordState == 1) {//录音中
            rotateAnimator.end();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any submit still running under this activity's tag, so its callbacks do not
        // reach a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        // If recording or playback is still running, the recorder, player and timer ticks are
        // stopped so nothing updates the destroyed views.
        if (recordState == 1) {
            VoiceRecorder.getInstance().release();
            MediaManager.getInstance().stop();
            timerHandler.removeCallbacks(recordTimerTask);
            timerHandler.removeCallbacks(playTimerTask);
        }
        RxBus.get().unregister(mActivity);
    }
}
