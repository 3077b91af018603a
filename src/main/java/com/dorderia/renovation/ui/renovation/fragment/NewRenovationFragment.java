/*
 * Builds a home screen with a rotating banner and a three-column grid of app shortcuts, where each
 * shortcut is an integer number that decides its title, icon and launch target. The app list comes
 * from the server in loadRenovationApps. If that fails or is empty, it falls back to a
 * comma-separated list cached per user in shared preferences, and then to a hard-coded default
 * chosen by company type. Edits such as drag reordering, deletion and refresh events are written
 * back by saveAppList, both locally and to the server. Six fields point at the items that can show
 * a red dot: IM listener callbacks and onStart set those flags from stored counters, redraw the
 * grid and post a HomeRenovationEvent on RxBus saying whether any dot is visible. For company type
 * 0 the banner uses the login company; otherwise a company list is fetched, and the company picked
 * in a popup drives the banner and the web links.
 */
package com.dorderia.renovation.ui.renovation.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.jalvotor.im.core.QXIMClient;
import com.jalvotor.im.core.callback.OnProjectMessageListener;
import com.jalvotor.im.core.callback.OnQXCustomerMessageListener;
import com.jalvotor.im.core.callback.OnQXWorkMessageListener;
import com.jalvotor.im.message.project.QXProjectMessage;
import com.jalvotor.im.message.project.QXWorkMessage;
import com.jalvotor.im.utils.Log;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.pojo.login.CompanyBean;
import com.dorderia.renovation.pojo.renovation.BannerImgBean;
import com.dorderia.renovation.pojo.renovation.RenovationAppBean;
import com.dorderia.renovation.pojo.renovation.RenovationItem;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.HomeRenovationEvent;
import com.dorderia.renovation.rxbus.event.RefreshAppEvent;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.message.RenovateRemindActivity;
import com.dorderia.renovation.ui.renovation.adapter.AcceptancePopwindowAdapter;
import com.dorderia.renovation.ui.renovation.adapter.NewRenovationFragmentAdapter;
import com.dorderia.renovation.ui.renovation.adapter.OnRecyclerItemClickListener;
import com.dorderia.renovation.ui.renovation.announcement.EnterpriseAnnouncementActivity;
import com.dorderia.renovation.ui.renovation.fragment.achievement.WebViewActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerActivity;
import com.dorderia.renovation.ui.renovation.myperformance.MyPerformanceActivity;
import com.dorderia.renovation.ui.renovation.negotiation.CreateCustomerActivity;
import com.dorderia.renovation.ui.renovation.projectacceptance.NodeAcceptanceActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.businessprincipal.BusinessPrincipalStatisticsActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.DealPeoblemsActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.principal.PrincipalStatisticsActivity;
import com.dorderia.renovation.ui.renovation.sitelive.SiteLiveActivity;
import com.dorderia.renovation.ui.yingyong.fragment.AttendanceStatisticsActivity;
import com.dorderia.renovation.ui.yingyong.fragment.SalaryManagementActivity;
import com.dorderia.renovation.ui.yingyong.fragment.SignActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.FixFocusedViewLeak;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.MaxListView;
import com.dorderia.renovation.widget.NormalDialog;
import com.dorderia.renovation.widget.SpacesItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the banner click listener and as the listener for project, customer and work messages
 * pushed through QXIMClient, so it can raise red dots and notifications while its view exists.
 */
public class NewRenovationFragment extends BaseFragment implements OnItemClickListener, OnProjectMessageListener, OnQXCustomerMessageListener, OnQXWorkMessageListener {

    @BindView(R.id.tv_renovation_home_title)
    TextView renovationTitle;
    @BindView(R.id.rv_renovation)
    RecyclerView rv_renovation;
    @BindView(R.id.company_select)
    TextView company_select;
    private NewRenovationFragmentAdapter renovationAdapter;
    /**
     * Backing list shared with the adapter through setDataList; the adapter shows one extra
     * trailing cell, so a grid position equal to items.size() is the add-app cell rather than an
     * app.
     */
    private List<RenovationItem> items = new ArrayList<>();
    private List<CompanyBean> companyList;
    /**
     * Company whose banner is loaded and which is passed as companyId to the web pages for numbers
     * 9 and 10; set from login for type 0, otherwise from the company list.
     */
    private int companyId;
    /**
     * 当前长按拖动中的ViewHolder
     */
    private RecyclerView.ViewHolder dragHolder;
    /**
     * 界面是否处于暂停状态
     */
    private boolean paused;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    private PopupWindow companyPopup;
    /**
     * True after a plain tap and false right after a long press, so the adapter's item click can
     * tell a tap that should end edit mode from the release of the long press that started it.
     */
    private boolean clickMode;
    /**
     * Grid position of the last touched cell, recorded by the item touch listener and read by the
     * adapter's delete and item-click callbacks.
     */
    private int clickedPosition;
    /**
     * 待办工作红点
     */
    private RenovationItem waitWorkItem;
    /**
     * 问题处理红点
     */
    private RenovationItem problemDealItem;
    /**
     * 实力展示红点
     */
    private RenovationItem strengthShowItem;
    /**
     * 促销活动红点
     */
    private RenovationItem saleCampaignItem;
    /**
     * 企业公告红点
     */
    private RenovationItem companyNoticeItem;
    /**
     * 薪资管理红点
     */
    private RenovationItem salaryNoticeItem;
    /**
     * Never reassigned in this class, so onResume always resets paused to false.
     */
    private boolean pausedDefault = false;
    /**
     * Starts true so the company load started from setupViews does not open the popup;
     * onSelectClick clears it so the load it triggers opens the popup once, and then it is set
     * back.
     */
    private boolean suppressPopup = true;

    @BindView(R.id.cb_renovation)
    ConvenientBanner mConvenientBanner;

    /**
     * Same list instance handed to setPages in setupViews; loadBanner refills it in place and
     * notifies the banner, so it must not be replaced by a new list.
     */
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * Kept index-aligned with bannerUrls so a banner position maps straight to its BannerImgBean
     * link.
     */
    private List<BannerImgBean> bannerList;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_new_renovation_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // setupViews must run first because it creates renovationAdapter, which the app-list
        // callbacks and refreshRedPoints use.
        setupViews();
        loadRenovationApps();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Message listeners registered here are removed in onDestroyView, while the RxBus
        // registration lives until onDestroy.
        QXIMClient.registerOnProjectMessageListener(this);
        QXIMClient.registerOnQXWorkMessageListener(this);
        QXIMClient.registerOnQXCustomerMessageListener(this);
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        FixFocusedViewLeak.fixFocusedViewLeak(getActivity()
                .getApplication());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QXIMClient.unregisterOnProjectMessageListener(this);
        QXIMClient.unregisterOnQXWorkMessageListener(this);
        QXIMClient.unregisterOnQXCustomerMessageListener(this);
    }

    /**
     * Banner click: the position indexes bannerList, and only entries with a non-empty URL open
     * WebViewActivity with type 2; an empty list or a blank URL does nothing.
     */
    public void onItemClick(int position) {
        if (bannerList != null && bannerList.size() > 0)
            if (!TextUtils.isEmpty(bannerList.get(position).getUrl())) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", bannerList.get(position).getUrl());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scrolling stops while paused and is restarted in onResume with a 5000 ms interval.
        mConvenientBanner.stopTurning();
        paused = true;
    }

    @Override
    public void onProjectMessageReceive(QXProjectMessage qxProjectMessage) {
        handleProjectMessage(qxProjectMessage);
        if (waitWorkItem != null) {
            waitWorkItem.setShowShot(true);
            renovationAdapter.notifyDataSetChanged();
            // The same value serves as notification id and PendingIntent request code, so each new
            // reminder replaces the previous notification instead of stacking.
            showNotification("项目提醒", qxProjectMessage.getMessage(), 800000000, 800000000);
            postRedPointEvent();
        }
    }

    //code 6000 为薪资管理提醒
    @Override
    public void onQXCustomerMessage(int code, String message) {
        Log.e("code", "content=" + message);
        // Code 6000 is handled even when the salary app (number 14) is absent; content then stays
        // null and the notification is posted with no title.
        if (code == 6000) {
            String content = null;
            if (salaryNoticeItem != null) {
                content = "薪资管理";
                salaryNoticeItem.setShowShot(true);
                SharePreferencesUtils.putSalaryNoticeNumber1(mActivity, 1);
            }

            if (renovationAdapter != null) {
                renovationAdapter.notifyDataSetChanged();
                postRedPointEvent();
            }
            showNotification(content, "薪资管理", 800000000, 800000000);
        }
        // Code 4401 is only logged.
        if (code == 4401) {
            Log.e("code", "code=" + message);
        }

    }

    @Override
    public void onQXWorkMessage(QXWorkMessage message) {
        if (message == null) {
            return;
        }

        String showTitle = null;
        String shotContent = null;
        // Only the first matching kind whose grid item exists is flagged and counted; a message
        // for an app removed from the grid changes no counter, shows no dot and posts no
        // notification.
        if (companyNoticeItem != null && message.isCompanyNotice()) {
            showTitle = "企业公告";
            shotContent = "企业公告";

            companyNoticeItem.setShowShot(true);
            SharePreferencesUtils.putCompanyNoticeNumber(mContext, 1);

        } else if (problemDealItem != null && message.isProblemDeal()) {
            showTitle = "问题处理";
            shotContent = "问题处理";

            problemDealItem.setShowShot(true);
            SharePreferencesUtils.putProblemDealNumber(mContext, 1);
        } else if (saleCampaignItem != null && message.isSaleActive()) {
            showTitle = "促销活动";
            shotContent = "促销活动";

            saleCampaignItem.setShowShot(true);
            SharePreferencesUtils.putSaleCampaignNumber(mContext, 1);
        } else if (strengthShowItem != null && message.isShiLiLongFa()) {
            showTitle = "实力展示";
            shotContent = "实力展示";

            strengthShowItem.setShowShot(true);
            SharePreferencesUtils.putShiLiLongFaNumber(mContext, 1);
        }

        // The grid is redrawn and the event posted even when no branch matched, which keeps the
        // home-tab dot in step with current flags.
        if (renovationAdapter != null) {
            renovationAdapter.notifyDataSetChanged();
            postRedPointEvent();
        }

        // Both strings are set together by each branch, so a notification appears only when a
        // branch matched.
        if (showTitle != null && shotContent != null) {
            showNotification(showTitle, shotContent, 800000000, 800000000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mConvenientBanner.startTurning(5000);
        paused = pausedDefault;
    }

    @OnClick(R.id.company_select)
    void onSelectClick() {
        // First tap with no companies loaded fetches the list and opens the popup once it arrives;
        // later taps open or close the popup.
        if (companyList == null || companyList.size() <= 0) {
            showProgressDialog();
            suppressPopup = false;
            loadCompanyList();
        } else {
            toggleCompanyPopup();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dots are re-derived from stored counters every time the fragment becomes visible, then
        // the combined state is published.
        refreshRedPoints();
        postRedPointEvent();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A drag still in progress when the screen stops is ended and its new order is persisted.
        if (dragHolder != null) {
            renovationAdapter.closeAnimation();
            dragHolder = null;
            saveAppList();
        }
    }

    @Subscribe
    public void refreshAppList(RefreshAppEvent event) {
        if (event != null && event.getItems() != null) {
            items.clear();
            waitWorkItem = null;
            problemDealItem = null;
            strengthShowItem = null;
            saleCampaignItem = null;
            companyNoticeItem = null;
            salaryNoticeItem = null;
            for (RenovationItem item : event.getItems()) {
                addAppItem(item.getNumber());
            }
            renovationAdapter.notifyDataSetChanged();
            saveAppList();
        }
    }

    /**
     * Each present dot item shows a dot when its stored counter is above zero; for example, a
     * problem-deal counter of 1 lights number 6 and 0 hides it. Absent items are skipped.
     */
    private void refreshRedPoints() {
        if (problemDealItem != null) {
            problemDealItem.setShowShot(SharePreferencesUtils.getProblemDealNumber(mContext) > 0);
        }
        if (waitWorkItem != null) {
            waitWorkItem.setShowShot(SharePreferencesUtils.getRenovationRemindMessageNumbers(mContext) > 0);
        }
        if (companyNoticeItem != null) {
            companyNoticeItem.setShowShot(SharePreferencesUtils.getCompanyNoticeNumber(mContext) > 0);
        }
        if (strengthShowItem != null) {
            strengthShowItem.setShowShot(SharePreferencesUtils.getShiLiLongFaNumber(mContext) > 0);
        }
        if (saleCampaignItem != null) {
            saleCampaignItem.setShowShot(SharePreferencesUtils.getSaleCampaignNumber(mContext) > 0);
        }
        if (salaryNoticeItem != null) {
            salaryNoticeItem.setShowShot(SharePreferencesUtils.getSalaryNoticeNumber1(mActivity) > 0);
        }

        renovationAdapter.notifyDataSetChanged();
    }

    /**
     * 按编号添加应用，并记录需要显示红点的应用
     */
    private void addAppItem(int number) {
        // Title and icon come from RenovationAppUtils for the given number.
        String name = RenovationAppUtils.getDcTitle(mContext, number);
        int resId = RenovationAppUtils.getAppResId(mContext, number);
        RenovationItem renovationItem;
        // Every branch builds the item the same way with the dot off; numbers 6, 7, 8, 9, 10 and
        // 14 also store the item in their dot field. A duplicate number leaves the field pointing
        // at the later item.
        if (number == 6) {
            renovationItem = new RenovationItem(name, resId, false, number);
            problemDealItem = renovationItem;
        } else if (number == 7) {
            renovationItem = new RenovationItem(name, resId, false, number);
            waitWorkItem = renovationItem;
        } else if (number == 8) {
            renovationItem = new RenovationItem(name, resId, false, number);
            companyNoticeItem = renovationItem;
        } else if (number == 9) {
            renovationItem = new RenovationItem(name, resId, false, number);
            strengthShowItem = renovationItem;
        } else if (number == 10) {
            renovationItem = new RenovationItem(name, resId, false, number);
            saleCampaignItem = renovationItem;
        } else if (number == 14) {
            renovationItem = new RenovationItem(name, resId, false, number);
            salaryNoticeItem = renovationItem;
        } else {
            renovationItem = new RenovationItem(name, resId, false, number);
        }
        items.add(renovationItem);
    }

    /**
     * Stores a counter of 1 for the matching project-message kind; any other kind, or null, writes
     * nothing.
     */
    private void handleProjectMessage(QXProjectMessage message) {
        if (message == null) {
            return;
        }
        if (message.isProcessProjectMessage()) {
            SharePreferencesUtils.putWorkRemindMessageNumbersProjectProgress(mContext, 1);
        } else if (message.isCustomerTalkMessage()) {
            SharePreferencesUtils.putWorkRemindMessageNumbersCustomerNegotiation(mContext, 1);
        } else if (message.isNodeAcceptMessage()) {
            SharePreferencesUtils.putWorkRemindMessageNumbersNodeAccept(mContext, 1);
        }
    }

    /**
     * Loads banner images for the given company; a failure or an empty response leaves the current
     * banner unchanged.
     */
    private void loadBanner(Integer companyid) {
        addSubscription(AppClient.getInstance().getApiStores().getRenovationBanner(companyid, AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        List<BannerImgBean> data = (List<BannerImgBean>) o;
                        handleBannerList(data);
                    }

                    private void handleBannerList(List<BannerImgBean> list) {
                        if (list != null && list.size() > 0) {
                            bannerList = list;
                            bannerUrls.clear();
                            for (BannerImgBean bb : list
                            ) {
                                // Each banner URL is a fixed upload prefix followed by the entry's
                                // original path.
                                bannerUrls.add("https://uploads.renovation.example/" + bb.getOriginalUrl());
                            }
                            mConvenientBanner.notifyDataSetChanged();
                        }
                    }
                }));
    }

    /**
     * Posts a status-bar notification unless the "all_silence" preference is true. Tapping it
     * starts MainActivity in a new task, and FLAG_CANCEL_CURRENT replaces any earlier
     * PendingIntent with the same request code.
     */
    private void showNotification(String title, String content, int uId, int notificationId) {
        boolean isAllSilence = (boolean) SharePreferencesUtils.getSpValue(mContext, "all_silence", false);
        if (isAllSilence) {
            return;
        }
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setContentTitle(title).setContentText(content)
                .setContentIntent(contentIntent)
                .setTicker(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setSmallIcon(R.drawable.logo);

        Notification mNotification = builder.build();
        // Auto-cancel is set on the builder and again on the built flags, so the notification
        // disappears when tapped.
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(uId, mNotification);
    }

    /**
     * Reads the cached list under "APPUID" plus the user id, for example "3,0,7", which adds apps
     * 3, 0 and 7 in that order. The "-1" marker for an empty list is skipped, leaving no apps. A
     * non-numeric entry stops parsing at that point, keeping the apps added before it, so "3,x,7"
     * yields only app 3.
     */
    private List<RenovationItem> loadAppItems() {
        String apps = SharePreferencesUtils.getSharedPreferences(mActivity, "APPUID" + AuthManager.getUid(mActivity));
        if (!TextUtils.isEmpty(apps)) {
            String[] array = apps.split(",");
            try {
                for (int i = 0; i < array.length; i++) {
                    int number = Integer.parseInt(array[i]);
                    if (number != -1) {
                        addAppItem(number);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 本地无记录时使用默认应用
            if (AuthManager.getCompanyType(mActivity) == 0) {
                RenovationItem myResultItem = new RenovationItem("我的业绩", R.drawable.my_performance, false, 0);
                RenovationItem customerImportItem = new RenovationItem("客户录入", R.drawable.customer_add, false, 1);
                RenovationItem myCustomerItem = new RenovationItem("我的客户", R.drawable.my_customer, false, 2);
                RenovationItem siteLiveItem = new RenovationItem("工地巡查", R.drawable.site_live, false, 3);
                RenovationItem positivePatternItem = new RenovationItem("样板工地", R.drawable.example_site, false, 4);
                RenovationItem nodeAcceptanceItem = new RenovationItem("节点验收", R.drawable.node_acceptance, false, 5);
                problemDealItem = new RenovationItem("问题处理", R.drawable.audience_site, false, 6);
                waitWorkItem = new RenovationItem("待办工作", R.drawable.wait_work, false, 7);
                companyNoticeItem = new RenovationItem("企业公告", R.drawable.mailing, false, 8);
                strengthShowItem = new RenovationItem("实力展示", R.drawable.longfa, false, 9);
                saleCampaignItem = new RenovationItem("促销活动", R.drawable.online_shop_1, false, 10);
                RenovationItem noteBookItem = new RenovationItem("记事本", R.drawable.note_book, false, 11);
                items.add(myResultItem);
                items.add(customerImportItem);
                items.add(myCustomerItem);
                items.add(siteLiveItem);
                items.add(positivePatternItem);
                items.add(nodeAcceptanceItem);
                items.add(problemDealItem);
                items.add(waitWorkItem);
                items.add(companyNoticeItem);
                items.add(strengthShowItem);
                items.add(saleCampaignItem);
                items.add(noteBookItem);
            } else if (AuthManager.getCompanyType(mActivity) == 1) {
                RenovationItem mainMaterialStatisticsItem = new RenovationItem("主材统计", R.drawable.home_principal_material_pb, false, 15);
                strengthShowItem = new RenovationItem("实力展示", R.drawable.add_app_longfa_pb, false, 9);
                saleCampaignItem = new RenovationItem("促销活动", R.drawable.add_app_sales_promotion_pb, false, 10);
                items.add(strengthShowItem);
                items.add(mainMaterialStatisticsItem);
                items.add(saleCampaignItem);
            }
        }
        // Returns the shared items field, which callers here ignore; the defaults are not cached
        // until saveAppList runs.
        return items;
    }

    private void setupViews() {
        // Type 0 hides the company selector and loads the banner for the login company; other
        // types fetch the company list, whose first entry then supplies the banner.
        if (AuthManager.getCompanyType(mActivity) == 0) {
            company_select.setVisibility(View.GONE);
            companyId = AuthManager.getCompanyid(mActivity);
            loadBanner(companyId);  // 获取banner图
        } else {
            loadCompanyList();
        }
        renovationTitle.setTextColor(Color.BLACK);
        rv_renovation.setNestedScrollingEnabled(false);

        final GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rv_renovation.setLayoutManager(manager);

        // A 1 dp gap, drawn in the divider colour, separates grid cells.
        int spsop = Utils.dipToPixels(mActivity, 1);
        rv_renovation.addItemDecoration(new SpacesItemDecoration(spsop, spsop,
                getResources().getColor(R.color.coloreaeaea), false));
        renovationAdapter = new NewRenovationFragmentAdapter(mActivity);
        rv_renovation.setAdapter(renovationAdapter);
        // Banner height is 400/1280 of screen height; multiplying before dividing keeps integer
        // precision, so a 1920 px screen gives 600 px.
        int height = Utils.getScreenHeight(MyApplication.getContext()) * 400 / 1280;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        mConvenientBanner.setLayoutParams(layoutParams);
        mConvenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannerUrls)
                .setPageIndicator(new int[]{R.drawable.dot, R.drawable.yellow_dot} )
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(this);
        // Any finger-down on the grid while a drag holder exists leaves edit mode and saves the
        // order; returning false lets the touch continue to the item listeners.
        rv_renovation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (dragHolder != null) {
                        renovationAdapter.closeAnimation();
                        dragHolder = null;
                        saveAppList();
                    }
                }
                return false;
            }
        });
        rv_renovation.addOnItemTouchListener(new OnRecyclerItemClickListener(rv_renovation) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                clickedPosition = vh.getLayoutPosition();
                clickMode = true;
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // A long press on the trailing add-app cell only records its position and starts
                // no drag.
                if (vh.getLayoutPosition() == items.size()) {
                    clickedPosition = vh.getLayoutPosition();
                } else {
                    clickMode = false;
                    /*如果上一个处于拖动状态，还原其item的背景色*/
                    if (dragHolder != null) {
                        dragHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    dragHolder = vh;
                    // The drag is started by hand because isLongPressDragEnabled returns false
                    // below.
                    itemTouchHelper.startDrag(vh);
                    renovationAdapter.openAnimation();
                }
            }
        });

        renovationAdapter.setClickListener(new NewRenovationFragmentAdapter.IClickListener() {
            public void onDeleteClick() {
                NormalDialog dialog = new NormalDialog(mActivity);
                // Deletion targets clickedPosition, the cell last touched before the delete
                // control was pressed.
                dialog.setMessage("要删除\"" + items.get(clickedPosition).getTitle() + "\"吗");
                dialog.setCancelable(false);
                dialog.setContentMsg("删除后仍可在应用中使用");
                dialog.setContentMsgVisible();
                dialog.setCancelColor(R.color.color424242);
                dialog.setClickListener(new NormalDialog.DialogClickListener() {
                    @Override
                    public void cancelListener() {

                    }

                    @Override
                    public void enterListener() {
                        // The removed item is also dropped from the dot fields so later messages
                        // no longer flag it, then edit mode ends and the new list is saved.
                        clearRedPointItem(items.remove(clickedPosition));
                        renovationAdapter.notifyItemRemoved(clickedPosition);
                        renovationAdapter.closeAnimation();
                        dragHolder = null;
                        saveAppList();
                    }
                });
                dialog.show();
            }

            public void onItemClick() {
                // While editing, a tap ends edit mode and saves instead of launching; when
                // clickMode is false (the long press just happened) the call only resets
                // clickMode.
                if (dragHolder != null) {
                    if (clickMode) {
                        renovationAdapter.closeAnimation();
                        dragHolder = null;
                        saveAppList();
                    }
                    clickMode = true;
                    return;
                }
                // Every position before the last adapter cell is an app; the last cell opens the
                // add-app screen.
                if (clickedPosition < renovationAdapter.getItemCount() - 1) {
                    Intent intent = null;
                    // Numbers 1, 7, 12, 13 and 14 start their screens through static helpers and
                    // leave intent null; 4 and 11 show a coming-soon toast; unlisted numbers do
                    // nothing.
                    switch (items.get(clickedPosition).getNumber()) {
                        case 0:
                            intent = new Intent(mActivity, MyPerformanceActivity.class);
                            break;
                        case 15:
                            // Number 15 opens a different statistics screen for company type 0,
                            // marked with isFirst, than for other types.
                            if (AuthManager.getCompanyType(mActivity) == 0) {
                                intent = new Intent(mActivity, PrincipalStatisticsActivity.class);
                                intent.putExtra("isFirst", true);
                            } else {
                                intent = new Intent(mActivity, BusinessPrincipalStatisticsActivity.class);
                            }

                            break;
                        case 1:
                            CreateCustomerActivity.toActivity(mContext);
                            break;
                        case 2:
                            intent = new Intent(mActivity, MyCustomerActivity.class);
                            break;
                        case 3:
                            intent = new Intent(mContext, SiteLiveActivity.class);
                            break;
                        case 6:
                            intent = new Intent(mContext, DealPeoblemsActivity.class);
                            break;
                        case 4:
                        case 11:
                            Toaster.showShort(mActivity, "敬请期待");
                            break;
                        case 5:
                            intent = new Intent(mContext, NodeAcceptanceActivity.class);
                            break;
                        case 7:
                            RenovateRemindActivity.toWorkRemindActivity(mContext);
                            break;
                        case 8:
                            intent = new Intent(mContext, EnterpriseAnnouncementActivity.class);
                            break;
                        case 9:
                            intent = new Intent(mContext, WebViewActivity.class);//实力展示
                            // The page receives the login token and the currently selected
                            // companyId as query parameters; the type extra 0 or 1 tells
                            // WebViewActivity which page it is, next to 2 for banner links.
                            intent.putExtra("url", "https://web.renovation.example/AppPage/strengthShowcase.html?token=" + AuthManager.getToken(mContext) + "&companyId=" + companyId);
                            intent.putExtra("type", 0);
                            break;
                        case 10:
                            intent = new Intent(mContext, WebViewActivity.class);//促销活动
                            intent.putExtra("url", "https://web.renovation.example/AppPage/salesPromotion.html?token=" + AuthManager.getToken(mContext) + "&companyId=" + companyId);
                            intent.putExtra("type", 1);
                            break;
                        case 12:
                            SignActivity.toActivity(mContext);
                            break;
                        case 13:
                            AttendanceStatisticsActivity.toActivity(mContext, AuthManager.getUid(mContext), "", AuthManager.getName(mContext), false);
                            break;
                        case 14:
                            SalaryManagementActivity.toActivity(mContext);
                            break;
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                } else {
                    // The add-app screen receives the numbers already on the grid as SELECT_ITEMS
                    // and is started with request code 1001.
                    Intent intent = new Intent(mActivity, AddAppActivity.class);
                    List<Integer> nums = new ArrayList<>();
                    for (RenovationItem item : items) {
                        nums.add(item.getNumber());
                    }
                    intent.putExtra("SELECT_ITEMS", (Serializable) nums);
                    startActivityForResult(intent, 1001);
                }
            }
        });

        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            //声明拖动的方向
            @Override
            public int getMovementFlags(RecyclerView recyclerView,
                                        RecyclerView.ViewHolder holder) {
                // In a grid, items may be dragged in all four directions; the swipe flags are 0,
                // so swiping is disabled.
                return makeMovementFlags(
                        (recyclerView.getLayoutManager() instanceof GridLayoutManager) ?
                                (ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN)
                                : (ItemTouchHelper.UP | ItemTouchHelper.DOWN),
                        /*不给侧滑*/
                        0
                );
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                                  RecyclerView.ViewHolder target) {
                // Moving onto the trailing add-app cell is refused so apps stay before it.
                // Adjacent swaps shift the range one step; moving 1 to 3 does swap(1,2) then
                // swap(2,3), putting the item at 3 and moving the others up by one.
                if (target.getAdapterPosition() != items.size()) {
                    int fromPosition = source.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();

                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(items, i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(items, i, i - 1);
                        }
                    }
                    renovationAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            //拖动的高亮效果
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                //actionState 不等于0，就是 拖动或者滑动。
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // The dragged cell is grey while held; clearView turns it transparent again
                    // when the drag ends.
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            //恢复
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            /*关闭长按拖动*/
            @Override
            public boolean isLongPressDragEnabled() {
                // Disabled so drags start only from the long-press handler, which also records
                // dragHolder and opens the edit animation.
                return false;
            }
        });
        itemTouchHelper.attachToRecyclerView(rv_renovation);
    }

    /**
     * Assigned near the end of setupViews; the long-press listener created earlier reads it only
     * when a long press happens, by which time it is set.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Server list first; a failure or empty content falls back to loadAppItems. onFinish then
     * gives the collected items to the adapter and recomputes dots.
     */
    private void loadRenovationApps() {
        addSubscription(AppClient.getInstance().getApiStores().getRenovationAppList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        loadAppItems();
                    }

                    @Override
                    public void onFinish() {
                        renovationAdapter.setDataList(items);
                        pb_loading.setVisibility(View.GONE);
                        refreshRedPoints();
                        postRedPointEvent();
                    }

                    @Override
                    public void onSuccess(Object model) {
                        RenovationAppBean bean = (RenovationAppBean) model;
                        handleAppList(bean);
                    }

                    private void handleAppList(RenovationAppBean bean) {
                        if (bean == null || TextUtils.isEmpty(bean.getContent())) {
                            loadAppItems();
                            return;
                        }

                        // The content is a JSON array of app numbers; for example, [0,2,7] adds
                        // apps 0, 2 and 7 and caches "0,2,7".
                        List<Integer> nums = (List<Integer>) Convert.fromJson(bean.getContent(), new TypeToken<List<Integer>>() {
                        }.getType());

                        StringBuilder sb = new StringBuilder();
                        if (nums != null && !nums.isEmpty()) {
                            for (int i = 0; i < nums.size(); i++) {
                                int number = nums.get(i);
                                sb.append(number).append(",");
                                addAppItem(number);
                            }
                            // "-1" marks an empty list; otherwise the trailing comma is removed. A
                            // null or empty array skips this block, so an empty string is cached.
                            if (items.size() == 0) {
                                sb.append("-1");
                            } else {
                                sb.deleteCharAt(sb.length() - 1);
                            }
                        }
                        SharePreferencesUtils.saveSharedPreferences(mActivity, "APPUID" + AuthManager.getUid(mActivity), sb.toString());
                    }
                }));
    }

    /**
     * Persists the current order under "APPUID" plus the user id, for example apps 3, 0, 7 become
     * "3,0,7", and an empty grid becomes "-1". The same numbers are sent to the server as JSON.
     */
    private void saveAppList() {
        List<Integer> nums = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (RenovationItem item : items) {
            nums.add(item.getNumber());
            sb.append(item.getNumber()).append(",");
        }
        if (items.size() == 0) {
            sb.append("-1");
        } else {
            sb.deleteCharAt(sb.length() - 1);
        }
        SharePreferencesUtils.saveSharedPreferences(mActivity, "APPUID" + AuthManager.getUid(mActivity), sb.toString());

        // The server's response and any failure are ignored; the local copy is already written.
        addSubscription(AppClient.getInstance().getApiStores().saveRenovationAppList(Convert.toJson(nums))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Object model) {
                        RenovationAppBean bean = (RenovationAppBean) model;
                        handleSaveResult(bean);
                    }

                    // 保存结果无需处理
                    private void handleSaveResult(RenovationAppBean bean) {
                    }
                }));
    }

    /**
     * Compares by reference, so only the exact item instance held in a dot field is cleared.
     */
    private void clearRedPointItem(RenovationItem item) {
        if (item == waitWorkItem) waitWorkItem = null;
        if (item == problemDealItem) problemDealItem = null;
        if (item == strengthShowItem) strengthShowItem = null;
        if (item == saleCampaignItem) saleCampaignItem = null;
        if (item == companyNoticeItem) companyNoticeItem = null;
        if (item == salaryNoticeItem) salaryNoticeItem = null;
    }

    /**
     * True when any app currently has its dot flag set, no matter which app it is.
     */
    private boolean hasRedPoint() {
        if (items == null) {
            return false;
        }
        for (RenovationItem item : items) {
            if (item.isShowShot()) {
                return true;
            }
        }
        return false;
    }

    private void postRedPointEvent() {
        // Nothing is posted when no dot-capable app is in the grid, so the home tab keeps whatever
        // state it last received.
        if (waitWorkItem != null || companyNoticeItem != null || problemDealItem != null
                || saleCampaignItem != null || strengthShowItem != null || salaryNoticeItem != null) {
            HomeRenovationEvent event = new HomeRenovationEvent(NewRenovationFragment.class.getSimpleName());
            event.setShowRedPoint(hasRedPoint());
            RxBus.get().post(event);
        }
    }

    private void toggleCompanyPopup() {
        // Closing also clears the field, so the next toggle builds a fresh popup from the current
        // company list.
        if (companyPopup != null) {
            companyPopup.dismiss();
            companyPopup = null;
        } else {
            showCompanyPopup();
        }
    }

    private void showCompanyPopup() {
        // Names are built in companyList order so a list position maps directly back to its
        // CompanyBean.
        final List<String> companyNames = new ArrayList<>();
        for (CompanyBean companyBean : companyList) {
            companyNames.add(companyBean.getCompanyName());
        }

        View view = mActivity.getLayoutInflater().inflate(R.layout.popwindow_layout, null, false);
        MaxListView listView = (MaxListView) view.findViewById(R.id.lv_popwindow);
        listView.setListViewHeight(Utils.dipToPixels(mActivity, 300));
        AcceptancePopwindowAdapter adapter = new AcceptancePopwindowAdapter(mActivity, R.layout.company_select_popwindow_list_item_layout);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(mActivity.getResources().getColor(R.color.graydf)));
        listView.setDividerHeight(1);
        adapter.setDatas(companyNames);
        // The popup is 100 dp wide and wraps its content height; the list itself is capped at 300
        // dp.
        companyPopup = new PopupWindow(view, Utils.dipToPixels(mActivity, 100), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                company_select.setText(companyNames.get(position));
                // Picking a company updates the label, stores its id under
                // "CompanyIdFromCompanyList", closes the popup and reloads that company's banner.
                companyId = companyList.get(position).getCompanyId();
                SharePreferencesUtils.setSpKeyValue(mActivity, "CompanyIdFromCompanyList", companyId);
                companyPopup.dismiss();
                companyPopup = null;
                loadBanner(companyId);
            }
        });
        companyPopup.setFocusable(true);
        companyPopup.setTouchable(true);
        companyPopup.update();
        // Dismissing by any means, including the outside touch enabled by focusable, clears the
        // field so the selector reopens it next time.
        companyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                companyPopup.dismiss();
                companyPopup = null;
            }
        });
        companyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        companyPopup.showAsDropDown(company_select, 20, 0);
    }

    private void loadCompanyList() {
        // Fetches the companies linked to the login company id.
        addSubscription(AppClient.getInstance().getApiStores().getCompanyListBySupplier(AuthManager.getCompanyid(mActivity), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onFinish() {
                        // Runs after every load, including the one from setupViews that showed no
                        // progress dialog.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object model) {
                        List<CompanyBean> list = (List<CompanyBean>) model;
                        handleCompanyList(list);
                    }

                    private void handleCompanyList(List<CompanyBean> list) {
                        if (list == null) {
                            return;
                        }
                        companyList = list;
                        // The first company is selected automatically and its banner loaded; the
                        // popup opens only when the load was started by a tap on the selector.
                        if (list != null && list.size() > 0) {
                            company_select.setText(list.get(0).getCompanyName());
                            companyId = list.get(0).getCompanyId();
                            SharePreferencesUtils.setSpKeyValue(mActivity, "CompanyIdFromCompanyList", companyId);
                            if (!suppressPopup) {
                                toggleCompanyPopup();
                                suppressPopup = true;
                            }
                            Log.e(companyId+"");
                            loadBanner(companyId);
                        }
                    }
                }));
    }
}
