/*
 * Shows the renovation home screen: a list of projects fetched page by page from the API, with a
 * banner carousel and a menu/search header added as list headers and an empty-state layout added
 * as the list footer. init builds the views, wires pull-to-refresh, then loads banners and the
 * first page. Refresh, load-more, Enter in a search field, search cancel and two event-bus
 * subscriptions all set the shared pageNo, keyword and refreshing fields before calling
 * loadRenovationList. The search bar exists twice, once in the scrolling header and once in a
 * floating top bar shown after the list scrolls, and the code keeps both copies' visibility,
 * animation and text in step. Taps on an item's phone action first request CALL_PHONE under
 * request code 1001.
 */
package com.dorderia.renovation.ui.renovation.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.BannerImgBean;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshEvent;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.renovation.adapter.ItemClickListener;
import com.dorderia.renovation.ui.renovation.adapter.RenovationListViewAdapter;
import com.dorderia.renovation.ui.renovation.completeproject.CompleteProjectActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.ui.renovation.negotiation.CustomerNegotiationActivity;
import com.dorderia.renovation.ui.renovation.projectacceptance.NodeAcceptanceActivity;
import com.dorderia.renovation.ui.renovation.sitelive.SiteLiveActivity;
import com.dorderia.renovation.utils.AnimationUtils;
import com.dorderia.renovation.utils.AppCacheUtils;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.FixFocusedViewLeak;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.KeyboardListenerRelativeLayout;
import com.dorderia.renovation.widget.pullToRefresh.ViewPagerPullToRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One fragment instance handles clicks for both copies of the header controls, Enter keys from
 * both search fields and taps on banner pages.
 */
public class RenovationFragment extends BaseFragment implements
        View.OnClickListener, View.OnKeyListener, OnItemClickListener {
    @BindView(R.id.lv_renovation_list)
    ListView renovationListView;
    @BindView(R.id.tv_renovation_home_title)
    TextView renovationTitle;
    private RenovationListViewAdapter adapter;
    /**
     * Created in code rather than bound, because it is inserted as the first list header.
     */
    private ConvenientBanner<String> bannerView;
    private View menuView;
    /**
     * Backing list given to the banner in initViews. It is changed in place and followed by
     * notifyDataSetChanged, never reassigned, because the banner keeps this instance.
     */
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * Beans from the last successful banner response. Banner clicks index into it by page
     * position, so it is null while only cached URLs are on screen.
     */
    private List<BannerImgBean> banners;

    @BindView(R.id.refresh_view)
    ViewPagerPullToRefreshLayout ptl;
    /**
     * Set only by the pull-to-refresh listener. onFinish reads it to end the layout's refresh and
     * load-more state, and event-driven reloads clear it so no finish call is made.
     */
    private boolean refreshing;
    /**
     * Page number sent to the API, starting at 1. Page 1 replaces the adapter data, later pages
     * append to it, and a failed later page rolls this back by one.
     */
    private int pageNo = 1;
    /**
     * Search term sent with every list request; null or empty means no filter.
     */
    private String keyword;
    /**
     * Holds the number from a tapped item between the permission request and the grant callback.
     */
    private String phoneNumber;
    /**
     * Empty-state view inside the footer; while it is visible, item taps are ignored.
     */
    private View noDataView;
    @BindView(R.id.il_float_top_layout)
    View floatTopLayout;
    @BindView(R.id.rl_renovation_search_input)
    RelativeLayout floatTopSearchInput;
    @BindView(R.id.rl_renovation_search)
    RelativeLayout floatTopSearchBtn;
    @BindView(R.id.cet_renovation_search_input)
    EditText floatTopSearchInputEditText;
    /**
     * Search views from the inflated menu header; the bound floatTop* fields are their twins in
     * the floating bar.
     */
    private RelativeLayout headerSearchInput;
    private RelativeLayout headerSearchBtn;
    private EditText headerSearchEditText;
    /**
     * True while the floating bar is shown. It decides which copy is the live one when text is
     * synced and when onKey reads the search term.
     */
    private boolean floatTopShown;
    /**
     * Slide animation duration in milliseconds, used for every search-bar animation.
     */
    int animDuration = 500;
    @BindView(R.id.rl_renovation_home)
    KeyboardListenerRelativeLayout rl_renovation_home;

    /**
     * Builds the banner and menu headers and the empty-state footer, then attaches scroll,
     * item-click and phone-click handling. It uses getView(), so it must run after the layout is
     * inflated.
     */
    @SuppressWarnings("unchecked")
    private void initViews() {
        renovationTitle.setTextColor(Color.BLACK);
        adapter = new RenovationListViewAdapter(mContext, R.layout.renovation_list_item_layout);
        bannerView = new ConvenientBanner<>(mContext);
        // banner height scales with the screen height at a 400:1280 ratio
        int screenHeight = Utils.getScreenHeight(MyApplication.getContext());
        // Multiplication comes before the integer division, so a 1920 px screen gives
        // 1920*400/1280 = 600 px.
        int height = screenHeight * 400 / 1280;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        bannerView.setLayoutParams(params);
        bannerView.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannerUrls)
                .setPageIndicator(new int[]{R.drawable.dot, R.drawable.yellow_dot})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(this);
        // Inflated without a parent because the ListView adopts it as a header view.
        menuView = View.inflate(mContext, R.layout.renovation_menu_item_layout, null);
        headerSearchInput = (RelativeLayout) menuView.findViewById(R.id.rl_renovation_search_input);
        headerSearchBtn = (RelativeLayout) menuView.findViewById(R.id.rl_renovation_search);
        headerSearchEditText = (EditText) menuView.findViewById(R.id.cet_renovation_search_input);
        // The whole footer layout is added to the list, but only its inner no-data view is
        // toggled.
        View root = View.inflate(mContext, R.layout.renovation_list_no_data_layout, null);
        noDataView = root.findViewById(R.id.rl_renovation_no_data_layout);

        // The same ids exist in the header and in the fragment's own layout, which holds the
        // floating bar, so both copies route to onClick.
        bindHeaderClicks(menuView);
        bindHeaderClicks(getView());
        // Header order fixes list positions: banner at 0 and menu at 1. Headers and the footer are
        // added before setAdapter.
        renovationListView.addHeaderView(bannerView);
        renovationListView.addHeaderView(menuView);
        renovationListView.addFooterView(root);
        renovationListView.setAdapter(adapter);
        headerSearchEditText.setOnKeyListener(this);
        headerSearchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens the keyboard on touch down. Returning false lets the EditText still take
                // focus and place the cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Utils.showSoftInput(mActivity);
                }
                return false;
            }
        });
        floatTopSearchInputEditText.setOnKeyListener(this);
        renovationListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change hides the keyboard, and a finger-driven scroll also
                // drops focus so the field does not reopen it.
                Utils.hideSoftInput(mActivity);
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    View currentFocus = mActivity.getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A first visible item above 0 means the banner header has scrolled out. The
                // floatTopShown checks make each toggle happen once per crossing instead of on
                // every scroll callback.
                if (firstVisibleItem > 0) {
                    if (!floatTopShown) {
                        showFloatTop();
                    }
                } else {
                    if (floatTopShown) {
                        hideFloatTop();
                    }
                }
            }
        });
        renovationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are the banner and menu headers.
                if ((0 == position) || (1 == position)) {
                    return;
                }
                if (noDataView.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Converts a list position to an adapter index by subtracting the two headers, so
                // list position 2 is adapter item 0.
                ProjectBean itemBean = adapter.getItem(position - renovationListView.getHeaderViewsCount());
                if (itemBean != null) {
                    UnderConstructionProjectActivity.toActivity(mActivity, itemBean.getProjectId());
                }
            }
        });

        adapter.setOnClickListener(new ItemClickListener() {
            @Override
            public void onClickListener(Object obj) {
                // The adapter passes the phone number as the click object. Dialing happens later
                // in the PermissionGen callback for code 1001.
                phoneNumber = (String) obj;
                PermissionGen.with(RenovationFragment.this)
                        .addRequestCode(1001)
                        .permissions(Manifest.permission.CALL_PHONE)
                        .request();
            }
        });
    }

    /**
     * visibility1 applies to both search input containers and visibility2 to both search buttons,
     * so the header and floating copies always match.
     */
    private void setSearchVisibility(int visibility1, int visibility2) {
        headerSearchInput.setVisibility(visibility1);
        floatTopSearchInput.setVisibility(visibility1);
        headerSearchBtn.setVisibility(visibility2);
        floatTopSearchBtn.setVisibility(visibility2);
    }

    /**
     * Wires the search, cancel and four menu entries under the given root to onClick.
     */
    private void bindHeaderClicks(View root) {
        root.findViewById(R.id.iv_renovation_search_btn).setOnClickListener(this);
        root.findViewById(R.id.tv_search_cancel).setOnClickListener(this);
        root.findViewById(R.id.rl_customer_negotiation).setOnClickListener(this);
        root.findViewById(R.id.rl_site_live).setOnClickListener(this);
        root.findViewById(R.id.rl_work_acceptance).setOnClickListener(this);
        root.findViewById(R.id.rl_completion_project).setOnClickListener(this);
    }

    /**
     * Requests the current pageNo and keyword with the auth token. The call runs on the io
     * scheduler, and its result is handled on the main thread.
     */
    private void loadRenovationList() {
        addSubscription(
                AppClient.getInstance().getApiStores().getRenovationList(pageNo, keyword, AuthManager.getToken(mActivity), null, null, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                handleProjectList((ResponseListData<ProjectBean>) result);
                            }

                            public void handleProjectList(ResponseListData<ProjectBean> responseListData) {
                                if (responseListData != null) {
                                    List<ProjectBean> projectList = responseListData.getList();
                                    // On page 1, an empty result shows the empty-state footer and
                                    // leaves the adapter contents as they are. Callers that want
                                    // an empty list call clearDatas first.
                                    if (pageNo == 1) {
                                        if ((projectList != null) && (projectList.size() > 0)) {
                                            noDataView.setVisibility(View.GONE);
                                            adapter.setDatas(projectList);
                                        } else {
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // On a later page, an empty result means nothing more to
                                        // load, so a toast is shown instead of appending.
                                        if ((projectList != null) && (projectList.size() > 0)) {
                                            adapter.addDatas(projectList);
                                        } else {
                                            Toaster.showShortLoadFinish(mContext);
                                        }
                                    }
                                } else {
                                    // A null body undoes the page increment, so a failed page 3
                                    // returns pageNo to 2 and the next load-more asks for 3 again.
                                    if (pageNo > 1) {
                                        pageNo--;
                                    }
                                    Toaster.showShortLoadFail(mActivity);
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // Same rollback as for a null body, so a failed load-more can be
                                // retried for the same page.
                                if (pageNo > 1) {
                                    pageNo--;
                                }
                                Toaster.showShort(mActivity, msg);
                            }

                            @Override
                            public void onFinish() {
                                // Only pull gestures set refreshing. Both finish calls are made
                                // because onFinish does not know whether a refresh or a load-more
                                // started the request.
                                if (refreshing) {
                                    ptl.refreshFinish(0);
                                    ptl.loadmoreFinish(0);
                                }
                            }
                        }));

    }

    /**
     * Shows banner URLs cached from the previous successful load at once, then fetches fresh
     * banners and replaces them.
     */
    private void loadBanners() {
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        List<String> cacheUrls = (List<String>) Convert.fromJson(AppCacheUtils.getInstance(mContext).getString("BANNER_KEY"), listType);
        if ((cacheUrls != null) && (cacheUrls.size() > 0)) {
            // The cache is used only when nothing is shown yet, so a pull-to-refresh does not put
            // stale URLs over current ones.
            if (bannerUrls.size() <= 0) {
                bannerUrls.addAll(cacheUrls);
                bannerView.notifyDataSetChanged();
            }
        }

        addSubscription(AppClient.getInstance().getApiStores().getRenovationBanner(null, AuthManager.getToken(mActivity))
                .map(new Func1<HttpResponse<List<BannerImgBean>>, List<String>>() {
                    @Override
                    public List<String> call(HttpResponse<List<BannerImgBean>> bannerListResponse) {
                        if ((bannerListResponse != null) && (bannerListResponse.isStatus())) {
                            List<BannerImgBean> bannerImgBeen = bannerListResponse.getData();
                            if ((bannerImgBeen != null) && (bannerImgBeen.size() > 0)) {
                                banners = bannerImgBeen;
                                List<String> urls = new ArrayList<>();
                                for (BannerImgBean bean : bannerImgBeen) {
                                    // Each bean's original path is prefixed with the upload host
                                    // to form a loadable URL.
                                    String url = "https://uploads.example/" + bean.getOriginalUrl();
                                    urls.add(url);
                                }
                                String jsonStr = Convert.toJson(urls);
                                AppCacheUtils.getInstance(mContext).put("BANNER_KEY", jsonStr);
                                return urls;
                            }
                        }
                        // A failed status or an empty list yields null, which showBanners ignores,
                        // so the banner keeps what it already shows.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> urls) {
                        showBanners(urls);
                    }

                    public void showBanners(List<String> urls) {
                        if (urls != null) {
                            bannerUrls.clear();
                            bannerUrls.addAll(urls);
                            bannerView.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleBannerError(throwable);
                    }

                    // Errors are only printed; the banner keeps its cached or previous pages.
                    public void handleBannerError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Pull-down reloads page 1 and the banners, while pull-up asks for the next page. From pageNo
     * 2, load-more requests 3.
     */
    private void setupRefresh() {
        ptl.setOnRefreshLoadListener(new ViewPagerPullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                refreshing = true;
                loadRenovationList();
                loadBanners();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                refreshing = true;
                loadRenovationList();
            }
        });
    }

    /**
     * Copies the header field's text into the floating field so a term typed in one copy follows
     * the bar that is now visible.
     */
    private void showFloatTop() {
        floatTopShown = true;
        floatTopLayout.setVisibility(View.VISIBLE);
        Editable editable = headerSearchEditText.getText();
        floatTopSearchInputEditText.setText(editable);
    }

    /**
     * Copies the floating field's text back into the header field before it becomes the live copy
     * again.
     */
    private void hideFloatTop() {
        floatTopShown = false;
        floatTopLayout.setVisibility(View.GONE);
        Editable editable = floatTopSearchInputEditText.getText();
        headerSearchEditText.setText(editable);
    }

    /**
     * The search input slides in while the search button slides out. One Animation object drives
     * both copies, so one listener clears both when it ends.
     */
    private void animateSearchIn() {
        Animation animation1 = AnimationUtils.getRightToLeftIn(animDuration);
        headerSearchInput.startAnimation(animation1);
        floatTopSearchInput.startAnimation(animation1);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                headerSearchInput.clearAnimation();
                floatTopSearchInput.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Animation animation2 = AnimationUtils.getRightToLeftOut(animDuration);
        headerSearchBtn.startAnimation(animation2);
        floatTopSearchBtn.startAnimation(animation2);
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                headerSearchBtn.clearAnimation();
                floatTopSearchBtn.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Reverse of animateSearchIn: the input slides out and the button slides back in.
     */
    private void animateSearchOut() {
        Animation animation1 = AnimationUtils.getLeftToRightOut(animDuration);
        headerSearchInput.startAnimation(animation1);
        floatTopSearchInput.startAnimation(animation1);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                headerSearchInput.clearAnimation();
                floatTopSearchInput.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Animation animation2 = AnimationUtils.getLeftToRightIn(animDuration);
        headerSearchBtn.startAnimation(animation2);
        floatTopSearchBtn.startAnimation(animation2);
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                headerSearchBtn.clearAnimation();
                floatTopSearchBtn.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Called by PermissionGen when CALL_PHONE is granted for code 1001; dials the number stored by
     * the item click.
     */
    @PermissionSuccess(requestCode = 1001)
    public void startCallActivity() {
        Utils.callPhone(mContext, phoneNumber);
    }

    /**
     * Called when the permission is denied; shows a dialog built from the phone-permission string.
     */
    @PermissionFail(requestCode = 1001)
    public void failStartCallActivity() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_phone));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_renovation_fragment;
    }

    /**
     * Registers EventBus, builds views before wiring refresh and loading data, because the loads
     * use the adapter and banner, and then registers with RxBus.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initViews();
        setupRefresh();
        loadBanners();
        loadRenovationList();

        RxBus.get().register(this);
        // The tab bar in MainActivity changes with keyboard events; the cast assumes the host
        // activity is MainActivity.
        rl_renovation_home.setKeyboardListener(new KeyboardListenerRelativeLayout.KeyboardListener() {
            @Override
            public void onKeyBoardShow() {
                ((MainActivity) mActivity).setTabsHideShow(View.VISIBLE);
            }

            @Override
            public void onKeyBoardHide() {
                ((MainActivity) mActivity).setTabsHideShow(View.GONE);
            }
        });
    }

    /**
     * Event-bus reload under the "signacontract" tag. Page 1 replaces the adapter data without
     * clearing it first, and refreshing is cleared so onFinish skips the finish calls.
     */
    @Subscriber(tag = "signacontract")
    public void refreshData(String str) {
        pageNo = 1;
        refreshing = false;
        loadRenovationList();
    }

    /**
     * RxBus reload that empties the adapter before fetching page 1, so the list is empty until the
     * response arrives.
     */
    @Subscribe
    public void refreshListViewData(RefreshEvent refreshEvent) {
        adapter.clearDatas();
        pageNo = 1;
        refreshing = false;
        loadRenovationList();
    }

    /**
     * One handler serves both copies of each header control because both were wired by
     * bindHeaderClicks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_customer_negotiation:
                CustomerNegotiationActivity.toActivity(getActivity());
                break;
            case R.id.rl_site_live:
                Intent intent = new Intent(mContext, SiteLiveActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_work_acceptance:
                Intent intentNode = new Intent(mContext, NodeAcceptanceActivity.class);
                startActivity(intentNode);
                break;
            case R.id.rl_completion_project:
                Intent intentProject = new Intent(mContext, CompleteProjectActivity.class);
                startActivity(intentProject);
                break;
            // Switches both copies to input mode; the visibility change follows starting the
            // animations.
            case R.id.iv_renovation_search_btn:
                animateSearchIn();
                setSearchVisibility(View.VISIBLE, View.GONE);
                break;
            // Cancel hides both inputs and clears both fields. It reloads only when a search was
            // active, so cancelling with nothing searched just closes the input.
            case R.id.tv_search_cancel:
                animateSearchOut();
                setSearchVisibility(View.GONE, View.VISIBLE);
                floatTopSearchInputEditText.setText("");
                headerSearchEditText.setText("");
                if (!TextUtils.isEmpty(keyword)) {
                    adapter.clearDatas();
                    pageNo = 1;
                    keyword = null;
                    loadRenovationList();
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner pages turn every 5000 ms, and only while the fragment is resumed.
        bannerView.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.stopTurning();
    }

    /**
     * Unregisters from both buses that init registered with.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        EventBus.getDefault().unregister(this);
        FixFocusedViewLeak.fixFocusedViewLeak(getActivity().getApplication());
    }

    /**
     * Passes permission results to PermissionGen, which calls the method annotated for the
     * matching request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The banner page position indexes banners. Taps are ignored while banners is null, for
     * example when only cached URLs are shown, and when the bean has no link.
     */
    @Override
    public void onItemClick(int position) {
        if ((banners != null) && (banners.size() > 0)) {
            if (!TextUtils.isEmpty(banners.get(position).getUrl())) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("url", banners.get(position).getUrl());
                startActivity(intent);
            }
        }
    }

    /**
     * Enter on key release in either search field starts a fresh page-1 search with the trimmed
     * text of the live copy. It returns false so the EditText still handles the key.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            adapter.clearDatas();
            EditText editText = floatTopShown ? floatTopSearchInputEditText : headerSearchEditText;
            keyword = (editText.getText().toString().trim());
            pageNo = 1;
            loadRenovationList();
        }
        return false;
    }
}
