/*
 * Shows the details of one reported problem, fetched by the id passed in the launching Intent, and
 * lets the user act on it. onCreate reads the id and runs loadProblemDetail, which fills the
 * header, style line, people grid, image/video grid and voice player, then chains
 * loadProblemFollowList. Deleting a follow-up posts a RefreshProblemFollowEvent that this activity
 * receives through RxBus and answers by reloading the follow-up list. The handle screen is started
 * for result 1007 and, on RESULT_OK, triggers a full reload. The voice note is driven by playState
 * together with the loading bar's visibility.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.pojo.problemdeal.ProblemFollowBean;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.InvolvingPeopleBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProblemHandlingBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProblemHandlingImageBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshProblemFollowEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.CInfoActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.ui.player.VideoPlayerActivity;
import com.dorderia.renovation.ui.renovation.adapter.GridViewImagesAndVideosAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.adapter.DealProblemsDetailsRecyclerViewAdapter;
import com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.adapter.ProblemFollowAdapter;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.ScrollGridLayoutManager;
import com.dorderia.renovation.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 问题处理详情
 */

public class DealProblemsDetailsActivity extends BaseActivity {
    /**
     * Set in onCreate from the "problemId" extra, with -1 when the extra is absent;
     * loadProblemDetail refuses to run on -1.
     */
    private Integer problemId;
    /**
     * Read from the launching Intent only to be forwarded unchanged to HandleEditextActivity.
     */
    private String problemType;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.name_tv)
    TextView name_tv; //项目名称
    @BindView(R.id.style_tv)
    TextView style_tv; //风格
    @BindView(R.id.tag_tv)
    TextView tag_tv;       //已操作
    @BindView(R.id.tv_acceptance_personal)
    TextView tv_acceptance_personal; // 涉及人员
    @BindView(R.id.tv_done)
    TextView tv_done;            // 去处理
    @BindView(R.id.tv_follow)
    TextView tv_follow; // 问题跟进
    @BindView(R.id.rv_acceptance_personal)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_problem_follow)
    RecyclerView mRvProblemFollow; // 问题跟进列表
    @BindView(R.id.ll_problem_follow)
    LinearLayout mLlProblemFollow; // 问题跟进列表布局

    @BindView(R.id.username_tv)
    TextView username_tv;   //客户姓名
    @BindView(R.id.deal_time_tv)
    TextView deal_time_tv; //受理时间
    @BindView(R.id.diao_time)
    TextView diao_time;
    @BindView(R.id.have_deal_time_tv)
    TextView have_deal_time_tv;//已受理时间
    @BindView(R.id.deal_with_content)
    TextView deal_with_content;//处理内容
    @BindView(R.id.deal_with_time)
    TextView deal_with_time;//处理时间
    @BindView(R.id.content_tv)
    TextView content_tv;//问题内容


    @BindView(R.id.admin_name)
    TextView admin_name;//录入人
    @BindView(R.id.problem_sources_tv)
    TextView problem_sources_tv;//问题来源
    @BindView(R.id.problem_sources)
    TextView problem_sources;//问题来源:
    @BindView(R.id.image_content)
    RecyclerView image_content;//问题图片
    @BindView(R.id.deal_with_layout)
    LinearLayout deal_with_layout;//处理的布局

    @BindView(R.id.view_iv)
    ImageView record_image_view;
    @BindView(R.id.tv_location)
    TextView record_textview;
    @BindView(R.id.watch_rl)
    RelativeLayout record_voice_layout;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.myProgress)
    ProgressBar myProgress;
    /**
     * Voice playback state: 0 not yet played (or reset in onPause), 1 started through play() or
     * replay(), 2 finished (set by the completion listener); the watch_rl click branches on it.
     */
    private int playState = 0;
    /**
     * Created only when the problem has at least one audio, so it stays null otherwise; onPause
     * checks for null before touching it.
     */
    private Player player;
    /**
     * Stays null until the first detail request succeeds; the project-details click checks it
     * before reading the project id.
     */
    private ProblemHandlingBean problemHandling;
    /**
     * The involving people from the last detail response, handed to HandleEditextActivity as a
     * parcelable list when the handle button is tapped.
     */
    private List<InvolvingPeopleBean> involvingPeoples;
    /**
     * Kept so the spacing decoration is added to image_content only once, even when the details
     * are reloaded.
     */
    private SpaceItemDecoration imageDecoration;
    /**
     * Set to true only when a loaded problem is dealed; it is passed to the follow-up adapter
     * together with the list.
     */
    private boolean isDealed; // 是否已处理

    /**
     * Sets the title and starts the detail request; called once from onCreate.
     */
    private void initData() {
        titleTv.setText("问题详情");
        loadProblemDetail();
    }

    // 请求问题跟进的删除
    private void deleteFollow(int followId) {
        // The caller shows the progress dialog before calling this, and onFinish dismisses it
        // whether the delete succeeds or fails.
        AppClient appClient = AppClient.getInstance();
        addSubscription(appClient.getApiStores().deleteProblemFollow(String.valueOf(followId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        Toaster.showShort(mActivity, "删除成功");
                        // The event comes back to refreshProblemFollowList on this activity, which
                        // reloads the follow-up list so the deleted row disappears.
                        RxBus.get().post(new RefreshProblemFollowEvent());
                    }

                    @Override
                    public void onFailure(int i, String msg) {
                        Toaster.showShort(mActivity, "删除失败");
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * Requests the problem by id with the auth token and, on success, fills every section of the
     * screen, then chains the follow-up list request. It is run again after a successful return
     * from the handle screen.
     */
    private void loadProblemDetail() {
        // problemId is unboxed here; -1 means the Intent had no "problemId" extra, so no request
        // is made.
        if (problemId == -1) {
            Toaster.showShort(mActivity, "问题id错误");
            return;
        }
        showProgressDialog();
        AppClient appClient = AppClient.getInstance();
        addSubscription(appClient.getApiStores().getProblemHandlingOne(AuthManager.getToken(mActivity),
                problemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProblemHandlingBean>() {
                    @Override
                    public void onSuccess(final ProblemHandlingBean entity) {
                        // A null body leaves the screen as it is, and the follow-up list is not
                        // loaded either.
                        if (entity != null) {
                            problemHandling = entity;

                            if (!TextUtils.isEmpty(entity.getProjectName())) {
                                name_tv.setText(entity.getProjectName());
                            }

                            // Not dealed: the handle button shows only if the server allows
                            // operating; dealed: the button hides, the tag shows and the people
                            // label changes.
                            if (!entity.isDealed()) {
                                if (entity.isBtnOperate()) {
                                    tv_done.setVisibility(View.VISIBLE);
                                } else {
                                    tv_done.setVisibility(View.GONE);
                                }
                                tag_tv.setVisibility(View.GONE);
                                tv_acceptance_personal.setText("涉及人员");
                            } else {
                                tv_done.setVisibility(View.GONE);
                                tag_tv.setVisibility(View.VISIBLE);
                                tv_acceptance_personal.setText("涉及人员确定");
                            }

                            // Joins the optional parts with their own separators, e.g. layout "A",
                            // sub-layout "B", area "90", style "S" gives "A B/90㎡/S"; if only the
                            // area is set it gives "90㎡/". If every part is empty, the view is
                            // hidden.
                            StringBuffer sb = new StringBuffer();
                            if (!TextUtils.isEmpty(entity.getLayoutName())) {
                                sb.append(entity.getLayoutName()).append(" ");
                            }
                            if (!TextUtils.isEmpty(entity.getSubLayoutName())) {
                                sb.append(entity.getSubLayoutName()).append("/");
                            }
                            if (!TextUtils.isEmpty(entity.getArea())) {
                                sb.append(entity.getArea()).append("㎡/");
                            }
                            if (!TextUtils.isEmpty(entity.getStyleName())) {
                                sb.append(entity.getStyleName());
                            }
                            if (!TextUtils.isEmpty(sb.toString())) {
                                style_tv.setText(sb.toString());
                            } else {
                                style_tv.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(entity.getCustomerName())) {
                                username_tv.setText("客户姓名: " + entity.getCustomerName());
                            } else {
                                username_tv.setVisibility(View.GONE);
                            }

                            // The reception time is always shown, while the elapsed-days line is
                            // hidden when the count is 0.
                            deal_time_tv.setText("受理时间: " + TimeUtils.timeFormatData(entity.getReceptionTime(), TimeUtils.FORMAT_YMD_HM));
                            if (0 != entity.getReceptionDay()) {
                                have_deal_time_tv.setText("已受理时间: " + entity.getReceptionDay() + "天");
                            } else {
                                have_deal_time_tv.setVisibility(View.GONE);
                            }

                            // The dealed result section shows only for dealed problems, and
                            // creating a new follow-up is then hidden.
                            if (entity.isDealed()) {
                                deal_with_layout.setVisibility(View.VISIBLE);
                                tv_follow.setVisibility(View.GONE);

                                isDealed = entity.isDealed();
                                if (!TextUtils.isEmpty(entity.getDealedResult())) {
                                    deal_with_content.setText(entity.getDealedResult());
                                }
                                deal_with_time.setText(TimeUtils.timeFormatData(entity.getDealedTime(), TimeUtils.FORMAT_YMD_HM));
                            }
                            // A missing problem source is shown as "暂无" instead of leaving the
                            // text view blank.
                            problem_sources.setText("问题来源 :");
                            if (!TextUtils.isEmpty(entity.getProblemSource())) {
                                problem_sources_tv.setText(entity.getProblemSource());
                            } else {
                                problem_sources_tv.setText("暂无");
                            }

                            // Builds "position: name", e.g. position "P" and name "N" give "P: N";
                            // with only a name it is just the name.
                            StringBuffer sb2 = new StringBuffer();
                            if (!TextUtils.isEmpty(entity.getEntryPosition())) {
                                sb2.append(entity.getEntryPosition()).append(": ");
                            }
                            if (!TextUtils.isEmpty(entity.getEntryName())) {
                                sb2.append(entity.getEntryName());
                            }
                            admin_name.setText(sb2.toString());

                            if (!TextUtils.isEmpty(entity.getContent())) {
                                content_tv.setText(entity.getContent());
                            }
                            // The grid gets every image and video bean, but the browser list gets
                            // only image-type URLs, built from the upload host and the watermark
                            // URL.
                            if (null != entity.getProblemImages() && entity.getProblemImages().size() > 0) {
                                image_content.setVisibility(View.VISIBLE);
                                final ArrayList<String> images = new ArrayList<>();
                                for (ProblemHandlingImageBean imagesBean : entity.getProblemImages()) {
                                    // 1 为图片类型
                                    if (1 == getMediaType(imagesBean.getContentType())) {
                                        images.add("https://uploads.example/" + imagesBean.getWatermarkUrl());
                                    }
                                }
                                // Passes both lists so a tap can either open a video or find its
                                // place in the image-only list.
                                initRecyclerView(entity.getProblemImages(), images);
                            }

                            // Merges involving people and problem sources into one list for the
                            // 5-column people grid.
                            List<InvolvingPeopleBean> dataList = new ArrayList<>();

                            if (entity.getInvolvingPeoples() != null && entity.getInvolvingPeoples().size() > 0) {
                                involvingPeoples = entity.getInvolvingPeoples();
                                for (InvolvingPeopleBean bean : entity.getInvolvingPeoples()) {
                                    //这里给object赋值给userId
                                    bean.setUserId(bean.getObjectId());
                                    dataList.add(bean);
                                }
                            }
                            // Sources are flagged, then appended reversed and the whole list
                            // reversed: people [A,B] with sources [S1,S2] become [A,B,S2,S1] and
                            // then [S1,S2,B,A]. Sources come first in their own order and people
                            // follow reversed. Without sources, the people keep their order.
                            if (entity.getProblemSources() != null && entity.getProblemSources().size() > 0) {
                                List<InvolvingPeopleBean> sourceList = new ArrayList<>();
                                for (InvolvingPeopleBean bean : entity.getProblemSources()) {
                                    bean.setSource(true);
                                    sourceList.add(bean);
                                }
                                Collections.reverse(sourceList);
                                dataList.addAll(sourceList);
                                Collections.reverse(dataList);
                            }

                            if (dataList.size() > 0) {
                                // Five avatars per row; the grid and its adapter are set only when
                                // at least one person exists.
                                ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(mActivity, 5);

                                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                                mRecyclerView.setLayoutManager(gridLayoutManager);

                                DealProblemsDetailsRecyclerViewAdapter adapter = new DealProblemsDetailsRecyclerViewAdapter(mActivity, dataList);
                                adapter.setOnAvatarClickListener(new DealProblemsDetailsRecyclerViewAdapter.OnAvatarClickListener() {
                                    @Override
                                    public void onAvatarClick(int userId) {
                                        openPersonDetail(userId);
                                    }
                                });
                                // The adapter is allowed to show origin details when the user may
                                // operate or the label is visible.
                                if (entity.isBtnOperate() || entity.isLabelVisible()) {
                                    adapter.setCanSeeOrigin(true);
                                } else {
                                    adapter.setCanSeeOrigin(false);
                                }
                                mRecyclerView.setAdapter(adapter);
                            }

                            // Only the first audio of the problem is played; the voice layout is
                            // shown only here, after the Player exists.
                            if (null != entity.getProblemAudios() && entity.getProblemAudios().size() > 0) {

                                String voicePath = "https://uploads.example/" + entity.getProblemAudios().get(0).getOriginalUrl();

                                // The Player gets both progress bars, and the listeners below
                                // switch between them.
                                player = new Player(voicePath, myProgress, pb_loading);

                                // Completion resets the label and icon and sets playState to 2, so
                                // the next tap calls replay() instead of play().
                                player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        record_textview.setText("录音");
                                        record_image_view.setImageResource(R.drawable.record_voice);
                                        // Leaving pb_loading untouched here matters because
                                        // watch_rl clicks are ignored while it is visible.
                                        playState = 2;
                                        myProgress.setVisibility(View.GONE);
                                    }
                                });
                                // Fires when loading ends; the visibility check makes it act only
                                // once per play/replay, swapping the loading spinner for the
                                // playback progress and a pause icon.
                                player.setLoadingListener(new Player.onLoadingListener() {
                                    @Override
                                    public void onLoadListener() {
                                        if (pb_loading.getVisibility() == View.VISIBLE) {
                                            pb_loading.setVisibility(View.GONE);
                                            myProgress.setVisibility(View.VISIBLE);
                                            record_textview.setText("开始播放...");
                                            record_image_view.setVisibility(View.VISIBLE);
                                            record_image_view.setImageResource(R.drawable.zan_ting);
                                        }
                                    }
                                });
                                record_voice_layout.setVisibility(View.VISIBLE);
                            }

                            // The follow-up list is loaded only after a successful, non-null
                            // detail response.
                            loadProblemFollowList();
                        }
                    }

                    @Override
                    public void onFailure(int i, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }

    // 打开个人详情
    private void openPersonDetail(final int userId) {
        showProgressDialog();
        // Looks the user up first, because the detail screen to open depends on the returned user
        // type.
        AppClient appClient = AppClient.getInstance();
        addSubscription(appClient.getApiStores().getUserInfoById(userId + "", AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<User>() {
                    // A null user or any type other than "B" opens the C-side screen; a failure
                    // opens nothing and only dismisses the dialog.
                    @Override
                    public void onSuccess(User model) {
                        // userType 为B打开B端用户详情,否则打开C端用户详情
                        if (model != null && "B".equals(model.getUserType())) {
                            InfoActivity.toActivity(mActivity, "" + userId);
                        } else {
                            CInfoActivity.toActivity(mActivity, "" + userId);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }

    // 拿到问题跟进的列表
    private void loadProblemFollowList() {
        // Loads the follow-ups for this problem. It is called after the details load and on every
        // RefreshProblemFollowEvent, and it rebuilds the adapter each time.
        AppClient appClient = AppClient.getInstance();
        addSubscription(appClient.getApiStores().getProblemFollowList(String.valueOf(problemId), "10000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProblemFollowBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<ProblemFollowBean> model) {
                        // An empty or missing list hides the whole follow-up block, so the last
                        // remaining follow-up disappears after it is deleted.
                        if (model != null && model.getList() != null && !model.getList().isEmpty()) {
                            mLlProblemFollow.setVisibility(View.VISIBLE);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,
                                    LinearLayoutManager.VERTICAL, false);
                            mRvProblemFollow.setLayoutManager(layoutManager);
                            // Nested scrolling is turned off so the list scrolls with the page
                            // rather than by itself.
                            mRvProblemFollow.setNestedScrollingEnabled(false);
                            ProblemFollowAdapter adapter = new ProblemFollowAdapter(mActivity);
                            // A delete tap shows the dialog here, and deleteFollow's onFinish
                            // dismisses it.
                            adapter.setOnDeleteClickListener(new ProblemFollowAdapter.OnDeleteClickListener() {
                                @Override
                                public void onDeleteClick(int id) {
                                    showProgressDialog();
                                    deleteFollow(id);
                                }
                            });
                            mRvProblemFollow.setAdapter(adapter);
                            // The adapter is attached before setData; the isDealed flag goes along
                            // with the rows.
                            adapter.setData(model.getList(), isDealed);
                        } else {
                            mLlProblemFollow.setVisibility(View.GONE);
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

    /**
     * Fetches the project detail only to check that it exists; the response body is not used and
     * the next screen gets just the id.
     */
    private void openProjectDetail(final int projectId) {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().getSingleProjectDetail(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectDetailsBean>() {
                    @Override
                    public void onSuccess(ProjectDetailsBean projectDetailsBean) {
                        // A null body opens nothing, and the dialog is still dismissed in
                        // onFinish.
                        if (null != projectDetailsBean) {
                            UnderConstructionProjectActivity.toActivity(mActivity, projectId);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));

    }

    //媒体类型: 1 图片, 2 音频, 3 视频, -1 其他
    public static int getMediaType(String contentType) {
        // Looks only at the MIME top-level type: "image/jpeg" gives 1, "video/mp4" gives 3, and
        // "application/pdf" gives -1. contentType must be non-null because split is called on it
        // directly.
        int mediaType = -1;
        String[] strArray = contentType.split("/");
        if (strArray != null && strArray.length > 0) {
            switch (strArray[0]) {
                case "image":
                    mediaType = 1;
                    break;
                case "audio":
                    mediaType = 2;
                    break;
                case "video":
                    mediaType = 3;
                    break;
                default:
                    break;
            }
        }
        return mediaType;
    }


    /**
     * The extra keys must match the ones read in onCreate; problemId is put as an Integer and read
     * back with getIntExtra.
     */
    public static void toActivity(Activity mActivity, Integer problemId, String problemType) {
        Intent intent = new Intent(mActivity, DealProblemsDetailsActivity.class);
        intent.putExtra("problemId", problemId);
        intent.putExtra("problemType", problemType);
        mActivity.startActivity(intent);
    }

    /**
     * A single handler for back, handle, voice, new follow-up and project-details taps, dispatched
     * on the view id.
     */
    @OnClick({R.id.back_rl, R.id.tv_done, R.id.watch_rl, R.id.tv_follow, R.id.project_details_tv})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                onBackPressed();
                break;
            case R.id.project_details_tv:
                // The project id comes from the loaded problem, so the tap is refused until the
                // details have arrived.
                if (problemHandling == null) {
                    Toaster.showShort(mActivity, "未获取到项目状态,请重试");
                    return;
                }
                if (!problemHandling.isHasSigned() || problemHandling.isArchiveStatus()) {
                    problemHandling.isArchiveStatus();
                }
                openProjectDetail(problemHandling.getProjectId());
                break;
            case R.id.tv_done:
                Intent intent = new Intent(DealProblemsDetailsActivity.this,
                        HandleEditextActivity.class);
                // The cast requires every InvolvingPeopleBean to be Parcelable; the list is
                // whatever the last detail load stored.
                intent.putParcelableArrayListExtra("listobj", (ArrayList<? extends Parcelable>) involvingPeoples);
                intent.putExtra("problemId", problemId);
                intent.putExtra("problemType", problemType);
                // Request code 1007 is matched in onActivityResult, which reloads the details on
                // RESULT_OK.
                startActivityForResult(intent, 1007);
                break;
            case R.id.tv_follow:
                // Started without a result; the new follow-up reaches this screen only through a
                // later follow-list reload.
                Intent i = new Intent(this, CreateProblemFollowActivity.class);
                i.putExtra("problemId", problemId);
                startActivity(i);
                break;
            case R.id.watch_rl:
                // Taps are ignored while loading, which pb_loading shows until the loading
                // listener hides it.
                if (pb_loading.getVisibility() == View.VISIBLE) {
                    return;
                }
                switch (playState) {
                    // First play: show the spinner, hide the icon until loading ends, and move to
                    // state 1.
                    case 0:
                        pb_loading.setVisibility(View.VISIBLE);
                        record_image_view.setVisibility(View.INVISIBLE);
                        playState = 1;
                        player.play();

                        break;
                    // State stays 1 here; the label and icon follow the boolean returned by
                    // pause(): true shows continue with a play icon, false shows start with a
                    // pause icon.
                    case 1:
                        boolean paused = player.pause();
                        if (paused) {
                            record_textview.setText("继续播放...");
                            record_image_view.setImageResource(R.drawable.bo_fang);
                        } else {
                            record_textview.setText("开始播放...");
                            record_image_view.setImageResource(R.drawable.zan_ting);
                        }
                        break;
                    // After completion, replay() restarts the same Player with the same loading
                    // sequence as the first play.
                    case 2:
                        pb_loading.setVisibility(View.VISIBLE);
                        record_image_view.setVisibility(View.INVISIBLE);
                        playState = 1;
                        player.replay();
                        break;
                    default:
                        break;

                }
                break;
        }
    }

    /**
     * Fills the 3-column media grid; images holds every media bean and smallImages holds only
     * image URLs for the browser.
     */
    public void initRecyclerView(final List<ProblemHandlingImageBean> images, final ArrayList<String> smallImages) {
        // Reloads call this again, and addItemDecoration would otherwise add the spacing once more
        // each time.
        if (imageDecoration == null) {
            imageDecoration = new SpaceItemDecoration(mActivity.getResources().getDimensionPixelSize(R.dimen.imageSpace));
            image_content.addItemDecoration(imageDecoration);
        }
        GridViewImagesAndVideosAdapter adapter = new GridViewImagesAndVideosAdapter(mActivity);
        ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(mActivity, 3);
        image_content.setLayoutManager(gridLayoutManager);
        image_content.setAdapter(adapter);
        adapter.setData(images);
        // The listener closes over both lists, so positions refer to the full media list.
        adapter.setOnItemClickListener(new GridViewImagesAndVideosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 3 为视频类型
                if (3 == getMediaType(images.get(position).getContentType())) {
                    if (!TextUtils.isEmpty(images.get(position).getOriginalUrl())) {
                        VideoPlayerActivity.toActivity(mActivity, "https://uploads.example/" + images.get(position).getOriginalUrl(), "");
                    } else {
                        Toaster.showShort(mActivity, "视频地址无效!");
                    }
                } else {
                    // Maps the tapped grid position to its index in the image-only list by URL,
                    // e.g. with [video, image1, image2], tapping image2 gives index 1; an item in
                    // neither category gives -1.
                    int index = smallImages.indexOf("https://uploads.example/" + images.get(position).getWatermarkUrl());
                    Utils.imageBrowser(mActivity, index, smallImages);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the handle screen triggers a reload; the reload refreshes
        // the buttons, the dealed section and the follow-ups.
        if (requestCode == 1007 && resultCode == RESULT_OK) {
            loadProblemDetail();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_problems_details);

        // getIntExtra falls back to -1, which loadProblemDetail reports as an invalid id.
        problemId = getIntent().getIntExtra("problemId", -1);
        problemType = getIntent().getStringExtra("problemType");

        initData();
        // Registered in onCreate and unregistered in onDestroy, so follow-up refresh events are
        // received for the activity's whole life.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped only if it is actually playing; the state goes back to 0, so the
        // next tap calls play() and loads again.
        if (player != null && player.mediaPlayer.isPlaying()) {
            player.stop();
            record_textview.setText("录音");
            record_image_view.setImageResource(R.drawable.record_voice);
            playState = 0;
            myProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the event posted after a successful follow-up delete and reloads the follow-up
     * list.
     */
    @Subscribe
    public void refreshProblemFollowList(RefreshProblemFollowEvent refreshProblemFollowEvent) {
        loadProblemFollowList();
    }
}
