/*
 * Lazily created, process-wide single instance of ActivityManager for renovation flow pages. It
 * adds a way to empty the inherited activityStack.
 */
package com.dorderia.renovation.utils;

/**
 * 装修流程(洽谈, 进度等)中打开的页面, 操作完成后一起关闭
 */
public class RenovationActivityManager extends ActivityManager {

    private static RenovationActivityManager instance;

    private RenovationActivityManager() {
    }

    public static synchronized RenovationActivityManager getInstance() {
        if (instance == null) {
            instance = new RenovationActivityManager();
        }
        return instance;
    }

    /**
     * 清空记录, 不关闭页面
     */
    public void clearActivity() {
        activityStack.clear();
    }
}
