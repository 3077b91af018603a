/*
 * Click-type codes passed to EmoticonClickListener; SimpleCommonUtils sends EMOTICON_CLICK_TEXT.
 */
package com.dorderia.renovation.utils.chatui;

/**
 * 表情点击的类型
 */
public class Constants {
    public static final int EMOTICON_CLICK_TEXT = 1;
    public static final int EMOTICON_CLICK_BIGIMAGE = 2;
}
