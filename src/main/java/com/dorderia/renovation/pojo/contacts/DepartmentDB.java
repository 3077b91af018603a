/*
 * Models one department of the contacts list for local storage through LitePal, holding its name,
 * spellings, a count and the list of StaffDB members, plus a selectType recording which selection
 * screen opened the list. Because it is Serializable, serializing it also writes the staff list,
 * so StaffDB must be Serializable whenever that list holds elements.
 */
package com.dorderia.renovation.pojo.contacts;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 功能：数据库使用的联系人部分的部门表
 */

public class DepartmentDB extends DataSupport implements Serializable {
    private int id;

    private int selectType;//进入选择联系人界面的方式   0  为任务协助   1为 允许人员查看权限  2为 netWebTaskSeeUserIds 3为 netWebTaskHelpUserIds 4为 转主办人  5 为 文件传递人员
    private String rid;
    private String count;
    private String  depart_name;
    private String firstSpell;
    private String PY;//本地使用的  不和服务器交互的字段

    /**
     * Each department owns its member list; the getter returns the same list object, so changes a
     * caller makes to it show up in this bean.
     */
    private List<StaffDB> depart_info;

    public String getCount() {
        return count;
    }

    public List<StaffDB> getDepart_info() {
        return depart_info;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public String getFirstSpell() {
        return firstSpell;
    }

    public int getId() {
        return id;
    }

    public String getPY() {
        return PY;
    }

    public String getRid() {
        return rid;
    }

    public int getSelectType() {
        return selectType;
    }


    public void setCount(String count) {
        this.count = count;
    }

    public void setDepart_info(List<StaffDB> depart_info) {
        this.depart_info = depart_info;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public void setFirstSpell(String firstSpell) {
        this.firstSpell = firstSpell;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPY(String PY) {
        this.PY = PY;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }
}
