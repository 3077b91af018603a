package com.dorderia.renovation.pojo.renovation;

/**
 * The home app grid saved for a user (content: JSON list of app numbers).
 */
public class RenovationAppBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
