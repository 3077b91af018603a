/*
 * Shows a paged list of design-progress phases for one design scheme, and lets users share a phase
 * or, when permitted, add a new one. onCreate reads the project and scheme data from the launching
 * Intent, then setupViews wires the pull-to-refresh layout and the list adapter before the first
 * load. Every load goes through loadDesignPhases, which reads the shared page counter:
 * pull-to-refresh resets it to 1, load-more increments it, and a failed load-more steps it back.
 * Page 1 replaces the list and later pages are appended to it. The add button opens the creation
 * screen, and its OK result triggers a fresh page-1 reload.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.negotiation.DesignListBean;
import com.dorderia.renovation.pojo.renovation.negotiation.DesignSchemePhaseImageList;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.DesignProgressAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.SharePopupWindow;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DesignProgressActivity extends BaseActivity {
    /**
     * Intent extra keys that callers use to pass the project details, scheme id, project name,
     * designer id and completion flag.
     */
    public static final String PROJECTDETAILSBEAN = "PROJECTDETAILSBEAN";
    public static final String DESIGNSCHEME_ID = "DESIGNSCHEME_ID";
    public static final String PROJECTID_NAME = "PROJECTID_NAME";
    public static final String DESIGENER_ID = "DESIGENER_ID";
    public static final String ISCOMPLETE = "ISCOMPLETE";

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.add_rl)
    View mAddRl;
    @BindView(R.id.no_data)
    View mNoData;
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPtrl;

    private DesignProgressAdapter adapter;
    /**
     * Rows currently shown. It is set to null when page 1 comes back empty, and later pages append
     * into it.
     */
    private List<DesignListBean> designList;
    private int projectId = -1;
    private int designerId;
    /**
     * The 1-based page that the next load requests.
     */
    private int page = 1;
    private String projectName = "";
    /**
     * May be null when the extra is absent; sharing then falls back to projectName.
     */
    private ProjectDetailsBean projectDetails;
    private String designSchemeId;
    /**
     * Defaults to true when the extra is absent, which keeps the add button hidden.
     */
    private boolean complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_progress);
        // The project id is read under a literal key rather than one of the constants above, and
        // it defaults to -1 like the designer id.
        projectId = getIntent().getIntExtra("PROJECTID", -1);
        designerId = getIntent().getIntExtra(DESIGENER_ID, -1);
        projectDetails = getIntent().getParcelableExtra(PROJECTDETAILSBEAN);
        projectName = getIntent().getStringExtra(PROJECTID_NAME);
        designSchemeId= getIntent().getStringExtra(DESIGNSCHEME_ID);
        complete=getIntent().getBooleanExtra(ISCOMPLETE,true);
        setupViews();
    }

    private void setupViews() {
        mTitleTv.setText(R.string.design_progress);
        //当前用户是该项目设计师且设计未完成时,显示添加按钮
        if (AuthManager.getUid(mActivity) == designerId&&!this.complete) {
            mAddRl.setVisibility(View.VISIBLE);
        }
        // The refresh listener and the adapter must exist before the first load, because the load
        // callbacks use both mPtrl and adapter.
        setupRefresh();
        setupAdapter();
        loadDesignPhases(false);
    }

    /**
     * Fetches the current page for designSchemeId and merges it into designList. Loads started by
     * a pull gesture pass true, which skips the progress dialog; all other loads pass false.
     * Without a scheme id it shows a toast and sends no request.
     */
    private void loadDesignPhases(final boolean b) {
        if (TextUtils.isEmpty(designSchemeId)) {
            Toaster.showShort(this,"参数错误");
            return ;
        }
        if(!b){
            showProgressDialog();
        }
        // The request runs on the io scheduler and its callbacks run on the main thread. The
        // subscription is registered through addSubscription.
        addSubscription(AppClient.getInstance().getApiStores()
                .getDesignPhaseDetails(page, AuthManager.getToken(mActivity), projectId,designSchemeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<DesignListBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<DesignListBean> getDesignList) {
                        if (getDesignList == null) {
                            return;
                        } else {
                            // Later pages append to the list: for example, page 2 with 10 rows on
                            // top of 10 existing rows gives 20. An empty later page leaves the
                            // list unchanged and only shows the load-finished toast.
                            if (page > 1) {
                                if (getDesignList.getList() != null && getDesignList.getList().size() > 0) {
                                    if (designList == null) {
                                        designList = getDesignList.getList();
                                    } else {
                                        designList.addAll(getDesignList.getList());
                                    }
                                } else {
                                    Toaster.showShortLoadFinish(mActivity);
                                }
                            } else {
                                // Page 1 replaces everything. An empty first page clears the list
                                // and shows the no-data view.
                                if (getDesignList.getList() != null && getDesignList.getList().size()>0) {
                                    designList = getDesignList.getList();
                                    mNoData.setVisibility(View.GONE);
                                }else {
                                    designList = null;
                                    mNoData.setVisibility(View.VISIBLE);
                                }
                            }
                            adapter.setData(designList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // Undoes the increment made in onLoadMore, so the same page is requested
                        // again next time. For example, a failed page 3 leaves page at 2. Page 1
                        // is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Both indicators are ended whichever gesture started the load. The dialog
                        // dismissal also runs regardless of whether b suppressed the dialog.
                        mPtrl.refreshFinish(0);
                        mPtrl.loadmoreFinish(0);
                        dismissProgressDialog()
                        ;
                    }
                })
        );
    }

    /**
     * Creates the adapter, adds a 10dp grey spacer footer under the list, and installs the share
     * handler that each row's share action calls.
     */
    private void setupAdapter() {
        adapter = new DesignProgressAdapter(mActivity);
        View footerView = new View(mActivity);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dipToPixels(mActivity, 10));
        footerView.setBackgroundColor(Color.parseColor("#eaeaea"));
        footerView.setLayoutParams(layoutParams);
        // The footer is added before setAdapter, because ListView before API 19 accepts footers
        // only in that order.
        mListView.addFooterView(footerView);
        mListView.setAdapter(adapter);
        adapter.setShareClickListener(new DesignProgressAdapter.OnShareClickListener() {
            @Override
            public void onShareCLick(DesignSchemePhaseImageList item) {
                // Each share tap builds a fresh popup anchored to the list. The four platform
                // callbacks below reuse the text, image and link computed here.
                final SharePopupWindow window = new SharePopupWindow(mActivity);
                window.setAnimationStyle(R.anim.umeng_socialize_shareboard_animation_in);
                window.showPopupWindow(mListView);
                final StringBuilder shareText = new StringBuilder();
                String share_txt = getString(R.string.share_txt);
                String share_txt1 = getString(R.string.share_txt1);
                // Prefers the project name inside projectDetails; otherwise it uses the name
                // passed as a separate extra.
                if(projectDetails != null&&!TextUtils.isEmpty(projectDetails.getProjectName())){
                    shareText.append(share_txt).append(projectDetails.getProjectName()).append(share_txt1);
                }else{
                    shareText.append(share_txt).append(projectName).append(share_txt1);
                }
                // The image is the phase's watermarked image, and the link embeds the phase id as
                // a query parameter.
                final String imageUrl = "https://uploads.renovation.example/" + item.getWatermarkImageUrl();
                final String shareUrl = "https://web.renovation.example/designShare.html?designSchemePhaseId=" + item.getDesignSchemePhaseId();
                window.setShareListener(new SharePopupWindow.IShareListener() {
                    @Override
                    public void setShareWx(PlatformActionListener platformActionListener) {
                        // A WeChat chat share sends the resource title, shareText as the body, the
                        // image and the link. The listener supplied by the popup receives the
                        // platform's outcome.
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(4);
                        String title = getString(R.string.share_txt_title);
                        sp.setTitle(title);
                        sp.setText(shareText.toString());
                        sp.setImageUrl(imageUrl);
                        sp.setUrl(shareUrl);
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        wechat.setPlatformActionListener(platformActionListener);
                        wechat.share(sp);
                    }

                    @Override
                    public void setShareQQ(PlatformActionListener platformActionListener) {
                        // QQ takes the link as the title URL rather than as a plain URL field.
                        Platform.ShareParams sp2 = new Platform.ShareParams();
                        String title2 = getString(R.string.share_txt_title);
                        sp2.setTitle(title2);
                        sp2.setTitleUrl(shareUrl);
                        sp2.setText(shareText.toString());
                        sp2.setImageUrl(imageUrl);
                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                        qq.setPlatformActionListener(platformActionListener);
                        qq.share(sp2);
                    }

                    @Override
                    public void setShareQQZone(PlatformActionListener platformActionListener) {
                        // QZone also sets a fixed site name and uses the same link as the site
                        // URL.
                        Platform.ShareParams sp2 = new Platform.ShareParams();
                        String title2 = getString(R.string.share_txt_title);
                        sp2.setTitle(title2);
                        sp2.setTitleUrl(shareUrl);
                        sp2.setText(shareText.toString());
                        sp2.setImageUrl(imageUrl);
                        sp2.setSite("装修分享");
                        sp2.setSiteUrl(shareUrl);
                        Platform qq = ShareSDK.getPlatform(QZone.NAME);
                        qq.setPlatformActionListener(platformActionListener);
                        qq.share(sp2);
                    }

                    @Override
                    public void setShareWxCircle(PlatformActionListener platformActionListener) {
                        // A Moments share uses shareText as the title, with no resource title and
                        // no body text.
                        Platform.ShareParams sp3 = new Platform.ShareParams();
                        sp3.setShareType(4);
                        sp3.setTitle(shareText.toString());
                        sp3.setImageUrl(imageUrl);
                        sp3.setUrl(shareUrl);
                        Platform wxc = ShareSDK.getPlatform(WechatMoments.NAME);
                        wxc.setPlatformActionListener(platformActionListener);
                        wxc.share(sp3);
                    }
                });
            }
        });
    }


    /**
     * Both gestures reload with b set to true, so only the layout's own indicator shows. Load-more
     * advances page before loading, and refresh restarts at page 1.
     */
    private void setupRefresh() {
        mPtrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadDesignPhases(true);

            }

            @Override
            public void onRefresh() {
                page = 1;
                loadDesignPhases(true);
            }
        });
    }

    /**
     * Any OK result, including the one from the creation screen started with request code 0,
     * reloads from page 1 with the progress dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK){
            page = 1;
            loadDesignPhases(false);
        }
    }

    /**
     * Back finishes the screen. Add is refused with a toast when isFlyDeal() or isClosed() is
     * true, checked in that order; otherwise it opens CreateNewDesignProgressActivity for a result
     * so that onActivityResult can reload. Only the refusal branches break out of the switch and
     * reach the toast.
     */
    @OnClick({R.id.back_rl, R.id.add_rl})
    void onClick(final View view) {
        String msg = "";
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                return;
            case R.id.add_rl:
                if (projectDetails.isFlyDeal()) {
                    msg = "该项目已飞单,无法添加设计进度";
                    break;
                } else if (projectDetails.isClosed()){
                    msg = "该项目已关闭,无法添加设计进度";
                    break;
                }
                Intent intent = new Intent(this, CreateNewDesignProgressActivity.class);
                intent.putExtra("PROJECT_ID",projectId);
                startActivityForResult(intent,0);
                return;
            default:
                return;
        }
        Toaster.showLong(this, msg);
    }
}
