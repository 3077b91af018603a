// Stand-in for the emoticon keyboard's sj.keyboard.widget.EmoticonsEditText (not served), with the
// input listener of the app's modified copy: a text box that reports its size changes and each
// text change to the listeners set on it, and runs its emoticon filters over each change.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.EmoticonFilter;

public class EmoticonsEditText extends EditText {

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldW, int oldH);
    }

    public interface OnKeyboardInputListener {
        void onKeyboardInput(CharSequence s, int start, int before, int count);
    }

    private OnSizeChangedListener onSizeChangedListener;
    private OnKeyboardInputListener onKeyboardInputListener;
    private final List<EmoticonFilter> emoticonFilters = new ArrayList<>();

    public EmoticonsEditText(Context context) {
        this(context, null);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEmoticonFilter(EmoticonFilter filter) {
        emoticonFilters.add(filter);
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
        // The EditText constructor sets the first text before this class's fields exist.
        if (emoticonFilters != null) {
            for (EmoticonFilter filter : emoticonFilters) {
                filter.filter(this, text, start, lengthBefore, lengthAfter);
            }
        }
        if (onKeyboardInputListener != null) {
            onKeyboardInputListener.onKeyboardInput(text, start, lengthBefore, lengthAfter);
        }
    }
}
