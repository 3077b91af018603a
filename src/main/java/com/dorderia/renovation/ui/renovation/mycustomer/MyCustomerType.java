/*
 * String constants naming customer categories, each one spelling out its own name so it can be
 * compared or passed around as plain text.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

/**
 * 我的客户类型
 */
public class MyCustomerType {

    public static final String DELAY = "DELAY";
    public static final String WAIT_FOR_INSPECTION = "WAIT_FOR_INSPECTION";
    public static final String INSPECTED_UNCOLLECTED = "INSPECTED_UNCOLLECTED";
    public static final String ON_BUILDING = "ON_BUILDING";
    public static final String NOT_IN_SERVICE = "NOT_IN_SERVICE";
    public static final String HAVE_ALREADY_SETTLED = "HAVE_ALREADY_SETTLED";
    //待签单
    public static final String NO_SIGN="NO_SIGN";
    //vip客户
    public static final String VIP="VIP";
}
