/*
 * Abstract base that gives subclasses a sortOrder kept within 0 to 255 and makes each subclass
 * supply its own equals and hashCode.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;

/**
 * SortObject.java
 * 作用：通用表带有SortOrder属性的父类
 *
 */
public abstract class SortObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int MAX_SORT_ORDER = 255;// 最大排序值
    public static final int MIN_SORT_ORDER = 0;// 最小排序值

    /**
     * 排序值
     */
    protected Integer sortOrder = MAX_SORT_ORDER;

    @Override
    public abstract boolean equals(Object obj);

    /**
     * Final, as is the setter, so subclasses cannot bypass the clamping.
     */
    public final Integer getSortOrder() {
        return sortOrder;
    }

    @Override
    public abstract int hashCode();

    public final void setSortOrder(Integer sortOrder) {
        // Clamps out-of-range input: null or 300 become 255, -5 becomes 0, and 10 is stored
        // unchanged.
        if (sortOrder == null || sortOrder > MAX_SORT_ORDER) {
            sortOrder = MAX_SORT_ORDER;
        } else if (sortOrder < MIN_SORT_ORDER) {
            sortOrder = MIN_SORT_ORDER;
        }

        this.sortOrder = sortOrder;
    }
}
