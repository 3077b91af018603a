/*
 * Shows the text from the layout as a first line and adds a second line, larger and bold, each
 * time setSecondLineText is called.
 */
package com.dorderia.renovation.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 两行文字: 第一行为布局中的 android:text (名称), 第二行为 setSecondLineText 设置的数值(加大加粗)
 */
public class TwoLineTextView extends AppCompatTextView {

    private final CharSequence firstLineText;

    public TwoLineTextView(Context context) {
        this(context, null);
    }

    public TwoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The first line is captured once, at construction. Later setText calls do not change what
        // setSecondLineText puts before the value.
        firstLineText = getText();
        setGravity(Gravity.CENTER);
    }

    public void setSecondLineText(String secondLineText) {
        SpannableStringBuilder builder = new SpannableStringBuilder(firstLineText);
        // If the first line is empty, the value is shown alone, with no leading newline.
        if (builder.length() > 0) {
            builder.append('\n');
        }
        int start = builder.length();
        builder.append(secondLineText);
        // The spans cover only the appended value. For example, a first line "面积" plus the newline
        // makes start 3, so only the text from index 3 on is 1.3 times larger and bold.
        builder.setSpan(new RelativeSizeSpan(1.3f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }
}
