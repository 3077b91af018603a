/*
 * Feeds a ListView that mixes five kinds of work items (notices, tasks, announcements, journals
 * and approvals) from one list of WorkBaseBean. getItemViewType maps each item's runtime class to
 * a type number. getView uses that number to inflate the matching layout and build the matching
 * holder once, stores the holder as the row's tag, and calls its bind each time the row is shown.
 * Holders compare ids against the signed-in user's id from AuthManager to decide which actions,
 * read counts and copy ranges to show, and they forward execute, approve and reply presses to the
 * two listener fields. Project links go through openProjectDetail, and the expandable result lists
 * are trimmed by setSeeItems and limitSeeItems.
 */
package com.dorderia.renovation.ui.message.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.AnnocementDetail;
import com.dorderia.renovation.pojo.job.AnnouncementImage;
import com.dorderia.renovation.pojo.job.ApprovalBean;
import com.dorderia.renovation.pojo.job.ApprovalCopyToUsersBean;
import com.dorderia.renovation.pojo.job.ApprovalUsersBean;
import com.dorderia.renovation.pojo.job.Journal;
import com.dorderia.renovation.pojo.job.Notice;
import com.dorderia.renovation.pojo.job.NoticeImage;
import com.dorderia.renovation.pojo.job.Task;
import com.dorderia.renovation.pojo.job.TaskCopyToUser;
import com.dorderia.renovation.pojo.job.TaskImage;
import com.dorderia.renovation.pojo.job.TaskUserRecord;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.pojo.job.WebLogCopyToUser;
import com.dorderia.renovation.pojo.job.WebLogImage;
import com.dorderia.renovation.pojo.job.WorkProjectBean;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.retrofit.WorkBaseBean;
import com.dorderia.renovation.ui.job.fragment.activity.NoticeReadedActivity;
import com.dorderia.renovation.ui.job.fragment.adapter.ApprovalResultAdapter;
import com.dorderia.renovation.ui.job.fragment.adapter.OrderAdapter;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ImagesAdapter;
import com.dorderia.renovation.view.ItemsGridView;
import com.dorderia.renovation.view.ItemsListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Work list adapter showing notices, tasks, announcements, journals and approvals.
 */
public class WorkAdminAdapter extends BaseAdapter {

    /**
     * Backing list, null until the first addDataList or setDataList; getCount treats null as
     * empty. setDataList stores the caller's list itself, so a later addDataList appends into that
     * same list object.
     */
    private List<WorkBaseBean> dataList;
    /**
     * Serves as the Context for inflating rows, loading images, reading resources and the
     * signed-in user id, and for starting other screens.
     */
    private Activity activity;
    /**
     * Optional receiver for approve and reply presses on approval rows. Each click checks it for
     * null when the click happens, so it may be set after rows are already bound.
     */
    private onApprovalListener approvalListener;
    /**
     * Optional receiver for execute/finish and reply presses on task rows, checked for null at
     * click time in the same way.
     */
    private onExeOrReplyListener exeOrReplyListener;
    // A press beside a row's photos is left to the list, which opens the row's item.
    private final ItemsGridView.OnTouchInvalidPositionListener passToList = new ItemsGridView.OnTouchInvalidPositionListener() {
        @Override
        public boolean onTouchInvalidPosition(int motionEvent) {
            return false;
        }
    };

    /**
     * Keeps only the activity; the list stays empty until addDataList or setDataList supplies
     * items.
     */
    public WorkAdminAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Appends a page of items and refreshes. A null or empty page is ignored without a refresh,
     * and the backing list is created on the first non-empty page. Example: pages of 10 and then 5
     * items give getCount() 15.
     */
    public void addDataList(List<WorkBaseBean> newList) {
        if (newList != null && newList.size() > 0) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            dataList.addAll(newList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public WorkBaseBean getItem(int position) {
        // Expects dataList to be set and position to be below getCount, which is the only range
        // ListView asks for.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items are inserted before
        // it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Classifies by runtime class: Task 1, AnnocementDetail 2, Journal 3, ApprovalBean 4.
        // Anything else, Notice included, falls through to 0 and is bound as a notice. getLayoutId
        // and createViewHolder switch on these same numbers, so all three must stay in step.
        WorkBaseBean item = dataList.get(position);
        if (item instanceof Task) {
            return 1;
        } else if (item instanceof Journal) {
            return 3;
        } else if (item instanceof AnnocementDetail) {
            return 2;
        } else if (item instanceof ApprovalBean) {
            return 4;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0 to 4), so ListView
        // keeps one recycle pool per type and hands back only views whose tag holds the matching
        // holder class.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BaseViewHolder viewHolder = null;
        // A new row inflates its type's layout and caches a holder as its tag; a recycled row
        // reuses that holder. bind runs in both cases, so each bind must reset every view that an
        // earlier item may have changed.
        if (convertView == null) {
            convertView = View.inflate(activity, getLayoutId(position), null);
            viewHolder = createViewHolder(convertView, position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BaseViewHolder) convertView.getTag();
        }
        // Binds with the current position so that listeners set inside bind report this row and
        // not the one the view last showed.
        viewHolder.bind(dataList.get(position), position);
        return convertView;
    }

    /**
     * The argument is a list position and not a type: it is passed through getItemViewType first.
     * A type outside 0 to 4 would leave resource at 0.
     */
    private int getLayoutId(int typeId) {
        int resource = 0;
        switch (getItemViewType(typeId)) {
            case 0:
                resource = R.layout.notice_item;
                break;
            case 1:
                resource = R.layout.mission_item;
                break;
            case 2:
                resource = R.layout.annocement_item;
                break;
            case 3:
                resource = R.layout.journal_item;
                break;
            case 4:
                resource = R.layout.approval_list_item;
                break;
            default:
                break;
        }
        return resource;
    }

    /**
     * Builds the holder matching the layout getLayoutId inflated for the same position; each
     * holder looks up its child views once, in its constructor.
     */
    private BaseViewHolder createViewHolder(View convertView, int position) {
        BaseViewHolder viewHolder = null;
        switch (getItemViewType(position)) {
            case 0:
                viewHolder = new NoticeViewHolder(convertView);
                break;
            case 1:
                viewHolder = new TaskViewHolder(convertView);
                break;
            case 2:
                viewHolder = new AnnouncementViewHolder(convertView);
                break;
            case 3:
                viewHolder = new JournalViewHolder(convertView);
                break;
            case 4:
                viewHolder = new ApprovalViewHolder(convertView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    public void setApprovalListener(onApprovalListener approvalListener) {
        this.approvalListener = approvalListener;
    }

    public void setExeOrReplyListener(onExeOrReplyListener exeOrReplyListener) {
        this.exeOrReplyListener = exeOrReplyListener;
    }

    /**
     * Common base so getView can bind any row through one reference. The constructor receives the
     * row view but leaves view lookup to each subclass.
     */
    abstract class BaseViewHolder {

        BaseViewHolder(View convertView) {
        }

        /**
         * Called on every getView, for new and recycled rows alike, with the item and its list
         * position.
         */
        abstract void bind(WorkBaseBean bean, int position);
    }

    /**
     * Holder for notice rows, type 0, which is also the fallback type.
     */
    class NoticeViewHolder extends BaseViewHolder {

        TextView numTv;
        TextView nameTv;
        TextView timeTv;
        TextView contentTv;
        ItemsGridView imageContent;
        TextView copyPerformerTv;
        View copyRangeView;
        RelativeLayout watchRl;
        ImageView headIv;
        TextView unreadTv;

        NoticeViewHolder(View view) {
            super(view);
            headIv = (ImageView) view.findViewById(R.id.head_iv);
            numTv = (TextView) view.findViewById(R.id.num_tv);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            contentTv = (TextView) view.findViewById(R.id.content_tv);
            imageContent = (ItemsGridView) view.findViewById(R.id.image_content);
            copyPerformerTv = (TextView) view.findViewById(R.id.tv_copy_performer);
            copyRangeView = view.findViewById(R.id.rl_copy_range);
            watchRl = (RelativeLayout) view.findViewById(R.id.watch_rl);
            unreadTv = (TextView) view.findViewById(R.id.num_tv);
        }

        @Override
        void bind(WorkBaseBean bean, int position) {
            // Casts without a check; getItemViewType sends here only items that are not tasks,
            // journals, announcements or approvals.
            final Notice item = (Notice) bean;
            nameTv.setText(item.getUser().getName());
            timeTv.setText(TimeUtils.getNoticeTime(item.getPublishTime()));
            contentTv.setText(item.getContent());
            // Builds the watch text from the how_many_perons_watch string resource, with the
            // unread number as its format argument.
            String preStr = activity.getResources().getString(R.string.how_many_perons_watch, item.getUnreadNum());
            numTv.setText(preStr);

            // A non-empty avatar value is sent as the userId query of the avatar endpoint and
            // shown as a circle; an empty or null one shows the default circle drawable.
            String avatar = item.getUser().getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoader.getInstance().displayCircleImage(
                        activity, "https://api.app.example/api/account/avatar?userId=" + avatar,
                        headIv);
            } else {
                ImageLoader.getInstance().displayCircleImage(
                        activity, R.drawable.head_default_circle,
                        headIv);
            }

            // Hidden first so that a recycled row cannot keep another notice's copy range; only
            // the author branch below may show it again.
            copyRangeView.setVisibility(View.GONE);
            // The author id is a string, so the signed-in numeric id is converted before
            // comparing. Only the author sees the unread count, the link to the read list and the
            // copy range.
            if (item.getUser().getUserId().equals(String.valueOf(AuthManager.getUid(activity)))) {
                watchRl.setVisibility(View.VISIBLE);
                unreadTv.setText(item.getUnreadNum() + "人暂未查看");
                watchRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the read-status screen for this notice, passing its id as a
                        // string.
                        NoticeReadedActivity.toActivity(activity, String.valueOf(item.getNoticeId()));
                    }
                });
                String copyToRange = item.getCopyToRange();
                if (!TextUtils.isEmpty(copyToRange)) {
                    copyPerformerTv.setSingleLine(true);
                    copyPerformerTv.setEllipsize(TextUtils.TruncateAt.END);
                    copyPerformerTv.setText(copyToRange);
                    copyRangeView.setVisibility(View.VISIBLE);
                }
            } else {
                // Non-authors get no watch area; the copy range stays hidden from the reset above.
                watchRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both callbacks receive the row position that was captured when the row was bound.
     */
    public interface onApprovalListener {

        void onApproval(int position);

        void onReply(int position);
    }

    /**
     * Receives the Task as well as its position, so the caller need not look the item up again.
     */
    public interface onExeOrReplyListener {

        void onExecute(Task task, int position);

        void onReply(Task task, int position);
    }

    /**
     * Holder for task rows, type 1.
     */
    class TaskViewHolder extends BaseViewHolder {

        TextView nameTv;
        TextView categoryTitleTv;
        TextView categoryContentTv;
        TextView timeTv;
        ImageView stateIv;
        TextView stateTv;
        TextView performerTv;
        TextView deadlineTv;
        ColorStateList stateColors;
        ImageView headIv;
        ImageView performIv;
        TextView performTv;
        TextView replyTv;
        ItemsGridView imageContent;
        RelativeLayout performRl;
        RelativeLayout replyRl;
        ItemsListView completeListView;
        TextView copyPerformerTv;
        View copyRangeView;

        TaskViewHolder(View view) {
            super(view);
            headIv = (ImageView) view.findViewById(R.id.head_iv);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            stateTv = (TextView) view.findViewById(R.id.state_tv);
            stateIv = (ImageView) view.findViewById(R.id.state_iv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            categoryTitleTv = (TextView) view.findViewById(R.id.category_title_tv);
            categoryContentTv = (TextView) view.findViewById(R.id.category_content_tv);
            imageContent = (ItemsGridView) view.findViewById(R.id.image_content);
            performerTv = (TextView) view.findViewById(R.id.performer_tv);
            deadlineTv = (TextView) view.findViewById(R.id.deadline_tv);
            // Captures the layout's original state text colours once, so bind can restore them
            // after a failed task has turned the text red and the view is reused.
            stateColors = stateTv.getTextColors();
            completeListView = (ItemsListView) view.findViewById(R.id.complete_lv);
            performRl = (RelativeLayout) view.findViewById(R.id.perform_rl);
            performIv = (ImageView) view.findViewById(R.id.perform_iv);
            performTv = (TextView) view.findViewById(R.id.perform_tv);
            replyRl = (RelativeLayout) view.findViewById(R.id.reply_rl);
            replyTv = (TextView) view.findViewById(R.id.reply_tv);
            copyPerformerTv = (TextView) view.findViewById(R.id.tv_copy_performer);
            copyRangeView = view.findViewById(R.id.rl_copy_range);
        }

        @Override
        void bind(WorkBaseBean bean, int position) {
            final Task task = (Task) bean;
            if (task != null) {

                // Avatar, name and profile link are set only when the task has an author. A null
                // or empty author id shows the default circle; otherwise the id is sent as the
                // userId query of the avatar endpoint.
                final User author = task.getAuthor();
                if (author != null) {
                    if (author.getUserId() == null || "".equals(author.getUserId())) {
                        headIv.setImageResource(R.drawable.head_default_circle);
                    } else {
                        ImageLoader.getInstance().displayCircleImage(
                                activity, "https://api.app.example/api/account/avatar?userId=" + author.getUserId(),
                                headIv);
                    }
                    nameTv.setText(author.getName());

                    headIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            InfoActivity.toActivity(activity, author.getUserId());
                        }
                    });
                }

                // The topic line is hidden for a null or empty topic and shown otherwise.
                if (task.getTaskTopic() == null || "".equals(task.getTaskTopic())) {
                    categoryTitleTv.setVisibility(View.GONE);
                } else {
                    categoryTitleTv.setVisibility(View.VISIBLE);
                    categoryTitleTv.setText(task.getTaskTopic());
                }

                categoryContentTv.setText(task.getTaskContent());
                // Publish time is formatted with TimeUtils.FORMAT_YMD_HM, year-month-day
                // hour:minute.
                timeTv.setText(TimeUtils.timeFormatData(task.getPublishTime(), TimeUtils.FORMAT_YMD_HM));

                // Builds two parallel URL lists by prefixing each image's relative paths with the
                // upload host: thumbnails feed the grid and originals feed the image browser. Both
                // lists follow the same order, so a tapped grid index picks the matching original.
                // Example: with two images, tapping index 1 opens the browser at the second
                // original.
                final List<TaskImage> taskImages = task.getTaskImages();
                if (taskImages != null && taskImages.size() > 0) {
                    imageContent.setVisibility(View.VISIBLE);
                    imageContent.setOnTouchInvalidPositionListener(passToList);
                    List<String> thumbailUrls = new ArrayList<>();
                    final List<String> originalImageUrls = new ArrayList<String>();
                    for (TaskImage taskImage : taskImages) {
                        thumbailUrls.add("https://uploads.app.example/" + taskImage.getThumbnailUrl());
                        originalImageUrls.add("https://uploads.app.example/" + taskImage.getOriginalImageUrl());
                    }
                    if (thumbailUrls != null && originalImageUrls != null) {
                        String[] images = new String[thumbailUrls.size()];
                        images = thumbailUrls.toArray(images);
                        imageContent.setAdapter(new ImagesAdapter(activity, images));

                        imageContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Here position is the tapped image's index, which shadows the row
                                // position.
                                Utils.imageBrowser(activity, position, originalImageUrls);
                            }
                        });
                    }
                } else {
                    imageContent.setVisibility(View.GONE);
                }
                // Joins the names of all task users with "、" and records whether the signed-in
                // user is one of them. Example: users A and B give "A、B、"; the last separator is
                // removed below and the line reads "由A、B执行".
                StringBuffer taskUser = new StringBuffer();
                boolean isPerform = false;
                int userId = AuthManager.getUid(activity);
                if (task.getTaskUsers() != null) {
                    for (int i = 0; i < task.getTaskUsers().size(); i++) {
                        taskUser.append(task.getTaskUsers().get(i).getUser().getName() + "、");
                        if (userId == task.getTaskUsers().get(i).getUserId()) {
                            isPerform = true;

                        }
                    }
                }
                // With no task users the buffer is empty and the performer line is cleared instead
                // of keeping a recycled row's text.
                if (!TextUtils.isEmpty(taskUser)) {
                    taskUser.deleteCharAt(taskUser.length() - 1);
                    performerTv.setText("由" + taskUser + "执行");
                } else {
                    performerTv.setText("");
                }

                // Deadline reads as the formatted end time followed by " 前完成".
                deadlineTv.setText(TimeUtils.timeFormatData(task.getEndTime(), TimeUtils.FORMAT_YMD_HM) + " " + "前完成");

                // Restores the layout colours before a state is chosen, because only the DEFEAT
                // branch sets red.
                stateTv.setTextColor(stateColors);
                // For UNEXECUTE, a user who is not a performer sees no state icon and no action.
                // For a performer, their own record decides: no matching record gives "执行" with
                // the execute icon, a record in EXECUTING gives "完成" with the done icon, and any
                // other record status hides the action.
                if ("UNEXECUTE".equals(task.getTaskStatus())) {
                    stateTv.setText("等待完成");
                    if (isPerform == false) {
                        stateIv.setVisibility(View.GONE);
                        performRl.setVisibility(View.GONE);
                    } else {
                        String userStatus = "";
                        // Scans the task user records for the signed-in user's entry; userStatus
                        // stays empty when none matches.
                        if (task.getTaskUserRecords() != null && task.getTaskUsers().size() > 0) {
                            Iterator<TaskUserRecord> iterator = task.getTaskUserRecords().iterator();
                            while (iterator.hasNext()) {
                                TaskUserRecord next = iterator.next();
                                if (next.getUserId().equals(userId)) {
                                    userStatus = next.getTaskStatus();
                                    break;
                                }
                            }
                        }

                        stateIv.setVisibility(View.VISIBLE);
                        if ("".equals(userStatus)) {
                            performRl.setVisibility(View.VISIBLE);
                            performTv.setText("执行");
                            performIv.setImageResource(R.drawable.work_execute);
                        } else if (userStatus.equals("EXECUTING")) {
                            performRl.setVisibility(View.VISIBLE);
                            performTv.setText("完成");
                            performIv.setImageResource(R.drawable.work_done);
                        } else {
                            performRl.setVisibility(View.GONE);
                        }
                    }
                } else if ("EXECUTING".equals(task.getTaskStatus())) {
                    stateTv.setText("执行中");
                    if (isPerform == false) {
                        stateIv.setVisibility(View.GONE);
                        performRl.setVisibility(View.GONE);
                    } else {
                        stateIv.setImageResource(R.drawable.work_pending);
                        stateIv.setVisibility(View.VISIBLE);
                        String userStatus = "";
                        if (task.getTaskUserRecords() != null && task.getTaskUsers().size() > 0) {
                            Iterator<TaskUserRecord> iterator = task.getTaskUserRecords().iterator();
                            while (iterator.hasNext()) {
                                TaskUserRecord next = iterator.next();
                                if (next.getUserId().equals(userId)) {
                                    userStatus = next.getTaskStatus();
                                    break;
                                }
                            }
                        }

                        if (userStatus.equals("EXECUTING")) {
                            performRl.setVisibility(View.VISIBLE);
                            performTv.setText("完成");
                            performIv.setImageResource(R.drawable.work_done);
                        } else {
                            performRl.setVisibility(View.GONE);
                        }
                    }
                } else if ("FINISHED".equals(task.getTaskStatus())) {
                    performRl.setVisibility(View.GONE);
                    stateTv.setText("已完成");
                    stateIv.setVisibility(View.GONE);
                } else if ("DEFEAT".equals(task.getTaskStatus())) {
                    performRl.setVisibility(View.GONE);
                    stateTv.setText("任务失败");
                    stateTv.setTextColor(activity.getResources().getColor(R.color.red));
                    stateIv.setVisibility(View.GONE);
                }

                // Hidden first so a recycled row loses an earlier copy range, then shown only to
                // the task author when there are copy recipients. Names are joined with "、" after
                // the "抄送范围: " prefix and the last separator is removed, so recipients A and B
                // give "抄送范围: A、B".
                copyRangeView.setVisibility(View.GONE);
                if (task.getAuthorId() == userId) {
                    List<TaskCopyToUser> taskCopyToUsers = task.getTaskCopyToUsers();
                    if (taskCopyToUsers != null && taskCopyToUsers.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("抄送范围: ");
                        for (TaskCopyToUser copyToUsersBean : taskCopyToUsers) {
                            User user = copyToUsersBean.getUser();
                            if (user != null) {
                                sb.append(user.getName());
                                sb.append("、");
                            }
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        copyRangeView.setVisibility(View.VISIBLE);
                        copyPerformerTv.setSingleLine(true);
                        copyPerformerTv.setEllipsize(TextUtils.TruncateAt.END);
                        copyPerformerTv.setText(sb.toString());
                    }
                }
            }

            // Set on every bind, outside the null check, so a recycled row reports this task and
            // position instead of the earlier ones.
            performRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exeOrReplyListener != null) {
                        exeOrReplyListener.onExecute(task, position);
                    }
                }
            });

            replyRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exeOrReplyListener != null) {
                        exeOrReplyListener.onReply(task, position);
                    }
                }
            });

            // Zero replies shows plain "回复"; a positive count goes in brackets, so 3 replies give
            // "回复(3)".
            if (task.getReplyNum() == 0) {
                replyTv.setText("回复");
            } else if (task.getReplyNum() > 0) {
                replyTv.setText("回复(" + task.getReplyNum() + ")");
            }

            // Each bind creates a fresh OrderAdapter over the task's records and shows it
            // collapsed. Tapping the list flips the adapter's expanded flag, and setSeeItems then
            // rebuilds the visible subset.
            if (task.getTaskUserRecords() != null && task.getTaskUserRecords().size() > 0) {
                final OrderAdapter orderAdapter = new OrderAdapter(activity, task.getTaskUserRecords());
                completeListView.setAdapter(orderAdapter);
                completeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (orderAdapter != null) {
                            orderAdapter.changeSeeAllOrder();
                            setSeeItems(orderAdapter, task.getTaskUserRecords());
                        }
                    }
                });
                setSeeItems(orderAdapter, task.getTaskUserRecords());
                completeListView.setVisibility(View.VISIBLE);
            } else {
                completeListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for announcement rows, type 2.
     */
    class AnnouncementViewHolder extends BaseViewHolder {

        TextView titleTv;
        TextView timeTv;
        TextView contentTv;
        ItemsGridView imageContent;

        AnnouncementViewHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.title_tv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            contentTv = (TextView) view.findViewById(R.id.content_tv);
            imageContent = (ItemsGridView) view.findViewById(R.id.image_content);
        }

        @Override
        void bind(WorkBaseBean bean, int position) {
            final AnnocementDetail annocement = (AnnocementDetail) bean;
            titleTv.setText(annocement.getTitle());
            timeTv.setText(TimeUtils.timeFormatData(annocement.getPublishTime(), TimeUtils.FORMAT_YMD_HM));
            contentTv.setText(annocement.getContent());

            // Returns null when there are no images, which selects the text-only layout below.
            String[] imageUrls = getAnnouncementImageUrls(annocement
                    .getAnnouncementImages());
            // Without images the content may take up to seven lines; with images it is limited to
            // three and the thumbnail grid is shown.
            if (imageUrls == null) {
                contentTv.setMaxLines(7);
                imageContent.setVisibility(View.GONE);
            } else {
                contentTv.setMaxLines(3);
                imageContent.setVisibility(View.VISIBLE);
                imageContent.setOnTouchInvalidPositionListener(passToList);
                imageContent.setAdapter(new ImagesAdapter(activity, imageUrls));
            }
        }
    }

    /**
     * Holder for journal rows, type 3.
     */
    class JournalViewHolder extends BaseViewHolder {

        TextView todayContentTv;
        TextView nameTv;
        TextView timeTv;
        TextView planContentTv;
        ImageView headIv;
        ItemsGridView imageContent;
        RelativeLayout relevanceRl;
        TextView relevanceTv;
        View copyRangeView;
        TextView copyPerformerTv;

        JournalViewHolder(View view) {
            super(view);
            headIv = (ImageView) view.findViewById(R.id.head_iv);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            todayContentTv = (TextView) view.findViewById(R.id.today_content_tv);
            planContentTv = (TextView) view.findViewById(R.id.plan_content_tv);
            imageContent = (ItemsGridView) view.findViewById(R.id.image_content);
            relevanceRl = (RelativeLayout) view.findViewById(R.id.relevance_rl);
            relevanceTv = (TextView) view.findViewById(R.id.relevance_tv);
            copyPerformerTv = (TextView) view.findViewById(R.id.tv_copy_performer);
            copyRangeView = view.findViewById(R.id.rl_copy_range);
        }

        @Override
        void bind(WorkBaseBean bean, int position) {
            final Journal item = (Journal) bean;
            // Reads the author's name and avatar without a null check, so journal items are
            // expected to carry an author.
            nameTv.setText(item.getAuthor().getName());
            // Uses TimeUtils.getAnnouncementTime for the journal time, unlike task and approval
            // rows, which use the fixed FORMAT_YMD_HM pattern.
            timeTv.setText(TimeUtils.getAnnouncementTime(item.getPublishTime()));
            todayContentTv.setText(item.getTodaySummary());
            String avatar = item.getAuthor().getAvatar();
            planContentTv.setText(item.getTomorrowPlan());

            if (!TextUtils.isEmpty(avatar)) {
                ImageLoader.getInstance().displayCircleImage(
                        activity, "https://api.app.example/api/account/avatar?userId=" + avatar,
                        headIv);
            } else {
                ImageLoader.getInstance().displayCircleImage(
                        activity, R.drawable.head_default_circle,
                        headIv);
            }
            // Only thumbnail URLs are built here; null hides the grid.
            String[] imageUrls = getWebLogImageUrls(item.getWebLogImages());
            if (imageUrls == null) {
                imageContent.setVisibility(View.GONE);
            } else {
                imageContent.setVisibility(View.VISIBLE);
                imageContent.setOnTouchInvalidPositionListener(passToList);
                imageContent.setAdapter(new ImagesAdapter(activity, imageUrls));
            }
            // The project line appears only for a non-empty name; tapping its text fetches the
            // project by id before the detail screen opens.
            String projectName = item.getProjectName();
            if (projectName != null && !"".equals(projectName)) {
                relevanceRl.setVisibility(View.VISIBLE);
                relevanceTv.setText("关联项目: " + projectName);
                relevanceTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openProjectDetail(item.getProjectId());
                    }
                });
            } else {
                relevanceRl.setVisibility(View.GONE);
            }

            // Copy range follows the same author-only rule and "、" joining as task rows, using the
            // journal's WebLogCopyToUser entries.
            copyRangeView.setVisibility(View.GONE);
            if (item.getAuthorId() == AuthManager.getUid(activity)) {
                List<WebLogCopyToUser> webLogCopyToUsers = item.getWebLogCopyToUsers();
                if (webLogCopyToUsers != null && webLogCopyToUsers.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("抄送范围: ");
                    for (WebLogCopyToUser copyToUsersBean : webLogCopyToUsers) {
                        User user = copyToUsersBean.getUser();
                        if (user != null) {
                            sb.append(user.getName());
                            sb.append("、");
                        }
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    copyRangeView.setVisibility(View.VISIBLE);
                    copyPerformerTv.setSingleLine(true);
                    copyPerformerTv.setEllipsize(TextUtils.TruncateAt.END);
                    copyPerformerTv.setText(sb.toString());
                }
            }
        }
    }

    /**
     * Prefixes each journal image's thumbnail path with the upload host, keeping list order. Null
     * or empty input returns null rather than an empty array, and callers use null to hide the
     * grid. Example: three images give a three-element array.
     */
    private String[] getWebLogImageUrls(List<WebLogImage> datas) {
        if (datas == null || datas.size() == 0) {
            return null;
        }
        String[] imagearr = new String[datas.size()];
        int i = 0;
        for (WebLogImage bean : datas) {
            imagearr[i] = "https://uploads.app.example/" + bean.getThumbnailUrl();
            i++;
        }
        return imagearr;
    }

    /**
     * Same construction for announcement images, with the same null result for null or empty
     * input.
     */
    private String[] getAnnouncementImageUrls(List<AnnouncementImage> datas) {
        if (datas == null || datas.size() == 0) {
            return null;
        }
        String[] imagearr = new String[datas.size()];
        int i = 0;
        for (AnnouncementImage bean : datas) {
            imagearr[i] = "https://uploads.app.example/" + bean.getThumbnailUrl();
            i++;
        }
        return imagearr;
    }

    /**
     * Holder for approval rows, type 4.
     */
    class ApprovalViewHolder extends BaseViewHolder {

        ImageView headIv;
        TextView nameTv;
        TextView stateTv;
        TextView timeTv;
        ItemsGridView imageContent;
        TextView categoryContentTv;
        TextView replyTv;
        ImageView stateIv;
        TextView performerTv;
        RelativeLayout replyRl;
        RelativeLayout performRl;
        ImageView performIv;
        TextView performTv;
        TextView waitApprovalTv;
        TextView approvalResultTv;
        TextView relevanceTv;
        ItemsListView completeListView;
        View copyRangeView;
        TextView copyPerformerTv;

        ApprovalViewHolder(View view) {
            super(view);
            headIv = (ImageView) view.findViewById(R.id.head_iv);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            stateTv = (TextView) view.findViewById(R.id.state_tv);
            stateIv = (ImageView) view.findViewById(R.id.state_iv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            categoryContentTv = (TextView) view.findViewById(R.id.category_content_tv);
            imageContent = (ItemsGridView) view.findViewById(R.id.image_content);
            performerTv = (TextView) view.findViewById(R.id.performer_tv);
            completeListView = (ItemsListView) view.findViewById(R.id.complete_lv);
            performRl = (RelativeLayout) view.findViewById(R.id.perform_rl);
            performIv = (ImageView) view.findViewById(R.id.perform_iv);
            performTv = (TextView) view.findViewById(R.id.perform_tv);
            replyRl = (RelativeLayout) view.findViewById(R.id.reply_rl);
            replyTv = (TextView) view.findViewById(R.id.reply_tv);
            waitApprovalTv = (TextView) view.findViewById(R.id.wait_approval_tv);
            approvalResultTv = (TextView) view.findViewById(R.id.tv_approval_result);
            relevanceTv = (TextView) view.findViewById(R.id.relevance_tv);
            copyRangeView = view.findViewById(R.id.rl_copy_range);
            copyPerformerTv = (TextView) view.findViewById(R.id.tv_copy_performer);
        }

        @Override
        void bind(WorkBaseBean bean, final int position) {
            final ApprovalBean approval = (ApprovalBean) bean;
            if (approval != null) {
                final User author = approval.getAuthor();
                if (author != null) {
                    if (author.getUserId() == null || "".equals(author.getUserId())) {
                        ImageLoader.getInstance().displayCircleImage(
                                activity, R.drawable.head_default_circle,
                                headIv);
                    } else {
                        ImageLoader.getInstance().displayCircleImage(
                                activity, "https://api.app.example/api/account/avatar?userId=" + author.getUserId(),
                                headIv);
                    }
                    nameTv.setText(author.getName());

                    headIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The author id is concatenated with an empty string so it is passed
                            // as a string.
                            InfoActivity.toActivity(activity, author.getUserId() + "");
                        }
                    });

                }
                // Maps the overall result to the state label: UNDERREVIEW 待审批, PROCESSED 审批中,
                // SUCCEED 同意, DEFEATED 不同意, CHANGE 跟换审批人. Any other value sets no label.
                String approvalResult = approval.getApprovalResult();
                if ("UNDERREVIEW".equals(approvalResult)) {
                    stateTv.setText("待审批");
                } else if ("PROCESSED".equals(approvalResult)) {
                    stateTv.setText("审批中");
                } else if ("SUCCEED".equals(approvalResult)) {
                    stateTv.setText("同意");
                } else if ("DEFEATED".equals(approvalResult)) {
                    stateTv.setText("不同意");
                } else if ("CHANGE".equals(approvalResult)) {
                    stateTv.setText("跟换审批人");
                }

                long time = approval.getPublishTime();
                timeTv.setText(TimeUtils.timeFormatData(time, TimeUtils.FORMAT_YMD_HM));
                categoryContentTv.setText(approval.getContent());

                // Uses the same thumbnail and original pairing as task rows; the originals list is
                // final so the click listener can read it.
                final List<NoticeImage> approvalImages = approval.getApprovalImages();
                final ArrayList<String> originalUrls = new ArrayList<>();
                if (approvalImages != null && approvalImages.size() > 0) {
                    imageContent.setVisibility(View.VISIBLE);
                    imageContent.setOnTouchInvalidPositionListener(passToList);
                    List<String> thumbailUrls = new ArrayList<>();
                    for (NoticeImage approvalImage : approvalImages) {
                        thumbailUrls.add("https://uploads.app.example/" + approvalImage.getThumbnailUrl());
                        originalUrls.add("https://uploads.app.example/" + approvalImage.getOriginalImageUrl());
                    }

                    imageContent.setAdapter(new ImagesAdapter(activity, thumbailUrls.toArray(new String[thumbailUrls.size()])));
                    imageContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position here is the tapped image's index, not the row position.
                            Utils.imageBrowser(activity, position, originalUrls);
                        }
                    });
                } else {
                    imageContent.setVisibility(View.GONE);
                }
                // Copy range follows the same author-only rule as task rows, using the approval's
                // ApprovalCopyToUsersBean entries.
                copyRangeView.setVisibility(View.GONE);
                if (approval.getAuthorId() == AuthManager.getUid(activity)) {
                    List<ApprovalCopyToUsersBean> approvalCopyToUsers = approval.getApprovalCopyToUsers();
                    if (approvalCopyToUsers != null && approvalCopyToUsers.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("抄送范围: ");
                        for (ApprovalCopyToUsersBean copyToUsersBean : approvalCopyToUsers) {
                            User user = copyToUsersBean.getUser();
                            if (user != null) {
                                sb.append(user.getName());
                                sb.append("、");
                            }
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        copyRangeView.setVisibility(View.VISIBLE);
                        copyPerformerTv.setSingleLine(true);
                        copyPerformerTv.setEllipsize(TextUtils.TruncateAt.END);
                        copyPerformerTv.setText(sb.toString());
                    }
                }

                // One pass over the approvers does three jobs. It shows the approve action only
                // when the signed-in user is an approver whose own result is UNDERREVIEW, appends
                // each name still under review to ss after the "待" prefix, and gathers approvers
                // who have already decided (SUCCEED, DEFEATED or CHANGE) for the result list. The
                // approver list must be non-null here.
                final List<ApprovalUsersBean> approvalUsers = approval.getApprovalUsers();
                StringBuilder ss = new StringBuilder();
                ss.append("待");
                // Hidden before the loop so a recycled row cannot keep an approve action that
                // belongs to another approval.
                performRl.setVisibility(View.GONE);
                final ArrayList<ApprovalUsersBean> approvalResults = new ArrayList<>();
                for (ApprovalUsersBean approvalUsersBean : approvalUsers) {
                    String approvalResult1 = approvalUsersBean.getApprovalResult();
                    if (AuthManager.getUid(activity) == approvalUsersBean.getUserId()) {
                        if ("UNDERREVIEW".equals(approvalResult1)) {
                            performRl.setVisibility(View.VISIBLE);
                            performRl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (approvalListener != null) {
                                        approvalListener.onApproval(position);
                                    }
                                }
                            });
                        }
                    }
                    if ("UNDERREVIEW".equals(approvalResult1)) {
                        ss.append(approvalUsersBean.getUser().getName() + "、");
                    }
                    if ("SUCCEED".equals(approvalResult1) || "DEFEATED".equals(approvalResult1) || "CHANGE".equals(approvalResult1)) {
                        approvalResults.add(approvalUsersBean);
                    }
                }
                // The result list and its heading appear only when at least one approver has
                // decided. Tapping the list toggles the adapter between its first four entries and
                // all of them through limitSeeItems.
                if (approvalResults.size() > 0) {
                    final ApprovalResultAdapter approvalResultAdapter = new ApprovalResultAdapter(activity, approvalResults);
                    completeListView.setAdapter(approvalResultAdapter);
                    completeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            approvalResultAdapter.changeSeeAllOrder();
                            limitSeeItems(approvalResultAdapter, approvalResults);
                        }
                    });
                    limitSeeItems(approvalResultAdapter, approvalResults);
                    completeListView.setVisibility(View.VISIBLE);
                    approvalResultTv.setVisibility(View.VISIBLE);
                } else {
                    completeListView.setVisibility(View.GONE);
                    approvalResultTv.setVisibility(View.GONE);
                }

                // The waiting line needs an overall result of UNDERREVIEW or PROCESSED and more
                // than three characters in ss. Example: one pending approver named AB gives "待AB、"
                // (4 characters); the trailing "、" is dropped and "审批" appended, giving "待AB审批".
                if ((("UNDERREVIEW".equals(approvalResult) || "PROCESSED".equals(approvalResult))) && ss.length() > 3) {
                    ss.deleteCharAt(ss.length() - 1).append("审批");
                    waitApprovalTv.setVisibility(View.VISIBLE);
                    waitApprovalTv.setText(ss.toString());
                } else {
                    waitApprovalTv.setVisibility(View.GONE);
                }

                // Reply presses report this row's position to approvalListener when one is set.
                replyRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (approvalListener != null) {
                            approvalListener.onReply(position);
                        }
                    }
                });

                // Reply label follows the same rule as task rows: "回复" for zero, "回复(n)" for a
                // positive count.
                if (approval.getReplyNum() == 0) {
                    replyTv.setText("回复");
                } else if (approval.getReplyNum() > 0) {
                    replyTv.setText("回复" + "(" + approval.getReplyNum() + ")");
                }

                // The project link is shown only when the approval has a project; tapping it
                // fetches details by project id before the detail screen opens.
                final WorkProjectBean project = approval.getProject();
                if (project != null) {
                    relevanceTv.setText("关联项目: " + project.getProjectName());
                    relevanceTv.setVisibility(View.VISIBLE);
                    relevanceTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openProjectDetail(project.getProjectId());
                        }
                    });
                } else {
                    relevanceTv.setVisibility(View.GONE);
                }
            }
        }

        // Shows at most four results unless the adapter has been expanded.
        public void limitSeeItems(ApprovalResultAdapter approvalResultAdapter, List<ApprovalUsersBean> datas) {
            // Builds a new list on every call and hands it to the adapter; a null adapter or null
            // data leaves the adapter unchanged. Example: with six decided approvers the collapsed
            // view shows entries 0 to 3, and once expanded it shows all six.
            List<ApprovalUsersBean> list_records = new ArrayList<>();
            if (approvalResultAdapter == null || datas == null) return;
            final ApprovalResultAdapter orderAdapter = approvalResultAdapter;
            list_records.clear();
            if (orderAdapter.getCanSeeOrder() == false) {
                if (datas.size() > 4) {
                    for (int i = 0; i < 4; i++) {
                        list_records.add(datas.get(i));
                    }
                } else {
                    for (int i = 0; i < datas.size(); i++) {
                        list_records.add(datas.get(i));
                    }
                }
            } else {
                for (int i = 0; i < datas.size(); i++) {
                    list_records.add(datas.get(i));
                }
            }
            orderAdapter.setData(list_records);
        }

    }

    /**
     * Requests the project's details on the IO scheduler and handles the reply on the main thread.
     * On success it opens the construction-project screen with the same projectId and uses the
     * returned model only to check that it is non-null. On failure it shows the message from the
     * callback as a short toast.
     */
    private void openProjectDetail(final int projectId) {
        AppClient.getInstance().getApiStores()
                .getSingleProjectDetail(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectDetailsBean>() {
                    @Override
                    public void onSuccess(ProjectDetailsBean model) {
                        showProjectDetail(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(activity, msg);
                    }

                    @Override
                    public void onFinish() {

                    }

                    // Not one of the overridden callbacks; in this code it is called only from
                    // onSuccess.
                    public void showProjectDetail(ProjectDetailsBean projectDetails) {
                        if (projectDetails != null) {
                            UnderConstructionProjectActivity.toActivity(activity, projectId);
                        }
                    }
                });
    }

    /**
     * Replaces the list with the caller's own list object and refreshes; passing null empties the
     * list through getCount.
     */
    public void setDataList(List<WorkBaseBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    // Shows at most four records unless the adapter has been expanded.
    public void setSeeItems(OrderAdapter adapter, List<TaskUserRecord> datas) {
        // Builds a fresh list on every call; a null adapter or null data leaves the adapter
        // unchanged.
        List<TaskUserRecord> list_records = new ArrayList<>();
        if (adapter == null || datas == null) return;
        final OrderAdapter orderAdapter = adapter;
        list_records.clear();
        if (orderAdapter.getCanSeeOrder() == false) {
            // Collapsed example: six records show the first four; three records show all three.
            // Once the adapter is expanded, every record is shown.
            if (datas.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    list_records.add(datas.get(i));
                }
            } else {
                for (int i = 0; i < datas.size(); i++) {
                    list_records.add(datas.get(i));
                }
            }
        } else {
            for (int i = 0; i < datas.size(); i++) {
                list_records.add(datas.get(i));
            }
        }
        orderAdapter.setData(list_records);
    }
}
