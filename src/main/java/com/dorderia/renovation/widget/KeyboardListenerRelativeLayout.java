/*
 * Watches its own layout passes to judge whether the soft keyboard is open and reports the result
 * to a KeyboardListener. isKeyBoardShowing returns the flag that those passes set.
 */
package com.dorderia.renovation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dorderia.renovation.utils.Utils;

public class KeyboardListenerRelativeLayout extends RelativeLayout {
    private Context context;
    private KeyboardListener keyboardListener;

    //默认键盘没有显示
    private boolean keyBoardShowing = false;

    public KeyboardListenerRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public KeyboardListenerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public KeyboardListener getKeyboardListener() {
        return keyboardListener;
    }

    public boolean isKeyBoardShowing() {
        return keyBoardShowing;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The threshold is two-thirds of the screen height. With a 1920-pixel screen, a bottom
        // edge below 1280 calls onKeyBoardHide and sets keyBoardShowing to true; otherwise it
        // calls onKeyBoardShow and sets it to false. This runs on every layout pass, and the flag
        // only changes while a listener is set.
        if (b < Utils.getScreenHeight(context) * 2 / 3 ) {
            if (keyboardListener != null) {
                keyboardListener.onKeyBoardHide();
                keyBoardShowing = true;
            }
        } else {
            if (keyboardListener != null) {
                keyboardListener.onKeyBoardShow();
                keyBoardShowing = false;
            }
        }

        super.onLayout(changed, l, t, r, b);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public interface KeyboardListener {
        void onKeyBoardShow();
        void onKeyBoardHide();
    }

}
