/*
 * Static helpers shared across the app. Some launch other screens: image preview, the app's
 * settings page and a phone call, each adding a new-task flag when the context is not an Activity.
 * Others derive values from the display metrics, check input against precompiled regexes, format
 * money and file sizes, and map customer-source codes to names through the CUSTOMER_SOURCE enum.
 * getDistance computes a spherical distance between two points. The class keeps no state apart
 * from its constants, so the methods can be called in any order.
 */
package com.dorderia.renovation.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.amap.api.maps.model.LatLng;
import com.dorderia.renovation.BuildConfig;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.myperformance.CUSTOMER_SOURCE;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 常用工具方法
 */
public class Utils {

    /**
     * Eleven digits: a leading 1, a second digit from 3 to 9, then nine more digits; a 10-digit
     * string or one whose second digit is 2 fails.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Only characters from U+4E00 to U+9FA5 are accepted, so a name with a space, a dot or a Latin
     * letter fails.
     */
    private static final Pattern CHINESE_NAME_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5]{2,10}$");
    /**
     * In metres, which makes getDistance return metres; the Earth is treated as a perfect sphere
     * of this radius.
     */
    private static final double EARTH_RADIUS = 6378137.0;
    /** 查看大图页面, 其参数见 ImagePreviewActivity 的 EXTRA_* */
    private static final String IMAGE_PREVIEW_ACTIVITY = "com.dorderia.renovation.view.imagepreview.ImagePreviewActivity";

    /**
     * 查看大图
     */
    public static void imageBrowser(Context context, int position, List<String> urls) {
        imageBrowser(context, position, urls, 0);
    }

    /**
     * 查看大图, defaultRes 为加载失败时显示的图片(0 使用默认)
     */
    public static void imageBrowser(Context context, int position, List<String> urls, int defaultRes) {
        // Named, not referenced: Utils is used by nearly every class and stays free of the screens.
        Intent intent = new Intent().setClassName(context, IMAGE_PREVIEW_ACTIVITY);
        // putStringArrayListExtra needs an ArrayList, so the list is copied into one; a null urls
        // list throws here.
        intent.putStringArrayListExtra("image_urls", new ArrayList<>(urls));
        intent.putExtra("image_index", position);
        intent.putExtra("EXTRA_DEFAULT_IMAGE_URLS", defaultRes);
        // Android rejects startActivity from a non-Activity context, such as the application or a
        // service, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 权限被拒绝时提示用户去设置中打开
     */
    public static void setPermissionDialog(final Context context, String message) {
        // The null listener on the negative button just dismisses the dialog; the positive button
        // opens the page built by appSettingsIntent.
        new AlertDialog.Builder(context)
                .setTitle(R.string.permission_request_title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = appSettingsIntent(context);
                        // Same new-task rule as in imageBrowser, since the click runs against the
                        // context passed to setPermissionDialog.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    /** This app's page in the system settings, where the user grants its permissions. */
    public static Intent appSettingsIntent(Context context) {
        // The package URI is built from the calling context's own package name, so this opens the
        // details page of this app.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    /**
     * 拨打电话
     */
    public static void callPhone(Context context, String phoneNumber) {
        // ACTION_CALL starts the call directly instead of opening the dialer, and it needs the
        // CALL_PHONE permission to have been granted.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void hideSoftInput(Activity activity) {
        // When nothing has focus, the decor view is used instead; any view in the window gives the
        // same window token to hide against.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput applies the first flag when it shows the keyboard and the second
            // when it hides it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static int dipToPixels(Context context, float dip) {
        // The 0.5 rounds to the nearest pixel: at density 2.75, 10dp is 27.5, plus 0.5 gives 28,
        // where plain truncation would give 27.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int pixToDip(Context context, float pix) {
        // Inverse of dipToPixels with the same rounding: 100px at density 3.0 is 33.33, plus 0.5
        // is 33.83, which truncates to 33.
        return (int) (pix / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float spToPixels(Context context, float sp) {
        // Unlike dipToPixels, the result follows the user's font scale and is returned unrounded
        // as a float.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        // Values come from the current configuration, so width and height swap when the device
        // rotates.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 应用的外部缓存目录 (Android/data/包名/cache)
     */
    public static String getCacheDir() {
        // Only builds the path string; it does not create the directory or check whether external
        // storage is mounted.
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + BuildConfig.APPLICATION_ID + "/cache";
    }

    public static boolean isMobileNO(String mobile) {
        // A null argument returns false instead of throwing.
        return mobile != null && MOBILE_PATTERN.matcher(mobile).matches();
    }

    /**
     * 姓名为2-10个汉字
     */
    public static boolean ChineseNameTest(String name) {
        return name != null && CHINESE_NAME_PATTERN.matcher(name).matches();
    }

    /**
     * 保留两位小数
     */
    public static String getTwo(double value) {
        // BigDecimal.valueOf throws NumberFormatException for NaN and the infinities, so those
        // values go straight to DecimalFormat.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return new DecimalFormat("0.00").format(value);
        }
        // valueOf goes through Double.toString, so 2.675 becomes exactly "2.675" and rounds up to
        // "2.68"; formatting the double's binary value directly could give "2.67".
        return getTwo(BigDecimal.valueOf(value));
    }

    public static String getTwo(BigDecimal value) {
        if (value == null) {
            // A null amount is shown as zero.
            return "0.00";
        }
        // setScale rounds HALF_UP before formatting, so 0.125 gives "0.13" where DecimalFormat's
        // own HALF_EVEN would give "0.12"; the pattern pads as well, so 5 gives "5.00".
        return new DecimalFormat("0.00").format(value.setScale(2, RoundingMode.HALF_UP));
    }

    public static String getTwoDecimals(double value) {
        // Plain alias of getTwo, so both names format the same way.
        return getTwo(value);
    }

    public static String getTwoDecimals(BigDecimal value) {
        return getTwo(value);
    }

    /**
     * 金额取整显示
     */
    public static String bigDecimalToInteger(BigDecimal value) {
        // Rounds half away from zero: 2.5 gives "3", -2.5 gives "-3" and 2.4 gives "2"; a null
        // value throws.
        return value.setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    public static boolean isInteger(BigDecimal value) {
        // Examples: 5.00 strips to 5 (scale 0), 100 to 1E+2 (scale -2), both true; 5.10 strips to
        // 5.1 (scale 1), false.
        return value != null && value.stripTrailingZeros().scale() <= 0;
    }

    /**
     * 千分位, 两位小数
     */
    public static String formatNumber(double value) {
        // Uses DecimalFormat's default HALF_EVEN rounding and the default locale's symbols, so
        // 0.125 gives "0.12", unlike getTwo, and 1234567.891 gives "1,234,567.89" in an
        // English-style locale.
        return new DecimalFormat("#,##0.00").format(value);
    }

    /**
     * 客户来源: 编码转名称
     */
    public static String getCustomerOrigin(String customerSource) {
        if (customerSource == null) {
            return "";
        }
        // Linear scan comparing the code with each constant's name exactly, case included; an
        // unknown code gives "".
        for (CUSTOMER_SOURCE source : CUSTOMER_SOURCE.values()) {
            if (source.name().equals(customerSource)) {
                return source.getValue();
            }
        }
        return "";
    }

    /**
     * 客户来源: 名称转编码
     */
    public static String setCustomerOrigin(String origin) {
        // Reverse lookup in declaration order, so if two constants share a display value the first
        // declared one wins; a null or unmatched name gives "".
        for (CUSTOMER_SOURCE source : CUSTOMER_SOURCE.values()) {
            if (source.getValue().equals(origin)) {
                return source.name();
            }
        }
        return "";
    }

    /**
     * 项目阶段名称
     */
    public static String getProjectStatus(String projectStatus) {
        return EnumUtils.getInstance().getTypeName(projectStatus);
    }

    /**
     * 1 图片, 2 音频, 3 视频, -1 其他
     */
    public static int getMediaType(String contentType) {
        int mediaType = -1;
        // "image/png" gives 1 and "application/pdf" gives -1; "/" splits into an empty array,
        // which the length check catches; a null contentType throws.
        String[] strArray = contentType.split("/");
        if (strArray.length > 0) {
            switch (strArray[0]) {
                case "image":
                    mediaType = 1;
                    break;
                case "audio":
                    mediaType = 2;
                    break;
                case "video":
                    mediaType = 3;
                    break;
                default:
                    break;
            }
        }
        return mediaType;
    }

    /**
     * 非本公司(供应商)账号当前选择的公司id
     */
    public static int getCompanyIdFromCompanyList(Context context) {
        // 0 is passed as the default value, and the result is cast to int.
        return (int) SharePreferencesUtils.getSpValue(context, "CompanyIdFromCompanyList", 0);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // getActiveNetworkInfo returns null when there is no default network, which is reported as
        // not connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void copyText(Context context, String content) {
        StringUtils.copyText(context, content);
    }

    /**
     * 两点间距离(米)
     */
    public static double getDistance(LatLng start, LatLng end) {
        // Haversine formula on a sphere. One degree of longitude along the equator gives a =
        // sin²(0.0087266) ≈ 7.615e-5 and a result of about 111,319 m; two identical points give 0.
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    public static int getFileSizes(File file) throws Exception {
        if (!file.exists()) {
            // A missing file raises a checked Exception, so callers must catch or declare it.
            throw new Exception("file not found: " + file);
        }
        return (int) file.length();
    }

    /**
     * 文件大小转换为 B/KB/MB/GB
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Thresholds are powers of 1024: 500 gives "500B", 1536 gives "1.50KB" and 1048576 gives
        // "1.00MB"; the 1024³ product still fits in an int.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
