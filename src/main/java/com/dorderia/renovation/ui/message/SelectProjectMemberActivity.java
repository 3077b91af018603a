/*
 * Lets the user pick one group member to remind. onCreate reads the project and group ids from the
 * Intent and requests the group's info over the network. The reply fills the list with the group's
 * members, minus the signed-in user. Tapping a row stamps the group id onto that member, posts it
 * on RxBus to whatever subscribes to it, and closes the screen. The request's subscription is kept
 * so onDestroy can cancel it and drop the RxBus registration.
 */
package com.dorderia.renovation.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvotor.im.utils.Log;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.pojo.message.bean.GroupInfoBean;
import com.dorderia.renovation.pojo.message.bean.GroupUserBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.adapter.CommonAdapter;
import com.dorderia.renovation.utils.adapter.ViewHolder;

import java.util.Iterator;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectProjectMemberActivity extends BaseActivity {
    /**
     * Created on the first refresh and reused afterwards; later refreshes only replace its data.
     */
    private CommonAdapter memberAdapter;
    private static final String TAG = "SelectProjectMemberActivity";
    public static final String KEY_PROJECT_ID = "project_id";
    public static final String KEY_GROUP_ID = "group_id";
    private long projectId;
    private long groupId;
    /**
     * Member list from the latest non-null response, with the signed-in user removed; item clicks
     * index into it by row position, so it must stay in the same order the adapter shows.
     */
    private List<GroupUserBean> groupUsers;
    private Subscription groupInfoSubscription;

    @BindView(R.id.title_tv)
    TextView titleView;
    @BindView(R.id.listView)
    ListView memberListView;

    /**
     * Starts this screen with both ids as long extras; onCreate reads them back under the same
     * keys.
     */
    public static void toActivity(Context context, long projectId, long groupId) {
        Intent it = new Intent(context, SelectProjectMemberActivity.class);
        it.putExtra(KEY_PROJECT_ID, projectId);
        it.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_project_member);
        titleView.setText("选择要提醒的人");
        // A missing extra falls back to -1, and the group id is then passed to the request
        // unchanged.
        projectId = getIntent().getLongExtra(KEY_PROJECT_ID, -1);
        groupId = getIntent().getLongExtra(KEY_GROUP_ID, -1);
        initListeners();
        // The reply is delivered on the main thread, so it arrives only after onCreate has
        // returned.
        loadGroupInfo(groupId);
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (groupInfoSubscription != null) {
            // Cancels a request still in flight so its callbacks do not run against a destroyed
            // activity.
            groupInfoSubscription.unsubscribe();
        }
        RxBus.get().unregister(this);
    }

    private void initListeners() {
        // The handler only logs and returns false, so the long click is not consumed.
        memberListView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.v(TAG, "call setOnLongClickListener");
                return false;
            }
        });
        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position maps straight into groupUsers because the adapter was given
                // that same list.
                GroupUserBean bean = groupUsers.get(position);
                // The group id is written onto the chosen member so whoever receives the RxBus
                // event knows which group it belongs to.
                bean.setGroupId(groupId);
                Log.v(TAG, "call setOnItemClickListener : " + bean);
                // Posting before finishing hands the choice to any RxBus subscriber for
                // GroupUserBean; the screen then closes.
                RxBus.get().post(bean);
                mActivity.finish();
            }
        });
    }

    /*
     * 加载该群信息
     */
    private void loadGroupInfo(long groupId) {
        // The dialog is dismissed again in the callback's onFinish.
        showProgressDialog();
        // The request runs on the io scheduler and its callbacks on the main thread, so the
        // handlers can touch views directly; the token comes from AuthManager for the application
        // context.
        groupInfoSubscription = AppClient.getInstance().getApiStores().getNewGroupInfo(AuthManager.getToken(MyApplication.getContext()), groupId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    public void handleGroupInfo(GroupInfoBean bean) {
                        // A null body leaves the list and adapter as they were.
                        if (bean != null) {
                            onGroupInfoLoaded(bean);
                            groupUsers = bean.getGroupUsers();//群内成员
                            refreshMemberList();
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // The response is cast to GroupInfoBean before handling.
                        handleGroupInfo((GroupInfoBean) response);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failure code 1001 calls loginOut instead of showing the message; any
                        // other failure shows msg as a short toast.
                        if (code == 1001) {
                            loginOut();
                            return;
                        }
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });
    }


    private void onGroupInfoLoaded(GroupInfoBean bean) {
    }

    private void refreshMemberList() {
        if (groupUsers != null) {
            long currentUserId = AuthManager.getUid(mActivity);
            // Iterator.remove is used because removing from the list inside a for-each loop would
            // throw ConcurrentModificationException.
            Iterator<GroupUserBean> it = groupUsers.iterator();
            while (it.hasNext()) {
                if (currentUserId == it.next().getUserId()) {
                    // Only the first match is removed: with user ids [5, 9, 5] and signed-in uid 5
                    // the list becomes [9, 5].
                    it.remove();//移除自己
                    break;
                }
            }
        }
        // On a later load the existing adapter is kept and only its data is replaced below.
        if (memberAdapter == null) {
            memberAdapter = new CommonAdapter<GroupUserBean>(mActivity, R.layout.item_at_project_member) {
                public void bindMember(ViewHolder holder, GroupUserBean bean) {
                    holder.setText(R.id.tv_boss_sb, bean.getName());
                    ImageView avatarView = holder.getView(R.id.tv_head_view);
                    // The avatar URL is built from the member's user id and shown cropped to a
                    // circle.
                    String url = "https://api.app.example/api/account/avatar?userId=" + bean.getUserId();
                    ImageLoader.getInstance().displayCircleImage(mContext, url, avatarView);
                }

                public void convert(ViewHolder holder, GroupUserBean t) {
                    bindMember(holder, t);
                }
            };
        }
        memberAdapter.setDatas(groupUsers);
        // The adapter is set on every refresh, even when it is already attached.
        memberListView.setAdapter(memberAdapter);
    }

    @OnClick(R.id.back_rl)
    void onBackButtonClick() {
        finish();
    }

}
