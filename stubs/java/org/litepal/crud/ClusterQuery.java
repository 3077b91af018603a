// Stand-in for LitePal's org.litepal.crud.ClusterQuery (not served): the where/order/limit/offset
// chain, run as one SQLite select when a find is called.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    String[] mConditions;
    String mOrderBy;
    String mLimit;
    String mOffset;

    ClusterQuery() {
    }

    public ClusterQuery where(String... conditions) {
        mConditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        mLimit = String.valueOf(value);
        return this;
    }

    public ClusterQuery offset(int value) {
        mOffset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalStore.query(modelClass, mConditions, mOrderBy, mLimit, mOffset);
    }

    /**
     * This always asks for one row, even after limit(0), unlike LitePal, whose findFirst keeps a
     * limit of 0 there and gives null.
     */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePalStore.query(modelClass, mConditions, mOrderBy, "1", mOffset);
        return list.isEmpty() ? null : list.get(0);
    }
}
