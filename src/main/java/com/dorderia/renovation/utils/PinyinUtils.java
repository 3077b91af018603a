/*
 * Converts Chinese text to pinyin through pinyin4j, either as full syllables or as initial
 * letters. Both forms use lowercase output without tones.
 */
package com.dorderia.renovation.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音, 用于通讯录排序与搜索
 */
public class PinyinUtils {

    /**
     * Built fresh on each call, so the two converters never share a mutable format object.
     */
    private static HanyuPinyinOutputFormat format() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        return format;
    }

    /**
     * 全拼, 如 "张三" -> "zhangsan"; 非汉字原样保留
     */
    public static String getPingYin(String inputString) {
        if (inputString == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = format();
        StringBuilder output = new StringBuilder();
        for (char c : inputString.trim().toCharArray()) {
            String[] pinyin = null;
            // Only characters in the range 4E00 to 9FA5 go to the library. Everything else, and
            // any character the library returns no reading for, is appended unchanged; for
            // example, "张三A" gives "zhangsanA".
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                try {
                    pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
            if (pinyin != null && pinyin.length > 0) {
                // A character with several readings takes the library's first one.
                output.append(pinyin[0]);
            } else {
                output.append(c);
            }
        }
        return output.toString();
    }

    /**
     * 首字母, 如 "张三" -> "zs"; 非汉字原样保留
     */
    public static String getFirstSpell(String chinese) {
        if (chinese == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = format();
        StringBuilder output = new StringBuilder();
        for (char c : chinese.trim().toCharArray()) {
            String[] pinyin = null;
            // Unlike getPingYin, any char above 128 goes to the library, not only the 4E00 to 9FA5
            // range.
            if (c > 128) {
                try {
                    pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
            if (pinyin != null && pinyin.length > 0) {
                output.append(pinyin[0].charAt(0));
            } else {
                output.append(c);
            }
        }
        // \W removes everything outside ASCII letters, digits and underscore, including spaces,
        // punctuation and characters left untranslated. For example, "张 三!" becomes "z s!" and
        // then "zs".
        return output.toString().replaceAll("\\W", "").trim();
    }
}
