/*
 * Walks only the newly inserted range, one code point at a time, and gives each emoji a
 * RelativeSizeSpan of 1.2 unless it already has one.
 */
package com.dorderia.renovation.utils.chatui.filter;

import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.widget.EditText;

import sj.keyboard.interfaces.EmoticonFilter;

/**
 * 输入框与聊天气泡中的 emoji：表情面板给出的是 Unicode emoji，由系统字体绘制，
 * 这里只把新输入的每个 emoji 放大到与面板中一致的大小。
 */
public class EmojiFilter extends EmoticonFilter {

    private static final float EMOJI_SCALE = 1.2f;

    @Override
    public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Text that is not Spannable cannot carry spans, and a pure deletion (lengthAfter 0)
        // inserts nothing to scale.
        if (!(text instanceof Spannable) || lengthAfter <= 0) {
            return;
        }
        Spannable spannable = (Spannable) text;
        // Clamped so a range reported past the end of the text is not read.
        int end = Math.min(start + lengthAfter, text.length());
        int i = start;
        while (i < end) {
            // Example: inserting "a" followed by U+1F600 at 0 (lengthAfter 3) skips 'a' at 0, then
            // spans the surrogate pair [1,3).
            int codePoint = Character.codePointAt(text, i);
            int count = Character.charCount(codePoint);
            // Already-spanned emojis are skipped, so repeated passes do not stack 1.2 × 1.2.
            if (isEmoji(codePoint) && spannable.getSpans(i, i + count, RelativeSizeSpan.class).length == 0) {
                // With EXCLUSIVE_EXCLUSIVE, text typed right before or after the emoji stays
                // outside the span and is not enlarged.
                spannable.setSpan(new RelativeSizeSpan(EMOJI_SCALE), i, i + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += count;
        }
    }

    private static boolean isEmoji(int codePoint) {
        // Only U+1F300–U+1FAFF and U+2600–U+27BF count; code points outside these ranges get no
        // span.
        return (codePoint >= 0x1F300 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF);
    }
}
