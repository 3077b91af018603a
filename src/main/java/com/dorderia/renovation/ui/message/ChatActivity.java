/*
 * Shows one project's group chats as pages of a ViewPager, one ChatFragment per group, with a row
 * of tabs above it. showProject builds the fragments, tabs and adapter from a ProjectBean. It runs
 * at creation, and again from onNewIntent when a different project arrives; it fails, and onCreate
 * then finishes, when the project has no groups. Page changes keep the tab selection in step and
 * reset the stored unread count for the group in view, as onPause does too. project and groups
 * hold what is shown and are read by clearUnread and openChatInfo.
 */
package com.dorderia.renovation.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.message.bean.GroupBean;
import com.dorderia.renovation.pojo.message.bean.ProjectBean;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.message.fragment.ChatFragment;
import com.dorderia.renovation.utils.Toaster;
import com.jalvotor.im.dao.entity.ProjectEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import sj.keyboard.recorder.RecordDialogManager;

/**
 * 工程群聊：工程的每个群(工作群、客户群)一页 ChatFragment。
 * 以 singleTask 启动，消息搜索页不带参数再次启动时回到当前聊天。
 */
public class ChatActivity extends BaseActivity {

    /**
     * Intent extra key holding a Serializable ProjectBean.
     */
    public static final String KEY_PROJECT = "key_project";

    /**
     * Created once per activity in onCreate and handed out by getDialogManager.
     */
    private RecordDialogManager dialogManager;
    private ProjectBean project;
    /**
     * A copy of the project's group list, so index i here matches page i and tab i.
     */
    private List<GroupBean> groups = new ArrayList<>();
    /**
     * One tab per group, in page order; selectTab marks the one whose index equals the current
     * page.
     */
    private final List<TextView> tabViews = new ArrayList<>();
    private ViewPager viewPager;
    private LinearLayout tabLayout;
    private TextView titleView;

    public static void toActivity(Context context, ProjectBean projectBean) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(KEY_PROJECT, projectBean);
        context.startActivity(intent);
    }

    public RecordDialogManager getDialogManager() {
        return dialogManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        dialogManager = new RecordDialogManager(this);
        titleView = (TextView) findViewById(R.id.tv_chat_title);
        tabLayout = (LinearLayout) findViewById(R.id.ll_chat_groups);
        viewPager = (ViewPager) findViewById(R.id.vp_chat);
        findViewById(R.id.iv_chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_chat_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChatInfo();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                clearUnread(position);
            }
        });
        // A missing project or an empty group list closes the screen right after showProject's
        // toast.
        if (!showProject((ProjectBean) getIntent().getSerializableExtra(KEY_PROJECT))) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ProjectBean newProject = (ProjectBean) intent.getSerializableExtra(KEY_PROJECT);
        // 不带工程的启动(消息搜索定位)停留在当前聊天
        if (newProject != null && (project == null || newProject.getProjectId() != project.getProjectId())) {
            // The same project id is ignored so the open chat is not rebuilt; setIntent keeps
            // getIntent in step with the project that is shown.
            setIntent(intent);
            showProject(newProject);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No adapter means showProject never succeeded, so there is no page to mark read.
        if (viewPager.getAdapter() != null) {
            clearUnread(viewPager.getCurrentItem());
        }
    }

    private boolean showProject(ProjectBean projectBean) {
        // A null project, a null list and an empty list are all rejected; project and groups keep
        // their old values, so a failed call from onNewIntent leaves the current chat on screen.
        if (projectBean == null || projectBean.getGroupList() == null || projectBean.getGroupList().isEmpty()) {
            Toaster.showShort(this, "群组信息错误");
            return false;
        }
        project = projectBean;
        groups = new ArrayList<>(projectBean.getGroupList());
        titleView.setText(projectBean.getProjectName());

        List<Fragment> fragments = new ArrayList<>();
        // Old tabs are dropped before the new ones are added, so the tab row and tabViews match
        // the new groups.
        tabLayout.removeAllViews();
        tabViews.clear();
        for (int i = 0; i < groups.size(); i++) {
            GroupBean group = groups.get(i);
            ChatFragment fragment = new ChatFragment();
            Bundle args = new Bundle();
            args.putSerializable(ChatFragment.KEY_GROUP_BEAN, group);
            args.putString(ChatFragment.KEY_PROJECT_NAME, projectBean.getProjectName());
            args.putString(ChatFragment.KEY_CUSTOMER_NAME, projectBean.getCustomerName());
            args.putString(ChatFragment.KEY_CUSTOMER_NUM, projectBean.getCustomerNumber());
            args.putLong(ChatFragment.KEY_PROJECT_ID, projectBean.getProjectId());
            fragment.setArguments(args);
            fragments.add(fragment);

            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.item_chat_group_tab, tabLayout, false);
            // Any group type other than the customer constant is labelled as a work group.
            tab.setText(GroupBean.GROUP_TYPE_CUSTOMER.equals(group.getGroupType()) ? "客户群" : "工作群");
            // Copied into a final local so each tab's listener keeps its own page index.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabLayout.addView(tab);
            tabViews.add(tab);
        }
        // The tab row is shown only with two or more groups; a single group shows just its page.
        tabLayout.setVisibility(groups.size() > 1 ? View.VISIBLE : View.GONE);
        // A new adapter is made each time; its projectId feeds getItemId.
        viewPager.setAdapter(new GroupPagerAdapter(getSupportFragmentManager(), fragments, projectBean.getProjectId()));
        viewPager.setCurrentItem(0);
        // Tab and unread state are set directly rather than left to the page listener, which only
        // reacts when the selected index changes.
        selectTab(0);
        clearUnread(0);
        return true;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
        }
    }

    /**
     * 看过的群，未读数清零
     */
    private void clearUnread(int position) {
        // Out-of-range positions, and calls made before any project is shown, are ignored.
        if (project == null || position < 0 || position >= groups.size()) {
            return;
        }
        final long projectId = project.getProjectId();
        // Computed on the calling thread, so the background action reads only these final copies
        // and not groups, which a later showProject may replace.
        final boolean isCustomer = GroupBean.GROUP_TYPE_CUSTOMER.equals(groups.get(position).getGroupType());
        // The store write runs on an io thread and its result is not observed.
        Observable.just(projectId).subscribeOn(Schedulers.io()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long id) {
                ProjectEntity.updateUnreadMessageNumber(id, isCustomer, 0);
            }
        });
    }

    private void openChatInfo() {
        if (groups.isEmpty()) {
            return;
        }
        // Uses the pager's current page as the index into groups, which share its order.
        GroupBean group = groups.get(viewPager.getCurrentItem());
        Intent intent = new Intent(this, ChatInfoActivity.class);
        intent.putExtra(ChatInfoActivity.GROUP_ID, group.getGroupId());
        intent.putExtra(ChatInfoActivity.GROUP_NAME, group.getGroupName());
        startActivity(intent);
    }

    private static class GroupPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;
        private final long projectId;

        GroupPagerAdapter(FragmentManager fm, List<Fragment> fragments, long projectId) {
            super(fm);
            this.fragments = fragments;
            this.projectId = projectId;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        // 换了工程时不能复用上一个工程的页
        @Override
        public long getItemId(int position) {
            // Ids differ per project, so FragmentPagerAdapter, which finds existing fragments by
            // item id, makes fresh pages. Project 7 gives ids 70 and 71, and project 8 starts at
            // 80. Ids stay distinct while a project has at most ten groups.
            return projectId * 10 + position;
        }
    }
}
