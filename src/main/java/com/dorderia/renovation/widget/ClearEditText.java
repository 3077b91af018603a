/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties its text when a touch lands on that icon. Focus changes and text changes
 * both go through setClearIconVisible, which swaps only the right drawable and keeps the other
 * three. The icon taken at construction (from XML or a fallback resource) is kept in clearIcon so
 * it can be removed and put back.
 */
package com.dorderia.renovation.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jalvotor.im.utils.Log;
import com.dorderia.renovation.R;

/**
 * Description:带清除图标的编辑控件
 */
public class ClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {
    /**
     * 删除按钮的引用
     */
    private Drawable clearIcon;
    /**
     * 控件是否有焦点
     */
    private boolean focused;

    public ClearEditText(Context context) {

        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {

        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Index 2 is the right drawable in the left, top, right, bottom order.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null)
            clearIcon = getResources().getDrawable(R.drawable.delete_pic);
        // setCompoundDrawables uses the drawable's current bounds, so they are set once here to
        // its intrinsic size; without this the icon would have empty bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 触摸点落在删除图标范围内时清空文字
     */
    private void clearTextOnTouch(MotionEvent event) {
        // The right slot is null while the icon is hidden, so touches there do not clear text.
        if (getCompoundDrawables()[2] == null)
            return;
        int x = (int) event.getX();
        int y = (int) event.getY();
        Rect bounds = getCompoundDrawables()[2].getBounds();
        int drawableHeight = bounds.height();
        // The icon is vertically centered, so its band starts at half the leftover height.
        int drawablePadding = (getHeight() - drawableHeight) / 2;
        // The total right padding includes the icon and its drawable padding. For example, width
        // 400, total right padding 60 and plain right padding 10 give a hit range of 340 < x <
        // 390.
        boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight()))
                && (x < (getWidth() - getPaddingRight()));
        boolean isInnerHeight = (y > drawablePadding)
                && (y < (drawableHeight + drawablePadding));
        if (isInnerWidth && isInnerHeight) {
            this.setText("");
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            // Regaining focus shows the icon only when text is already present.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while unfocused, for example programmatically, leaves the icon hidden.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置删除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("event", "event==" + event.getAction());
        // Both down and up fall through to the hit test, and the event still goes on to super so
        // normal cursor and focus handling runs.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_DOWN:
                clearTextOnTouch(event);
        }
        return super.onTouchEvent(event);
    }

}
