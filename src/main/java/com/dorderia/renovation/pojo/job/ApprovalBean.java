/*
 * Carries one approval request as a Serializable bean on WorkBaseBean. It holds the author both as
 * an id and as a nested User, the text and a result string, a reply count, the linked project,
 * attached images, and two user lists: the approvers and the users it is copied to. Java
 * serialization walks this whole object graph together, so every nested type that is set takes
 * part in it.
 */
package com.dorderia.renovation.pojo.job;

import com.dorderia.renovation.retrofit.WorkBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * An approval (reimbursement) request.
 */
public class ApprovalBean extends WorkBaseBean implements Serializable {
    /**
     * A fixed id keeps streams written before a field change readable.
     */
    private static final long serialVersionUID = 1L;

    private int approvalId;
    /**
     * authorId and author are set independently, and nothing here keeps them equal, so code that
     * changes one must update the other.
     */
    private int authorId;
    private User author;
    private String content;
    private String approvalResult;
    private long publishTime;
    /**
     * A stored count that is not derived from any list in this bean, so it stays the same when
     * replies are added locally.
     */
    private int replyNum;
    private WorkProjectBean project;
    /**
     * Uses NoticeImage, the same image type that Notice uses for its images.
     */
    private List<NoticeImage> approvalImages;
    /**
     * When these lists are set, ApprovalUsersBean, ApprovalCopyToUsersBean and the User each one
     * wraps must be Serializable, or writeObject throws NotSerializableException.
     */
    private List<ApprovalUsersBean> approvalUsers;
    private List<ApprovalCopyToUsersBean> approvalCopyToUsers;

    public int getApprovalId() {
        return approvalId;
    }

    public void setApprovalId(int approvalId) {
        this.approvalId = approvalId;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getApprovalResult() {
        return approvalResult;
    }

    public void setApprovalResult(String approvalResult) {
        this.approvalResult = approvalResult;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public WorkProjectBean getProject() {
        return project;
    }

    public void setProject(WorkProjectBean project) {
        this.project = project;
    }

    public List<NoticeImage> getApprovalImages() {
        return approvalImages;
    }

    public void setApprovalImages(List<NoticeImage> approvalImages) {
        this.approvalImages = approvalImages;
    }

    public List<ApprovalUsersBean> getApprovalUsers() {
        return approvalUsers;
    }

    public void setApprovalUsers(List<ApprovalUsersBean> approvalUsers) {
        this.approvalUsers = approvalUsers;
    }

    public List<ApprovalCopyToUsersBean> getApprovalCopyToUsers() {
        return approvalCopyToUsers;
    }

    public void setApprovalCopyToUsers(List<ApprovalCopyToUsersBean> approvalCopyToUsers) {
        this.approvalCopyToUsers = approvalCopyToUsers;
    }
}
