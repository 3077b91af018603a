// Stand-in for the emoticon keyboard's sj.keyboard.widget.EmoticonsEditText (not served), with the
// input listener of the app's modified copy: a text box that reports its size changes and each
// text change to the listeners set on it.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmoticonsEditText extends EditText {

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldW, int oldH);
    }

    public interface OnKeyboardInputListener {
        void onKeyboardInput(CharSequence s, int start, int before, int count);
    }

    private OnSizeChangedListener onSizeChangedListener;
    private OnKeyboardInputListener onKeyboardInputListener;

    public EmoticonsEditText(Context context) {
        this(context, null);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        onSizeChangedListener = listener;
    }

    public void setOnKeyboardInputListener(OnKeyboardInputListener listener) {
        onKeyboardInputListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (onKeyboardInputListener != null) {
            onKeyboardInputListener.onKeyboardInput(text, start, lengthBefore, lengthAfter);
        }
    }
}
