// Stand-in for Umeng's com.umeng.analytics.MobclickAgent (not served): the analytics service is
// not reachable here, so it records and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
        }
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}
