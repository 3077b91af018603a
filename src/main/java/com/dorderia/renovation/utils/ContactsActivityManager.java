/*
 * Lazily created, process-wide single instance of ActivityManager for the contacts picking pages,
 * built under the class lock.
 */
package com.dorderia.renovation.utils;

/**
 * 通讯录选人流程中打开的页面, 选择完成后一起关闭
 */
public class ContactsActivityManager extends ActivityManager {

    private static ContactsActivityManager instance;

    private ContactsActivityManager() {
    }

    public static synchronized ContactsActivityManager getAppManager() {
        if (instance == null) {
            instance = new ContactsActivityManager();
        }
        return instance;
    }
}
