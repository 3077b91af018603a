/*
 * Shows one construction project's details and a paged list of its site check entries. From this
 * screen the user can call the customer, open the project, add a check entry and share an entry's
 * image. onCreate reads the ProjectBean passed in the intent, builds the list and adapter, and
 * loads page 1. It then wires pull-to-refresh and load-more, which share the pageIndex counter
 * with loadSiteDetailList. Adding an entry goes through CreateSiteCheck under request code 1000,
 * and calling the customer is gated by the CALL_PHONE permission under request code 1001.
 */
package com.dorderia.renovation.ui.renovation.sitelive;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.pojo.renovation.SiteDetailBean;
import com.dorderia.renovation.pojo.renovation.SiteDetailImgBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.ui.renovation.adapter.SiteDetailAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.SharePopupWindow;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 工地详情界面
 */

public class SiteDetailActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.add_rl)
    RelativeLayout titleBarAddBtn;
    @BindView(R.id.list_content_view)
    ListView listViewSiteDetail;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptl;
    @BindView(R.id.house_address)
    TextView mHouseAddress;
    @BindView(R.id.house_size)
    TextView mHouseSize;
    @BindView(R.id.customer_name)
    TextView mCustomerName;
    @BindView(R.id.customer_phone)
    TextView mCustomerPhone;
    /**
     * Shown only when page 1 comes back empty, and hidden again when entries load or one is added
     * locally.
     */
    @BindView(R.id.il_list_no_data_layout)
    View mNoDataLayout;
    /**
     * Set in initView from the project and dialed by startCallActivity once the call permission is
     * granted.
     */
    private String phoneNumber;
    /**
     * The 1-based page of the next request: onLoadMore raises it before loading, onRefresh resets
     * it to 1, and a failed later page lowers it back.
     */
    private int pageIndex = 1;
    /**
     * Copied from the project in initView; every list request and the project link use it, so
     * initView must run before any load.
     */
    private int projectId;
    private SiteDetailAdapter adapter;
    /**
     * Comes from the intent extra and is reused for the share text and as the extra sent to
     * CreateSiteCheck.
     */
    private ProjectBean project;

    /**
     * Shows the progress dialog that the first load's onFinish dismisses, fills the header from
     * the project, and sets up the list, adapter and item callbacks.
     */
    private void initView() {
        showProgressDialog();
        // The extra must be present, because getParcelableExtra returns null for a missing key and
        // the next line would then throw a NullPointerException.
        project = getIntent().getParcelableExtra("SITE_PROJECT_KEY");
        projectId = project.getProjectId();
        // Only projects under construction get the add button shown here; for other projects it
        // keeps whatever visibility the layout gives it.
        if (project.isOnbuilding()) {
            titleBarAddBtn.setVisibility(View.VISIBLE);
        }
        mHouseAddress.setText(project.getProjectName());
        String stringFormat = getResources().getString(R.string.site_detail_layout_name);
        String layoutSubName = project.getSubLayoutName();
        // A null or empty sub-layout name becomes an empty string, so the formatted size text
        // never shows the word null in its place.
        if (TextUtils.isEmpty(layoutSubName)) {
            layoutSubName = "";
        }
        // Appending an empty string turns the area into text so it can fill a string placeholder
        // in the format.
        String houseSize = String.format(stringFormat, project.getLayoutName(),
                layoutSubName, project.getArea() + "");
        mHouseSize.setText(houseSize);
        mCustomerName.setText(project.getCustomerName());
        phoneNumber = project.getContactPhoneNumber();
        mCustomerPhone.setText(phoneNumber);
        // A 20-pixel spacer added as a list header; it takes list position 0, so any
        // position-based list code must subtract one to reach an adapter row.
        View headerView = new View(mActivity);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 20);
        headerView.setBackgroundColor(Color.parseColor("#eaeaea"));
        headerView.setLayoutParams(params);
        listViewSiteDetail.addHeaderView(headerView);
        adapter = new SiteDetailAdapter(mActivity);
        listViewSiteDetail.setAdapter(adapter);
        // The adapter reports two kinds of taps: a share request for an entry's image with its
        // liveId, and a tap on an info link carrying its id.
        adapter.setOnClickListener(new SiteDetailAdapter.ItemClickListener() {
            @Override
            public void onItemClickListener(SiteDetailImgBean siteDetailImg, final int liveId) {
                SharePopupWindow popupWindow = new SharePopupWindow(mActivity);
                popupWindow.setAnimationStyle(R.anim.umeng_socialize_shareboard_animation_in);
                popupWindow.showPopupWindow(listViewSiteDetail);
                // The share text is prefix + project name + suffix; it and the two URLs below are
                // final so the share callbacks created later can capture them.
                final StringBuilder shareContent = new StringBuilder();
                String prefix = getString(R.string.share_txt);
                String suffix = getString(R.string.share_txt1);
                shareContent.append(prefix).append(project.getProjectName()).append(suffix);
                // The share image is the entry's watermarked image path appended to a fixed host
                // prefix, and the shared page is addressed by the entry's liveId.
                final String shareImageUrl = "https://uploads.example/" + siteDetailImg.getWatermarkImageUrl();
                final String shareUrl = "https://web.example/liveShare.html?liveId=" + liveId;
                // Each callback builds its own ShareParams for one platform and attaches the
                // listener handed in by the popup before sharing.
                popupWindow.setShareListener(new SharePopupWindow.IShareListener() {
                    @Override
                    public void setShareWx(PlatformActionListener platformListener) {
                        // WeChat gets a webpage share made of the title, the built text, the image
                        // and the page URL.
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setTitle(getString(R.string.share_txt_title));
                        sp.setText(shareContent.toString());
                        sp.setImageUrl(shareImageUrl);
                        sp.setUrl(shareUrl);
                        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                        weChat.setPlatformActionListener(platformListener);
                        weChat.share(sp);
                    }

                    @Override
                    public void setShareQQ(PlatformActionListener platformListener) {
                        // QQ takes the page link through setTitleUrl rather than setUrl, and no
                        // share type is set.
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle(getString(R.string.share_txt_title));
                        sp.setTitleUrl(shareUrl);
                        sp.setText(shareContent.toString());
                        sp.setImageUrl(shareImageUrl);
                        Platform qQ = ShareSDK.getPlatform(QQ.NAME);
                        qQ.setPlatformActionListener(platformListener);
                        qQ.share(sp);
                    }

                    @Override
                    public void setShareQQZone(PlatformActionListener platformListener) {
                        // Uses the same fields as QQ, plus a site name and a site URL that both
                        // point at the same shared page.
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle(getString(R.string.share_txt_title));
                        sp.setTitleUrl(shareUrl);
                        sp.setText(shareContent.toString());
                        sp.setImageUrl(shareImageUrl);
                        sp.setSite("示例装修");
                        sp.setSiteUrl(shareUrl);
                        Platform quzone = ShareSDK.getPlatform(QZone.NAME);
                        quzone.setPlatformActionListener(platformListener);
                        quzone.share(sp);
                    }

                    @Override
                    public void setShareWxCircle(PlatformActionListener platformListener) {
                        // For Moments, the built share text is used as the title and no separate
                        // text is set.
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setTitle(shareContent.toString());
                        sp.setImageUrl(shareImageUrl);
                        sp.setUrl(shareUrl);

                        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                        wechatMoments.setPlatformActionListener(platformListener);
                        wechatMoments.share(sp);
                    }
                });
            }

            @Override
            public void setInfoListener(int infoId) {
                InfoActivity.toActivity(mActivity, infoId + "");
            }
        });
    }

    /**
     * Requests page pageIndex of entries for projectId with the current token on an IO thread and
     * handles the result on the main thread; callers set pageIndex first.
     */
    private void loadSiteDetailList() {
        Subscription subscription = AppClient.getInstance().getApiStores().getSiteDetailList(pageIndex, projectId,
                AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<SiteDetailBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<SiteDetailBean> o) {
                        if (o != null) {
                            List<SiteDetailBean> listBeen = o.getList();
                            // Page 1 replaces the whole list; a null or empty page 1 clears the
                            // adapter with an empty list and shows the no-data view.
                            if (pageIndex == 1) {
                                if (listBeen != null && listBeen.size() > 0) {
                                    mNoDataLayout.setVisibility(View.GONE);
                                    adapter.setDatas(listBeen);
                                } else {
                                    adapter.setDatas(new ArrayList<SiteDetailBean>());
                                    mNoDataLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A later page is appended, and an empty later page only shows a
                                // load-finished toast.
                                if (listBeen != null && listBeen.size() > 0) {
                                    adapter.addDatas(listBeen);
                                } else {
                                    //没有更多数据
                                    Toaster.showShortLoadFinish(mActivity);
                                }
                            }
                        } else {
                            //获取数据失败
                            Toaster.showShortLoadFail(mActivity);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        ptl.refreshFinish(0);
                        ptl.loadmoreFinish(0);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Load-more asks for the next page, while refresh restarts at page 1, which onSuccess treats
     * as a full replacement.
     */
    private void initRefresh() {
        ptl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadSiteDetailList();
            }

            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadSiteDetailList();
            }
        });
    }

    /**
     * Called by PermissionGen when CALL_PHONE is denied for request 1001, and shows a dialog about
     * the phone permission.
     */
    @PermissionFail(requestCode = 1001)
    public void failStartCallActivity() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_phone));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1000) {
            SiteDetailBean siteDetailBean = data.getParcelableExtra("SITE_SITEDETAILBEAN_KEY");
            adapter.addDataBean(siteDetailBean);
            mNoDataLayout.setVisibility(View.GONE);
            RxBus.get().post(new RefreshEvent());
        }
    }

    /**
     * A single handler for all the bound clicks, switched on the view id.
     */
    @OnClick({R.id.back_rl, R.id.customer_phone, R.id.rl_site_detail_top_layout, R.id.add_iv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.customer_phone:
                // Nothing is dialed here; startCallActivity runs only after PermissionGen reports
                // the grant through onRequestPermissionsResult.
                PermissionGen.with(mActivity)
                        .addRequestCode(1001)
                        .permissions(
                                Manifest.permission.CALL_PHONE)
                        .request();
                break;

            case R.id.rl_site_detail_top_layout:
                // Opens the project's own screen by its id.
                UnderConstructionProjectActivity.toActivity(mActivity, projectId);
                break;
            case R.id.add_iv:
                // The whole ProjectBean is sent under SITE_PROJECT_ID_KEY, and request code 1000
                // must match the check in onActivityResult.
                Intent intent = new Intent(mActivity, CreateSiteCheck.class);
                intent.putExtra("SITE_PROJECT_ID_KEY", project);
                startActivityForResult(intent, 1000);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_detail);
        textViewTitle.setText("工地详情");
        initView();
        loadSiteDetailList();
        initRefresh();
        // Paired with the unregister call in onDestroy.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(SiteDetailActivity.this, requestCode, permissions, grantResults);
    }

    /**
     * Called by PermissionGen when CALL_PHONE is granted, and dials the number taken from the
     * project in initView.
     */
    @PermissionSuccess(requestCode = 1001)
    public void startCallActivity() {
        Utils.callPhone(mActivity, phoneNumber);
    }
}
