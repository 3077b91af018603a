package com.dorderia.renovation.pojo;

import java.util.List;

/**
 * One page of a list: the rows, the total count and the page size the server used.
 */
public class ResponseListData<T> {
    private List<T> list;
    private int count;
    private int pageSize;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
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
