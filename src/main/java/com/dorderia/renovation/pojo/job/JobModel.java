/*
 * Supplies the concrete class behind IJobMdel and its single loading method.
 */
package com.dorderia.renovation.pojo.job;

import rx.Subscription;

public class JobModel implements IJobMdel {

    @Override
    public Subscription loadData() {
        return null;
    }
}
