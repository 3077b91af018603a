/*
 * Hosts the department-picking step of the contacts flow: setIntentData copies the caller's extras
 * into fields, and initView then builds a single NewOnlyDepartmentFragment whose arguments come
 * from those fields. setIntentData must run before initView, because initView reads the flags and
 * lists it fills. While the screen exists, EventBus messages tagged "df_add_select" and
 * "df_delete_select" update departmentList and the count in the bottom bar. Confirming posts the
 * chosen departments on RxBus and closes every tracked contacts activity. Going back returns the
 * adapter's list as the "CHILDLIST" result.
 */
package com.dorderia.renovation.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.DepartmentSelectEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.ContactsActivityManager;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.ViewPagerIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewDepartmentContactActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv;
    private ImageView backIv;
    private ViewPager viewPager;
    private RelativeLayout bottomRl;
    private TextView choosedTv;
    private TextView enterTv; // 进入

    private ViewPagerIndicator contactVpi;
    /**
     * Read from the IS_WORK extra and passed to the fragment under the same key.
     */
    private boolean isWork; // 默认为false
    List<Fragment> fragments;

    String[] titles;
    boolean isSelected;
    public String message = "";
    boolean isNoMe;
    int count;
    String userId;
    boolean isDouble;

    /**
     * No default is applied, so this stays null when the caller sends no "userList" extra.
     */
    List<User> userList; // 上一个界面传过来已经保存的联系人
    /**
     * Passed to the fragment as "userDetailList" rather than under its own intent key.
     */
    List<User> personsList; // 单个人员
    List<User> contactsList;
    List<User> departmentPersonsList; // 部门人员
    /**
     * Holds one User per department id, because getDFAddSelectList skips ids already present. Its
     * size is the number shown in choosedTv.
     */
    List<User> departmentList; // 已选择的部门

    /**
     * Assigned only through setDataAdapter; finishWithResult reads getAllList from it.
     */
    private NewDepartmentAdapter dataAdapter; // 同级部门数据,用于获取所有选中数据，然后回传数据
    private FragmentAdapter fragmentAdapter;
    NewOnlyDepartmentFragment departmentFragment;

    public static final String IS_WORK = "IS_WORK";

    private void initView() {
        //获取布局控件
        titleTv = (TextView) findViewById(R.id.title_tv);
        backIv = (ImageView) findViewById(R.id.back_iv);
        choosedTv = (TextView) findViewById(R.id.choosed_tv);
        enterTv = (TextView) findViewById(R.id.enter_tv);
        bottomRl = (RelativeLayout) findViewById(R.id.bottom_rl);
        viewPager = (ViewPager) findViewById(R.id.vp);
        contactVpi = (ViewPagerIndicator) findViewById(R.id.contact_vpi);

        // Optional extra. When present, its parent id, department name and two selection flags are
        // copied into the fragment's arguments.
        Bundle departmentBundle = getIntent().getBundleExtra("PARENT_BUNDLE");

        //  标题
        titleTv.setText("通讯录");
        // Shows any departments carried in from the previous screen, e.g. a list of 3 gives
        // "已选择：3个部门".
        if (departmentList != null)
            showSelectedCount(departmentList.size());

        //标题栏的设置
        backIv.setOnClickListener(this);
        enterTv.setOnClickListener(this);

        titles = new String[]{"同事", "部门"};

        //选人模式下显示底部栏
        if (isSelected) {
            bottomRl.setVisibility(View.VISIBLE);
        } else {
            bottomRl.setVisibility(View.GONE);
        }

        // The fragment receives the flags and values under the same keys the intent used, so it
        // sees the same mode as this activity.
        Bundle bundle = new Bundle();

        bundle.putBoolean("isSelected", isSelected);
        bundle.putBoolean("isNoMe", isNoMe);
        bundle.putBoolean("IS_WORK", isWork);
        bundle.putInt("count", count);
        bundle.putString("message", message);
        bundle.putString("uid", userId);
        // The cast holds because setIntentData replaces a missing "personsList" extra with an
        // ArrayList.
        bundle.putSerializable("userDetailList", (Serializable) personsList);

        // 部门页面
        fragments = new ArrayList<>();
        departmentFragment = new NewOnlyDepartmentFragment();

        if (departmentBundle != null) {
            bundle.putInt("PARENT_ID", departmentBundle.getInt("PARENT_ID"));
            bundle.putBoolean("ISPARENTSELECT", departmentBundle.getBoolean("ISPARENTSELECT"));
            bundle.putBoolean("ISSELECTALLBTN", departmentBundle.getBoolean("ISSELECTALLBTN"));
            bundle.putString("DEPARTMENT_NAME", departmentBundle.getString("DEPARTMENT_NAME"));
        }
        departmentFragment.setArguments(bundle);
        fragments.add(departmentFragment);

        // Hidden because only one page is added to the pager.
        contactVpi.setVisibility(View.GONE);

        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
    }

    private void showSelectedCount(int number) {
        choosedTv.setText("已选择：" + number + "个部门");
    }

    /**
     * dataAdapter comes only from setDataAdapter and must be set before this runs.
     */
    private void finishWithResult() {
        // Every exit through back_iv or the system back key goes through here, so the caller
        // always gets a RESULT_OK with the adapter's list.
        Intent result = new Intent();
        result.putExtra("CHILDLIST", (Serializable) dataAdapter.getAllList());
        setResult(RESULT_OK, result);
        // Finishing through ContactsActivityManager also drops this activity from the manager's
        // tracked stack.
        ContactsActivityManager.getAppManager().finishActivity(this);
    }

    /**
     * 用户头像和电话显示状态保存到本地
     */
    private void loadUserInfo() {
        // Sends the saved token; the request runs on the io scheduler and the callbacks run on the
        // main thread. addSubscription ties the request to this activity.
        addSubscription(AppClient.getInstance().getApiStores().getUserInfo(AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        onUserLoaded((User) model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(NewDepartmentContactActivity.this.mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        NewDepartmentContactActivity.this.dismissProgressDialog();
                    }

                    // A null user is ignored. The show-phone flag is only stored when the user has
                    // a company.
                    public void onUserLoaded(User user) {
                        NewDepartmentContactActivity.this.dismissProgressDialog();
                        if (user != null) {
                            AuthManager.updateAvatar(NewDepartmentContactActivity.this, user.getAvatar());
                            if (user.getCompany() != null) {
                                AuthManager.setShowPhoneNumber(NewDepartmentContactActivity.this, user.getCompany().getShowPhoneNumber());
                            }
                        }
                    }
                }));
    }

    @Subscriber(tag = "new_cf_select")
    private void getCFSelectList(List<User> list) {
    }

    /**
     * 选中部门数据, 不重复累加
     */
    @Subscriber(tag = "df_add_select")
    private void getDFAddSelectList(DepartmentBean bean) {
        // A member is added only if no entry already has the same department id. Example: the list
        // holds department 5 and the bean brings 5 and 7; only 7 is added, and the label goes from
        // 1 to 2.
        for (User user : bean.getDepartmentMembers()) {
            boolean isNoSimilar = false;
            for (User localUser : departmentList) {
                if (user.getDepartmentId().equals(localUser.getDepartmentId())) {
                    isNoSimilar = true;
                    break;
                }
            }
            if (!isNoSimilar) {
                departmentList.add(user);
            }
        }
        showSelectedCount(departmentList.size());
    }

    /**
     * 取消选中部门数据
     */
    @Subscriber(tag = "df_delete_select")
    private void getDFDeleteSelectList(DepartmentBean bean) {
        // Each member removes at most one entry, the first one with the same department id. The
        // break also stops the inner for-each right after the removal, since continuing to iterate
        // a list after changing it would throw ConcurrentModificationException.
        for (User user : bean.getDepartmentMembers()) {
            for (User localUser : departmentList) {
                if (user.getDepartmentId().equals(localUser.getDepartmentId())) {
                    departmentList.remove(localUser);
                    break;
                }
            }
        }
        showSelectedCount(departmentList.size());
    }

    @Subscriber(tag = "df_select")
    private void getDFSelectList(List<DepartmentBean> list) {
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller sees it.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                Utils.hideSoftInput(mActivity);
                finishWithResult();
                break;
            case R.id.enter_tv:
                // Confirming needs at least one department; an empty list only shows a toast and
                // keeps the screen open.
                if (departmentList != null && departmentList.size() > 0) {
                    // 选中的部门
                    RxBus.get().post(new DepartmentSelectEvent(departmentList));
                    // 页面返回首页
                    ContactsActivityManager.getAppManager().finishAllActivity();
                } else {
                    ToastUtils.toastShort(this, "还没有选择部门！");
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Registers before the data loading below, so events posted during setup are not missed.
        // Both registrations are undone in onDestroy.
        RxBus.get().register(this);
        EventBus.getDefault().register(this);
        loadUserInfo();
        // Must precede initView, which reads isSelected, departmentList and the other fields set
        // here.
        setIntentData();
        initView();
        // Registers this activity with ContactsActivityManager, so finishAllActivity on confirm
        // and finishActivity in finishWithResult can close it.
        ContactsActivityManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The only place in this class that assigns dataAdapter.
     */
    public void setDataAdapter(NewDepartmentAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
    }

    public void setIntentData() {
        Intent intent = getIntent();
        // A missing boolean extra defaults to false, except isDouble, which defaults to true. A
        // missing count becomes 0.
        isSelected = intent.getBooleanExtra("isSelected", false);
        isNoMe = intent.getBooleanExtra("isNoMe", false);
        count = intent.getIntExtra("count", 0);
        // This replaces the "" initializer with null when the caller sends no "message" extra.
        message = intent.getStringExtra("message");

        userList = (List<User>) intent.getSerializableExtra("userList");       // 是否已经选择有联系人
        isDouble = intent.getBooleanExtra("isDouble", true);
        isWork = intent.getBooleanExtra(IS_WORK, false);
        userId = intent.getStringExtra("uid");

        contactsList = (List<User>) intent.getSerializableExtra("contactsList");
        if (contactsList == null) {
            contactsList = new ArrayList<>();
        }

        departmentPersonsList = (List<User>) intent.getSerializableExtra("departmentPersonsList");
        if (departmentPersonsList == null) {
            departmentPersonsList = new ArrayList<>();
        }

        personsList = (List<User>) intent.getSerializableExtra("personsList");
        if (personsList == null) {
            personsList = new ArrayList<>();
        }

        // The four lists below never stay null after this method, which later code relies on when
        // it iterates or serializes them.
        departmentList = (List<User>) intent.getSerializableExtra("departmentList");
        if (departmentList == null) {
            departmentList = new ArrayList<>();
        }
    }

    /**
     * Writes the four lists under the same keys setIntentData reads, so a next screen started with
     * this intent begins with the current selections.
     */
    public void setNextNewContactIntentData(Intent intent) {
        intent.putExtra("contactsList", (Serializable) contactsList);
        intent.putExtra("departmentPersonsList", (Serializable) departmentPersonsList);
        intent.putExtra("personsList", (Serializable) personsList);
        intent.putExtra("departmentList", (Serializable) departmentList);
    }
}
