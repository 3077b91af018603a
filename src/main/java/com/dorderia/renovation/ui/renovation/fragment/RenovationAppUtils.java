/*
 * Lookup tables that map a row position in the add-app list to its icon, app number and title, for
 * decoration (DC) and principal-business (PB) companies. Titles and row counts come from
 * string-array resources, and the int tables are indexed by the same position, so each table must
 * be at least as long as its string array. A PB row carries the app number of the matching
 * decoration app.
 */
package com.dorderia.renovation.ui.renovation.fragment;

import android.content.Context;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;

public class RenovationAppUtils {
    // Decoration company app icons
    private static final int[] APP_RES_IDS = {R.drawable.add_app_my_performance, R.drawable.add_app_customer_add,
            R.drawable.add_app_my_customer, R.drawable.add_app_site_check, R.drawable.add_app_simple_site,
            R.drawable.add_app_node_acceptance, R.drawable.add_app_problem_processing, R.drawable.add_app_browser,
            R.drawable.add_app_mailing, R.drawable.add_app_longfa, R.drawable.add_app_sales_promotion,
            R.drawable.add_app_notepad, R.drawable.add_app_attendance_check,
            R.drawable.add_app_attendance_statistics, R.drawable.add_app_economy, R.drawable.home_principal_material};

    /**
     * Icons for the three PB rows. They are the PB variants of the decoration icons at positions
     * 9, 10 and 15, matching PB_APP_NUMBERS.
     */
    public static final int[] PRINCIPAL_BUSINESS_IDS = {R.drawable.add_app_longfa_pb, R.drawable.add_app_sales_promotion_pb,
            R.drawable.home_principal_material_pb};

    // Decoration application serial numbers
    private static final int[] DC_APP_NUMBERS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    // Principal business application serial numbers
    private static final int[] PB_APP_NUMBERS = {9, 10, 15};

    /**
     * Picks the icon table by the stored company type: type 1 reads PB_RES_IDS and other types
     * read APP_RES_IDS. Both tables have sixteen entries in the same order, so position 9 gives
     * the longfa icon in either style. PB_RES_IDS is declared further down, which works because
     * static initialisation finishes before any method runs.
     */
    public static int getAppResId(Context context, int position) {
        int companyType = AuthManager.getCompanyType(context);
        if (companyType == 1) {
            return PB_RES_IDS[position];
        } else {
            return APP_RES_IDS[position];
        }
    }

    /**
     * Decoration numbers equal their positions (0 to 15), so number n is the app at row n.
     */
    public static int getDcAppNumber(int i) {
        return DC_APP_NUMBERS[i];
    }

    public static String[] getDcArray(Context context) {
        // Read again from resources on every call, so each getDcCount or getDcTitle call does a
        // fresh read.
        return context.getResources().getStringArray(R.array.decoration_company_list);
    }

    public static int getDcCount(Context context) {
        return getDcArray(context).length;
    }

    public static String getDcTitle(Context context, int i) {
        return getDcArray(context)[i];
    }

    /**
     * PB rows 0, 1 and 2 map to app numbers 9, 10 and 15.
     */
    public static int getPbAppNumber(int i) {
        return PB_APP_NUMBERS[i];
    }

    public static String[] getPbArray(Context context) {
        return context.getResources().getStringArray(R.array.principal_business_list);
    }

    public static int getPbCount(Context context) {
        return getPbArray(context).length;
    }

    // App icons used for principal business companies
    private static final int[] PB_RES_IDS = {R.drawable.add_app_my_performance_pb, R.drawable.add_app_customer_add_pb,
            R.drawable.add_app_my_customer_pb, R.drawable.add_app_site_check_pb, R.drawable.add_app_simple_site_pb,
            R.drawable.add_app_node_acceptance_pb, R.drawable.add_app_problem_processing_pb,
            R.drawable.add_app_browser_pb, R.drawable.add_app_mailing_pb, R.drawable.add_app_longfa_pb,
            R.drawable.add_app_sales_promotion_pb, R.drawable.add_app_notepad_pb,
            R.drawable.add_app_attendance_check_pb, R.drawable.add_app_attendance_statistics_pb,
            R.drawable.add_app_economy_pb, R.drawable.home_principal_material_pb};

    /**
     * Returns row i of the PB title array; i must be below getPbCount.
     */
    public static String getPbTitle(Context context, int i) {
        return getPbArray(context)[i];
    }
}
