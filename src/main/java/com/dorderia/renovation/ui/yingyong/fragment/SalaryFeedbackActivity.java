/*
 * Shows a paged, date-filtered list of salary question feedback entries and lets a user with
 * processing rights mark entries processed or unprocessed. Each successful load from
 * findSalaryQuestionList fills questionList and splits it into processedList and unprocessedList.
 * filterType picks which of the three lists the adapter shows, which list a row click opens in the
 * detail screen, and which list a swipe action reads the id from. pageNum goes back to 1 on
 * refresh, on a new start date, after a save and after a detail result. It goes up by one on
 * load-more and back down when a later page fails. saveProcessed reloads page 1 on success, so
 * every list is rebuilt.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.yingyong.SalaryQuestionBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.yingyong.fragment.adapter.FeedbackAdapter;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.CommonPopupWindow;
import com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener;
import com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements IXListViewListener so the list's pull-down and pull-up gestures call onRefresh and
 * onLoadMore.
 */
public class SalaryFeedbackActivity extends BaseActivity implements IXListViewListener {

    /**
     * Built in initViews with the three filter labels; showFilterPopup does nothing while this is
     * null.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Sent as the lower date bound of each query; it comes first from the launching intent and is
     * then replaced by the date picker.
     */
    private String startTime;
    /**
     * Set once in onCreate to today's date as FORMAT_YMD, so the range ends on the day the screen
     * was opened.
     */
    private String endTime;
    /**
     * Holds every loaded entry across pages; it stays null until the first successful load and is
     * replaced, not appended to, whenever page 1 returns.
     */
    private List<SalaryQuestionBean> questionList;
@BindView(R.id.no_data)
    View no_data;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.tv_select_time)
    TextView tv_select_time;
    @BindView(R.id.tv_all_filter)
    TextView tv_all_filter;
    @BindView(R.id.tv_all_filter_layout)
    View tv_all_filter_layout;

    @BindView(R.id.swipeMenuListView)
    PullToRefreshSwipeMenuListView swipeMenuListView;
    private FeedbackAdapter adapter;
    /**
     * 1-based page index sent to the server.
     */
    private int pageNum = 1;
    /**
     * A page shorter than this is taken as the last page and turns load-more off.
     */
    private int pageSize = 20;
    /**
     * Together with unprocessedList, rebuilt from questionList after each successful load by
     * checking getProcessed on every entry.
     */
    private List<SalaryQuestionBean> processedList = new ArrayList<>();
    private List<SalaryQuestionBean> unprocessedList = new ArrayList<>();
    /**
     * 0 shows all entries, 1 processed, 2 unprocessed; the popup sets it, and onSuccess, row
     * clicks and swipe actions read it.
     */
    private int filterType = 0;

    private void initViews() {
        adapter = new FeedbackAdapter(this);
        swipeMenuListView.setAdapter(adapter);
        swipeMenuListView.setPullRefreshEnable(true);
        // Load-more stays off until a full page arrives and onSuccess turns it on.
        swipeMenuListView.setPullLoadEnable(false);
        swipeMenuListView.setXListViewListener(this);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // A row of view type 0 gets a "mark as unprocessed" action and type 1 gets "mark
                // as processed"; other types get no menu item.
                switch (menu.getViewType()) {
                    case 0:
                        addUnprocessedItem(menu);
                        break;
                    case 1:
                        addProcessedItem(menu);
                        break;
                }
            }

            private void addUnprocessedItem(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        SalaryFeedbackActivity.this);
                openItem.setBackground(new ColorDrawable(
                        ContextCompat.getColor(SalaryFeedbackActivity.this, R.color.colorFD9F09)));
                // 95 dp is converted to pixels for the current screen density.
                openItem.setWidth(ScreenUtils.dip2px(SalaryFeedbackActivity.this, 95));
                openItem.setTitle("标为未处理");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }

            private void addProcessedItem(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        SalaryFeedbackActivity.this);
                openItem.setBackground(new ColorDrawable(
                        ContextCompat.getColor(SalaryFeedbackActivity.this, R.color.colorFD9F09)));
                openItem.setWidth(ScreenUtils.dip2px(SalaryFeedbackActivity.this, 95));
                openItem.setTitle("标为已处理");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };

        // The swipe menu is attached only when the user has the processing permission; without it,
        // rows cannot be swiped to change status.
        if (AuthManager.getSalaryQuestionProcessing(mActivity)){
            swipeMenuListView.setMenuCreator(creator);

        }
        swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent intent = new Intent(SalaryFeedbackActivity.this, SalaryFeedBackDetailsActivity.class);
                // Reads from the same list the adapter shows for the current filter; pos is
                // shifted down by one, so the first data row maps to index 0.
                switch (filterType) {
                    case 0:
                        intent.putExtra("QUESTIONBEAN",(Parcelable) questionList.get(pos-1));
                        break;
                    case 1:
                        intent.putExtra("QUESTIONBEAN",(Parcelable) processedList.get(pos-1));
                        break;
                    case 2:
                        intent.putExtra("QUESTIONBEAN",(Parcelable) unprocessedList.get(pos-1));
                        break;
                }
                // Request code 1001 is the one onActivityResult checks before reloading.
                startActivityForResult(intent,1001);

            }
        });
        // listen for swipe menu item clicks
        swipeMenuListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Each menu holds a single item, so index 0 is the only case handled.
                switch (index) {
                    case 0:
                        // Stays -1 if filterType is outside 0 to 2.
                        int questionId=-1;
                        switch (filterType) {
                            case 0:
                                questionId=questionList.get(position).getSalaryQuestionId();
                                break;
                            case 1:
                                questionId=processedList.get(position).getSalaryQuestionId();
                                break;
                            case 2:
                                questionId=unprocessedList.get(position).getSalaryQuestionId();
                                break;
                        }
                        boolean isProcessing=false;
                        // The view type decides the new status: type 0 rows are sent as
                        // unprocessed (false) and all others as processed (true).
                        if (menu.getViewType()==0)
                             isProcessing=false;
                        else
                             isProcessing=true;
                        saveProcessed(isProcessing,questionId);
                        break;
                }
            }
        });
        // These labels must match the strings onTypeClick switches on, or a choice only changes
        // the header text.
        List<String> typeList = new ArrayList<>();
        typeList.add("全部");
        typeList.add("已处理");
        typeList.add("未处理");
        popupWindow = new CommonPopupWindow(mActivity, typeList);

    }

    /**
     * Changing the filter only rebinds the adapter to a list already in memory and makes no
     * network call.
     */
    private void showFilterPopup(View layout) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(layout);
            // A new listener is set each time the popup opens and replaces the one from the last
            // opening.
            popupWindow.setOnTypeClickListener(new CommonPopupWindow.OnTypeClickListener() {
                @Override
                public void onTypeClick(String type) {
                    tv_all_filter.setText(type);
                    switch (type) {
                        case "全部":
                            swipeMenuListView.setPullRefreshEnable(true);
                            swipeMenuListView.setPullLoadEnable(true);
                            filterType = 0;
                            adapter.setData(questionList);
                            setNoDataView(questionList);
                            break;
                        case "已处理":
                            // The processed and unprocessed lists are built only from pages
                            // already loaded, so any refresh in progress is stopped and both
                            // gestures are turned off while they are shown.
                            swipeMenuListView.stopRefresh();
                            swipeMenuListView.stopLoadMore();
                            swipeMenuListView.setPullRefreshEnable(false);
                            swipeMenuListView.setPullLoadEnable(false);
                            filterType = 1;
                            adapter.setData(processedList);
                            setNoDataView(processedList);
                            break;
                        case "未处理":
                            swipeMenuListView.stopRefresh();
                            swipeMenuListView.stopLoadMore();
                            swipeMenuListView.setPullRefreshEnable(false);
                            swipeMenuListView.setPullLoadEnable(false);
                            filterType = 2;
                            adapter.setData(unprocessedList);
                            setNoDataView(unprocessedList);
                            break;
                    }

                }
            });
        }
    }

    /**
     * A normal load shows the progress dialog; a pull load relies on the list's own indicators,
     * which onFinish stops.
     */
    private void loadData(final boolean isPullRefresh) {
        if (!isPullRefresh) {
            showProgressDialog();
        }
        addSubscription(AppClient.getInstance().getApiStores().findSalaryQuestionList(
                AuthManager.getToken(mActivity), null, startTime, endTime, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<SalaryQuestionBean>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        Toaster.showShort(mActivity, message);
                        // Undoes the increment from onLoadMore, e.g. a failed page 3 sets pageNum
                        // back to 2, so the next load-more asks for page 3 again; a failed page 1
                        // is left as is.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!isPullRefresh) {
                            dismissProgressDialog();
                        } else {
                            swipeMenuListView.stopRefresh();
                            swipeMenuListView.stopLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseListData<SalaryQuestionBean> model) {
                        if (model != null) {
                            // Page 1 replaces the whole list, and later pages are appended to what
                            // is already loaded.
                            if (pageNum == 1) {
                                questionList = model.getList();
                            } else {
                                questionList.addAll(model.getList());
                            }
                            // With pageSize 20, a page of 20 entries keeps load-more on, while a
                            // page of 13 marks the end and turns it off.
                            if (model.getList().size() < pageSize) {
                                swipeMenuListView.setPullLoadEnable(false);
                            } else {
                                swipeMenuListView.setPullLoadEnable(true);
                            }
                            // Both partitions are cleared and rebuilt from the full questionList,
                            // so they cover every loaded page and not just the newest one.
                            processedList.clear();
                            unprocessedList.clear();
                            if (questionList != null && questionList.size() > 0) {
                                for (SalaryQuestionBean questionBean : questionList) {
                                    if (questionBean.getProcessed())
                                        processedList.add(questionBean);
                                    else
                                        unprocessedList.add(questionBean);
                                }
                            }
                            // Rebinds the adapter to the list for the current filter, so a reload
                            // keeps the filter the user picked.
                            switch (filterType) {
                                case 0:
                                    adapter.setData(questionList);
                                    setNoDataView(questionList);
                                    break;
                                case 1:
                                    adapter.setData(processedList);
                                    setNoDataView(processedList);
                                    break;
                                case 2:
                                    adapter.setData(unprocessedList);
                                    setNoDataView(unprocessedList);
                                    break;
                            }

                        }
                    }
                }));
    }

    /**
     * The progress dialog shown here is dismissed in onFailure, or by the dialog load started in
     * onSuccess.
     */
    private void saveProcessed(boolean isProcessed,Integer questionId) {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().saveSalaryquestion(
                AuthManager.getToken(mActivity), questionId, isProcessed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onFailure(int code, String message) {
                        Toaster.showShort(mActivity, message);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Object model) {
                        Toaster.showShort(mActivity,"处理成功");
                        // Goes back to page 1 and reloads with the dialog, so the changed entry
                        // moves into its new partition.
                        pageNum=1;
                        loadData(false);
                    }
                }));
    }

    @OnClick({R.id.tv_select_time, R.id.tv_all_filter_layout})
    void Onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_time:
                // The picker offers year, month and day only, does not wrap around, can be
                // dismissed, and opens on today.
                TimePickerView pvTime = new TimePickerView(mActivity, TimePickerView.Type.YEAR_MONTH_DAY);
                pvTime.setCyclic(false);
                pvTime.setCancelable(true);
                pvTime.setTime(new Date());
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        String time = TimeUtils.timeFormatData(date, TimeUtils.FORMAT_YMD);
                        // Only the start bound changes; endTime keeps the date set in onCreate.
                        startTime = time;
                        tv_select_time.setText(time + "—至今");
                        // A new date range restarts paging from the first page.
                        pageNum = 1;
                        loadData(false);
                    }
                });
                pvTime.show();
                break;
            case R.id.tv_all_filter_layout:
                showFilterPopup(tv_all_filter_layout);
                break;
        }
    }
    /**
     * Puts the two extras that onCreate reads back under the same keys.
     */
    public static void toActivity(Context context,int salaryId,String time){
        Intent intent = new Intent(context, SalaryFeedbackActivity.class);
        intent.putExtra("salaryId",salaryId);
        intent.putExtra("startTime",time);
        context.startActivity(intent);
    }
    /**
     * Read from the "salaryId" extra in onCreate and set to -1 when that extra is absent.
     */
    private int salaryId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail screen was opened with request 1001 and also returned
        // result code 1001.
        if (requestCode==1001&&resultCode==1001){
            pageNum = 1;
            loadData(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_feedback);
        tvTitle.setText("问题反馈");
        Intent intent = getIntent();
        salaryId=intent.getIntExtra("salaryId",-1);
        // The start date comes from the launcher; the time picker can replace it later.
        startTime=intent.getStringExtra("startTime");
        tv_select_time.setText(startTime + "—至今");
        endTime=TimeUtils.timeFormatData(System.currentTimeMillis(),TimeUtils.FORMAT_YMD);
        // initViews has to run before loadData, because onSuccess uses the adapter and list that
        // initViews sets up.
        initViews();
        loadData(false);
    }

    @OnClick(R.id.back_rl)
    void onBackButtonClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        // A pull-down restarts paging and skips the progress dialog.
        pageNum = 1;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; loadData's onFailure rolls the number back if the request fails.
        pageNum = pageNum + 1;
        loadData(true);
    }
    /**
     * A null or empty list hides the list view and shows the no_data placeholder; any other list
     * does the opposite.
     */
    public void setNoDataView(List<SalaryQuestionBean> lists) {
        if (lists == null || lists.size() <= 0) {
            swipeMenuListView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        } else {
            swipeMenuListView.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }
    }
}
