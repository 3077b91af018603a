/*
 * Feeds a list of Task objects to a list view, inflating one mission_item row per task and binding
 * it through an inner view holder cached in the row's tag. Each row shows the author, topic,
 * content, images, performers, deadline and a status label. For waiting or in-progress tasks, the
 * current user's own TaskUserRecord decides whether an execute or complete button appears. Clicks
 * on that button and on the reply area go to an onExeOrReplyListener by row position, and
 * refreshDataByReply later copies a new reply count into the matching task. Completion records go
 * through an OrderAdapter, which setSeeItems trims to four rows unless that adapter allows all to
 * be seen.
 */
package com.dorderia.renovation.ui.job.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.Task;
import com.dorderia.renovation.pojo.job.TaskCopyToUser;
import com.dorderia.renovation.pojo.job.TaskImage;
import com.dorderia.renovation.pojo.job.TaskUser;
import com.dorderia.renovation.pojo.job.TaskUserRecord;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ImagesAdapter;
import com.dorderia.renovation.view.ItemsGridView;
import com.dorderia.renovation.view.ItemsListView;

import java.util.ArrayList;
import java.util.List;

public class MissionAdapter extends BaseAdapter {
    /**
     * Status strings matched against a task's own status in bind; EXECUTING is also matched
     * against the current user's record status.
     */
    public static final String UNEXECUTE = "UNEXECUTE";//等待完成
    public static final String EXECUTING = "EXECUTING";//执行中
    public static final String FINISHED = "FINISHED";//执行完成
    public static final String DEFEAT = "DEFEAT";//任务失败
    /**
     * Backing list, held by reference and possibly null, which getCount reports as zero; clear()
     * and the append path of setData change the list object the caller passed in.
     */
    List<Task> tasks;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Receives execute and reply clicks; it is null until setExeOrReplyListener is called, and
     * clicks are ignored while it is null.
     */
    private onExeOrReplyListener listener;

    /**
     * Stores the given list without copying; it may be null until setData supplies one.
     */
    public MissionAdapter(Activity context, List<Task> tasks) {
        this.context = context;
        this.tasks = tasks;
        imageLoader = ImageLoader.getInstance();


    }

    /**
     * Empties the held list in place, so a list must have been set, and the caller's list object
     * is emptied too.
     */
    public void clear() {
        tasks.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (tasks != null) {
            return tasks.size();
        } else {
            return 0;
        }

    }

    /**
     * Returns the held list itself, so callers see and can change the adapter's rows through it.
     */
    public List<Task> getData() {
        return tasks;

    }

    @Override
    public Task getItem(int position) {
        // Returns null only when no list is set; an out-of-range position still throws from
        // List.get.
        if (tasks != null) {
            return tasks.get(position);
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids change whenever setData or clear shifts the
        // rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MissionViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mission_item, parent, false);
            holder = new MissionViewHolder();
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MissionViewHolder) convertView.getTag();
        }
        if (holder != null) {
            holder.bind(position);
        }
        return convertView;
    }

    /**
     * 回复后,刷新相应的item
     *
     * @param task
     */
    public void refreshDataByReply(Task task) {
        if (task != null) {
            if (tasks != null) {
                for (int i = 0; i < tasks.size(); i++) {
                    if (task.getTaskId().equals(tasks.get(i).getTaskId())) {
                        tasks.get(i).setReplyNum(task.getReplyNum());
                        notifyDataSetChanged();
                        return;

                    }
                }
            }
        }
    }

    /**
     * With isRefresh the given list replaces the current one; otherwise its items are appended,
     * creating a list first if none exists. For example, a refresh with three tasks followed by a
     * load of two more gives five rows.
     */
    public void setData(List<Task> tasks, boolean isRefresh) {
        if (isRefresh) {
            this.tasks = tasks;
        } else {
            if (this.tasks == null) {
                this.tasks = new ArrayList<>();

            }
            this.tasks.addAll(tasks);
        }
        notifyDataSetChanged();
    }


    public void setExeOrReplyListener(onExeOrReplyListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a new list for the order adapter: all records when getCanSeeOrder() is true,
     * otherwise at most the first four. With seven records and the flag off, records 0 to 3 are
     * shown; with three records all three are shown either way. Nothing happens when either
     * argument is null.
     */
    public void setSeeItems(OrderAdapter orderAdapter, List<TaskUserRecord> allDatas) {
        List<TaskUserRecord> showDatas = new ArrayList<>();
        if (orderAdapter != null && allDatas != null) {
            showDatas.clear();
            boolean canSeeAllOrder = orderAdapter.getCanSeeOrder();
            if (canSeeAllOrder) {
                for (int i = 0; i < allDatas.size(); i++) {
                    showDatas.add(allDatas.get(i));

                }

            } else {
                if (allDatas.size() > 4) {
                    for (int i = 0; i < 4; i++) {
                        showDatas.add(allDatas.get(i));
                    }
                } else {
                    for (int i = 0; i < allDatas.size(); i++) {
                        showDatas.add(allDatas.get(i));
                    }
                }

            }

            orderAdapter.setData(showDatas);
        }
    }

    /**
     * Caches one row's child views so bind can update them without searching the view tree again;
     * it reads tasks, context, imageLoader and listener from the enclosing adapter.
     */
    class MissionViewHolder {
        View copyRangeLayout;
        TextView stateText;
        TextView copyPerformerText;
        private ImageView headImage;
        private TextView nameText;
        private TextView timeText;
        private TextView categoryTitleText;
        private TextView categoryContentText;
        private ItemsGridView imageGrid;
        private TextView performerText;
        private TextView deadlineText;
        private ItemsListView completeList;//完成的查看
        private RelativeLayout performLayout;//执行
        private ImageView performImage;//执行
        private TextView performText;//执行
        private RelativeLayout replyLayout;//回复
        private TextView replyText;//回复
        private ImageView stateImage;//状态图片,

        /**
         * Runs once on a freshly inflated mission_item row, before any bind on that row.
         */
        private void initViews(View v) {
            headImage = (ImageView) v.findViewById(R.id.head_iv);
            nameText = (TextView) v.findViewById(R.id.name_tv);
            stateText = (TextView) v.findViewById(R.id.state_tv);
            stateImage = (ImageView) v.findViewById(R.id.state_iv);
            timeText = (TextView) v.findViewById(R.id.time_tv);
            categoryTitleText = (TextView) v.findViewById(R.id.category_title_tv);
            categoryContentText = (TextView) v.findViewById(R.id.category_content_tv);
            imageGrid = (ItemsGridView) v.findViewById(R.id.image_content);

            performerText = (TextView) v.findViewById(R.id.performer_tv);
            deadlineText = (TextView) v.findViewById(R.id.deadline_tv);
            completeList = (ItemsListView) v.findViewById(R.id.complete_lv);
            performLayout = (RelativeLayout) v.findViewById(R.id.perform_rl);
            performImage = (ImageView) v.findViewById(R.id.perform_iv);
            performText = (TextView) v.findViewById(R.id.perform_tv);
            replyLayout = (RelativeLayout) v.findViewById(R.id.reply_rl);
            replyText = (TextView) v.findViewById(R.id.reply_tv);
            copyPerformerText = (TextView) v.findViewById(R.id.tv_copy_performer);
            copyRangeLayout = v.findViewById(R.id.rl_copy_range);
        }

        /**
         * Reads the task at position from the adapter's current list, so the position must be
         * valid for that list when the row is drawn.
         */
        private void bind(final int position) {
            final Task task = tasks.get(position);
            // Current user's own record status. It stays empty when the user has no matching
            // record, which the UNEXECUTE branch treats as not yet started.
            String execute = "";//当前员工执行还是完成
            if (task != null) {
                final User user = task.getAuthor();
                if (user != null) {
                    // A non-empty avatar path is appended to the upload base address; a null or
                    // empty one loads the default circular head instead.
                    if (user.getAvatar() != null && !"".equals(user.getAvatar())) {
                        imageLoader.displayCircleImage(context, "https://uploads.company.example/" + user.getAvatar(), headImage);
                    } else {
                        imageLoader.displayCircleImage(context, R.drawable.head_default_circle, headImage);
                    }
                    nameText.setText(user.getName());
                    // A new listener is attached on every bind, capturing this row's author so a
                    // recycled row opens the right user's info.
                    headImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InfoActivity.toActivity(context, user.getUserId());

                        }
                    });

                }
                // Both branches set visibility, so a recycled row does not keep the previous
                // task's title state.
                if (task.getTaskTopic() != null && !"".equals(task.getTaskTopic())) {
                    categoryTitleText.setVisibility(View.VISIBLE);
                    categoryTitleText.setText(task.getTaskTopic());
                } else {
                    categoryTitleText.setVisibility(View.GONE);
                }

                categoryContentText.setText(task.getTaskContent());

                timeText.setText(TimeUtils.timeFormatData(task.getPublishTime(), TimeUtils.FORMAT_YMD_HM));
                // Thumbnails fill the grid while full-size addresses go into a parallel list in
                // the same order, so a grid click position indexes straight into originImages for
                // the image browser.
                List<TaskImage> images = task.getTaskImages();
                if (images != null && images.size() > 0) {
                    imageGrid.setVisibility(View.VISIBLE);
                    // The callback returns false for every touch reported at an invalid grid
                    // position.
                    imageGrid.setOnTouchInvalidPositionListener(new ItemsGridView.OnTouchInvalidPositionListener() {

                        @Override
                        public boolean onTouchInvalidPosition(int motionEvent) {
                            return false;
                        }
                    });
                    final List<String> rawDatas = new ArrayList<>();
                    final ArrayList<String> originImages = new ArrayList<>();

                    for (TaskImage image : images) {
                        rawDatas.add("https://uploads.company.example/" + image.getThumbnailUrl());
                        originImages.add("https://uploads.company.example/" + image.getOriginalImageUrl());
                    }
                    if (rawDatas != null && originImages != null) {
                        imageGrid.setAdapter(new ImagesAdapter(context, rawDatas.toArray(new String[rawDatas.size()])));
                        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                Utils.imageBrowser(context, position, originImages);
                            }
                        });
                    }


                } else {

                    imageGrid.setVisibility(View.GONE);
                }

                // Joins performer names with 、 and sets canPerform when the logged-in uid is among
                // the task users. For users A and B the buffer becomes A、B、, and the trailing
                // separator is removed below to show 由A、B执行.
                StringBuffer performers = new StringBuffer();
                int uid = AuthManager.getUid(context);
                boolean canPerform = false;//当前用户是否可以执行
                if (task.getTaskUsers() != null) {
                    for (int i = 0; i < task.getTaskUsers().size(); i++) {
                        String name = task.getTaskUsers().get(i).getUser().getName() + "、";
                        performers.append(name);
                        if (uid == task.getTaskUsers().get(i).getUserId()) {
                            canPerform = true;
                        }
                    }

                }
                // An empty buffer means no performers, and the text is cleared so a recycled row
                // shows none.
                if (!TextUtils.isEmpty(performers)) {
                    (performers).deleteCharAt((performers).length() - 1);//、
                    performerText.setText("由" + performers + "执行");
                } else {
                    performerText.setText("");
                }

                // Deadline reads as date, weekday and hour:minute followed by 截止, all derived from
                // getEndTime.
                deadlineText.setText(TimeUtils.timeFormatData(task.getEndTime(), TimeUtils.FORMAT_YMD) + " " + TimeUtils.getWeek(task.getEndTime()) + " " + TimeUtils.timeFormatData(task.getEndTime(), TimeUtils.FORMAT_HM) + " 截止");
                // For a waiting task, a performer sees execute when they have no record yet,
                // complete when their record is EXECUTING, and no button for any other record
                // status. Non-performers see neither the state icon nor the button.
                if (UNEXECUTE.equals(task.getTaskStatus())) {//待完成
                    stateText.setText("等待完成");
                    stateText.setTextColor(context.getResources().getColor(R.color.colorc7));
                    if (canPerform) {
                        if (task.getTaskUserRecords() != null && task.getTaskUsers().size() > 0) {
                            for (TaskUserRecord record : task.getTaskUserRecords()) {
                                if (record.getUserId().equals(uid)) {
                                    execute = record.getTaskStatus();
                                    break;
                                }
                            }
                        }
                        stateImage.setVisibility(View.VISIBLE);
                        if ("".equals(execute)) {
                            performLayout.setVisibility(View.VISIBLE);
                            performText.setText("执行");
                            performImage.setImageResource(R.drawable.work_execute);//执行
                        } else if (execute.equals(EXECUTING)) {
                            performLayout.setVisibility(View.VISIBLE);
                            performText.setText("完成");
                            performImage.setImageResource(R.drawable.work_done);//完成

                        } else {

                            performLayout.setVisibility(View.GONE);
                        }

                    } else {
                        stateImage.setVisibility(View.GONE);//待完成，自己不可完成不显示
                        performLayout.setVisibility(View.GONE);

                    }

                } else if (EXECUTING.equals(task.getTaskStatus())) {//执行中
                    stateText.setText("执行中");
                    stateText.setTextColor(context.getResources().getColor(R.color.colorc7));
                    if (canPerform) {
                        stateImage.setImageResource(R.drawable.work_pending);
                        stateImage.setVisibility(View.VISIBLE);

                        if (task.getTaskUserRecords() != null && task.getTaskUsers().size() > 0) {
                            for (TaskUserRecord record : task.getTaskUserRecords()) {
                                if (record.getUserId().equals(uid)) {
                                    execute = record.getTaskStatus();
                                    break;
                                }
                            }


                        }
                        if (execute.equals(EXECUTING)) {
                            performLayout.setVisibility(View.VISIBLE);
                            performText.setText("完成");
                            performImage.setImageResource(R.drawable.work_done);//完成
                        } else {

                            performLayout.setVisibility(View.GONE);
                        }

                    } else {
                        stateImage.setVisibility(View.GONE);
                        performLayout.setVisibility(View.GONE);
                    }
                } else if (FINISHED.equals(task.getTaskStatus())) {//已完成
                    performLayout.setVisibility(View.GONE);
                    stateText.setText("已完成");
                    stateText.setTextColor(context.getResources().getColor(R.color.colorc7));
                    stateImage.setVisibility(View.GONE);
                } else if (DEFEAT.equals(task.getTaskStatus())) {//任务失败
                    performLayout.setVisibility(View.GONE);
                    stateText.setText("任务失败");
                    stateText.setTextColor(context.getResources().getColor(R.color.red));
                    stateImage.setVisibility(View.GONE);
                }
                // Hidden first, so a recycled row shows the copy-to line only when the current
                // user wrote this task and it has copy recipients.
                copyRangeLayout.setVisibility(View.GONE);
                if (task.getAuthorId() == uid) {
                    List<TaskCopyToUser> taskCopyToUsers = task.getTaskCopyToUsers();
                    if (taskCopyToUsers != null && taskCopyToUsers.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("抄送范围: ");
                        // Recipients without a user object are skipped; each listed name is
                        // followed by 、.
                        for (TaskCopyToUser copyToUser : taskCopyToUsers) {
                            User user1 = copyToUser.getUser();
                            if (user1 != null) {
                                sb.append(user1.getName() + "、");
                            }

                        }
                        (sb).deleteCharAt((sb).length() - 1);//、
                        copyRangeLayout.setVisibility(View.VISIBLE);
                        copyPerformerText.setSingleLine(true);
                        copyPerformerText.setEllipsize(TextUtils.TruncateAt.END);
                        copyPerformerText.setText(sb.toString());
                    }
                }

            }


            // Both click listeners are set on every bind, even when the layout is hidden, and they
            // report only the row position to the listener.
            performLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onExecute(position);
                    }
                }
            });
            replyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReply(position);
                    }

                }
            });
            // A reply count of zero shows the plain label; a positive count is appended in
            // brackets, so 3 gives 回复(3).
            if (task.getReplyNum() == 0) {
                replyText.setText("回复");
            } else if (task.getReplyNum() > 0) {
                replyText.setText("回复" + "(" + task.getReplyNum() + ")");

            }

            // Each bind creates a new OrderAdapter over all records, and setSeeItems immediately
            // trims it to what its see-all flag allows. Tapping any row flips that flag and
            // recomputes the shown rows, toggling between the first four records and all of them.
            if (task.getTaskUserRecords() != null && task.getTaskUserRecords().size() > 0) {
                final OrderAdapter adapter = new OrderAdapter(context, task.getTaskUserRecords());
                final List<TaskUserRecord> allDatas = task.getTaskUserRecords();
                completeList.setAdapter(adapter);
                completeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        adapter.changeSeeAllOrder();//改变是否可看到所有完成顺序
                        setSeeItems(adapter, allDatas);


                    }
                });
                setSeeItems(adapter, allDatas);//展示是否可看到所有完成顺序

                completeList.setVisibility(View.VISIBLE);
            } else {
                completeList.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Callback for the row's execute/complete button and its reply area; both methods receive the
     * adapter position of the tapped row.
     */
    public interface onExeOrReplyListener {
        void onExecute(int position);

        void onReply(int position);
    }
}
