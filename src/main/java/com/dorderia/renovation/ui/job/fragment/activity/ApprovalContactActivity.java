/*
 * Shows a contact picker with a colleagues tab and, unless the launching Intent turns it off, a
 * departments tab, then can reassign an approval to the chosen colleagues. onCreate reads the
 * Intent extras into fields, and initViews copies them into one Bundle that it hands to both
 * fragments as arguments. Selection lists that arrive on the EventBus tags "cf_select" and
 * "df_select" replace the current selection and redraw the summary in the bottom bar. Pressing
 * confirm sends the selected users' ids to the server with the action "CHANGE". On success it
 * posts "refresh_approval" and closes the screen.
 */
package com.dorderia.renovation.ui.job.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.contacts.CompanionFragment;
import com.dorderia.renovation.contacts.DepartmentFragment;
import com.dorderia.renovation.contacts.FragmentAdapter;
import com.dorderia.renovation.pojo.job.ApprovalBean;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.ViewPagerIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApprovalContactActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;

    private ImageView backIv;
    private ViewPager viewPager;
    private ViewPagerIndicator viewPagerIndicator;

    String[] tabTitles;
    List<Fragment> fragments;
    private FragmentAdapter adapter;
    CompanionFragment companionFragment;
    private RelativeLayout bottomLayout;
    private TextView choosedTv;
    private TextView enterTv;
    DepartmentFragment departmentFragment;

    String eventString;
    String uid;

    /**
     * Filled by setIntentData from "isSelected", "isNoMe", "count" and "isDouble"; the first three
     * are passed on unchanged under the same keys in the fragments' Bundle.
     */
    boolean selectMode;
    boolean showDepartments;
    boolean excludeMe;
    int count;
    /**
     * userList and departList hold the preselection from the Intent; selectedUsers and
     * selectedDepartments hold the live selection that updateSelectedText shows and that confirm
     * submits.
     */
    List<User> userList;
    List<User> selectedUsers;
    List<DepartmentBean> selectedDepartments;
    List<DepartmentBean> departList;

    /**
     * setIntentData overwrites this with getStringExtra, which gives null when the Intent has no
     * "message" extra.
     */
    public String message = "";

    private void initViews() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        backIv = (ImageView) findViewById(R.id.back_iv);
        choosedTv = (TextView) findViewById(R.id.choosed_tv);
        enterTv = (TextView) findViewById(R.id.enter_tv);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_rl);

        viewPager = (ViewPager) findViewById(R.id.vp);
        viewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.contact_vpi);
        titleTv.setText("通讯录");
        backIv.setOnClickListener(this);
        enterTv.setOnClickListener(this);

        tabTitles = new String[]{"同事", "部门"};

        // The bottom bar holds the "selected" summary and the confirm button, so it is visible
        // only in select mode.
        if (selectMode) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        // One Bundle carries the Intent options to both fragments, under the same keys the Intent
        // used.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelected", selectMode);
        bundle.putBoolean("isNoMe", excludeMe);
        bundle.putInt("count", count);
        bundle.putString("message", message);
        bundle.putString("uid", uid);

        // selectedUsers is seeded only from a non-empty preselection. Otherwise it stays null
        // until a "cf_select" event arrives, and pressing confirm only shows a toast.
        if (userList != null && userList.size() > 0) {
            bundle.putSerializable("userDetailList", (Serializable) userList);
            selectedUsers = new ArrayList<>();
            selectedUsers.addAll(userList);
        }

        fragments = new ArrayList<>();
        companionFragment = new CompanionFragment();
        companionFragment.setArguments(bundle);
        fragments.add(companionFragment);

        // "isDouble" defaults to true. When it is false, only the colleagues fragment is paged and
        // the tab indicator is hidden.
        if (showDepartments) {
            departmentFragment = new DepartmentFragment();
            if (departList != null && departList.size() > 0) {
                bundle.putSerializable("departList", (Serializable) departList);
                // Unlike selectedUsers, which is a new list, this points at the same list object
                // as departList.
                selectedDepartments = departList;
            }
            departmentFragment.setArguments(bundle);
            fragments.add(departmentFragment);
        } else {
            viewPagerIndicator.setVisibility(View.GONE);
        }

        // The adapter pages the fragments in list order, so page 0, which the indicator starts on,
        // is the colleagues tab.
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPagerIndicator.setViewPager(viewPager, 0);
        viewPagerIndicator.setOnPageChangeListener(new ViewPagerIndicator.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 切换页面时隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(viewPagerIndicator.getWindowToken(), 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each user id string is turned into an int, so ids "12" and "7" become [12, 7];
     * Convert.toJson then serializes that list into the string sent to the server.
     * Integer.parseInt throws NumberFormatException on a non-numeric id.
     */
    private void submitContacts(List<User> selectedUsers) {
        showProgressDialog();
        ArrayList<Integer> userIds = new ArrayList<>();
        for (User user : selectedUsers) {
            userIds.add(Integer.parseInt(user.getUserId()));
        }
        String userIdString = Convert.toJson(userIds);
        // Falls back to 0 when the launching Intent has no "approvalId" extra.
        int approvalId = getIntent().getIntExtra("approvalId", 0);
        addSubscription(AppClient.getInstance().getApiStores().changeApproval(AuthManager.getToken(mActivity), approvalId, "CHANGE", userIdString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ApprovalBean>() {
                    @Override
                    public void onSuccess(ApprovalBean bean) {
                        //  通知审批列表刷新
                        EventBus.getDefault().post("", "refresh_approval");
                        Toaster.showShortCommitSuccess(mActivity);
                        finish();
                    }

                    // On failure the screen stays open with the selection intact, so the user can
                    // press confirm again.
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

    //  更新已选
    private void updateSelectedText() {
        // Each part stays empty when its list is null or empty. One item shows its name, and more
        // than one shows a count.
        String textOfUser = "";
        String textOfDepartment = "";

        if (selectedUsers != null) {
            if (selectedUsers.size() > 1) {
                textOfUser = selectedUsers.size() + "位同事";
            } else if (selectedUsers.size() == 1) {
                textOfUser = selectedUsers.get(0).getName();
            }
        }

        if (selectedDepartments != null) {
            if (selectedDepartments.size() > 1) {
                textOfDepartment = selectedDepartments.size() + "个部门";
            } else if (selectedDepartments.size() == 1) {
                textOfDepartment = selectedDepartments.get(0).getDepartmentName();
            }
        }

        // The Chinese comma goes in only when both parts are present. With three colleagues and
        // one department named Sales the text is "已选择：3位同事，Sales"; with one colleague named Li and
        // no department it is "已选择：Li".
        if (!TextUtils.isEmpty(textOfUser) && !TextUtils.isEmpty(textOfDepartment)) {
            textOfDepartment = "，" + textOfDepartment;
        }
        choosedTv.setText("已选择：" + textOfUser + textOfDepartment);
    }

    /**
     * Refreshes the cached avatar and the company's show-phone-number setting through AuthManager;
     * nothing on this screen reads the returned user.
     */
    private void loadUserInfo() {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores()
                .getUserInfo(AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        // The progress dialog is dismissed in both onSuccess and onFailure here,
                        // and onFinish is left empty.
                        dismissProgressDialog();
                        if (user != null) {
                            AuthManager.updateAvatar(ApprovalContactActivity.this, user.getAvatar());
                            if (user.getCompany() != null) {
                                AuthManager.setShowPhoneNumber(ApprovalContactActivity.this, user.getCompany().getShowPhoneNumber());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                }));
    }

    @Subscriber(tag = "cf_select")
    private void getCFSelectList(List<User> selectedUserList) {
        // The received list replaces the selection as the same object, with no copy made, so later
        // changes to it by the sender show up here.
        selectedUsers = selectedUserList;
        updateSelectedText();
    }

    @Subscriber(tag = "df_select")
    private void getDFSelectList(List<DepartmentBean> selectedDepartmentList) {
        selectedDepartments = selectedDepartmentList;
        updateSelectedText();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // 返回前隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(viewPagerIndicator.getWindowToken(), 0);
                finish();
                break;
            case R.id.enter_tv:
                // Only selectedUsers is submitted. A selection made of departments alone is
                // treated as empty and gets the toast.
                if (selectedUsers != null && selectedUsers.size() > 0) {
                    submitContacts(selectedUsers);
                } else {
                    ToastUtils.toastShort(this, "您还没有选择同事！");
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Registration comes before initViews creates the fragments, so selection events posted
        // after that are received. setIntentData must run before initViews, because initViews
        // reads selectMode, showDepartments and the preselected lists.
        EventBus.getDefault().register(this);
        loadUserInfo();
        setIntentData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unregistering drops the EventBus reference to this activity, so no selection event
        // reaches it after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void setIntentData() {
        Intent intent = getIntent();
        selectMode = intent.getBooleanExtra("isSelected", false);
        excludeMe = intent.getBooleanExtra("isNoMe", false);
        count = intent.getIntExtra("count", 0);
        message = intent.getStringExtra("message");
        // These are unchecked casts of serializable extras; each is null when its extra is absent.
        userList = (List<User>) intent.getSerializableExtra("userList");
        departList = (List<DepartmentBean>) intent.getSerializableExtra("departList");
        showDepartments = intent.getBooleanExtra("isDouble", true);
        eventString = intent.getStringExtra("EventString");
        uid = intent.getStringExtra("uid");
    }
}
