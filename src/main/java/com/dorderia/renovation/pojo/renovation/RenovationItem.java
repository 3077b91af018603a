/*
 * Holds one item's title, int resource id, show flag, number and selected state, and defines int
 * constants for item kinds, each with a distinct value from 0 to 15. It is Serializable, so all
 * five fields are carried together through Java serialization.
 */
package com.dorderia.renovation.pojo.renovation;

import java.io.Serializable;

public class RenovationItem implements Serializable {
    public static final int MY_PERFORMANCE = 0;//我登记的业绩

    public static final int CUSTOMER_ADD = 1;//我添加的客户（需审核）

    public static final int MY_CUSTOMER = 2;//我的客户

    public static final int SITE_LIVE = 3;//现场直播

    public static final int EXAMPLE_SITE = 4;//样板店

    public static final int NODE_ACCEPTANCE = 5;//节点验收

    public static final int AUDIENCE_SITE = 6;//对标现场

    public static final int WAIT_WORK = 7;//代办工作

    public static final int MAILING  = 8;//邮寄件

    public static final int LONGFA   = 9;//打卡签到考勤

    public static final int ONLINE_SHOP_1 = 10;  //网上订货商城

    public static final int NOTE_BOOK = 11;  //我的手账

    public static final int ATTENDANCE_CHECK = 12;  //考勤审批

    public static final int ATTENDANCE_STATISTICS = 13;  //考勤统计

    public static final int ECONOMY = 14; // 经济统计

    /**
     * The only constant without a note; at 15 it is the highest value in the set.
     */
    public static final int PRINCIPAL_STATISTICS = 15;

    private String title;

    private int resId;

    private boolean isShowShot;

    private int number;

    private boolean isSelect;

    /**
     * Sets all five fields; the four-argument constructor below leaves isSelect at its default
     * false.
     */
    public RenovationItem(String title, int resId, boolean isShowShot, int number, boolean isSelect) {
        this.title = title;
        this.resId = resId;
        this.isShowShot = isShowShot;
        this.number = number;
        this.isSelect = isSelect;
    }

    public RenovationItem() {
    }

    /**
     * Same as the five-argument form with isSelect false, since that field is never assigned here.
     */
    public RenovationItem(String title, int resId, boolean isShowShot, int number) {
        this.title = title;
        this.resId = resId;
        this.isShowShot = isShowShot;
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isShowShot() {
        return isShowShot;
    }

    /**
     * The setter names drop the is prefix of the fields, so JavaBeans tools see the properties as
     * showShot and select.
     */
    public void setShowShot(boolean showShot) {
        isShowShot = showShot;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
