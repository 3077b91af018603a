/*
 * Declares one data-loading call that hands back an RxJava Subscription.
 */
package com.dorderia.renovation.pojo.job;

import rx.Subscription;

public interface IJobMdel {

    Subscription loadData();
}
