/*
 * Renders approval requests as list rows: author avatar and name, status text, time, content,
 * images, copy recipients, pending approvers, finished results, reply count and linked project.
 * getView recycles rows through an ApprovalItemHolder kept in the view's tag, and bindData
 * rebuilds the row from approvalBeans at that position. The signed-in user id, read once in the
 * constructor, decides what only the author or a pending approver sees. Taps on the approve and
 * reply areas are passed out through onExeOrReplyListener by position, and a project link loads
 * the project's details over the network before opening a screen. setData and refreshDataByReply
 * change the shared list and then notify the list view.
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
import com.dorderia.renovation.pojo.job.ApprovalBean;
import com.dorderia.renovation.pojo.job.ApprovalCopyToUsersBean;
import com.dorderia.renovation.pojo.job.ApprovalUsersBean;
import com.dorderia.renovation.pojo.job.NoticeImage;
import com.dorderia.renovation.pojo.job.User;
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
import com.dorderia.renovation.view.ItemsListView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApprovalFragmentAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Shared with the holders and returned by getData. bindData reads it by row position, so it
     * must hold an element for every position the list view asks for.
     */
    List<ApprovalBean> approvalBeans;
    private onExeOrReplyListener exeOrReplyListener;
    private ImageLoader imageLoader;
    /**
     * The current user's id, read once in the constructor. It is compared with the author id to
     * show copy recipients and with each approver's id to show the approve button.
     */
    private final int uid;

    public ApprovalFragmentAdapter(Activity activity, List<ApprovalBean> approvalBeans) {
        this.activity = activity;
        this.approvalBeans = approvalBeans;
        imageLoader = ImageLoader.getInstance();
        uid = AuthManager.getUid(activity);
    }

    /**
     * Clears the list in place, so the list a caller got from getData is emptied as well.
     */
    public void clear() {
        approvalBeans.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return approvalBeans != null ? approvalBeans.size() : 0;
    }


    public List<ApprovalBean> getData() {
        return approvalBeans;
    }

    @Override
    public ApprovalBean getItem(int position) {
        // Returns null when there is no list rather than throwing.
        return approvalBeans != null ? approvalBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ApprovalItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.approval_list_item, parent, false);
            holder = new ApprovalItemHolder();
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ApprovalItemHolder) convertView.getTag();
        }
        if (holder != null) {
            holder.bindData(position);
        }
        return convertView;
    }


    class ApprovalItemHolder {

        ImageView headIv;
        TextView nameTv;
        TextView stateTv;
        ImageView stateIv;
        TextView timeTv;
        TextView categoryTv;
        ItemsGridView imageGrid;
        TextView performerTv;
        ItemsListView completeListView;
        RelativeLayout performRl;
        ImageView performIv;
        TextView performTv;
        RelativeLayout replyRl;
        TextView replyTv;
        TextView waitApprovalTv;
        TextView approvalResultTv;
        TextView relevanceTv;//关联
        View copyRangeRl;
        TextView copyPerformerTv;

        private void bindData(final int position) {

            final ApprovalBean approvalBean = approvalBeans.get(position);
            if (approvalBean != null) {
                final User author = approvalBean.getAuthor();
                if (author != null) {
                    // A null or empty avatar path falls back to the bundled round default head
                    // image; otherwise the path is appended to the upload host.
                    if (author.getAvatar() == null || "".equals(author.getAvatar())) {

                        imageLoader.displayCircleImage(activity, R.drawable.head_default_circle, headIv);

                    } else {
                        imageLoader.displayCircleImage(activity, "https://uploads.app.example/" + author.getAvatar(), headIv);
                    }
                    nameTv.setText(author.getName());
                    // Tapping the head opens the author's profile, passing the user id as a
                    // string.
                    headIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InfoActivity.toActivity(activity, author.getUserId() + "");
                        }
                    });
                }

                String approvalResult = approvalBean.getApprovalResult();

                // Maps the overall approval result code to the Chinese status label. UNDERREVIEW,
                // PROCESSED, SUCCEED, DEFEATED and CHANGE each get their own text.
                if ("UNDERREVIEW".equals(approvalResult)) {
                    stateTv.setText("待审批");
                } else if ("PROCESSED".equals(approvalResult)) {
                    stateTv.setText("审批中");
                } else if ("SUCCEED".equals(approvalResult)) {
                    stateTv.setText("同意");
                } else if ("DEFEATED".equals(approvalResult)) {
                    stateTv.setText("拒绝");
                } else if ("CHANGE".equals(approvalResult)) {
                    stateTv.setText("跟换审批人");
                }
                long publishTime = approvalBean.getPublishTime();
                timeTv.setText(TimeUtils.timeFormatData(publishTime, TimeUtils.FORMAT_YMD_HM));
                categoryTv.setText(approvalBean.getContent());

                List<NoticeImage> noticeImages = approvalBean.getApprovalImages();

                if (noticeImages != null && noticeImages.size() > 0) {
                    imageGrid.setVisibility(View.VISIBLE);
                    imageGrid.setOnTouchInvalidPositionListener(new ItemsGridView.OnTouchInvalidPositionListener() {
                        @Override
                        public boolean onTouchInvalidPosition(int motionEvent) {
                            return false;
                        }
                    });
                    // The thumbnail and full-size URL lists are built in the same image order, so
                    // the grid position p passed to the image browser picks the matching full-size
                    // picture.
                    final List<String> displayUrls = new ArrayList<>();
                    final ArrayList<String> originalUrls = new ArrayList<>();
                    for (NoticeImage noticeImage : noticeImages) {
                        displayUrls.add("https://uploads.app.example/" + noticeImage.getThumbnailUrl());
                        originalUrls.add("https://uploads.app.example/" + noticeImage.getOriginalImageUrl());
                    }

                    ImagesAdapter adapter = new ImagesAdapter(activity, displayUrls.toArray(new String[displayUrls.size()]));
                    imageGrid.setAdapter(adapter);
                    imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                            Utils.imageBrowser(activity, p, originalUrls);
                        }
                    });
                } else {
                    imageGrid.setVisibility(View.GONE);
                }

                // Hidden first on every bind so a recycled row never keeps another item's
                // recipients. It is shown again only for the current user's own approvals that
                // have at least one copy recipient.
                copyRangeRl.setVisibility(View.GONE);
                if (approvalBean.getAuthorId() == uid) {
                    List<ApprovalCopyToUsersBean> approvalCopyToUsers = approvalBean.getApprovalCopyToUsers();
                    if (approvalCopyToUsers != null && approvalCopyToUsers.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("抄送范围: ");
                        for (ApprovalCopyToUsersBean approvalCopyToUsersBean : approvalCopyToUsers) {
                            User copyToUser = approvalCopyToUsersBean.getUser();
                            if (null != copyToUser) {
                                String copyToUserName = copyToUser.getName();
                                stringBuilder.append(copyToUserName);
                                stringBuilder.append("、");
                            }
                        }
                        // Drops the separator after the last name, so the prefix plus "Wang、Li、"
                        // becomes the prefix plus "Wang、Li".
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        copyRangeRl.setVisibility(View.VISIBLE);
                        copyPerformerTv.setSingleLine(true);
                        copyPerformerTv.setEllipsize(TextUtils.TruncateAt.END);
                        copyPerformerTv.setText(stringBuilder.toString());
                    }
                }
                // One pass over the approvers builds the pending-approver text, starting from the
                // "待" prefix, and also collects the approvers who have already acted.
                List<ApprovalUsersBean> approvalUsers = approvalBean.getApprovalUsers();
                StringBuilder tempStr = new StringBuilder();
                tempStr.append("待");
                // Hidden before the loop so the approve button appears only when the loop finds
                // the current user among the pending approvers.
                performRl.setVisibility(View.GONE);
                final List<ApprovalUsersBean> resultUsers = new ArrayList<>();
                for (ApprovalUsersBean approvalUsersBean : approvalUsers) {
                    String result = approvalUsersBean.getApprovalResult();
                    // The current user is offered the approve button, and pending names are
                    // listed, only while the whole approval is neither SUCCEED nor DEFEATED.
                    if (!"SUCCEED".equals(approvalResult) && !"DEFEATED".equals(approvalResult)) {
                        //设置审批按钮
                        if (uid == approvalUsersBean.getUserId() && "UNDERREVIEW".equals(result)) {
                            performRl.setVisibility(View.VISIBLE);
                            performRl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (exeOrReplyListener != null) {
                                        exeOrReplyListener.onExecute(position);
                                    }
                                }
                            });
                        }
                        if ("UNDERREVIEW".equals(result)) {//待审批
                            tempStr.append(approvalUsersBean.getUser().getName()).append("、");
                        }
                    }

                    // Approvers whose own result is SUCCEED, DEFEATED or CHANGE are gathered for
                    // the result list, whatever the overall status.
                    if ("SUCCEED".equals(result) || "DEFEATED".equals(result) || "CHANGE".equals(result)) {
                        resultUsers.add(approvalUsersBean);
                    }
                }

                // The result list is filled according to the adapter's getCanSeeOrder flag. Each
                // tap on a result row calls changeSeeAllOrder and then refills the list, so the
                // shown rows switch between at most the first four and all of them.
                if (resultUsers.size() > 0) {
                    final ApprovalResultAdapter adapter = new ApprovalResultAdapter(activity, resultUsers);
                    completeListView.setAdapter(adapter);
                    completeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                            adapter.changeSeeAllOrder();
                            fillResultAdapter(adapter, resultUsers);
                        }
                    });
                    fillResultAdapter(adapter, resultUsers);
                    completeListView.setVisibility(View.VISIBLE);
                    approvalResultTv.setVisibility(View.VISIBLE);
                } else {
                    completeListView.setVisibility(View.GONE);
                    approvalResultTv.setVisibility(View.GONE);
                }

                // A length above 3 means a pending name was appended after the one-character
                // prefix. deleteCharAt returns the same builder as tempStr, so appending the
                // suffix also changes roundContent: "待Li、" becomes "待Li" and then "待Li审批", which
                // is the text shown.
                if (tempStr.length() > 3) {
                    StringBuilder roundContent = tempStr.deleteCharAt(tempStr.length() - 1);
                    tempStr.append("审批");
                    waitApprovalTv.setVisibility(View.VISIBLE);
                    waitApprovalTv.setText(roundContent.toString());
                } else {
                    waitApprovalTv.setVisibility(View.GONE);
                }

                // Reply taps are forwarded with the row position, so the host can find the item
                // through getItem.
                replyRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (exeOrReplyListener != null) {
                            exeOrReplyListener.onReply(position);
                        }
                    }
                });

                // A zero count shows the plain label, and a positive count adds it in parentheses;
                // for example, 5 gives "回复(5)".
                if (approvalBean.getReplyNum() == 0) {
                    replyTv.setText("回复");
                } else if (approvalBean.getReplyNum() > 0) {
                    replyTv.setText("回复(" + approvalBean.getReplyNum() + ")");
                }

                // Only approvals linked to a project show the link line. Tapping it requests that
                // project's details and then opens the project screen.
                final WorkProjectBean project = approvalBean.getProject();
                if (project != null) {
                    String projectName = project.getProjectName();
                    relevanceTv.setText("关联项目: " + projectName);
                    relevanceTv.setVisibility(View.VISIBLE);
                    relevanceTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (project.isHasSigned() && !project.isArchiveStatus()) {

                            } else if (project.isArchiveStatus()) {

                            } else {

                            }
                            openProjectDetail(project.getProjectId());
                        }
                    });
                } else {
                    relevanceTv.setVisibility(View.GONE);
                }

            }
        }

        private void initViews(View convertView) {
            headIv = ((ImageView) convertView.findViewById(R.id.head_iv));
            nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            stateTv = (TextView) convertView.findViewById(R.id.state_tv);
            stateIv = (ImageView) convertView.findViewById(R.id.state_iv);
            timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            categoryTv = (TextView) convertView.findViewById(R.id.category_content_tv);
            imageGrid = (ItemsGridView) convertView.findViewById(R.id.image_content);
            performerTv = (TextView) convertView.findViewById(R.id.performer_tv);
            completeListView = (ItemsListView) convertView.findViewById(R.id.complete_lv);

            performRl = (RelativeLayout) convertView.findViewById(R.id.perform_rl);
            performIv = (ImageView) convertView.findViewById(R.id.perform_iv);
            performTv = (TextView) convertView.findViewById(R.id.perform_tv);

            replyRl = (RelativeLayout) convertView.findViewById(R.id.reply_rl);
            replyTv = (TextView) convertView.findViewById(R.id.reply_tv);

            waitApprovalTv = (TextView) convertView.findViewById(R.id.wait_approval_tv);
            approvalResultTv = (TextView) convertView.findViewById(R.id.tv_approval_result);

            relevanceTv = (TextView) convertView.findViewById(R.id.relevance_tv);

            copyRangeRl = convertView.findViewById(R.id.rl_copy_range);
            copyPerformerTv = (TextView) convertView.findViewById(R.id.tv_copy_performer);

        }

        /**
         * Requests the project detail on the IO scheduler and handles the result on the Android
         * main thread, so the toast and the activity start run on the UI thread. The screen opens
         * only when the result is a non-null detail; a failure shows the server message as a short
         * toast.
         */
        private void openProjectDetail(final int projectId) {

            AppClient.getInstance().getApiStores()
                    .getSingleProjectDetail(projectId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback() {
                        public void onProjectDetailLoaded(ProjectDetailsBean projectDetailsBean) {
                            if (projectDetailsBean != null) {
                                UnderConstructionProjectActivity.toActivity(activity, projectId);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Toaster.showShort(activity, msg);
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onSuccess(Object model) {
                            // The callback hands back an untyped model, which is cast to the
                            // project detail type before the null check.
                            onProjectDetailLoaded((ProjectDetailsBean) model);
                        }
                    });
        }


        /**
         * Copies either all result users or, when collapsed, at most the first four into a new
         * list and gives that list to the adapter. For example, six results show four when
         * collapsed and six when expanded. The source list stays whole, so a later toggle can
         * expand again.
         */
        public void fillResultAdapter(ApprovalResultAdapter adapter, List<ApprovalUsersBean> resultUsers) {
            if (adapter != null && resultUsers != null) {
                List<ApprovalUsersBean> tempList = new ArrayList<ApprovalUsersBean>();
                tempList.clear();
                if (adapter.getCanSeeOrder()) {

                    for (int i = 0; i < resultUsers.size(); i++) {
                        tempList.add(resultUsers.get(i));
                    }

                } else {
                    if (resultUsers.size() > 4) {
                        for (int i = 0; i < 4; i++) {
                            tempList.add(resultUsers.get(i));
                        }
                    } else {
                        for (int i = 0; i < resultUsers.size(); i++) {
                            tempList.add(resultUsers.get(i));
                        }
                    }
                }
                adapter.setData(tempList);
            }

        }
    }

    /**
     * Finds the item with the same approval id, copies only its reply count, notifies the list and
     * stops at the first match. With no match nothing changes and nothing is redrawn.
     */
    public void refreshDataByReply(ApprovalBean approvalbean) {
        if (approvalbean != null && approvalBeans != null) {
            for (int i = 0; i < approvalBeans.size(); i++) {
                int approvalId = approvalbean.getApprovalId();
                int oldApprovalId = approvalBeans.get(i).getApprovalId();
                if (approvalId == oldApprovalId) {
                    approvalBeans.get(i).setReplyNum(approvalbean.getReplyNum());
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * With isRefresh true the given list replaces the current one. Otherwise its items are
     * appended to the existing list, which is created if missing, so paging keeps the earlier
     * rows.
     */
    public void setData(List<ApprovalBean> approvalBeanList, boolean isRefresh) {
        if (isRefresh) {
            this.approvalBeans = approvalBeanList;
        } else {
            if (this.approvalBeans == null) {
                this.approvalBeans = new ArrayList<>();
            }
            this.approvalBeans.addAll(approvalBeanList);
        }
        notifyDataSetChanged();
    }


    /**
     * 执行回调
     */
    public interface onExeOrReplyListener {
        /**
         * Called when the current user taps the approve button on a row where they are a pending
         * approver, with that row's position.
         */
        public void onExecute(int position);

        /**
         * Called when a row's reply area is tapped, with that row's position.
         */
        public void onReply(int position);
    }

    /**
     * Replaces any earlier listener. Until one is set, approve and reply taps do nothing.
     */
    public void setExeOrReplyListener(onExeOrReplyListener exeOrReplyListener) {
        this.exeOrReplyListener = exeOrReplyListener;
    }
}
