/*
 * Hosts the contact picker. It reads its options from the launching intent and builds a colleague
 * page inside a ViewPager, plus a department page unless isDouble is false, and shows a running
 * summary of the choice at the bottom. The pages report their selections through EventBus posts
 * tagged cf_select and df_select, which replace the activity's lists and refresh the summary. On
 * confirm, or on back with a non-empty choice, the chosen users and departments go to the caller
 * as a result intent. They are also sent as an EventBus post under the caller's tag and as an
 * RxBus ContactsEvent, and the activities tracked by ContactsActivityManager are finished.
 */
package com.dorderia.renovation.contacts;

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
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.ContactsEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.ContactsActivityManager;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.ViewPagerIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageView backIcon;
    private ViewPager viewPager;
    private ViewPagerIndicator indicator;
    private RelativeLayout bottomLayout;
    private TextView chosenText;
    private TextView enterText;
    /**
     * Page titles for the indicator, set in initViews.
     */
    String[] titles;
    List<Fragment> fragments;
    private FragmentAdapter pagerAdapter;
    CompanionFragment companionFragment;
    DepartmentFragment departmentFragment;
    int count; //只能选择几个同事
    boolean isSelected; //是否是选择的时候请求
    boolean isNoMe;
    /**
     * When false, only the colleague page is created and the indicator is hidden; it defaults to
     * true when the intent lacks the extra.
     */
    boolean isDouble;
    public String message = "";//选择联系人完成想要告诉联系人的话
    String uid;
    /**
     * Tag under which the result intent is also posted on EventBus; nothing is posted when it is
     * null or empty.
     */
    String eventString;
    List<User> userDetailList;
    /**
     * Current user choice; it starts as a new list holding the preselected users and is replaced
     * wholesale by each cf_select post.
     */
    List<User> selectedUsers;
    /**
     * Current department choice; it starts as the departList object itself when that list is
     * non-empty and is replaced by each df_select post.
     */
    List<DepartmentBean> selectedDepartments;
    List<DepartmentBean> departList;


    /**
     * 界面初始化
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_tv);
        backIcon = (ImageView) findViewById(R.id.back_iv);
        chosenText = (TextView) findViewById(R.id.choosed_tv);
        enterText = (TextView) findViewById(R.id.enter_tv);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_rl);
        viewPager = (ViewPager) findViewById(R.id.vp);
        indicator = (ViewPagerIndicator) findViewById(R.id.contact_vpi);

        titleText.setText("通讯录");
        backIcon.setOnClickListener(this);
        enterText.setOnClickListener(this);

        titles = new String[]{"同事", "部门"};

        // The bottom bar with the summary and the confirm button is shown only in selection mode.
        if (isSelected) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else
            bottomLayout.setVisibility(View.GONE);

        // One bundle carries every option to the pages; the sign, selectCount and designerUserId
        // extras are passed through, with -1 when they are absent.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelected", isSelected);
        bundle.putBoolean("isNoMe", isNoMe);
        bundle.putInt("count", count);
        bundle.putString("message", message);
        bundle.putString("uid", uid);
        bundle.putString("customerSource",getIntent().getStringExtra("customerSource"));
        bundle.putInt("sign",getIntent().getIntExtra("sign",-1));
        bundle.putInt("selectCount",getIntent().getIntExtra("selectCount",-1));
        bundle.putInt("designerUserId",getIntent().getIntExtra("designerUserId",-1));
        // Preselected users go to the colleague page and also seed selectedUsers, so the result
        // starts from them.
        if(userDetailList!=null&&userDetailList.size()>0) {
            bundle.putSerializable("userDetailList", (Serializable) userDetailList);
            selectedUsers = new ArrayList<User>();
            selectedUsers.addAll(userDetailList);
        }
        //构造adapter
        fragments = new ArrayList<Fragment>();
        companionFragment = new CompanionFragment();
        companionFragment.setArguments(bundle);
        fragments.add(companionFragment);
        if (isDouble) {
            departmentFragment = new DepartmentFragment();
            if(departList!=null && departList.size()>0){
                // departList is put into the same bundle object that the colleague page already
                // received.
                bundle.putSerializable("departList",(Serializable)departList);
                selectedDepartments = departList;
            }
            departmentFragment.setArguments(bundle);
            fragments.add(departmentFragment);

        }else {
            indicator.setVisibility(View.GONE);
        }

        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        // Starts the indicator on the first page, which is the colleague page.
        indicator.setViewPager(viewPager, 0);

        indicator.setOnPageChangeListener(new ViewPagerIndicator.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the soft keyboard on every page change, so a keyboard opened on one page
                // does not stay over the next.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(indicator.getWindowToken(), 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the summary from the prefix 已选择： and a names part. One user shows that user's name,
     * and several show the count followed by 位同事; departments work the same way with 个部门. When
     * both parts are present they are joined by a full-width comma, so 3 users and one department
     * named Sales give 已选择：3位同事，Sales. The prefix is four characters long, which the result code
     * removes with substring(4).
     */
    private void updateChosenText(){
        String contactNames = "";
        String departmentNames = "";
        if(selectedUsers != null){
            if(selectedUsers.size() > 1){
                contactNames = selectedUsers.size() + "位同事";
            }else if(selectedUsers.size() == 1){
                contactNames = selectedUsers.get(0).getName();
            }
        }
        if(selectedDepartments != null){
            if(selectedDepartments.size() > 1){
                departmentNames = selectedDepartments.size() + "个部门";
            }else if(selectedDepartments.size() == 1){
                departmentNames = selectedDepartments.get(0).getDepartmentName();
            }
        }

        if(!TextUtils.isEmpty(contactNames) && !TextUtils.isEmpty(departmentNames)){
            departmentNames = "，" + departmentNames;
        }
        chosenText.setText("已选择：" + contactNames + departmentNames);
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // Fetches the current user with the stored token on the io scheduler and handles the
        // answer on the main thread; the subscription is handed to BaseActivity through
        // addSubscription.
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().getUserInfo(AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback(){
                    @Override
                    public void onSuccess(Object model) {
                        onUserLoaded((User) model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure only closes the progress dialog.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFinish() {

                    }

                    public void onUserLoaded(User user) {
                        dismissProgressDialog();
                        // Only the avatar is stored, plus the phone-number visibility setting when
                        // the user has a company; a null user just closes the dialog.
                        if (user != null) {
                            //更新头像数据
                            AuthManager.updateAvatar(ContactActivity.this,user.getAvatar());
                            if (user.getCompany() != null) {
                                AuthManager.setShowPhoneNumber(ContactActivity.this, user.getCompany().getShowPhoneNumber());
                            }
                        }
                    }
                }));
    }

    /**
     * Receives the colleague page's selection posted on EventBus with tag cf_select; the posted
     * list replaces the current one instead of being merged into it.
     */
    @Subscriber(tag = "cf_select")
    private void getCFSelectList(List<User> selectedList){
        selectedUsers = selectedList;
        updateChosenText();
    }

    /**
     * Receives the department page's selection posted with tag df_select, replacing the current
     * list in the same way.
     */
    @Subscriber(tag = "df_select")
    private void getDFSelectList(List<DepartmentBean> departmentBeanList){
        selectedDepartments = departmentBeanList;
        updateChosenText();
    }

    /**
     * With a non-empty choice, back delivers the same result as confirm but with result code 101
     * instead of RESULT_OK. With nothing chosen, it still returns code 101 with a null userList
     * extra.
     */
    @Override
    public void onBackPressed() {
        if(selectedUsers != null && selectedUsers.size() > 0 || selectedDepartments != null && selectedDepartments.size() > 0){
            Intent intent = new Intent();
            if(selectedUsers != null && selectedUsers.size() > 0)
                intent.putExtra("userList", (Serializable)selectedUsers);
            // Removes the four-character prefix set by updateChosenText, leaving only the names
            // part.
            intent.putExtra("chooseString",chosenText.getText().toString().substring(4));
            if(selectedDepartments != null && selectedDepartments.size() > 0)
                intent.putExtra("departmentList", (Serializable)selectedDepartments);
            if(eventString != null && !eventString.equals(""))
                EventBus.getDefault().post(intent,eventString);

            setResult(101, intent);
            RxBus.get().post(new ContactsEvent(selectedUsers));
            Utils.hideSoftInput(mActivity);
            // Closes every activity registered with ContactsActivityManager before this one
            // finishes.
            ContactsActivityManager.getAppManager().finishAllActivity();
            finish();
        }else {
            Intent intent = new Intent();
            intent.putExtra("userList", (Serializable)null);
            setResult(101,intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon only hides the keyboard here; the shared finish() after the switch
            // then closes the activity without setting a result.
            case R.id.back_iv:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(indicator.getWindowToken(), 0);
                break;
            case R.id.enter_tv:
                // Confirm is refused with a toast when neither list has entries, and the activity
                // stays open.
                if((selectedUsers == null || selectedUsers.size() <= 0) && (selectedDepartments == null || selectedDepartments.size() <= 0)){
                    ToastUtils.toastShort(this,"您还没有选择同事！");
                    return;
                }
                
                Intent intent = new Intent();
                if(selectedUsers != null && selectedUsers.size() > 0) {
                    intent.putExtra("userList", (Serializable) selectedUsers);
                }
                intent.putExtra("chooseString",chosenText.getText().toString().substring(4));
                if(selectedDepartments != null && selectedDepartments.size() > 0)
                    intent.putExtra("departmentList", (Serializable)selectedDepartments);
                if(eventString != null && !eventString.equals(""))
                    EventBus.getDefault().post(intent,eventString);
                // Builds the same result as the back path but with RESULT_OK.
                setResult(RESULT_OK, intent);
                RxBus.get().post(new ContactsEvent(selectedUsers));
                Utils.hideSoftInput(mActivity);
                ContactsActivityManager.getAppManager().finishAllActivity();
                break;
            default:
                // Clicks on any other view return without finishing.
                return;
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Registering here is needed for the cf_select and df_select subscribers to receive posts;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        loadUserInfo();
        // setIntentData must run before initViews, which reads the flags and lists that it fills.
        setIntentData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Absent extras leave count at 0, the flags false except isDouble, which becomes true, and the
     * strings and lists null; message is overwritten with null in that case.
     */
    public void setIntentData() {
        Intent mIntent = getIntent();
        isSelected = mIntent.getBooleanExtra("isSelected", false);
        isNoMe = mIntent.getBooleanExtra("isNoMe", false);
        count = mIntent.getIntExtra("count", 0);
        message = mIntent.getStringExtra("message");
        userDetailList = (List<User>) mIntent.getSerializableExtra("userList");
        departList = (List<DepartmentBean>)mIntent.getSerializableExtra("departList");
        isDouble = mIntent.getBooleanExtra("isDouble", true);
        eventString = mIntent.getStringExtra("EventString");
        uid = mIntent.getStringExtra("uid");
    }

}
