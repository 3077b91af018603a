/*
 * Registered filter that leaves the text unchanged, because filter has an empty body.
 */
package com.dorderia.renovation.utils.chatui.filter;

import android.widget.EditText;

import sj.keyboard.interfaces.EmoticonFilter;

/**
 * 图片表情（形如 [xhs_1] 的代码）的过滤器。表情面板只提供 emoji，没有图片表情，
 * 文字中出现的代码原样显示。
 */
public class XhsFilter extends EmoticonFilter {

    @Override
    public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
    }
}
