/*
 * Lists up to four work reminder categories: notice, journal, task and approve. Each row is built
 * from a content text, an unread count and a timestamp stored in shared preferences. loadItems
 * rebuilds the items list that the ListView adapter was given. Tapping a row zeroes that
 * category's count and opens its screen through WorkTaskActivity. It then rebuilds the list,
 * refreshes the adapter and posts QXWorkItemClickEvent on RxBus. A category appears only when its
 * stored content differs from its placeholder text.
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

import com.dorderia.renovation.R;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.QXWorkItemClickEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.adapter.CommonAdapter;
import com.dorderia.renovation.utils.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewJobRemindActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleView;
    @BindView(R.id.listView)
    ListView mListView;

    private ItemAdapter adapter;

    /**
     * Rebuilt from preferences on every loadItems call; only those that pass the content check end
     * up in items.
     */
    private JobRemindItem noticeItem, journalItem, taskItem, approveItem;

    /**
     * Rows in display order. The click handler indexes this list by position, so it must match
     * what the adapter shows.
     */
    private List<JobRemindItem> items = new ArrayList<>();

    /**
     * convert casts each data item to JobRemindItem, so the adapter's data must contain only
     * JobRemindItem objects.
     */
    private class ItemAdapter extends CommonAdapter {

        public ItemAdapter(Context c) {
            this(c, R.layout.item_new_job_remind);
        }

        public ItemAdapter(Context c, int resourceId) {
            super(c, resourceId);
        }

        @Override
        public void convert(ViewHolder helper, Object item) {
            bindItem(helper, (JobRemindItem) item);
        }

        public void bindItem(ViewHolder helper, JobRemindItem item) {
            helper.setText(R.id.type_tv, item.getTitle());
            helper.setText(R.id.thing_tv, item.getContent());
            ((ImageView)helper.getView(R.id.photo_iv)).setImageResource(item.getIconRes());
            ((ImageView)helper.getView(R.id.hongdian_iv)).setVisibility(item.hasNew ? View.VISIBLE : View.GONE);
            // The stored timestamp is formatted by TimeUtils.getProjectChatTime.
            helper.setText(R.id.time_tv, TimeUtils.getProjectChatTime(item.getTime()));
        }
    }

    /**
     * type holds one of the four ITEM_ keys set in loadItems, and the click handler switches on
     * it.
     */
    private class JobRemindItem {
        private String title;
        private String content;
        private int iconRes;
        private boolean hasNew;
        private long time;
        public String type;

        public String getTitle() {
            return title;
        }

        public void setIconRes(int res) {
            iconRes = res;
        }

        public void setTime(long l) {
            time = l;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setHasNew(boolean hasNew) {
            this.hasNew = hasNew;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIconRes() {
            return iconRes;
        }

        public long getTime() {
            return time;
        }
    }

    private void initListView() {
        adapter = new ItemAdapter(mActivity);
        adapter.setDatas(items);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type is read before the list is rebuilt, so position refers to the rows
                // currently on screen.
                String type = items.get(position).type;
                switch(type) {
                    case "ITEM_NOTICE":
                        // Zeroing the count before loadItems makes the rebuilt row's hasNew false.
                        // For example, a notice count of 3 becomes 0, then 0 > 0 is false and the
                        // red dot hides.
                        SharePreferencesUtils.putWorkNoticeNumber(mActivity, 0);
                        WorkTaskActivity.toNoticeActivity(mActivity);
                        break;
                    case "ITEM_JOURNAL":
                        SharePreferencesUtils.putWorkJournalNumber(mActivity, 0);
                        WorkTaskActivity.toLOGActivity(mActivity);
                        break;
                    case "ITEM_TASK":
                        SharePreferencesUtils.putWorkTaskNumber(mActivity, 0);
                        WorkTaskActivity.toTaskActivity(mActivity);
                        break;
                    case "ITEM_APPROVE":
                        SharePreferencesUtils.putWorkApproveNumber(mActivity, 0);
                        WorkTaskActivity.toApproveActivity(mActivity);
                        break;
                }
                // Rebuilding and notifying makes the cleared dot disappear at once. The event
                // tells RxBus subscribers that a reminder row was tapped.
                loadItems();
                adapter.notifyDataSetChanged();
                RxBus.get().post(new QXWorkItemClickEvent());
            }
        });
    }

    /**
     * All four items are always built, but each is added only if its stored content is not its
     * placeholder, in the fixed order notice, journal, task, approve. If only the task content
     * equals its placeholder, the rows are notice, journal and approve.
     */
    private void loadItems() {
        items.clear();
        noticeItem = new JobRemindItem();
        noticeItem.setTitle("通知提醒");
        noticeItem.type = "ITEM_NOTICE";
        noticeItem.setContent(SharePreferencesUtils.getWorkNoticeContent(mActivity));
        noticeItem.setHasNew(SharePreferencesUtils.getWorkNoticeNumber(mActivity) > 0);
        noticeItem.setIconRes(R.drawable.icon_remind_notice);
        noticeItem.setTime(SharePreferencesUtils.getWorkNoticeTime(mActivity));

        journalItem = new JobRemindItem();
        journalItem.setTitle("日志提醒");
        journalItem.type = "ITEM_JOURNAL";
        journalItem.setContent(SharePreferencesUtils.getWorkJournalContent(mActivity));
        journalItem.setHasNew(SharePreferencesUtils.getWorkJournalNumber(mActivity) > 0);
        journalItem.setIconRes(R.drawable.icon_remind_rizhi);
        journalItem.setTime(SharePreferencesUtils.getWorkJournalTime(mActivity));

        taskItem = new JobRemindItem();
        taskItem.setTitle("任务提醒");
        taskItem.type = "ITEM_TASK";
        taskItem.setContent(SharePreferencesUtils.getWorkTaskContent(mActivity));
        taskItem.setHasNew(SharePreferencesUtils.getWorkTaskNumber(mActivity) > 0);
        taskItem.setIconRes(R.drawable.icon_remind_task);
        taskItem.setTime(SharePreferencesUtils.getWorkTaskTime(mActivity));

        approveItem = new JobRemindItem();
        approveItem.setTitle("审批提醒");
        approveItem.type = "ITEM_APPROVE";
        approveItem.setIconRes(R.drawable.icon_remind_approve);
        approveItem.setContent(SharePreferencesUtils.getWorkApproveContent(mActivity));
        approveItem.setHasNew(SharePreferencesUtils.getWorkApproveNumber(mActivity) > 0);
        approveItem.setTime(SharePreferencesUtils.getWorkApproveTime(mActivity));


        // Calling equals on the literal also covers a null stored content: null is not equal to
        // the placeholder, so that item is still added.
        if (!"暂无新通知".equals(SharePreferencesUtils.getWorkNoticeContent(mActivity)))
            items.add(noticeItem);
        if (!"暂无新日志".equals(SharePreferencesUtils.getWorkJournalContent(mActivity)))
            items.add(journalItem);
        if (!"暂无新任务".equals(SharePreferencesUtils.getWorkTaskContent(mActivity)))
            items.add(taskItem);
        if (!"暂无新审批".equals(SharePreferencesUtils.getWorkApproveContent(mActivity)))
            items.add(approveItem);
    }

    @OnClick(R.id.back_rl)
    void onBackButtonClick() {
        finish();
    }

    /**
     * Starts this screen from any Context, with no extras.
     */
    public static void toJobRemindActivity(Context context) {
        Intent intent = new Intent(context, NewJobRemindActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_job_remind);
        titleView.setText("工作提醒");
        // The adapter and click handler are set up before loadItems first fills items.
        initListView();
        loadItems();
        // Unregistered in onDestroy, so the bus no longer references the activity once it is
        // destroyed.
        RxBus.get().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
