/*
 * Describes a task within a project: IDs, topic and content, author, publish and deadline times, a
 * status string, a reply count, and lists of assigned users, images, copied users, replies and
 * user records. The status is one of four string constants, starting as UNEXECUTE, and
 * getTaskPerformState turns such a value into a Chinese display label. Identity rests on taskId
 * alone, which equals and hashCode both read, while toString prints the nested lists through their
 * own toString methods.
 */
package com.dorderia.renovation.pojo.job;

import com.dorderia.renovation.retrofit.WorkBaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Title:Task
 * Description:任务
 */
public class Task extends WorkBaseBean implements Serializable {

    /**
     * serialVersionUID:用于序列化.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The four status codes are compared with equals against taskStatus, so a value must match
     * exactly, including case.
     */
    public static final String UNEXECUTE = "UNEXECUTE";// 状态：等待完成

    public static final String EXECUTING = "EXECUTING";// 状态：执行中

    public static final String FINISHED = "FINISHED";// 状态：已完成

    public static final String DEFEAT = "DEFEAT";// 状态：失败

    /**
     * Checks the four codes in turn and returns the matching label; a null, unknown or differently
     * cased value falls through to the same label as UNEXECUTE, e.g. "DEFEAT" gives 任务失败 while
     * "defeat" gives 等待完成.
     */
    public static final String getTaskPerformState(String taskStatus) {
        // Calling equals on the constant rather than on the argument keeps a null status from
        // throwing.
        if (UNEXECUTE.equals(taskStatus)) {
            return "等待完成";
        } else if (EXECUTING.equals(taskStatus)) {
            return "任务执行中";
        } else if (FINISHED.equals(taskStatus)) {
            return "任务已完成";
        } else if (DEFEAT.equals(taskStatus)) {
            return "任务失败";
        }
        return "等待完成";
    }

    private Integer taskId;// 任务ID

    private Integer projectId;// 项目ID

    private Integer acceptanceId;// 验收ID

    private String taskTopic;// 任务主题

    private String taskContent;// 任务内容

    /**
     * The five lists start as empty ArrayLists, so a fresh task can be added to without a null
     * check; the setters store whatever list is given, including null.
     */
    private List<TaskUser> taskUsers = new ArrayList<>();// 员工任务集合

    private List<TaskImage> taskImages = new ArrayList<>();// 任务图片

    private List<TaskCopyToUser> taskCopyToUsers = new ArrayList<TaskCopyToUser>();// 任务抄送用户

    private List<TaskReply> taskReplys = new ArrayList<TaskReply>();// 任务回复

    private List<TaskUserRecord> taskUserRecords = new ArrayList<TaskUserRecord>();// 用户记录task

    /**
     * A separate int field; nothing in this class keeps it in step with the size of taskReplys.
     */
    private int replyNum;// 任务回复数量

    private Integer parentTaskReplyId;// 父任务回复

    private Integer authorId;// 创建用户ID

    /**
     * publishTime and endTime are primitive longs that read 0 until set.
     */
    private long publishTime;// 发布时间

    private long endTime;// 任务截止时间

    /**
     * setTaskStatus accepts any string without checking it against the four constants.
     */
    private String taskStatus = UNEXECUTE;// 状态：等待完成

    private User author;// 作者

    /**
     * Unlike the lists above, finishedList and executingList start as null.
     */
    private List<Integer> finishedList;// 相关的已完成队员

    private List<Integer> executingList;// 相关的执行中队员

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Task)) {
            return false;
        }
        Task other = (Task) obj;
        // Null-safe ID comparison: both null counts as equal, so two unsaved tasks are equal to
        // each other.
        if (taskId == null) {
            if (other.taskId != null) {
                return false;
            }
        } else if (!taskId.equals(other.taskId)) {
            return false;
        }
        return true;
    }

    public Integer getAcceptanceId() {
        return acceptanceId;
    }

    public User getAuthor() {
        return author;
    }

    public Integer getAuthorId() {
        return authorId;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this task.
     */
    public List<Integer> getExecutingList() {
        return executingList;
    }

    public List<Integer> getFinishedList() {
        return finishedList;
    }

    public Integer getParentTaskReplyId() {
        return parentTaskReplyId;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public List<TaskCopyToUser> getTaskCopyToUsers() {
        return taskCopyToUsers;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public List<TaskImage> getTaskImages() {
        return taskImages;
    }

    public List<TaskReply> getTaskReplys() {
        return taskReplys;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getTaskTopic() {
        return taskTopic;
    }

    public List<TaskUserRecord> getTaskUserRecords() {
        return taskUserRecords;
    }

    public List<TaskUser> getTaskUsers() {
        return taskUsers;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // taskId 5 gives 31 + 5 = 36; a null ID gives 31.
        result = prime * result + ((taskId == null) ? 0 : taskId.hashCode());
        return result;
    }

    public void setAcceptanceId(Integer acceptanceId) {
        this.acceptanceId = acceptanceId;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public void setAuthorId(Integer authorId) {
        this.authorId = authorId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExecutingList(List<Integer> executingList) {
        this.executingList = executingList;
    }

    public void setFinishedList(List<Integer> finishedList) {
        this.finishedList = finishedList;
    }

    public void setParentTaskReplyId(Integer parentTaskReplyId) {
        this.parentTaskReplyId = parentTaskReplyId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public void setTaskCopyToUsers(List<TaskCopyToUser> taskCopyToUsers) {
        this.taskCopyToUsers = taskCopyToUsers;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public void setTaskImages(List<TaskImage> taskImages) {
        this.taskImages = taskImages;
    }

    public void setTaskReplys(List<TaskReply> taskReplys) {
        this.taskReplys = taskReplys;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTaskTopic(String taskTopic) {
        this.taskTopic = taskTopic;
    }

    public void setTaskUserRecords(List<TaskUserRecord> taskUserRecords) {
        this.taskUserRecords = taskUserRecords;
    }

    public void setTaskUsers(List<TaskUser> taskUsers) {
        this.taskUsers = taskUsers;
    }

    @Override
    public String toString() {
        // Omits author, parentTaskReplyId, finishedList and executingList; the five nested lists
        // are printed in full through their elements' toString.
        return "Task [taskId=" + taskId + ", projectId=" + projectId + ", acceptanceId=" + acceptanceId
                + ", taskTopic=" + taskTopic + ", taskContent=" + taskContent + ", taskUsers=" + taskUsers
                + ", taskImages=" + taskImages + ", taskCopyToUsers=" + taskCopyToUsers + ", taskReplys=" + taskReplys
                + ", taskUserRecords=" + taskUserRecords + ", replyNum =" + replyNum + ", authorId=" + authorId
                + ", publishTime=" + publishTime + ", endTime=" + endTime + ", taskStatus=" + taskStatus + "]";
    }

}
