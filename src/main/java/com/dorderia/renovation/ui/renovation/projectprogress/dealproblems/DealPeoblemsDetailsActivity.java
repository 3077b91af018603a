/*
 * Shows one construction problem record: it reads a problem id and type from the launching intent,
 * fetches the record over the network, and fills text views, a three-column media grid, a
 * five-column people grid and an optional audio player. problemBean, involvingPeoples and player
 * are set by the response and used later by click handling. OnClick opens a project page, toggles
 * audio through playState, or launches HandleEditextActivity with request code 1007. When that
 * screen returns RESULT_OK, the details are fetched again and rebound. onPause stops any playing
 * audio and resets the player UI to idle.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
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

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.InvolvingPeopleBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProblemHandlingBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProblemHandlingImageBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.player.VideoPlayerActivity;
import com.dorderia.renovation.ui.renovation.adapter.GridViewImagesAndVideosAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.adapter.DealProblemsDetailsRecyclerViewAdapter;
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

public class DealPeoblemsDetailsActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.tag_tv)
    TextView tag_tv;
    @BindView(R.id.style_tv)
    TextView style_tv;
    @BindView(R.id.username_tv)
    TextView username_tv;
    @BindView(R.id.deal_time_tv)
    TextView deal_time_tv;
    @BindView(R.id.have_deal_time_tv)
    TextView have_deal_time_tv;
    @BindView(R.id.problem_sources)
    TextView problem_sources;
    @BindView(R.id.problem_sources_tv)
    TextView problem_sources_tv;
    @BindView(R.id.admin_name)
    TextView admin_name;
    @BindView(R.id.diao_time)
    TextView diao_time;
    @BindView(R.id.content_tv)
    TextView content_tv;
    @BindView(R.id.image_content)
    RecyclerView image_content;
    @BindView(R.id.watch_rl)
    RelativeLayout record_voice_layout;
    @BindView(R.id.view_iv)
    ImageView record_image_view;
    @BindView(R.id.tv_location)
    TextView record_textview;
    @BindView(R.id.rv_acceptance_personal)
    RecyclerView mRecyclerView;
    @BindView(R.id.deal_with_layout)
    LinearLayout deal_with_layout;
    @BindView(R.id.deal_with_time)
    TextView deal_with_time;
    @BindView(R.id.deal_with_content)
    TextView deal_with_content;
    @BindView(R.id.tv_done)
    TextView tv_done;
    @BindView(R.id.tv_acceptance_personal)
    TextView tv_acceptance_personal;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.myProgress)
    ProgressBar myProgress;
    /**
     * Holds -1 when the intent carried no problemId; loadProblemDetail then stops with a toast.
     */
    private Integer problemId;
    private String problemType;
    /**
     * Assigned only when the response lists involving people, and handed on to
     * HandleEditextActivity when tv_done is tapped.
     */
    private List<InvolvingPeopleBean> involvingPeoples;
    /**
     * Stays null unless the response has at least one audio entry.
     */
    private Player player;
    /**
     * Stops a second spacing decoration from being added when the details are reloaded;
     * decorations on a RecyclerView stack, so spacing would grow on each reload.
     */
    private boolean imageSpaceAdded;

    /**
     * Passes the id and type as extras under the keys that onCreate reads back.
     */
    public static void toActivity(Activity activity, Integer problemId, String problemType) {
        Intent intent = new Intent(activity, DealPeoblemsDetailsActivity.class);
        intent.putExtra("problemId", problemId);
        intent.putExtra("problemType", problemType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_peoblems_details);
        // -1 is the fallback when the extra is absent, and it matches the guard in
        // loadProblemDetail.
        problemId = this.getIntent().getIntExtra("problemId", -1);
        problemType = this.getIntent().getStringExtra("problemType");
        initView();
    }

    private void initView() {
        titleTv.setText("问题详情");
        // The title is set before the request, so it shows while the other fields are still empty.
        loadProblemDetail();
    }

    /**
     * images holds every media entry in display order, while imageUrls holds the full watermark
     * URLs of the image entries only, built by the caller; clicks translate between the two.
     */
    public void initRecyclerView(final List<ProblemHandlingImageBean> images, final ArrayList<String> imageUrls) {
        // Guarded because this method runs again on every reload, but the decoration must be added
        // only once.
        if (!imageSpaceAdded) {
            image_content.addItemDecoration(new SpaceItemDecoration(mActivity.getResources().getDimensionPixelSize(R.dimen.imageSpace)));
            imageSpaceAdded = true;
        }
        final GridViewImagesAndVideosAdapter gridViewImagesAndVideosAdapter = new GridViewImagesAndVideosAdapter(mActivity);
        // Three columns; a fresh layout manager and adapter are set on each call.
        ScrollGridLayoutManager manager = new ScrollGridLayoutManager(mActivity, 3);
        image_content.setLayoutManager(manager);
        image_content.setAdapter(gridViewImagesAndVideosAdapter);
        gridViewImagesAndVideosAdapter.setData(images);
        gridViewImagesAndVideosAdapter.setOnItemClickListener(new GridViewImagesAndVideosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Video entries play their original URL under the upload host prefix; if the
                // original URL is empty, a toast is shown instead.
                if (getMediaType(images.get(position).getContentType()) == 3) {
                    if (!(TextUtils.isEmpty(images.get(position).getOriginalUrl()))) {
                        VideoPlayerActivity.toActivity(mActivity, "https://uploads.example/" + images.get(position).getOriginalUrl(), "");
                    } else {
                        Toaster.showShort(mActivity, "视频地址无效!");
                    }

                } else {
                    // The image viewer index is found by rebuilding the same prefixed watermark
                    // URL that was put into imageUrls. For example, the second image in the list
                    // gets index 1 even if a video comes before it in images.
                    int imageIndex = imageUrls.indexOf("https://uploads.example/" + images.get(position).getWatermarkUrl());
                    Utils.imageBrowser(mActivity, imageIndex, imageUrls);
                }


            }
        });


    }

    //多媒体文件类型: 1:图片; 2:音频; 3:视频; 其他: -1
    public static int getMediaType(String contentType) {
        // Only the part before the first slash decides the code, so "video/mp4" gives 3 and
        // "text/plain" gives -1; contentType must be non-null because split is called on it
        // directly.
        int code = 1;
        String[] split = contentType.split("/");
        // split always returns at least one element, so this branch decides the result in practice
        // and the final return -1 is a fallback.
        if (split != null && split.length > 0) {
            String pre = split[0];
            switch (pre) {
                case "image":
                    code = 1;
                    break;
                case "audio":
                    code = 2;
                    break;
                case "video":
                    code = 3;
                    break;
                default:
                    code = -1;

            }
            return code;

        }
        return -1;
    }

    /**
     * 加载问题详情
     */
    private void loadProblemDetail() {
        // Stops with a toast and shows no dialog, so there is nothing to dismiss on this path.
        if (problemId == -1) {
            Toaster.showShort(mActivity, "问题id错误");
            return;
        }

        // Paired with dismissProgressDialog in onFinish below; addSubscription registers the
        // request with BaseActivity.
        showProgressDialog();
        addSubscription(AppClient
                .getInstance()
                .getApiStores()
                .getProblemHandlingOne(AuthManager.getToken(mActivity), problemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProblemHandlingBean>() {
                    @Override
                    public void onSuccess(ProblemHandlingBean problemHandlingBean) {
                        // The response is bound on the main thread because observeOn switches
                        // delivery there.
                        bindProblemDetail(problemHandlingBean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    public void bindProblemDetail(final ProblemHandlingBean problemHandlingBean) {
                        if (problemHandlingBean != null) {
                            // Kept for the project_details_tv click; until it is set, that click
                            // only shows a toast.
                            problemBean = problemHandlingBean;
                            if (!TextUtils.isEmpty(problemHandlingBean.getProjectName())) {
                                name_tv.setText(problemHandlingBean.getProjectName());
                            }
                            // When not yet handled, the done button shows only if the bean allows
                            // the operation, and the tag stays hidden; when handled, the button
                            // hides and the tag shows.
                            if (problemHandlingBean.isDealed() == false) {
                                if (problemHandlingBean.isBtnOperate()) {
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

                            // Parts are joined only when non-empty. For example, layout "A",
                            // sub-layout "B", area "90" and style "C" give "A B/90㎡/C"; with no
                            // style the text ends in "/".
                            StringBuffer style_tv_stringBuffer = new StringBuffer();
                            if (!TextUtils.isEmpty(problemHandlingBean.getLayoutName())) {
                                style_tv_stringBuffer.append(problemHandlingBean.getLayoutName());
                                style_tv_stringBuffer.append(" ");
                            }
                            if (!TextUtils.isEmpty(problemHandlingBean.getSubLayoutName())) {
                                style_tv_stringBuffer.append(problemHandlingBean.getSubLayoutName());
                                style_tv_stringBuffer.append("/");
                            }
                            if (!TextUtils.isEmpty(problemHandlingBean.getArea())) {
                                style_tv_stringBuffer.append(problemHandlingBean.getArea());
                                style_tv_stringBuffer.append("㎡/");
                            }
                            if (!TextUtils.isEmpty(problemHandlingBean.getStyleName())) {
                                style_tv_stringBuffer.append(problemHandlingBean.getStyleName());
                            }

                            // If every part is empty the buffer stays empty and the view is hidden
                            // rather than left blank.
                            if (!TextUtils.isEmpty(style_tv_stringBuffer.toString())) {
                                style_tv.setText(style_tv_stringBuffer.toString());
                            } else {
                                style_tv.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(problemHandlingBean.getCustomerName())) {
                                username_tv.setText("客户姓名: " + problemHandlingBean.getCustomerName());
                            } else {
                                username_tv.setVisibility(View.GONE);
                            }

                            // The reception time always goes through TimeUtils using the
                            // year-month-day hour-minute format, whatever the dealt state.
                            deal_time_tv.setText("受理时间: " + TimeUtils.timeFormatData(problemHandlingBean.getReceptionTime(), TimeUtils.FORMAT_YMD_HM));
                            // A zero day count hides the elapsed-days line.
                            if (problemHandlingBean.getReceptionDay() != 0) {
                                have_deal_time_tv.setText("已受理时间: " + problemHandlingBean.getReceptionDay() + "天");
                            } else {
                                have_deal_time_tv.setVisibility(View.GONE);
                            }

                            // The handling section shows only for dealt problems; the result text
                            // is set only when non-empty, and the time is always set.
                            if (problemHandlingBean.isDealed()) {
                                deal_with_layout.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(problemHandlingBean.getDealedResult())) {
                                    deal_with_content.setText(problemHandlingBean.getDealedResult());
                                }
                                deal_with_time.setText(TimeUtils.timeFormatData(problemHandlingBean.getDealedTime(), TimeUtils.FORMAT_YMD_HM));
                            }
                            problem_sources.setText("问题来源 :");
                            if (!TextUtils.isEmpty(problemHandlingBean.getProblemSource())) {
                                problem_sources_tv.setText(problemHandlingBean.getProblemSource());
                            } else {
                                problem_sources_tv.setText("暂无");
                            }

                            // Position and name are joined with ": ", so "P" and "N" give "P: N";
                            // with only a name, just the name shows.
                            StringBuffer wordImage_tv_stringBuffer = new StringBuffer();
                            if (!TextUtils.isEmpty(problemHandlingBean.getEntryPosition())) {
                                wordImage_tv_stringBuffer.append(problemHandlingBean.getEntryPosition());
                                wordImage_tv_stringBuffer.append(": ");
                            }
                            if (!TextUtils.isEmpty(problemHandlingBean.getEntryName())) {
                                wordImage_tv_stringBuffer.append(problemHandlingBean.getEntryName());
                            }
                            admin_name.setText(wordImage_tv_stringBuffer.toString());


                            if (!TextUtils.isEmpty(problemHandlingBean.getContent())) {
                                content_tv.setText(problemHandlingBean.getContent());
                            }


                            // The grid gets every media entry, but urlList collects only entries
                            // typed as images, keeping the viewer list free of video and audio.
                            if (problemHandlingBean.getProblemImages() != null && problemHandlingBean.getProblemImages().size() > 0) {
                                image_content.setVisibility(View.VISIBLE);
                                ArrayList<String> urlList = new ArrayList<>();
                                for (ProblemHandlingImageBean image : problemHandlingBean.getProblemImages()) {
                                    if (getMediaType(image.getContentType()) == 1) {//图片
                                        urlList.add("https://uploads.example/" + image.getWatermarkUrl());
                                    }
                                }
                                initRecyclerView(problemHandlingBean.getProblemImages(), urlList);
                            }
                            // Each involving person's userId is copied from its objectId before
                            // the list goes to the adapter.
                            List<InvolvingPeopleBean> peopleBeans = new ArrayList<>();
                            if (problemHandlingBean.getInvolvingPeoples() != null && problemHandlingBean.getInvolvingPeoples().size() > 0) {
                                involvingPeoples = problemHandlingBean.getInvolvingPeoples();
                                for (InvolvingPeopleBean involvingPeople : problemHandlingBean.getInvolvingPeoples()) {
                                    involvingPeople.setUserId(involvingPeople.getObjectId());
                                    peopleBeans.add(involvingPeople);
                                }
                            }
                            // Problem sources are flagged with setSource(true) so the adapter can
                            // tell them apart from involving people.
                            List<InvolvingPeopleBean> sourceBeans = new ArrayList<>();
                            if (problemHandlingBean.getProblemSources() != null && problemHandlingBean.getProblemSources().size() > 0) {
                                for (InvolvingPeopleBean problemSource : problemHandlingBean.getProblemSources()) {
                                    problemSource.setSource(true);
                                    sourceBeans.add(problemSource);
                                }
                                // The two reversals put sources first in their original order,
                                // followed by the involving people in reverse. For example, people
                                // A,B and sources S1,S2 give S2,S1, then A,B,S2,S1, then
                                // S1,S2,B,A. With no sources, people keep their order.
                                Collections.reverse(sourceBeans);
                                peopleBeans.addAll(sourceBeans);
                                Collections.reverse(peopleBeans);
                            }
                            if (peopleBeans.size() > 0) {
                                ScrollGridLayoutManager scrollGridLayoutManager = new ScrollGridLayoutManager(mActivity, 5);
                                scrollGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                                mRecyclerView.setLayoutManager(scrollGridLayoutManager);
                                DealProblemsDetailsRecyclerViewAdapter recyclerViewAdapter = new DealProblemsDetailsRecyclerViewAdapter(mActivity, peopleBeans);
                                // Origin details are visible when the bean allows either the
                                // operation or the label.
                                if (problemHandlingBean.isBtnOperate() || problemHandlingBean.isLabelVisible()) {
                                    recyclerViewAdapter.setCanSeeOrigin(true);
                                } else {
                                    recyclerViewAdapter.setCanSeeOrigin(false);
                                }
                                mRecyclerView.setAdapter(recyclerViewAdapter);
                            }

                            // Only the first audio entry is used, with its original URL under the
                            // upload host prefix; the loading and progress bars are passed to the
                            // player.
                            if (problemHandlingBean.getProblemAudios() != null && problemHandlingBean.getProblemAudios().size() > 0) {
                                player = new Player("https://uploads.example/"
                                        + problemHandlingBean.getProblemAudios().get(0).getOriginalUrl(), myProgress, pb_loading);
                                // On completion the UI returns to the record state and playState
                                // becomes 2, so the next tap calls replay instead of play.
                                player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        record_textview.setText("录音");
                                        record_image_view.setImageResource(R.drawable.record_voice);
                                        playState = 2;
                                        myProgress.setVisibility(View.GONE);
                                    }
                                });
                                // The loading listener switches from the spinner to the progress
                                // bar only while the spinner is still visible, so later callbacks
                                // leave the UI alone.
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
                                // The play control becomes visible only once a player exists,
                                // which is what the watch_rl case relies on.
                                record_voice_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Reached through the debouncing listeners and dispatched by view id.
     */
    @OnClick({R.id.back_rl, R.id.project_details_tv, R.id.watch_rl, R.id.tv_done})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                onBackPressed();
                break;
            case R.id.project_details_tv:
                // problemBean is null until the first detail response binds, so the project page
                // cannot open before then.
                if (problemBean == null) {
                    Toaster.showShort(mActivity, "未获取到项目状态,请重试");
                    return;
                }
                if (problemBean.isHasSigned() == true && problemBean.isArchiveStatus() == false) {
                    openProjectDetail(problemBean.getProjectId());
                } else if (problemBean.isArchiveStatus() == true) {
                    openProjectDetail(problemBean.getProjectId());

                } else {
                    openProjectDetail(problemBean.getProjectId());
                }
                break;
            case R.id.watch_rl:
                // Taps are ignored while the loading spinner shows, so play or replay cannot start
                // twice.
                if (pb_loading.getVisibility() == View.VISIBLE) {
                    return;
                }
                // playState is 0 for idle, 1 once play or replay has started, and 2 after
                // completion.
                switch (playState) {
                    // From idle, the spinner shows and the icon is hidden until the loading
                    // listener swaps them back.
                    case 0:

                        pb_loading.setVisibility(View.VISIBLE);
                        record_image_view.setVisibility(View.INVISIBLE);
                        playState = 1;
                        player.play();
                        break;
                    // The pause return value picks the label: true shows the resume text with
                    // bo_fang, false the started text with zan_ting.
                    case 1:
                        if (player.pause() == true) {
                            record_textview.setText("继续播放...");
                            record_image_view.setImageResource(R.drawable.bo_fang);
                        } else {
                            record_textview.setText("开始播放...");
                            record_image_view.setImageResource(R.drawable.zan_ting);
                        }

                        break;
                    // After completion, replay is used instead of play; the spinner and icon
                    // handling is the same as from idle.
                    case 2:

                        pb_loading.setVisibility(View.VISIBLE);
                        record_image_view.setVisibility(View.INVISIBLE);
                        playState = 1;
                        player.replay();
                        break;
                }
                break;
            case R.id.tv_done:
                // Request code 1007 ties this launch to the reload in onActivityResult.
                Intent intent_ = new Intent(this, HandleEditextActivity.class);

                // involvingPeoples is set only by a response with involving people.
                intent_.putParcelableArrayListExtra("listobj", (ArrayList<? extends Parcelable>) involvingPeoples);
                intent_.putExtra("problemId", problemId);
                intent_.putExtra("problemType", problemType);
                startActivityForResult(intent_, 1007);
                break;
        }
    }

    /**
     * The details response is used only as a non-null check; the page opens with the given
     * projectId, not with fields of the response.
     */
    private void openProjectDetail(final int projectId) {
        showProgressDialog();
        addSubscription(AppClient
                .getInstance()
                .getApiStores()
                .getSingleProjectDetail(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectDetailsBean>() {
                    @Override
                    public void onSuccess(ProjectDetailsBean projectDetailsBean) {
                        openProjectPage(projectDetailsBean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    public void openProjectPage(ProjectDetailsBean projectDetailsBean) {
                        if (projectDetailsBean != null) {
                            // A null response opens nothing, and the progress dialog is still
                            // dismissed in onFinish.
                            UnderConstructionProjectActivity.toActivity(mActivity, projectId);
                        }


                    }
                }));
    }

    /**
     * Stopping here resets playState to 0, so after returning, the next tap goes through play
     * again instead of pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && player.mediaPlayer.isPlaying()) {

            player.stop();
            record_textview.setText("录音");
            record_image_view.setImageResource(R.drawable.record_voice);
            playState = 0;
            myProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Changed only by OnClick, the completion listener and onPause.
     */
    private int playState = 0;
    /**
     * Set by each successful detail load, so a reload after 1007 replaces it.
     */
    private ProblemHandlingBean problemBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the handling screen reloads, which rebinds every view and
        // rebuilds both grids and the player.
        if (requestCode == 1007 && resultCode == RESULT_OK) {
            loadProblemDetail();
        }
    }
}
