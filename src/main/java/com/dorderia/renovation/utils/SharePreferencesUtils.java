/*
 * Reads and writes named values in one private SharedPreferences file. These are integer badge
 * counters, each work reminder category's count, latest text and time, JSON-encoded staff lists,
 * and keys chosen by callers. Every accessor gets the file through sp and writes with apply, so
 * the in-memory value changes at once while the disk write happens in the background. A key never
 * set reads as 0 for counters and times, a fixed placeholder for reminder texts, and null for
 * strings and staff lists. cleanAllSP removes every key in the file, including keys chosen by
 * callers.
 */
package com.dorderia.renovation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorderia.renovation.ui.yingyong.fragment.bean.DepartmentStaff;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 本地存储: 各模块红点计数, 工作提醒, 统计人员缓存, 地区缓存及任意键值。
 * 全部存放在同一文件中, 退出登录时由 cleanAllSP 清空。
 */
public class SharePreferencesUtils {

    /**
     * Every key below, and every key callers pass in, lives in this one file. A caller key such as
     * "work_task_number" would therefore overwrite that counter.
     */
    private static final String SP_NAME = "renovation_sp";

    private static final String WORK_REMIND_CUSTOMER_NEGOTIATION = "work_remind_customer_negotiation";
    private static final String WORK_REMIND_PROJECT_PROGRESS = "work_remind_project_progress";
    private static final String WORK_REMIND_NODE_ACCEPT = "work_remind_node_accept";
    private static final String WORK_REMIND_ADMIN_MANAGER = "work_remind_admin_manager";
    private static final String SALARY_NOTICE_NUMBER = "salary_notice_number";
    private static final String SALARY_NOTICE_NUMBER1 = "salary_notice_number1";
    private static final String PROBLEM_DEAL_NUMBER = "problem_deal_number";
    private static final String SHI_LI_LONG_FA_NUMBER = "shi_li_long_fa_number";
    private static final String SALE_CAMPAIGN_NUMBER = "sale_campaign_number";
    private static final String COMPANY_NOTICE_NUMBER = "company_notice_number";
    private static final String WORK_NOTICE = "work_notice";
    private static final String WORK_JOURNAL = "work_journal";
    private static final String WORK_TASK = "work_task";
    private static final String WORK_APPROVE = "work_approve";
    private static final String DESIGN_STAFF = "design_department_staff";
    private static final String MARKET_STAFF = "market_department_staff";
    private static final String ENGINEERING_STAFF = "engineering_department_staff";
    private static final String MATERIAL_STAFF = "material_department_staff";

    /**
     * Android keeps one SharedPreferences object per file name in a process, so calling this each
     * time does not reload the file.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void putInt(Context context, String key, int value) {
        // apply writes asynchronously and returns nothing, so a failed disk write is not reported
        // to the caller.
        sp(context).edit().putInt(key, value).apply();
    }

    private static int getInt(Context context, String key) {
        // Counters default to 0, so an unset key and a stored zero read the same.
        return sp(context).getInt(key, 0);
    }

    // ---- 装修提醒 ----

    public static void putWorkRemindMessageNumbersCustomerNegotiation(Context context, int number) {
        putInt(context, WORK_REMIND_CUSTOMER_NEGOTIATION, number);
    }

    public static int getWorkRemindMessageNumbersCustomerNegotiation(Context context) {
        return getInt(context, WORK_REMIND_CUSTOMER_NEGOTIATION);
    }

    public static void putWorkRemindMessageNumbersProjectProgress(Context context, int number) {
        putInt(context, WORK_REMIND_PROJECT_PROGRESS, number);
    }

    public static int getWorkRemindMessageNumbersProjectProgress(Context context) {
        return getInt(context, WORK_REMIND_PROJECT_PROGRESS);
    }

    public static void putWorkRemindMessageNumbersNodeAccept(Context context, int number) {
        putInt(context, WORK_REMIND_NODE_ACCEPT, number);
    }

    public static int getWorkRemindMessageNumbersNodeAccept(Context context) {
        return getInt(context, WORK_REMIND_NODE_ACCEPT);
    }

    /**
     * Stored under its own key, and not included in the renovation sum below.
     */
    public static void putWorkRemindMessageNumbersAdminManger(Context context, int number) {
        putInt(context, WORK_REMIND_ADMIN_MANAGER, number);
    }

    /**
     * 装修提醒的三项(客户洽谈, 项目进度, 节点验收)之和
     */
    public static int getRenovationRemindMessageNumbers(Context context) {
        // Unset parts count as 0. For example, negotiation 2, progress unset and acceptance 3
        // gives 5. The admin manager counter is not added.
        return getWorkRemindMessageNumbersCustomerNegotiation(context)
                + getWorkRemindMessageNumbersProjectProgress(context)
                + getWorkRemindMessageNumbersNodeAccept(context);
    }

    // ---- 应用红点 ----

    public static void putSalaryNoticeNumber(Context context, int number) {
        putInt(context, SALARY_NOTICE_NUMBER, number);
    }

    public static int getSalaryNoticeNumber(Context context) {
        return getInt(context, SALARY_NOTICE_NUMBER);
    }

    /**
     * A key separate from SALARY_NOTICE_NUMBER; the two salary counters never affect each other.
     */
    public static void putSalaryNoticeNumber1(Context context, int number) {
        putInt(context, SALARY_NOTICE_NUMBER1, number);
    }

    public static int getSalaryNoticeNumber1(Context context) {
        return getInt(context, SALARY_NOTICE_NUMBER1);
    }

    public static void putProblemDealNumber(Context context, int number) {
        putInt(context, PROBLEM_DEAL_NUMBER, number);
    }

    public static int getProblemDealNumber(Context context) {
        return getInt(context, PROBLEM_DEAL_NUMBER);
    }

    public static void putShiLiLongFaNumber(Context context, int number) {
        putInt(context, SHI_LI_LONG_FA_NUMBER, number);
    }

    public static int getShiLiLongFaNumber(Context context) {
        return getInt(context, SHI_LI_LONG_FA_NUMBER);
    }

    public static void putSaleCampaignNumber(Context context, int number) {
        putInt(context, SALE_CAMPAIGN_NUMBER, number);
    }

    public static int getSaleCampaignNumber(Context context) {
        return getInt(context, SALE_CAMPAIGN_NUMBER);
    }

    public static void putCompanyNoticeNumber(Context context, int number) {
        putInt(context, COMPANY_NOTICE_NUMBER, number);
    }

    public static int getCompanyNoticeNumber(Context context) {
        return getInt(context, COMPANY_NOTICE_NUMBER);
    }

    // ---- 工作提醒: 每类有未读数, 最新内容, 最新时间 ----

    public static void putWorkNoticeNumber(Context context, int number) {
        // Each reminder category derives three keys from its base name by adding a suffix:
        // _number, _content and _time, e.g. work_notice_number.
        putInt(context, WORK_NOTICE + "_number", number);
    }

    public static int getWorkNoticeNumber(Context context) {
        return getInt(context, WORK_NOTICE + "_number");
    }

    public static String getWorkNoticeContent(Context context) {
        // Until content is saved, the placeholder text is returned, not null.
        return sp(context).getString(WORK_NOTICE + "_content", "暂无新通知");
    }

    public static long getWorkNoticeTime(Context context) {
        // Defaults to 0 when nothing was saved; the unit is whatever callers pass to
        // putWorkNoticeContent.
        return sp(context).getLong(WORK_NOTICE + "_time", 0);
    }

    /** 消息页收到推送时记下该类提醒的最新内容和时间 */
    public static void putWorkNoticeContent(Context context, String content, long time) {
        // Content and time go through one editor, so both become visible together.
        sp(context).edit().putString(WORK_NOTICE + "_content", content).putLong(WORK_NOTICE + "_time", time).apply();
    }

    public static void putWorkJournalNumber(Context context, int number) {
        // Journal entries use the same three-key scheme, based on work_journal.
        putInt(context, WORK_JOURNAL + "_number", number);
    }

    public static int getWorkJournalNumber(Context context) {
        return getInt(context, WORK_JOURNAL + "_number");
    }

    public static String getWorkJournalContent(Context context) {
        return sp(context).getString(WORK_JOURNAL + "_content", "暂无新日志");
    }

    public static long getWorkJournalTime(Context context) {
        return sp(context).getLong(WORK_JOURNAL + "_time", 0);
    }

    /** 消息页收到推送时记下该类提醒的最新内容和时间 */
    public static void putWorkJournalContent(Context context, String content, long time) {
        sp(context).edit().putString(WORK_JOURNAL + "_content", content).putLong(WORK_JOURNAL + "_time", time).apply();
    }

    public static void putWorkTaskNumber(Context context, int number) {
        // Tasks use the same three-key scheme, based on work_task.
        putInt(context, WORK_TASK + "_number", number);
    }

    public static int getWorkTaskNumber(Context context) {
        return getInt(context, WORK_TASK + "_number");
    }

    public static String getWorkTaskContent(Context context) {
        return sp(context).getString(WORK_TASK + "_content", "暂无新任务");
    }

    public static long getWorkTaskTime(Context context) {
        return sp(context).getLong(WORK_TASK + "_time", 0);
    }

    /** 消息页收到推送时记下该类提醒的最新内容和时间 */
    public static void putWorkTaskContent(Context context, String content, long time) {
        sp(context).edit().putString(WORK_TASK + "_content", content).putLong(WORK_TASK + "_time", time).apply();
    }

    public static void putWorkApproveNumber(Context context, int number) {
        // Approvals use the same three-key scheme, based on work_approve.
        putInt(context, WORK_APPROVE + "_number", number);
    }

    public static int getWorkApproveNumber(Context context) {
        return getInt(context, WORK_APPROVE + "_number");
    }

    public static String getWorkApproveContent(Context context) {
        return sp(context).getString(WORK_APPROVE + "_content", "暂无新审批");
    }

    public static long getWorkApproveTime(Context context) {
        return sp(context).getLong(WORK_APPROVE + "_time", 0);
    }

    /** 消息页收到推送时记下该类提醒的最新内容和时间 */
    public static void putWorkApproveContent(Context context, String content, long time) {
        sp(context).edit().putString(WORK_APPROVE + "_content", content).putLong(WORK_APPROVE + "_time", time).apply();
    }

    // ---- 统计页的部门人员缓存 ----

    private static void putStaffList(Context context, String key, List<DepartmentStaff> list) {
        // Gson writes the whole list as one JSON string. A null list is stored as the text "null",
        // which reads back as null.
        sp(context).edit().putString(key, new Gson().toJson(list)).apply();
    }

    private static List<DepartmentStaff> getStaffList(Context context, String key) {
        // An absent key gives null. A stored empty list reads back as an empty list, so the two
        // cases stay distinct.
        String json = sp(context).getString(key, null);
        if (json == null) {
            return null;
        }
        // The TypeToken subclass keeps the element type, so Gson builds DepartmentStaff objects
        // rather than generic maps.
        return new Gson().fromJson(json, new TypeToken<List<DepartmentStaff>>() {
        }.getType());
    }

    public static void putDesignDepartmentStaffList(Context context, List<DepartmentStaff> list) {
        // Each department has its own key, so the four lists are cached independently.
        putStaffList(context, DESIGN_STAFF, list);
    }

    public static List<DepartmentStaff> getDesignDepartmentStaffList(Context context) {
        return getStaffList(context, DESIGN_STAFF);
    }

    public static void putMarketDepartmentStaffList(Context context, List<DepartmentStaff> list) {
        putStaffList(context, MARKET_STAFF, list);
    }

    public static List<DepartmentStaff> getMarketDepartmentStaffList(Context context) {
        return getStaffList(context, MARKET_STAFF);
    }

    public static void putEngineeringDepartmentStaffList(Context context, List<DepartmentStaff> list) {
        putStaffList(context, ENGINEERING_STAFF, list);
    }

    public static List<DepartmentStaff> getEngineeringDepartmentStaffList(Context context) {
        return getStaffList(context, ENGINEERING_STAFF);
    }

    public static void putMaterialDepartmentStaffList(Context context, List<DepartmentStaff> list) {
        putStaffList(context, MATERIAL_STAFF, list);
    }

    public static List<DepartmentStaff> getMaterialDepartmentStaffList(Context context) {
        return getStaffList(context, MATERIAL_STAFF);
    }

    // ---- 字符串键值 ----

    public static void saveSharedPreferences(Context context, String key, String value) {
        // Performs the same string write as saveCityInSharedPreferences; the two differ only in
        // name.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getSharedPreferences(Context context, String key) {
        // Returns null when the key is absent.
        return sp(context).getString(key, null);
    }

    /**
     * 地区数据(json), 没有时返回 null
     */
    public static void saveCityInSharedPreferences(Context context, String key, String json) {
        sp(context).edit().putString(key, json).apply();
    }

    public static String getCityInSharedPreferences(Context context, String key) {
        return sp(context).getString(key, null);
    }

    // ---- 任意类型键值: 按值的类型存取 ----

    public static void setSpKeyValue(Context context, String key, Object value) {
        // Stores by the runtime type of value. Boolean, Integer, Long and Float keep their type;
        // anything else is stored as its toString, so a Double 3.5 becomes the string "3.5".
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value gives putString(key, null), which SharedPreferences treats as removing
            // the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object getSpValue(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        // The default's type decides which getter runs, so a key must be read with a default of
        // the type it was stored as. A mismatched getter makes SharedPreferences throw
        // ClassCastException; for example, a Double stored as "3.5" must be read with a String
        // default.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null default falls through to getString and returns null when the key is absent.
        // Callers cast the Object result themselves.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void cleanSPByKey(Context context, String key) {
        // Removes only this key. Related keys stay; for example, removing a category's _number key
        // leaves its _content key.
        sp(context).edit().remove(key).apply();
    }

    public static void cleanAllSP(Context context) {
        // Clears every key in this file, caller keys included; other preference files are
        // untouched.
        sp(context).edit().clear().apply();
    }
}
