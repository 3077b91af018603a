/*
 * Input filter that accepts an edit only if the resulting text has at most one dot and at most two
 * digits after it.
 */
package com.dorderia.renovation.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入: 小数点后最多两位
 */
public class EditextPointLengthFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would look after the edit. Returning "" drops the insertion and
        // null keeps it. For example, "12.3" plus "4" is accepted, but a further "5" would make
        // "12.345" and is dropped.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        if (point >= 0) {
            if (result.indexOf('.', point + 1) >= 0) {
                return "";
            }
            if (result.length() - point - 1 > DECIMAL_DIGITS) {
                return "";
            }
        }
        return null;
    }
}
