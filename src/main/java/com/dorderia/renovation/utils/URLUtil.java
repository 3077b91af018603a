package com.dorderia.renovation.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Url处理的Util类
 */

public class URLUtil {
    /**
     * 提取请求参数（？）之后的部分
     */
    private static String extractQuery(String url) {
        if (TextUtils.isEmpty(url))
            return null;
        String query = null;
        String regEx = "[?]";
        // The URL is only trimmed; values keep their case, and getRequestParamMap lower-cases keys.
        String dealUrl = url.trim();
        String[] strings = dealUrl.split(regEx);
        if (strings.length > 1) {
            if (strings[1] != null) {
                // Only the part between the first and second '?' is kept, e.g. "a?X=1?y" gives
                // "X=1".
                query = strings[1];
            }
        }
        return query;
    }


    /**
     * 获取get: BaseUrl请求的参数，返回Map
     * @param url baseUrl
     */
    public static Map<String, String> getRequestParamMap(String url) {

        if (TextUtils.isEmpty(url))
            return null;
        String queryString = extractQuery(url);

        if (TextUtils.isEmpty(queryString))
            return null;

        Map<String, String> map = new HashMap<String, String>();
        String rex = "[&]";
        String[] params = queryString.split(rex);
        for (String param : params) {
            String[] p = param.split("[=]", 2);
            // "a=" maps a to "" and "a==b" maps a to "=b", since only the first '=' splits. A
            // repeated key keeps its last value.
            if (p.length > 1) {
                if (!TextUtils.isEmpty(p[1])) {
                    map.put(p[0].toLowerCase(), p[1]);
                } else {
                    map.put(p[0].toLowerCase(), "");
                }
            }
        }
        return map;
    }
}
