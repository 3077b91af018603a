/*
 * Shows a paged list of work journals, each with the author's avatar and name, the publish time,
 * today's summary and tomorrow's plan, a thumbnail grid, the copy-to list (for the author only), a
 * linked project and a reply button with its count. setData either replaces the list on refresh or
 * appends to it on load-more, and refreshDataByReply patches one journal's reply count by its web
 * log id. Each row's holder binds from journals by position and wires its clicks. The avatar opens
 * the author's info screen, and a thumbnail opens the image browser on the full-size URLs. The
 * project row fetches the project details on an IO thread and opens the project screen after
 * success on the main thread, and the reply area passes the row position to replyListener.
 */
package com.dorderia.renovation.ui.job.fragment.adapter;

import android.app.Activity;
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
import com.dorderia.renovation.pojo.job.CreateJournal.CreateJournalBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.pojo.job.WebLogCopyToUser;
import com.dorderia.renovation.pojo.job.WebLogImage;
import com.dorderia.renovation.pojo.job.WorkProjectBean;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ImagesAdapter;
import com.dorderia.renovation.view.ItemsGridView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JournalAdapter extends BaseAdapter {

    transient Activity activity;
    List<CreateJournalBean> journals;
    private ImageLoader imageLoader;
    /**
     * Read once at construction and used for the copy-range check, whereas the project masking
     * check reads the uid again at every bind.
     */
    private int currentUid;

    public JournalAdapter(Activity activity, List<CreateJournalBean> journals) {
        this.activity = activity;
        this.journals = journals;
        imageLoader = ImageLoader.getInstance();
        currentUid = AuthManager.getUid(activity);
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Empties the held list in place; after a refresh through setData, that list is the
        // caller's own list, so the caller's list is emptied too.
        journals.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return journals.size();
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up at the next redraw.
     */
    public List<CreateJournalBean> getData() {
        return journals;
    }

    @Override
    public CreateJournalBean getItem(int position) {
        return journals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder2 viewHolder;

        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(R.layout.journal_item, parent, false);
            viewHolder = new ViewHolder2();
            viewHolder.initViews(convertView);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder2) convertView.getTag();
        }

        if (viewHolder != null) {
            viewHolder.bindData(position);
        }

        return convertView;
    }

    /**
     * Only the reply count of the first journal with a matching web log id is copied, followed by
     * a single redraw. The id of data must be non-null because equals is called on it. If no
     * journal matches, nothing changes and nothing is redrawn.
     */
    public void refreshDataByReply(CreateJournalBean data) {

        if (data == null || journals == null) {
            return;
        }

        CreateJournalBean journal;
        for (int i = 0; i < journals.size(); i++) {
            journal = journals.get(i);
            if (data.getWebLogId().equals(journal.getWebLogId())) {
                journal.setReplyNum(data.getReplyNum());
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 设置数据
     *
     * @param data
     * @param flag true 刷新数据  false 加载更多数据
     */
    public void setData(List<CreateJournalBean> data, boolean flag) {

        // Example: with 10 journals loaded, a load-more call with 10 more gives 20 rows, while a
        // refresh call with 10 gives exactly those 10. In the append branch, data must be non-null
        // because addAll throws on null.
        if (flag) {

            this.journals = data;

        } else {

            if (journals == null) {

                journals = new ArrayList<>();
            }

            this.journals.addAll(data);
        }

        notifyDataSetChanged();
    }

    /**
     * Only one reply listener is held; the row's reply area calls it with the row position.
     */
    private onReplyListener replyListener;

    public interface onReplyListener {
        void onReply(int position);
    }

    public void setReplyListener(onReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    class ViewHolder2 {
        //头像
        ImageView headView;
        //姓名
        TextView nameView;
        //时间
        TextView timeView;
        //今日总结内容
        TextView todayView;
        //明日计划内容
        TextView planView;
        //关联项目布局
        RelativeLayout relevanceLayout;
        //关联项目
        TextView relevanceView;

        ItemsGridView imageGrid;

        //回复按钮布局
        RelativeLayout replyLayout;
        //回复
        TextView replyView;

        //抄送范围
        View copyRangeView;
        TextView copyPerformerView;

        private void initViews(View convertView) {
            headView = (ImageView) convertView.findViewById(R.id.head_iv);
            nameView = (TextView) convertView.findViewById(R.id.name_tv);
            timeView = (TextView) convertView.findViewById(R.id.time_tv);
            todayView = (TextView) convertView.findViewById(R.id.today_content_tv);
            planView = (TextView) convertView.findViewById(R.id.plan_content_tv);
            imageGrid = (ItemsGridView) convertView.findViewById(R.id.image_content);
            replyLayout = (RelativeLayout) convertView.findViewById(R.id.reply_rl);
            replyView = (TextView) convertView.findViewById(R.id.reply_tv);
            relevanceLayout = (RelativeLayout) convertView.findViewById(R.id.relevance_rl);
            relevanceView = (TextView) convertView.findViewById(R.id.relevance_tv);
            copyPerformerView = (TextView) convertView.findViewById(R.id.tv_copy_performer);
            copyRangeView = convertView.findViewById(R.id.rl_copy_range);
        }

        private void bindData(final int position) {

            // A null entry leaves every view as it was last bound, so a recycled row keeps the
            // previous journal's content.
            final CreateJournalBean bean = journals.get(position);

            if (bean != null) {
                //作者
                final User author = bean.getAuthor();
                if (author != null) {
                    // A null or empty avatar path falls back to the default circle drawable;
                    // otherwise the relative path is appended to the upload base URL.
                    if (author.getAvatar() != null && !"".equals(author.getAvatar())) {
                        imageLoader.displayCircleImage(activity, "https://uploads.example/" + author.getAvatar(), headView);
                    } else {
                        imageLoader.displayCircleImage(activity, R.drawable.head_default_circle, headView);
                    }
                    nameView.setText(author.getName());
                    // The click handler captures this bind's author, so tapping the avatar opens
                    // that user's info screen by user id.
                    headView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InfoActivity.toActivity(activity, author.getUserId());
                        }
                    });
                    nameView.setText(author.getName());
                }

                timeView.setText(TimeUtils.timeFormatData(bean.getPublishTime(), TimeUtils.FORMAT_YMD_HM));

                // A missing or empty summary, and likewise a missing or empty plan below, is shown
                // as a fixed placeholder text rather than left blank.
                if (bean.getTodaySummary() != null && !"".equals(bean.getTodaySummary())) {
                    todayView.setText(bean.getTodaySummary());
                } else {
                    todayView.setText("无");
                }

                if (bean.getTomorrowPlan() != null && !"".equals(bean.getTomorrowPlan())) {
                    planView.setText(bean.getTomorrowPlan());
                } else {
                    planView.setText("无");
                }

                //展示网络图片
                final List<WebLogImage> webLogImages = bean.getWebLogImages();
                if (webLogImages != null && webLogImages.size() > 0) {

                    imageGrid.setVisibility(View.VISIBLE);
                    imageGrid.setOnTouchInvalidPositionListener(new ItemsGridView.OnTouchInvalidPositionListener() {
                        @Override
                        public boolean onTouchInvalidPosition(int motionEvent) {

                            return false;
                        }
                    });

                    List<String> urlList = new ArrayList<>();
                    final ArrayList<String> bigUrlList = new ArrayList<>();

                    // Both lists are filled in the same order, so a grid index maps to the same
                    // image's full-size URL. For example, tapping the third thumbnail passes
                    // position 2 and the browser opens the original stored at index 2.
                    for (WebLogImage image : webLogImages) {
                        urlList.add("https://uploads.example/" + image.getThumbnailUrl());
                        bigUrlList.add("https://uploads.example/" + image.getOriginalImageUrl());
                    }

                    if (urlList != null && bigUrlList != null) {

                        imageGrid.setAdapter(new ImagesAdapter(activity, urlList.toArray(new String[urlList.size()])));
                        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // This position is the thumbnail's index within the grid, which
                                // shadows the row position.
                                Utils.imageBrowser(activity, position, bigUrlList);
                            }
                        });
                    }

                } else {

                    imageGrid.setVisibility(View.GONE);
                }

                // Hiding the copy range first stops a recycled row from showing another journal's
                // list. It is shown again only when the journal's author is the current user and
                // the copy list is non-empty, and getAuthorId must be non-null for this check.
                copyRangeView.setVisibility(View.GONE);
                if (bean.getAuthorId().intValue() == currentUid) {

                    List<WebLogCopyToUser> webLogCopyToUsers = bean.getWebLogCopyToUsers();

                    if (webLogCopyToUsers != null && webLogCopyToUsers.size() > 0) {

                        StringBuilder builder = new StringBuilder();
                        builder.append("抄送范围: ");

                        User user;
                        for (WebLogCopyToUser webLogCopyToUser : webLogCopyToUsers) {
                            user = webLogCopyToUser.getUser();

                            if (user != null) {
                                // Users that are null are skipped, and each name is followed by a
                                // separator that the next step strips from the end. Example: users
                                // A and B give the prefix followed by "A、B".
                                builder.append(user.getName()).append("、");
                            }
                        }

                        builder.deleteCharAt(builder.length() - 1);

                        copyRangeView.setVisibility(View.VISIBLE);
                        // The copy list is kept to one line and cut with an ellipsis at the end
                        // when too long.
                        copyPerformerView.setSingleLine(true);
                        copyPerformerView.setEllipsize(TextUtils.TruncateAt.END);
                        copyPerformerView.setText(builder.toString());
                    }
                }

                //展示关联项目
                final String projectName = bean.getProjectName();

                if (projectName != null && !"".equals(projectName)) {

                    relevanceLayout.setVisibility(View.VISIBLE);
                    //项目
                    WorkProjectBean project = bean.getProject();

                    // getProject must be non-null whenever a project name is present. A signed
                    // project shows its full name. An unsigned one shows its full name only to the
                    // user who entered it, and everyone else sees the residential quarters name
                    // followed by asterisks.
                    if (project.isHasSigned()) {

                        relevanceView.setText("关联项目: " + projectName);

                    } else {

                        if (AuthManager.getUid(activity) != bean.getProject().getInputPersonnelId()) {
                            relevanceView.setText("关联项目: " + bean.getProject().getResidentialQuartersName() + "******");

                        } else {

                            relevanceView.setText("关联项目: " + projectName);
                        }

                    }

                    // The project is read from the bean again at click time, and only its id is
                    // passed on to the detail request.
                    relevanceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WorkProjectBean project = bean.getProject();
                            loadProjectDetail(project.getProjectId());
                        }
                    });

                } else {

                    relevanceLayout.setVisibility(View.GONE);
                }

                // The position is captured as final, so the listener receives the index this row
                // was bound at.
                replyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (replyListener != null) {
                            replyListener.onReply(position);
                        }
                    }
                });

                // A count of zero shows the plain label and a positive count shows it in brackets;
                // a negative count leaves the text from the previous bind.
                if (bean.getReplyNum() == 0) {

                    replyView.setText("回复");

                } else if (bean.getReplyNum() > 0) {

                    replyView.setText("回复(" + bean.getReplyNum() + ")");
                }
            }
        }

        /**
         * 加载项目详情
         *
         * @param projectId
         */
        private void loadProjectDetail(final int projectId) {

            // The request runs on the IO scheduler and its callbacks run on the Android main
            // thread, so the screen start and the toast happen on the UI thread.
            AppClient.getInstance().getApiStores().getSingleProjectDetail(projectId).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new ApiCallback<ProjectDetailsBean>() {
                        @Override
                        public void onFinish() {

                        }

                        /**
                         * get the detail of the project
                         */
                        public void onProjectDetailLoaded(ProjectDetailsBean data) {
                            if (data != null) {
                                UnderConstructionProjectActivity.toActivity(activity, projectId);
                            }
                        }

                        @Override
                        public void onSuccess(ProjectDetailsBean projectDetailsBean) {
                            onProjectDetailLoaded(projectDetailsBean);
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            // On failure, the server's message is shown in a short toast and
                            // nothing is opened.
                            Toaster.showShort(activity, msg);
                        }
                    });
        }
    }
}
