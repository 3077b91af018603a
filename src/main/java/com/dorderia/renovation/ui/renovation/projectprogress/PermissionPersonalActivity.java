/*
 * Lets the user pick one colleague from a list fetched from the server and then submits that
 * choice for a project, returning RESULT_OK to the caller when a submission succeeds. A launcher
 * calls one of the toActivity overloads, and onCreate reads their extras into projectId,
 * selectUrl, type and projectDetailsBean. The fetched users go into userList, get pinyin keys, are
 * sorted, and feed both the list adapter and the alphabet bar. The search header shows filtered
 * copies without changing userList. A row tap stores selectedUserId, and the right button then
 * routes on type to one of three requests or to SignContractActivity.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.contacts.AlphabetScrollBar;
import com.dorderia.renovation.contacts.ContactsListView;
import com.dorderia.renovation.pojo.renovation.PermissionUserBean;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.PermissionPersonalListViewAdapter;
import com.dorderia.renovation.ui.renovation.negotiation.SignContractActivity;
import com.dorderia.renovation.utils.PinyinUtils;
import com.dorderia.renovation.utils.RenovationActivityManager;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Toaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加权限
 * 添加同事
 */
public class PermissionPersonalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate. URL is where the user list is loaded from. SELECT_URL is
     * where choices are posted for types other than 0 and 1. PROJECT_ID names the project, and
     * TYPE picks the submit mode.
     */
    public static final String URL = "URL";
    public static final String SELECT_URL = "SELECT_URL";
    public static final String PROJECT_ID = "PROJECT_ID";
    public static final String TYPE = "TYPE";
    private RelativeLayout backLayout;
    private TextView titleTv;
    private RelativeLayout loadingLayout;
    private RelativeLayout loadingBgLayout;
    private View loadingDialog;
    private TextView rightTv;

    private AlphabetScrollBar alphabetScrollBar;
    private TextView letterNotice;
    private ContactsListView contactsListView;
    private PermissionPersonalListViewAdapter adapter;
    private TextView noContactsNotice;
    View headerView;
    EditText searchEdit;
    ImageView searchCancel;

    /**
     * -1 means no user has been picked yet, and onClick refuses to submit while it holds -1.
     */
    private int selectedUserId = -1;
    /**
     * Read from the intent with a default of -1, which each submit method treats as a missing
     * parameter.
     */
    private int projectId;

    /**
     * Full sorted list of loaded users. Searches build separate lists, so this stays the source
     * for restoring the list and for the alphabet bar.
     */
    private List<PermissionUserBean> userList = new ArrayList<>();
    List<String> alphabetList;
    /**
     * Starts true because the loading overlay is visible at launch. hideLoading clears it so
     * onDestroy does not hide the overlay again.
     */
    boolean loadingShown = true;
    private int type = -1;//0-申请 1-合同签约 2-审核
    private String permissionUrl;
    private String selectUrl;

    private void initViews() {
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_rl);
        loadingDialog = loadingLayout.findViewById(R.id.loading_dialog);
        loadingBgLayout = (RelativeLayout) loadingLayout.findViewById(R.id.bgLayout);
        backLayout = (RelativeLayout) findViewById(R.id.back_rl);
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("分配人员");
        rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setVisibility(View.VISIBLE);
        // Type 1 leads to another screen rather than a request, so the button reads as a next step
        // instead of a submit.
        if (type != 1) {
            rightTv.setText("提交");
        } else {
            rightTv.setText("下一步");
        }
        backLayout.setOnClickListener(this);
        rightTv.setOnClickListener(this);

        alphabetScrollBar = (AlphabetScrollBar) findViewById(R.id.alphabetscrollbar);
        alphabetScrollBar.setOnTouchBarListener(new AlphabetTouchListener());
        letterNotice = (TextView) findViewById(R.id.pb_letter_notice);
        alphabetScrollBar.setTextView(letterNotice);
        contactsListView = (ContactsListView) findViewById(R.id.pb_listvew);
        headerView = LayoutInflater.from(this).inflate(R.layout.contact_search_item, null, false);
        // The search box is added as a non-selectable header, so it takes list position 0 and
        // every user row is shifted down by one.
        contactsListView.addHeaderView(headerView, null, false);
        adapter = new PermissionPersonalListViewAdapter(this);
        contactsListView.setAdapter(adapter);
        contactsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 skips the header. The adapter's current data may be the filtered
                // list, so the id comes from the row actually shown, and setSelection is given
                // that user id rather than the row index.
                adapter.setSelection(adapter.getItem(position - 1).getUserId());
                selectedUserId = adapter.getItem(position - 1).getUserId();
            }
        });
        noContactsNotice = (TextView) findViewById(R.id.pb_nocontacts_notice);

        searchEdit = (EditText) headerView.findViewById(R.id.search_edit);
        searchCancel = (ImageView) headerView.findViewById(R.id.search_cancel);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty and restores the full list; anything else
                // is trimmed and matched by filterUser.
                if ("".equals(s.toString().trim())) {
                    searchCancel.setVisibility(View.GONE);
                    adapter.setData(userList);
                } else {
                    filterUser(s.toString().trim());
                    searchCancel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which already restores the list. The
                // extra setData also covers text that was already empty.
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    searchEdit.setText("");
                }
                adapter.setData(userList);
            }
        });
    }

    private void loadPermissionUsers(String url) {
        // The request runs on the io scheduler and its callbacks are delivered on the main thread,
        // so they arrive only after onCreate has returned and initViews has bound the views. The
        // subscription is registered through the base activity's addSubscription.
        addSubscription(AppClient.getInstance().getApiStores()
                .getPermissionPersonal(url, AuthManager.getToken(mActivity), permissionUrl)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onUsersLoaded((List<PermissionUserBean>) data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the loading overlay is removed so its layout and animations do not
                // stay on screen.
                Toaster.showShort(mActivity, msg);
                hideLoading();
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            public void onUsersLoaded(List<PermissionUserBean> userList) {
                if (userList != null) {
                    // Appends to userList rather than replacing it; the load is started once, from
                    // onCreate.
                    PermissionPersonalActivity.this.userList.addAll(userList);
                    refreshUserList();
                } else {
                    Toaster.showShortLoadFail(mActivity);
                }
            }
        }));
    }

    private void refreshUserList() {
        // Each user's pinyin and first-spell strings are derived from the display name here,
        // before sorting and searching rely on them.
        for (int i = 0; i < userList.size(); i++) {
            userList.get(i).setPY(PinyinUtils.getPingYin(userList.get(i).getName()));
            userList.get(i).setFirstSpell(PinyinUtils.getFirstSpell(userList.get(i).getName()));
        }
        // Sorting by pinyin while ignoring case places users who share a first letter next to each
        // other.
        Collections.sort(userList, new ComparatorPY());

        alphabetList = new ArrayList<>();
        // Because the list is sorted, comparing each initial only with the last letter added
        // yields each letter once, in order. For example, pinyin "an", "bai", "Bo" give A then B.
        // Each pinyin needs at least one character for substring(0, 1).
        for (int i = 0; i < userList.size(); i++) {
            if (alphabetList.size() <= 0 ||
                    !alphabetList.get(alphabetList.size() - 1).equals(userList.get(i).getPY().substring(0, 1).toUpperCase())) {
                alphabetList.add(userList.get(i).getPY().substring(0, 1).toUpperCase());
            }

        }

        alphabetScrollBar.setmAlphabetList(alphabetList);
        FrameLayout.LayoutParams alphabetLayoutParams = (FrameLayout.LayoutParams) alphabetScrollBar.getLayoutParams();
        // The bar is sized to fit its letters exactly: a text size of 40 with 5 letters gives a
        // height of 200.
        alphabetLayoutParams.height = alphabetScrollBar.getTextSize() * alphabetList.size();
        alphabetScrollBar.setLayoutParams(alphabetLayoutParams);
        alphabetScrollBar.invalidate();
        alphabetScrollBar.setVisibility(View.VISIBLE);

        adapter.setData(userList);
        hideLoading();
    }

    private void submitPermission(String url) {
        // projectId is -1 only when the launching intent carried no PROJECT_ID.
        if (projectId == -1) {
            Toaster.showLong(mActivity, "参数错误");
            return;
        }

        showProgressDialog();
        // The user cannot dismiss the dialog, so it stays up until onFinish dismisses it.
        progressDialog.setCancelable(false);

        // Sends the token, project and chosen user to url. Callers pass selectUrl, which is null
        // when the screen was started by an overload without SELECT_URL.
        addSubscription(AppClient.getInstance().getApiStores()
                .setPermissionPersonal(url, AuthManager.getToken(mActivity), projectId, selectedUserId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onSubmitted((ProjectBean) data);
            }

            @Override
            public void onFailure(int code, String msg) {
                Toaster.showShort(mActivity, msg);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            public void onSubmitted(ProjectBean projectBean) {
                // Only a non-null body counts as success. RESULT_OK is set before finish so the
                // caller's onActivityResult receives it.
                if (projectBean != null) {
                    Toaster.showLong(mActivity, "申请成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toaster.showShort(mActivity, "未知错误");
                }
            }
        }));
    }

    /**
     * 申请签约
     */
    private void applySignContract2() {
        // Unlike the other submit methods it takes no url: applySignContract sends only the token,
        // project and chosen user.
        if (projectId == -1) {
            Toaster.showLong(mActivity, "参数错误");
            return;
        }
        showProgressDialog();
        progressDialog.setCancelable(false);
        addSubscription(AppClient.getInstance().getApiStores()
                .applySignContract(AuthManager.getToken(mActivity), projectId, selectedUserId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onApplied((ProjectDetailsBean) data);
            }

            @Override
            public void onFailure(int code, String msg) {
                Toaster.showShort(mActivity, msg);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            public void onApplied(ProjectDetailsBean projectBean) {
                // Success here means a non-null ProjectDetailsBean, whereas submitPermission
                // expects a ProjectBean.
                if (projectBean != null) {
                    Toaster.showLong(mActivity, "申请成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toaster.showShort(mActivity, "未知错误");
                }
            }
        }));
    }

    private void submitExaminePermission(String url) {
        if (projectId == -1) {
            Toaster.showLong(mActivity, "参数错误");
            return;
        }

        showProgressDialog();
        progressDialog.setCancelable(false);

        addSubscription(AppClient.getInstance().getApiStores()
                .setExaminePermissionPersonal(url, AuthManager.getToken(mActivity), projectId, selectedUserId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onExamined((ProjectBean) data);
            }

            @Override
            public void onFailure(int code, String msg) {
                Toaster.showShort(mActivity, msg);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            // Any successful response, a null body included, shows the success toast and finishes
            // with RESULT_OK.
            public void onExamined(ProjectBean projectBean) {
                Toaster.showLong(mActivity, "申请成功");
                setResult(RESULT_OK);
                finish();
            }
        }));
    }

    private void hideLoading() {
        // Besides hiding the layout, this clears the animations on the overlay's background and
        // dialog views.
        loadingShown = false;
        loadingLayout.setVisibility(View.GONE);
        loadingBgLayout.clearAnimation();
        loadingDialog.clearAnimation();
    }

    /**
     * Starts the screen for a result with a type but no SELECT_URL, so selectUrl stays null. Type
     * 0 needs no url.
     */
    public static void toActivity(Activity activity, String url, int projectId, int requestCode, int type) {
        Intent intent = new Intent(activity, PermissionPersonalActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(PROJECT_ID, projectId);
        intent.putExtra(TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    ProjectDetailsBean projectDetailsBean;

    /**
     * Also carries the ProjectDetailsBean under "projectdetailsbean", which type 1 must have
     * before it can open SignContractActivity.
     */
    public static void toActivity(Activity activity, String url, ProjectDetailsBean projectDetailsBean, int projectId, int requestCode, int type) {
        Intent intent = new Intent(activity, PermissionPersonalActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(PROJECT_ID, projectId);
        intent.putExtra(TYPE, type);
        intent.putExtra("projectdetailsbean", projectDetailsBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets no TYPE, so type stays -1 and the right button calls submitPermission with changeUrl.
     */
    public static void toActivity(Activity activity, String url, String changeUrl, int projectId, int requestCode) {
        Intent intent = new Intent(activity, PermissionPersonalActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(SELECT_URL, changeUrl);
        intent.putExtra(PROJECT_ID, projectId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Full form with both addresses and a type; for example, type 2 posts the choice to changeUrl
     * through submitExaminePermission.
     */
    public static void toActivity(Activity activity, String url, String changeUrl, int projectId, int requestCode, int type) {
        Intent intent = new Intent(activity, PermissionPersonalActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(SELECT_URL, changeUrl);
        intent.putExtra(PROJECT_ID, projectId);
        intent.putExtra(TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Jumps to the first user whose pinyin starts with the touched letter, ignoring case. Adding
     * getHeaderViewsCount skips the search header, so user 0 is list row 1. The search runs over
     * userList, the full sorted list.
     */
    private class AlphabetTouchListener implements AlphabetScrollBar.OnTouchBarListener {
        @Override
        public void onTouch(String letter) {
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).getPY().substring(0, 1).compareToIgnoreCase(letter) == 0) {
                    contactsListView.setSelection(i + contactsListView.getHeaderViewsCount());
                    break;
                }
            }
        }
    }

    /**
     * Orders users by pinyin ignoring case; refreshUserList's letter grouping depends on this
     * order.
     */
    public class ComparatorPY implements Comparator<PermissionUserBean> {
        public int compare(PermissionUserBean obj0, PermissionUserBean obj1) {
            return obj0.getPY().compareToIgnoreCase(obj1.getPY());
        }
    }


    /**
     * Builds a new list of users whose username, pinyin or first-spell string contains key
     * ignoring case, or whose display name contains key exactly as typed. userList itself is left
     * unchanged. For example, key "li" matches a pinyin of "LIMING".
     */
    public void filterUser(String key) {
        List<PermissionUserBean> filteredList = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            if (isStrInString(userList.get(i).getUsername(), key) ||
                    isStrInString(userList.get(i).getPY(), key) ||
                    userList.get(i).getName().contains(key) ||
                    isStrInString(userList.get(i).getFirstSpell(), key)) {
                filteredList.add(userList.get(i));
            }
        }

        adapter.setData(filteredList);
    }

    /**
     * Case-insensitive containment. An empty shortString always matches, since indexOf returns 0
     * for it.
     */
    public boolean isStrInString(String longString, String shortString) {
        return longString.toUpperCase().indexOf(shortString.toUpperCase()) > -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                // This check applies to every type, so no request or screen starts without a
                // chosen user.
                if (selectedUserId == -1) {
                    ToastUtils.toastShort(this, "您还没有选择同事！");
                    return;
                }
                if (type == 0) {//申请
                    applySignContract2();
                } else if (type == 1) {//合同签约
                    if (projectDetailsBean == null || selectedUserId == -1) {
                        ToastUtils.toastShort(this, "未知错误");
                        return;
                    } else {
                        // The activity is registered with RenovationActivityManager and left open,
                        // not finished, when SignContractActivity starts.
                        RenovationActivityManager.getInstance().addActivity(PermissionPersonalActivity.this);
                        Intent intent = new Intent(mActivity, SignContractActivity.class);
                        intent.putExtra("projectdetailsbean", projectDetailsBean);
                        intent.putExtra("PERSONAL_ID", selectedUserId);
                        startActivity(intent);
                    }
                } else if (type == 2) {
                    submitExaminePermission(selectUrl);
                } else {
                    submitPermission(selectUrl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        Intent intent = getIntent();

        // The load starts before the extras and views are set. Its callbacks run on the main
        // thread only after onCreate returns, so initViews has run by then.
        loadPermissionUsers(intent.getStringExtra(URL));
        projectId = intent.getIntExtra(PROJECT_ID, -1);
        selectUrl = intent.getStringExtra(SELECT_URL);
        // Defaults to -1 when no TYPE was passed, which onClick routes to submitPermission.
        type = getIntent().getIntExtra(TYPE, -1);
        projectDetailsBean = getIntent().getParcelableExtra("projectdetailsbean");

        initViews();

        noContactsNotice.setVisibility(View.GONE);
        contactsListView.setVisibility(View.VISIBLE);
        alphabetScrollBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the overlay only if hideLoading has not already run.
        if (loadingShown) {
            hideLoading();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
