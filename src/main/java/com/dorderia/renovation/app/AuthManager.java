/*
 * Caches the logged-in user's profile, organisation data and permission flags in the private
 * "login_info" SharedPreferences and reads them back through static accessors. saveLoginInfo
 * writes everything from a UserBean in one editor batch. The getters each reopen the same file and
 * return a fixed default when a key was never written. The setters and updateAvatar change single
 * fields afterwards. Every method names its key by a string literal, so a getter and the writer
 * that fills it must use the identical key.
 */
package com.dorderia.renovation.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorderia.renovation.pojo.login.UserBean;

/**
 * All members are static and hold no state of their own; the Context only locates the preferences
 * file, so any Context of the app reads the same values.
 */
public class AuthManager {
    /**
     * Returns the login user name saved from UserBean.getUsername(), or null before any save.
     */
    public static String getUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getString("user_name", null);
    }

    /**
     * Returns the display name that saveLoginInfo stores from UserBean.getName() under "po", which
     * is separate from the login user name read by getUserName.
     */
    public static String getName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getString("po", null);
    }

    /**
     * Returns null both before the first save and after logOut, because writing a null string
     * through the editor removes the key.
     */
    public static String getToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getString("token", null);
    }

    /**
     * Returns 0 when no user has been saved, and so do the other int getters except
     * getCompanyType.
     */
    public static int getUid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getInt("uid", 0);
    }

    public static String getAvatar(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getString("avatar", null);
    }

    public static String getGender(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getString("gender", null);
    }

    public static int getCompanyid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getInt("companyId", 0);
    }

    public static String getCompanyname(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getString("companyName", null);
    }

    /**
     * Defaults to -1 rather than 0, so a missing value stays distinct from a stored type of 0.
     */
    public static int getCompanyType(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getInt("companytype", -1);
    }

    /**
     * Unlike the other string getters, this defaults to the empty string, so it never returns
     * null; a position saved as null removes the key and also reads back as empty.
     */
    public static String getPosition(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getString("position", "");
    }

    public static int getDepartmentid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getInt("departmentId", 0);
    }

    public static int getDepartmentmanagerid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getInt("departmentManagerId", 0);
    }

    public static String getDepartmentname(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getString("departmentName", null);
    }

    /**
     * Reads the same key literal that saveLoginInfo uses for the department type; both literals
     * must change together, or this getter returns null.
     */
    public static String getDepartmenttype(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getString("      ", null);
    }

    public static boolean getOnlyread(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getBoolean("onlyRead", false);
    }

    public static int getParentid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getInt("parentId", 0);
    }

    /**
     * The permission getters below read flags that saveLoginInfo derives from the user's
     * permission list; each defaults to false, so a flag that was never written counts as not
     * granted.
     */
    public static boolean getProjectCompletedPermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getBoolean("project_completed", false);
    }

    public static boolean getProjectManagerPrincipalPermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getBoolean("project_projectManager_principal", false);
    }

    public static boolean getProjectUpdateContractInfoPermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getBoolean("project_update_contractInfo", false);
    }

    public static boolean getProjectUpdateCostInfoPermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getBoolean("project_update_costInfo", false);
    }

    public static boolean getProjectUpdateCustomerInfoPermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getBoolean("project_update_customerInfo", false);
    }

    public static boolean getProjectUpdateUserPermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getBoolean("project_update_user", false);
    }

    public static boolean getSalaryQuestionProcessing(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getBoolean("salary_questionProcessing", false);
    }

    public static boolean getProjectProblemHandlingOperate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getBoolean("project_problemHandling_operate", false);
    }

    public static boolean getPrincipalOperate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getBoolean("principal_operate", false);
    }

    public static boolean isFounder(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getBoolean("founder", false);
    }


    /**
     * saveLoginInfo never writes project_create, so this flag keeps its value across logins and
     * logOut, and only setProjectCreatePermission changes it.
     */
    public static boolean getProjectCreatePermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getBoolean("project_create", false);
    }

    /**
     * The result is boxed from a primitive getBoolean with a false default, so it is never null
     * here.
     */
    public static Boolean getShowPhoneNumber(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getBoolean("showPhoneNumber", false);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getter called right after sees the new value.
     */
    public static void setProjectCreatePermission(Context context, boolean flag) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("project_create", flag);
        editor.apply();
    }

    /**
     * The Boolean argument is unboxed for putBoolean, so passing null throws a
     * NullPointerException and nothing is stored.
     */
    public static void setShowPhoneNumber(Context context, Boolean flag) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("showPhoneNumber", flag);
        editor.apply();
    }

    /**
     * Changes only the cached avatar and leaves the other fields as saveLoginInfo stored them.
     */
    public static void updateAvatar(Context context, String avatar) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("avatar", avatar);
        editor.apply();
    }

    /**
     * A null bean returns without writing and keeps any earlier session. Otherwise getCompany()
     * and getDepartment() must be non-null, because their fields are read without checks. A null
     * there throws before apply(), so none of the pending edits are stored.
     */
    public static void saveLoginInfo(Context context, UserBean userBean) {
        if (userBean == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Any null string value here removes its key, so the matching getter falls back to its
        // default.
        editor.putString("token", userBean.getToken());
        editor.putInt("uid", userBean.getUserId());
        editor.putString("user_name", userBean.getUsername());
        editor.putString("avatar", userBean.getAvatar());
        editor.putInt("companyId", userBean.getCompanyId());
        editor.putInt("companytype", userBean.getCompany().getType());
        editor.putString("position", userBean.getPosition());
        editor.putString("companyName", userBean.getCompany().getCompanyName());
        editor.putInt("departmentId", userBean.getDepartmentId());
        editor.putInt("departmentManagerId", userBean.getDepartment().getDepartmentManagerId());
        editor.putString("departmentName", userBean.getDepartment().getDepartmentName());
        editor.putString("      ", userBean.getDepartment().getDepartmentType());
        editor.putBoolean("onlyRead", userBean.getDepartment().getOnlyRead());
        editor.putInt("parentId", userBean.getDepartment().getParentId());
        editor.putString("gender", userBean.getGender());
        editor.putString("po", userBean.getName());
        editor.putBoolean("founder", userBean.isFounder());
        // Each of the nine permission keys is written true or false on every save, so flags left
        // by an earlier user are overwritten. For example, a list holding only "principal_operate"
        // stores principal_operate=true and the other eight as false. A null or empty list takes
        // the else branch and stores all nine as false.
        if (userBean.getPermissionsList() != null && userBean.getPermissionsList().size() > 0) {
            if (userBean.getPermissionsList().contains("project_completed")) {
                editor.putBoolean("project_completed", true);
            } else {
                editor.putBoolean("project_completed", false);
            }

            if (userBean.getPermissionsList().contains("project_projectManager_principal")) {
                editor.putBoolean("project_projectManager_principal", true);
            } else {
                editor.putBoolean("project_projectManager_principal", false);
            }

            if (userBean.getPermissionsList().contains("project_update_contractInfo")) {
                editor.putBoolean("project_update_contractInfo", true);
            } else {
                editor.putBoolean("project_update_contractInfo", false);
            }

            if (userBean.getPermissionsList().contains("project_update_costInfo")) {
                editor.putBoolean("project_update_costInfo", true);
            } else {
                editor.putBoolean("project_update_costInfo", false);
            }

            if (userBean.getPermissionsList().contains("project_update_customerInfo")) {
                editor.putBoolean("project_update_customerInfo", true);
            } else {
                editor.putBoolean("project_update_customerInfo", false);
            }


            if (userBean.getPermissionsList().contains("project_update_user")) {
                editor.putBoolean("project_update_user", true);
            } else {
                editor.putBoolean("project_update_user", false);
            }


            if (userBean.getPermissionsList().contains("salary_questionProcessing")) {
                editor.putBoolean("salary_questionProcessing", true);
            } else {
                editor.putBoolean("salary_questionProcessing", false);
            }

            if (userBean.getPermissionsList().contains("project_problemHandling_operate")) {
                editor.putBoolean("project_problemHandling_operate", true);
            } else {
                editor.putBoolean("project_problemHandling_operate", false);
            }

            if (userBean.getPermissionsList().contains("principal_operate")) {
                editor.putBoolean("principal_operate", true);
            } else {
                editor.putBoolean("principal_operate", false);
            }
        } else {
            editor.putBoolean("project_completed", false);
            editor.putBoolean("project_projectManager_principal", false);
            editor.putBoolean("project_update_contractInfo", false);
            editor.putBoolean("project_update_costInfo", false);
            editor.putBoolean("project_update_customerInfo", false);
            editor.putBoolean("project_update_user", false);
            editor.putBoolean("salary_questionProcessing", false);
            editor.putBoolean("project_problemHandling_operate", false);
            editor.putBoolean("principal_operate", false);
        }

        // One apply() commits the whole batch together, so in-memory readers never see a mix of
        // old and new fields.
        editor.apply();
    }

    /**
     * Removes only the token. Uid, names, company, department and permission flags stay stored, so
     * their getters keep returning the last user's values until the next saveLoginInfo.
     */
    public static void logOut(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("token", null);
        editor.apply();
    }

}
