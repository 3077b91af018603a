/*
 * Shows a site project's construction progress entries in a pull-to-refresh list and lets each
 * entry be shared to WeChat, WeChat Moments, QQ or QZone. onCreate sets the layout, shows a
 * progress dialog and reads the intent extras; reading the extras in turn sets up the refresh
 * layout and list and starts the first request. loadProgressList fetches the schedule on an IO
 * thread and hands the result on the main thread to handleProgressList. Its onFinish closes the
 * dialog and ends both pull animations. The add button, shown only to the matching project
 * manager, opens a creation screen whose returned entry onActivityResult puts into the adapter.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.dorderia.renovation.pojo.renovation.ConstructionProgressBean;
import com.dorderia.renovation.pojo.renovation.SiteDetailImgBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.ConstructionProgressAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.SharePopupWindow;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConstructionProgressActivity extends BaseActivity {

    /**
     * Defaults to -1 when the launching intent omits it, and is sent unchanged both to the
     * schedule request and to the creation screen.
     */
    private int siteProjectId;
    private String projectName;
    /**
     * Sent with the token and site id to the schedule request, and is 0 when the extra is absent.
     */
    private int projectManagerVersion;

    @BindView(R.id.title_tv)
    TextView mTitleTv;

    @BindView(R.id.add_rl)
    View mAddRl;

    @BindView(R.id.content_view)
    ListView mListView;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPtrl;

    @BindView(R.id.no_data)
    View mNoDataLayout;

    private ConstructionProgressAdapter mProgressAdapter;

    /**
     * handleProgressList reads this to choose between replacing the rows and appending to them,
     * and pull-to-refresh sets it back to 1.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_progress);
        // The request callback's onFinish closes this dialog, so it stays up until the first load
        // ends.
        showProgressDialog();
        readIntentExtras();
    }

    private void readIntentExtras() {
        siteProjectId = getIntent().getIntExtra("SITE_PROJECT_ID_KEY", -1);
        projectName = getIntent().getStringExtra("PROJECT_NAME");
        // The manager id defaults to 0, so when the extra is missing the add button can appear
        // only if getUid also returns 0.
        int wcmManagerId = getIntent().getIntExtra("PROJECT_MANAGER_ID_KEY", 0);
        projectManagerVersion = getIntent().getIntExtra("projectManagerVersion", 0);
        // The add button appears only when the signed-in user is that manager and
        // SCHEDULE_PROGRESS_KEY is explicitly false. A missing flag defaults to true and keeps the
        // button hidden.
        if (AuthManager.getUid(mActivity) == wcmManagerId && !getIntent().getBooleanExtra("SCHEDULE_PROGRESS_KEY", true)) {
            mAddRl.setVisibility(View.VISIBLE);
        }
        mTitleTv.setText(R.string.construction_progress);
        // The refresh listener and the adapter are set up before loadProgressList, so the response
        // has an adapter to fill and a refresh layout to finish.
        setupRefreshLayout();
        setupListView();
        loadProgressList();
    }

    private void setupListView() {
        mProgressAdapter = new ConstructionProgressAdapter(mActivity);
        View footerView = new View(mActivity);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                Utils.dipToPixels(mActivity, 10));
        footerView.setBackgroundColor(Color.parseColor("#eaeaea"));
        footerView.setLayoutParams(layoutParams);
        // The 10dp grey spacer is added as a footer before setAdapter is called, which is the
        // order older ListView versions require for footers.
        mListView.addFooterView(footerView);
        mListView.setAdapter(mProgressAdapter);

        // Each share tap opens a new popup. The share text is the project name placed between two
        // string resources, and the image and page URLs are built from the tapped image's
        // watermark path and the schedule id.
        mProgressAdapter.setShareClickListener(new ConstructionProgressAdapter.OnShareClickListener() {
            @Override
            public void onShareCLick(SiteDetailImgBean watermarkImgBean, int constructionScheduleId) {
                SharePopupWindow shareMenuWindow = new SharePopupWindow(mActivity);
                shareMenuWindow.setAnimationStyle(R.anim.umeng_socialize_shareboard_animation_in);
                shareMenuWindow.showPopupWindow(mListView);
                StringBuilder shareText = new StringBuilder();
                String shareTag = getString(R.string.share_txt);
                String shareTag1 = getString(R.string.share_txt1);
                shareText.append(shareTag).append(projectName).append(shareTag1);
                // Both URLs are final locals so that the anonymous share methods below can capture
                // them.
                final String IMG_URL = "https://uploads.renovation.example/" + watermarkImgBean.getWatermarkImageUrl();
                final String PROJECT_SHARE_URL = "https://web.renovation.example/projectShare.html?constructionScheduleId=" + constructionScheduleId;
                shareMenuWindow.setShareListener(new SharePopupWindow.IShareListener() {
                    @Override
                    public void setShareWx(PlatformActionListener listener) {
                        // WeChat gets a webpage share with the title resource, the share text, the
                        // image and the page link set through setUrl.
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setTitle(getString(R.string.share_txt_title));
                        sp.setText(shareText.toString());
                        sp.setImageUrl(IMG_URL);
                        sp.setUrl(PROJECT_SHARE_URL);
                        Platform wxPlatform = ShareSDK.getPlatform(Wechat.NAME);
                        wxPlatform.setPlatformActionListener(listener);
                        wxPlatform.share(sp);
                    }

                    @Override
                    public void setShareQQ(PlatformActionListener listener) {
                        // QQ takes the page link through setTitleUrl instead of setUrl, and sets
                        // no share type.
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle(getString(R.string.share_txt_title));
                        sp.setTitleUrl(PROJECT_SHARE_URL);
                        sp.setText(shareText.toString());
                        sp.setImageUrl(IMG_URL);
                        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
                        qqPlatform.setPlatformActionListener(listener);
                        qqPlatform.share(sp);
                    }

                    @Override
                    public void setShareQQZone(PlatformActionListener listener) {
                        // QZone adds a site name, and it reuses the page link as the site URL.
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle(getString(R.string.share_txt_title));
                        sp.setTitleUrl(PROJECT_SHARE_URL);
                        sp.setText(shareText.toString());
                        sp.setImageUrl(IMG_URL);
                        sp.setSite("示例装修");
                        sp.setSiteUrl(PROJECT_SHARE_URL);
                        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                        qzone.setPlatformActionListener(listener);
                        qzone.share(sp);
                    }

                    @Override
                    public void setShareWxCircle(PlatformActionListener listener) {
                        // Moments puts the whole share text into the title and sets no separate
                        // text.
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setTitle(shareText.toString());
                        sp.setImageUrl(IMG_URL);
                        sp.setUrl(PROJECT_SHARE_URL);
                        Platform wxPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
                        wxPlatform.setPlatformActionListener(listener);
                        wxPlatform.share(sp);
                    }
                });
            }
        });
    }

    private void setupRefreshLayout() {
        mPtrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests nothing and ends its animation straight away.
                mPtrl.loadmoreFinish(0);
            }

            @Override
            public void onRefresh() {
                // Setting the page back to 1 makes handleProgressList replace the existing rows
                // instead of appending to them.
                pageIndex = 1;
                loadProgressList();
            }
        });
    }

    private void loadProgressList() {
        // The token, site id and manager version go to getConstructionSchedule. The subscription
        // is registered through addSubscription.
        addSubscription(AppClient.getInstance().getApiStores().getConstructionSchedule(AuthManager.getToken(mActivity),
                siteProjectId, projectManagerVersion).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<ConstructionProgressBean>>() {
                    @Override
                    public void onSuccess(List<ConstructionProgressBean> beans) {
                        handleProgressList(beans);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure only shows the server message in a toast, and the existing
                        // rows and the no-data view stay as they were.
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        // Both pull states are finished here, so neither animation is left running
                        // after a response.
                        mPtrl.refreshFinish(0);
                        mPtrl.loadmoreFinish(0);
                    }
                }));
    }

    /**
     * On page 1, data replaces the list. An empty or null result shows the no-data view and clears
     * the old rows from the adapter. On later pages, data is appended, and an empty result only
     * toasts that loading is finished.
     */
    private void handleProgressList(List<ConstructionProgressBean> beans) {
        if (pageIndex == 1) {
            if (null != beans && beans.size() > 0) {
                mNoDataLayout.setVisibility(View.GONE);
                mProgressAdapter.setDatas(beans);
            } else {
                mProgressAdapter.setDatas(null);
                mNoDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != beans && beans.size() > 0) {
                mProgressAdapter.addDatas(beans);
            } else {
                Toaster.showShortLoadFinish(mActivity);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches the one used to open the creation screen. Only a RESULT_OK
        // reply is read for a new entry under PARCELABLE_BEAN_KEY.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            ConstructionProgressBean scheduleBean = data.getParcelableExtra("PARCELABLE_BEAN_KEY");
            mProgressAdapter.addDataBean(scheduleBean);
            // The list now holds at least the new entry, so the no-data view is hidden.
            mNoDataLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.add_rl, R.id.back_rl})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.add_rl:
                // Only the site id is passed to the creation screen, and the new entry comes back
                // through onActivityResult with request code 1000.
                Intent mIntent = new Intent(this, CreateNewConstructionProgressActivity.class);
                mIntent.putExtra("SITE_PROJECT_ID_KEY", siteProjectId);
                startActivityForResult(mIntent, 1000);
                break;
        }
    }
}
