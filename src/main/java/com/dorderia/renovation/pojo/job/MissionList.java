package com.dorderia.renovation.pojo.job;

import java.util.List;

/**
 * A page of tasks.
 */
public class MissionList {
    private List<Task> list;
    private int count;
    private int pageSize;

    public List<Task> getList() {
        return list;
    }

    public void setList(List<Task> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
