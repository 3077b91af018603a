/*
 * Project event naming what happened with a string and carrying the affected project, plus the
 * sender string from BaseEvent. The constants declare four such names, for chat screen entry and
 * exit, unread-count change and work-reminder unread messages; nothing limits eventName to them.
 */
package com.dorderia.renovation.rxbus.event;

import com.dorderia.renovation.pojo.message.bean.ProjectBean;

public class ProjectEvent extends BaseEvent {


    /**
     * 进入聊天界面
     */
    public static final String EVENT_CHAT_ACTIVITY_FOREGROUND = "chat_activity_foreground";

    /**
     * 离开聊天界面
     */
    public static final String EVENT_CHAT_ACTIVITY_BACKGROUND = "chat_activity_background";

    /**
     * 未读消息数变化
     */
    public static final String EVENT_UNREAD_MESSAGE_CHANGED = "unread_message_changed";

    private String eventName;

    private ProjectBean project;



    /**
     * 工作提醒 未读消息通知
     */
    public static final String EVENT_WORK_REMIND_UNREAD_MESSAGE = "event_work_remind_unread_message";
    public ProjectEvent(String eventName, ProjectBean project) {
        this.eventName = eventName;
        this.project = project;
    }


    public String getEventName() {
        return eventName;
    }

    public ProjectBean getProject() {
        return project;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setProject(ProjectBean project) {
        this.project = project;
    }

    /**
     * Includes eventName and the project's own toString, but not the inherited from field.
     */
    @Override
    public String toString() {
        return "ProjectEvent [" +
                " ," +
                " eventName = " + eventName  +
                ", project = " + project +  "]";
    }
}
