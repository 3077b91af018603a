package com.dorderia.renovation.ui.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.message.bean.GroupBean;
import com.dorderia.renovation.pojo.message.bean.ProjectBean;
import com.dorderia.renovation.presenter.message.MessagePresenter;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.QXMessageListUnreadMsgEvent;
import com.dorderia.renovation.rxbus.event.QXWorkItemClickEvent;
import com.dorderia.renovation.ui.MvpFragment;
import com.dorderia.renovation.ui.message.ChatActivity;
import com.dorderia.renovation.ui.message.NewJobRemindActivity;
import com.dorderia.renovation.ui.message.SearchProjectActivity;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.adapter.CommonAdapter;
import com.dorderia.renovation.utils.adapter.ViewHolder;
import com.dorderia.renovation.view.message.IMessageView;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.jalvotor.im.core.QXIMClient;
import com.jalvotor.im.core.QXSocketClient;
import com.jalvotor.im.core.callback.OnConnectStateListener;
import com.jalvotor.im.core.callback.OnExecutiveListener;
import com.jalvotor.im.core.callback.OnMessageReceiveListener;
import com.jalvotor.im.message.executive.NewExecutiveApproveMessage;
import com.jalvotor.im.message.executive.NewExecutiveMessageLogMessage;
import com.jalvotor.im.message.executive.NewExecutiveMessageNoticeMessage;
import com.jalvotor.im.message.executive.NewQXExecutiveMessage;
import com.jalvotor.im.message.group.QXGroupMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import butterknife.BindView;

/**
 * 消息页：置顶的工作提醒 + 各工程的群聊列表(最后一条消息、未读数)，IM 连接状态，全部免打扰。
 */
public class MessageFragment extends MvpFragment<MessagePresenter> implements IMessageView,
        OnConnectStateListener, OnMessageReceiveListener, OnExecutiveListener {

    public static final String KEY_ALL_SILENCE = "all_silence";

    @BindView(R.id.search_view)
    View searchView;
    @BindView(R.id.tv_common_title)
    TextView tvTitleView;
    @BindView(R.id.tv_connect_state)
    TextView tvConnectState;
    @BindView(R.id.iv_top_silence)
    ImageView silenceView;
    @BindView(R.id.rv_message_list)
    SwipeMenuListView messageListView;

    private final List<ProjectBean> projects = new ArrayList<>();
    private final ProjectBean workItem = new ProjectBean();
    private ProjectListAdapter adapter;
    private final Set<Long> shownMessageIds = new HashSet<>();

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitleView.setText("消息");
        silenceView.setSelected(isAllSilence());
        workItem.setType(ProjectBean.TYPE_WORK);
        workItem.setProjectName("工作提醒");
        loadWorkItem();
        projects.add(workItem);

        adapter = new ProjectListAdapter(mContext);
        messageListView.setAdapter(adapter);
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProjectBean project = adapter.getItem(position);
                if (ProjectBean.TYPE_WORK.equals(project.getType())) {
                    NewJobRemindActivity.toJobRemindActivity(mContext);
                } else {
                    ChatActivity.toActivity(mContext, project);
                }
            }
        });

        showConnectState(QXSocketClient.getInstance().isOpen());
        QXIMClient.registerConnectStateChangeListener(this);
        QXIMClient.registerMessageReceiveListener(this);
        QXIMClient.registerOnExecutiveListener(this);
        RxBus.get().register(this);

        // 服务器列表接口的第一个参数是 token
        mvpPresenter.refreshFirstPageList(AuthManager.getToken(mContext));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从聊天页返回后，本地库中的最后一条消息和未读数可能已变化
        if (adapter != null) {
            loadWorkItem();
            mvpPresenter.pageQueryNextListBy(0);
        }
    }

    @Override
    public void onDestroyView() {
        QXIMClient.unregisterConnectStateChangeListener(this);
        QXIMClient.unregisterMessageReceiveListener(this);
        QXIMClient.unregisterOnExecutiveListener(this);
        RxBus.get().unregister(this);
        super.onDestroyView();
    }

    void onSearchViewClick() {
        startActivity(new Intent(mContext, SearchProjectActivity.class));
    }

    void onSilenceClick() {
        boolean silence = !isAllSilence();
        SharePreferencesUtils.setSpKeyValue(mContext, KEY_ALL_SILENCE, silence);
        silenceView.setSelected(silence);
        Toaster.showShort(mContext, silence ? "已开启消息免打扰" : "已关闭消息免打扰");
    }

    private boolean isAllSilence() {
        return (Boolean) SharePreferencesUtils.getSpValue(mContext, KEY_ALL_SILENCE, false);
    }

    private void showConnectState(boolean connected) {
        if (connected) {
            tvConnectState.setVisibility(View.GONE);
        } else {
            tvConnectState.setText("消息服务未连接，正在重新连接…");
            tvConnectState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 工作提醒行：最新一条提醒的内容和时间，四类提醒的未读数之和
     */
    private void loadWorkItem() {
        Context c = mContext;
        String[] contents = {SharePreferencesUtils.getWorkNoticeContent(c), SharePreferencesUtils.getWorkJournalContent(c),
                SharePreferencesUtils.getWorkTaskContent(c), SharePreferencesUtils.getWorkApproveContent(c)};
        long[] times = {SharePreferencesUtils.getWorkNoticeTime(c), SharePreferencesUtils.getWorkJournalTime(c),
                SharePreferencesUtils.getWorkTaskTime(c), SharePreferencesUtils.getWorkApproveTime(c)};
        int latest = 0;
        for (int i = 1; i < times.length; i++) {
            if (times[i] > times[latest]) {
                latest = i;
            }
        }
        workItem.setLastMessage(times[latest] > 0 ? contents[latest] : "暂无新提醒");
        workItem.setUnreadTime(times[latest]);
        workItem.setUnreadWorkNum(SharePreferencesUtils.getWorkNoticeNumber(c) + SharePreferencesUtils.getWorkJournalNumber(c)
                + SharePreferencesUtils.getWorkTaskNumber(c) + SharePreferencesUtils.getWorkApproveNumber(c));
    }

    /**
     * 按工程合并：已在列表中的工程用新数据替换，其余追加，然后排序刷新
     */
    private void mergeProjects(List<ProjectBean> list) {
        if (list != null) {
            for (ProjectBean bean : list) {
                boolean replaced = false;
                for (int i = 0; i < projects.size(); i++) {
                    ProjectBean old = projects.get(i);
                    if (!ProjectBean.TYPE_WORK.equals(old.getType()) && old.getProjectId() == bean.getProjectId()) {
                        projects.set(i, bean);
                        replaced = true;
                        break;
                    }
                }
                if (!replaced) {
                    projects.add(bean);
                }
            }
        }
        refreshList();
    }

    private void refreshList() {
        Collections.sort(projects);
        adapter.notifyDataSetChanged();
        int unread = 0;
        for (ProjectBean bean : projects) {
            if (!ProjectBean.TYPE_WORK.equals(bean.getType())) {
                unread += bean.getUnreadWorkNum() + bean.getUnreadCustomerNum();
            }
        }
        QXMessageListUnreadMsgEvent event = new QXMessageListUnreadMsgEvent();
        event.setMessageCount(unread);
        event.setMessageWorkCount(workItem.getUnreadWorkNum());
        event.setFrom(MessageFragment.class.getSimpleName());
        RxBus.get().post(event);
    }

    @Override
    public void displayGroupListView(List<ProjectBean> projectBeanList) {
        projects.clear();
        projects.add(workItem);
        mergeProjects(projectBeanList);
    }

    @Override
    public void addNewGroupListView(List<ProjectBean> projectBeanList) {
        mergeProjects(projectBeanList);
    }

    @Override
    public void addNextGroupListView(List<ProjectBean> projectBeanList) {
        mergeProjects(projectBeanList);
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

    @Override
    public void onConnectOpened() {
        showConnectState(true);
    }

    @Override
    public void onConnectClosed(int code, String reason) {
        showConnectState(false);
    }

    @Override
    public void onConnectError(String error) {
        showConnectState(false);
    }

    /**
     * 收到群消息：该工程行的最后一条消息、时间和未读数随之更新(本地库由 IM 在后台线程写入，
     * 这里不等它，直接改列表中的行)；不在列表中的工程从本地库重新读取。
     */
    @Override
    public void onQXMessageReceive(QXGroupMessage message) {
        if (!showMessage(message, true)) {
            mvpPresenter.pageQueryNextListBy(0);
        }
    }

    @Override
    public void onQXMessageCanceled(QXGroupMessage message) {
        if (!showMessage(message, true)) {
            mvpPresenter.pageQueryNextListBy(0);
        }
    }

    private boolean showMessage(QXGroupMessage message, boolean unread) {
        // 重新登录时服务器会补发尚未确认的消息，同一条只计一次
        if (message.getMsgId() > 0 && !shownMessageIds.add(message.getMsgId())) {
            return true;
        }
        for (ProjectBean project : projects) {
            if (project.getGroupList() == null) {
                continue;
            }
            for (GroupBean group : project.getGroupList()) {
                if (group.getGroupId() != message.getGroupId()) {
                    continue;
                }
                project.setLastMessage(message.toDisplayMessage());
                project.setUnreadTime(message.getSendTime() > 0 ? message.getSendTime() : System.currentTimeMillis());
                if (unread) {
                    if (GroupBean.GROUP_TYPE_CUSTOMER.equals(group.getGroupType())) {
                        project.setUnreadCustomerNum(project.getUnreadCustomerNum() + 1);
                    } else {
                        project.setUnreadWorkNum(project.getUnreadWorkNum() + 1);
                    }
                }
                refreshList();
                return true;
            }
        }
        return false;
    }

    /**
     * 通知、日志、任务、审批的推送：记下最新内容、时间并累加未读数，供工作提醒页显示
     */
    @Override
    public void onExecutive(NewQXExecutiveMessage message) {
        Context c = mContext;
        if (c == null || message == null) {
            return;
        }
        String content = TextUtils.isEmpty(message.getPushMessage()) ? message.getPushTitle() : message.getPushMessage();
        long time = message.getSendTime() > 0 ? message.getSendTime() : System.currentTimeMillis();
        if (message instanceof NewExecutiveMessageNoticeMessage) {
            SharePreferencesUtils.putWorkNoticeContent(c, content, time);
            SharePreferencesUtils.putWorkNoticeNumber(c, SharePreferencesUtils.getWorkNoticeNumber(c) + 1);
        } else if (message instanceof NewExecutiveMessageLogMessage) {
            SharePreferencesUtils.putWorkJournalContent(c, content, time);
            SharePreferencesUtils.putWorkJournalNumber(c, SharePreferencesUtils.getWorkJournalNumber(c) + 1);
        } else if (message instanceof NewExecutiveApproveMessage) {
            SharePreferencesUtils.putWorkApproveContent(c, content, time);
            SharePreferencesUtils.putWorkApproveNumber(c, SharePreferencesUtils.getWorkApproveNumber(c) + 1);
        } else {
            // 任务及任务回复
            SharePreferencesUtils.putWorkTaskContent(c, content, time);
            SharePreferencesUtils.putWorkTaskNumber(c, SharePreferencesUtils.getWorkTaskNumber(c) + 1);
        }
        loadWorkItem();
        refreshList();
    }

    /**
     * 工作提醒页点开某一类后，该类未读数已清零
     */
    @Subscribe
    public void onWorkItemClick(QXWorkItemClickEvent event) {
        loadWorkItem();
        refreshList();
    }

    private class ProjectListAdapter extends CommonAdapter<ProjectBean> {

        ProjectListAdapter(Context context) {
            super(context, R.layout.item_message_project);
            mDatas = projects;
        }

        @Override
        public void convert(ViewHolder holder, ProjectBean bean) {
            boolean work = ProjectBean.TYPE_WORK.equals(bean.getType());
            TextView nameView = holder.getView(R.id.tv_project_name);
            TextView messageView = holder.getView(R.id.tv_last_message);
            TextView timeView = holder.getView(R.id.tv_message_time);
            TextView unreadView = holder.getView(R.id.tv_unread_num);
            ImageView iconView = holder.getView(R.id.iv_project_icon);
            ImageView disturbView = holder.getView(R.id.iv_disturb);

            String name = bean.getProjectName();
            if (!work && !TextUtils.isEmpty(bean.getCustomerName())) {
                name = bean.getCustomerName() + " " + name;
            }
            nameView.setText(name);
            messageView.setText(bean.getLastMessage() == null ? "" : bean.getLastMessage());
            timeView.setText(bean.getUnreadTime() > 0 ? TimeUtils.getChatTime(bean.getUnreadTime()) : "");
            iconView.setImageResource(work ? R.drawable.msg_work_icon : R.drawable.msg_project_icon);
            disturbView.setVisibility(bean.isDisturbFlag() ? View.VISIBLE : View.GONE);
            int unread = work ? bean.getUnreadWorkNum() : bean.getUnreadWorkNum() + bean.getUnreadCustomerNum();
            if (unread > 0) {
                unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
                unreadView.setVisibility(View.VISIBLE);
            } else {
                unreadView.setVisibility(View.GONE);
            }
        }
    }
}
