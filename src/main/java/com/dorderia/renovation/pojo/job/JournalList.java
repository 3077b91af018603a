package com.dorderia.renovation.pojo.job;

import com.dorderia.renovation.pojo.job.CreateJournal.CreateJournalBean;

import java.util.List;

/**
 * A page of work logs.
 */
public class JournalList {
    private List<CreateJournalBean> list;
    private int count;
    private int pageSize;

    public List<CreateJournalBean> getList() {
        return list;
    }

    public void setList(List<CreateJournalBean> list) {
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
