/*
 * Shows the signed-in user's profile page and keeps a local copy of colleagues and departments. On
 * init it registers with the event bus, draws the stored avatar, requests colleagues and requests
 * the user's profile; onStart refills the name and company line from AuthManager. Requests run on
 * the IO scheduler, report on the main thread and go through addSubscription. Colleague and
 * department replies are copied into new beans with pinyin keys, sorted and saved through
 * UserDBUtils on a plain thread. The refresh_contacts and update_avatar events repeat those loads
 * and redraws, and the rows open other screens.
 */
package com.dorderia.renovation.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.contacts.NewContactActivity;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.mine.fragment.activity.DraftActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.SettingActivity;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.PinyinUtils;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.UserDBUtils;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineFragment extends BaseFragment {

    /**
     * The three view fields are filled by the binding class from the layout and set back to null
     * by its unbind.
     */
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.position_tv)
    TextView positiion_tv;
    @BindView(R.id.head_iv)
    ImageView head_iv;

    /**
     * Set in init; showAvatar and updateAvatar use it, so neither may run before init.
     */
    private ImageLoader imageLoader;
    /**
     * Set to false when the colleague request fails and back to true when a later one succeeds.
     */
    private boolean canViewContacts = true;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; the @Subscriber methods receive events only between
        // these two calls.
        EventBus.getDefault().register(this);
        imageLoader = ImageLoader.getInstance();
        // The avatar is drawn from what AuthManager already holds, before the profile request
        // below can bring a new one.
        loadAvatar();
        // 更新联系人信息
        getColleagueLists(null);
        // 更新用户设置信息
        loadUserInfo();
    }

    /**
     * Clicks on all four rows arrive here and are told apart by id. The info row launches its
     * screen and returns at once, the contacts row can return early when blocked, and the other
     * cases build an intent for the shared startActivity at the end.
     */
    @OnClick({R.id.info_rl, R.id.draft_rl, R.id.setting_rl, R.id.contact_rl})
    public void onClick(View view) {
        // Remains null only on paths that return before startActivity.
        Intent intent = null;
        switch (view.getId()){
            case R.id.info_rl:
                InfoActivity.toActivity(mActivity,"");
                return;
            case R.id.contact_rl:
                // canViewContacts turns false after a failed colleague request, so the button
                // stays blocked until a later colleague request succeeds.
                if (!canViewContacts) {
                    Toaster.showShort(mActivity, "无法查看");
                    return;
                }
                intent = new Intent();
                intent.setClass(mActivity, NewContactActivity.class);
                break;
            case R.id.draft_rl:
                intent = new Intent(mContext, DraftActivity.class);
                break;
            case R.id.setting_rl:
                intent = new Intent();
                intent.setClass(mActivity, SettingActivity.class);
                break;
            // Any other id returns here, so startActivity is never reached with a null intent.
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // These values are read again on every start, so changes saved in AuthManager while
        // another screen was open appear when the user returns.
        name_tv.setText(AuthManager.getName(getContext()));
        // The string resource takes three arguments in this order: company name, department name,
        // position.
        positiion_tv.setText(getResources().getString(R.string.department_and_position_text, AuthManager.getCompanyname(mContext), AuthManager.getDepartmentname(mContext), AuthManager.getPosition(mContext)));
    }

    private void loadAvatar() {
        // 显示用户的头像
        showAvatar(AuthManager.getAvatar(mContext));
    }

    /**
     * Draws the circular avatar from a fixed upload prefix joined with the avatar stored in
     * AuthManager. It then sets a tap listener that opens the image browser at index 0 with that
     * one URL.
     */
    private void showAvatar(String avatar) {
        // 显示用户的头像
        imageLoader.displayCircleImage(mActivity, "https://uploads.example/" + AuthManager.getAvatar(mContext), head_iv);
        // The URL list is built once, when the listener is set, while the empty check inside reads
        // AuthManager again at tap time.
        final ArrayList<String> urls = new ArrayList<>();
        urls.add("https://uploads.example/" + AuthManager.getAvatar(mContext));
        head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty stored avatar leaves nothing to browse, so a toast is shown
                // instead.
                if (AuthManager.getAvatar(mContext) == null || "".equals(AuthManager.getAvatar(mContext))) {
                    ToastUtils.toastShort(mContext, "未获取到头像");
                    return;
                }
                Utils.imageBrowser(mContext, 0, urls);
            }
        });
    }

    private void loadUserInfo() {
        // Requests the profile with the stored token; only a success has an effect, because the
        // failure and finish callbacks are empty.
        addSubscription(AppClient.getInstance()
                .getApiStores().getUserInfo(AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<User>() {
                    @Override
                    public void onSuccess(User response) {
                        handleUserInfo(response);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    // Saves the reply's avatar and, when a company is present, its
                    // show-phone-number setting. A null reply changes nothing, and a null company
                    // leaves the phone setting as it was.
                    private void handleUserInfo(User response) {
                        if (response != null) {
                            AuthManager.updateAvatar(getActivity(), response.getAvatar());
                            if (response.getCompany() != null) {
                                AuthManager.setShowPhoneNumber(getActivity(), response.getCompany().getShowPhoneNumber());
                            }
                        }
                    }
                }));
    }

    /**
     * On the refresh_contacts event, both lists are requested again with no department id.
     */
    @Subscriber(tag = "refresh_contacts")
    private void loginSuccess(String hash) {
        getColleagueLists(null);
        getDepartmentLists(null);
    }

    /**
     * Draws the avatar the same way as showAvatar, but TextUtils.isEmpty checks for both null and
     * empty, and the browser call also passes a default round head image.
     */
    @Subscriber(tag = "update_avatar")
    private void updateAvatar(String url) {
        // 显示用户的头像
        imageLoader.displayCircleImage(mActivity, "https://uploads.example/" + AuthManager.getAvatar(mContext), head_iv);
        final ArrayList<String> urls = new ArrayList<>();
        urls.add("https://uploads.example/" + AuthManager.getAvatar(mContext));
        head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AuthManager.getAvatar(mContext))) {
                    ToastUtils.toastShort(mContext, "未获取到头像");
                } else {
                    Utils.imageBrowser(mContext, 0, urls, R.drawable.head_default_circle);
                }
            }
        });
    }

    /**
     * Created with no looper argument, so it uses the looper of the thread that builds the
     * fragment. A message with what 0 carries an image path string in obj and triggers showAvatar;
     * other values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String imgPath = (String) msg.obj;
                showAvatar(imgPath);
            }
        }
    };

    // 获取通讯录内容
    public void getColleagueLists(@Nullable String departmentId) {
        // Fetches colleagues for the given department, or with null from init and the refresh
        // event. Success sets canViewContacts to true and caches the list, and failure sets it to
        // false, which the contacts row checks before it opens.
        addSubscription(AppClient.getInstance()
                .getApiStores()
                .getColleaguesList(departmentId, AuthManager.getToken(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<User>>() {
                    @Override
                    public void onSuccess(List<User> response) {
                        canViewContacts = true;
                        handleColleagues(response);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        canViewContacts = false;
                    }

                    @Override
                    public void onFinish() {
                    }

                    private void handleColleagues(final List<User> response) {
                        // A null reply is skipped; canViewContacts is still true from onSuccess,
                        // and the stored users stay as they were.
                        if (response != null) {
                            // 存本地数据库
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    // Pinyin conversion, sorting and the database write grow with
                                    // the list size, so they run on a new thread. Each user is
                                    // copied into a new User that holds only the fields saved
                                    // below.
                                    List<User> list = new ArrayList<>();
                                    for (User user : response) {
                                        User bean = new User();
                                        bean.setUserId(user.getUserId());
                                        bean.setName(user.getName());
                                        bean.setUsername(user.getUsername());
                                        bean.setAvatar(user.getAvatar());
                                        bean.setPosition(user.getPosition());
                                        bean.setDepartmentId(user.getDepartmentId());
                                        // A user without a department object gets no department
                                        // name, but its departmentId is still copied.
                                        DepartmentBean departmentBean = user.getDepartment();
                                        if (departmentBean != null) {
                                            bean.setDepartmentName(departmentBean.getDepartmentName());
                                        }
                                        // PY holds the full pinyin of the name, used as the sort
                                        // key, and FirstSpell holds its initials.
                                        bean.setPY(PinyinUtils.getPingYin(user.getName()));
                                        bean.setFirstSpell(PinyinUtils.getFirstSpell(user.getName()));
                                        list.add(bean);
                                    }
                                    // 根据拼音排序
                                    Collections.sort(list, new ComparatorUserPY());
                                    // The list reaches saveUsers already sorted by pinyin,
                                    // ignoring case; for example, pinyin li sorts before Wang.
                                    UserDBUtils.saveUsers(list);
                                }
                            }.start();
                        }
                    }
                }));
    }

    public void getDepartmentLists(@Nullable String departmentId) {
        // Follows the same path as getColleagueLists for departments, but a failure is only logged
        // and leaves canViewContacts unchanged.
        addSubscription(AppClient.getInstance()
                .getApiStores()
                .getDepartmentList(departmentId, AuthManager.getToken(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<DepartmentBean>>() {
                    @Override
                    public void onSuccess(List<DepartmentBean> response) {
                        handleDepartments(response);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.e("MineFragment", "get departments onFailure:" + msg);
                    }

                    @Override
                    public void onFinish() {
                    }

                    private void handleDepartments(final List<DepartmentBean> response) {
                        if (response != null) {
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    List<DepartmentBean> list = new ArrayList<>();
                                    // Copies the name, member count, type, members and id of each
                                    // department into a new bean, then adds the initials and full
                                    // pinyin of the department name.
                                    for (int i = 0; i < response.size(); i++) {
                                        DepartmentBean departmentBean = new DepartmentBean();
                                        departmentBean.setDepartmentName(response.get(i).getDepartmentName());
                                        departmentBean.setDepartmentMemberNum(response.get(i).getDepartmentMemberNum());
                                        departmentBean.setDepartmentType(response.get(i).getDepartmentType());
                                        departmentBean.setDepartmentMembers(response.get(i).getDepartmentMembers());
                                        departmentBean.setDepartmentId(response.get(i).getDepartmentId());
                                        departmentBean.setFirstSpell(PinyinUtils.getFirstSpell(response.get(i).getDepartmentName()));
                                        departmentBean.setPY(PinyinUtils.getPingYin(response.get(i).getDepartmentName()));
                                        list.add(departmentBean);
                                    }
                                    // 根据拼音排序
                                    Collections.sort(list, new ComparatorDepartmentPY());
                                    // Departments are saved in pinyin order, like the users.
                                    UserDBUtils.saveDepartments(list);
                                }
                            }.start();
                        }
                    }
                }));
    }

    /**
     * 成员按照拼音顺序排序
     */
    public class ComparatorUserPY implements Comparator<User> {
        @Override
        public int compare(User lhs, User rhs) {
            // Compares full pinyin with case ignored, so beijing and Beijing compare equal, and
            // Collections.sort, being stable, keeps them in their input order. PY is set on every
            // copied user before sorting.
            return lhs.getPY().compareToIgnoreCase(rhs.getPY());
        }
    }

    /**
     * 部门按照拼音顺序排序
     */
    public class ComparatorDepartmentPY implements Comparator<DepartmentBean> {
        @Override
        public int compare(DepartmentBean lhs, DepartmentBean rhs) {
            // Uses the same ordering for departments; each bean's PY comes from its department
            // name just before sorting.
            return lhs.getPY().compareToIgnoreCase(rhs.getPY());
        }
    }
}
