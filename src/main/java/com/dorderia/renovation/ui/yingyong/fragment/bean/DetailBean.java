/*
 * One row of statistics detail: a name, a description, a position and an avatar, all strings
 * exposed only through getters.
 */
package com.dorderia.renovation.ui.yingyong.fragment.bean;

/**
 * 统计明细的一行: 人员、说明、职位、头像
 */
public class DetailBean {
    private String typeName;
    private String describe;
    private String position;
    private String avatar;

    public String getTypeName() {
        return typeName;
    }

    public String getDescribe() {
        return describe;
    }

    public String getPosition() {
        return position;
    }

    public String getAvatar() {
        return avatar;
    }
}
