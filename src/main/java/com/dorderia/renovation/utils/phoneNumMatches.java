/*
 * Tests whether a whole string matches a caller-given regex; null gives false.
 */
package com.dorderia.renovation.utils;

import java.util.regex.Pattern;

/**
 * 号码是否符合给定的正则
 */
public class phoneNumMatches {

    public static boolean isMatchered(String regex, String phoneNum) {
        return phoneNum != null && Pattern.compile(regex).matcher(phoneNum).matches();
    }
}
