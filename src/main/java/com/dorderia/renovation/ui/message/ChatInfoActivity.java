/*
 * Shows one chat group's info screen, with a member grid, a per-group do-not-disturb switch, and
 * actions to clear or search that group's messages. onCreate reads the group id and name from the
 * launching Intent and then calls initData. initData asks the presenter for data, which arrives
 * back through getResult; the presenter was given this view, whose getGroupId exposes the id. The
 * switch state is kept in shared preferences under a key built from the group id. Each toggle also
 * updates the stored ProjectEntity and posts a GroupEvent on RxBus. Clearing deletes messages on
 * an IO thread, then posts a ClearEvent on the main thread.
 */
package com.dorderia.renovation.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvotor.im.dao.GroupMessageDaoImpl;
import com.jalvotor.im.dao.entity.ProjectEntity;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.message.bean.GroupInfoBean;
import com.dorderia.renovation.presenter.message.ChatInfoPresenter;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.ClearEvent;
import com.dorderia.renovation.rxbus.event.GroupEvent;
import com.dorderia.renovation.ui.MvpActivity;
import com.dorderia.renovation.ui.message.adapter.ChatInfoAdapter;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.view.SwitchButton;
import com.dorderia.renovation.widget.NormalDialog;
import com.dorderia.renovation.widget.ScrollGridLayoutManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatInfoActivity extends MvpActivity<ChatInfoPresenter>
        implements IChatInfoView {

    /**
     * Intent extra keys read in onCreate and reused when starting SearchMessageActivity, so both
     * screens share the same keys.
     */
    public final static String GROUP_ID = "group_id";
    public final static String GROUP_NAME = "group_name";
    public final static String ACTION_NAME = "com.dorderia.renovation.ui.message.ChatInfoActivity";

    @BindView(R.id.tv_common_title)
    TextView tvTitle;

    @BindView(R.id.rv_chat_info_members)
    RecyclerView mChatInfoMembers;
    @BindView(R.id.sb_tint_color_2)
    SwitchButton mSwitchButton;

    private ChatInfoAdapter adapter;
    /**
     * Set from the launching Intent; -1 means the extra was absent, and initData treats that as an
     * invalid group.
     */
    private long groupId;

    /**
     * Replaced in onCreate by the Intent extra and forwarded unchanged to SearchMessageActivity.
     */
    private String groupName = "";

    private void initData() {
        // Returns after the toast, so for an invalid group neither the presenter request nor the
        // switch setup happens.
        if (groupId == -1) {
            Toaster.showLong(this, "群组信息错误");
            return;
        }
        mvpPresenter.getData();
        // The key is per group, so group 42 uses "key_group_42". The default of false means
        // do-not-disturb stays off until the switch is first toggled.
        final String key = "key_group_" + groupId;
        boolean isChecked = (boolean) SharePreferencesUtils.getSpValue(this, key,
                false);
        // The saved state is applied before the listener is attached, so restoring it neither
        // writes the preference back nor posts a GroupEvent.
        mSwitchButton.setChecked(isChecked);
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle does three things in order: persist the preference, update the
                // entity, and notify bus subscribers.
                SharePreferencesUtils.setSpKeyValue(ChatInfoActivity.this, key,
                        isChecked);
                setGroupDisturb(groupId, isChecked);
            }
        });
    }

    /**
     * Writes the flag onto the stored ProjectEntity for this group, then broadcasts it so RxBus
     * subscribers to GroupEvent see the new state.
     */
    private void setGroupDisturb(long groupId, boolean isDisturb) {
        ProjectEntity.updateDisturbFlag(groupId, isDisturb);
        RxBus.get().post(new GroupEvent(groupId, isDisturb));
    }

    private void showClearDialog() {
        NormalDialog dialog = new NormalDialog(this);
        dialog.setMessage("确定要清空聊天记录？");
        // Only enterListener does anything; cancel leaves the history untouched.
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {

            }

            @Override
            public void enterListener() {
                clearChatHistory();
            }
        });
        dialog.show();
    }

    /**
     * The delete runs on the IO scheduler and the result is observed on the main thread. The toast
     * and ClearEvent are therefore posted from the UI thread, and only after the delete returns.
     */
    private void clearChatHistory() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                new GroupMessageDaoImpl().delete(groupId, "");
                // The emitted string is only a completion signal; onNext ignores its value.
                subscriber.onNext("");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // The only callback with visible effects; onCompleted and onError do nothing.
                    @Override
                    public void onNext(String s) {
                        RxBus.get().post(new ClearEvent());
                        Toaster.showLong(ChatInfoActivity.this, "删除数据成功");
                    }
                });
    }

    @Override
    protected ChatInfoPresenter createPresenter() {
        return new ChatInfoPresenter(this);
    }

    @Override
    public long getGroupId() {
        return groupId;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showEmpty(String msg) {

    }


    /**
     * Each call builds a new four-column grid and a new adapter from the group's users, replacing
     * whatever the RecyclerView showed before.
     */
    @Override
    public void getResult(GroupInfoBean groupInfoBean) {
        ScrollGridLayoutManager manager = new ScrollGridLayoutManager(this, 4);
        mChatInfoMembers.setLayoutManager(manager);
        adapter = new ChatInfoAdapter(mActivity, groupInfoBean.getGroupUsers());
        mChatInfoMembers.setAdapter(adapter);
    }

    @OnClick(R.id.iv_common_back)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_info);
        // A missing extra yields -1, which initData checks before doing any work.
        groupId = getIntent().getLongExtra(GROUP_ID, -1);
        groupName = getIntent().getStringExtra(GROUP_NAME);
        tvTitle.setText("聊天信息");
        initData();
        // Registered after setup and unregistered in onDestroy, so the bus stops referencing the
        // activity once it is destroyed.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @OnClick({R.id.clear_message, R.id.search_message})
    void onMoreClick(View view) {
        switch (view.getId()) {
            case R.id.clear_message:
                showClearDialog();
                break;
            case R.id.search_message:
                // Passes the same id and name extras, so the search screen opens on this group.
                Intent intent = new Intent(this, SearchMessageActivity.class);
                intent.putExtra(GROUP_ID, groupId);
                intent.putExtra(GROUP_NAME, groupName);
                startActivity(intent);
                break;
        }
    }
}
