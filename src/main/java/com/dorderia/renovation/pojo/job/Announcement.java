package com.dorderia.renovation.pojo.job;

import java.util.List;

/**
 * A page of announcements.
 */
public class Announcement {
    private List<AnnocementDetail> list;
    private int count;
    private int pageSize;

    public List<AnnocementDetail> getList() {
        return list;
    }

    public void setList(List<AnnocementDetail> list) {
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
