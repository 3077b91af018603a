/*
 * Lazily created, process-wide single instance of the shared ActivityManager behaviour, built
 * under the class lock.
 */
package com.dorderia.renovation.utils;

/**
 * 全部页面的栈 (BaseActivity 中登记), 退出登录时全部关闭
 */
public class AppManager extends ActivityManager {

    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }
}
