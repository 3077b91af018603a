// Stand-in for the emoticon keyboard's sj.keyboard.widget.FuncLayout (not served): the panel
// under the input bar that shows one of the function views added to it, telling its listeners
// when a view pops up (with its height) and when the panel closes.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FuncLayout extends FrameLayout {

    public interface OnFuncKeyBoardListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }

    private final SparseArray<View> mFuncViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> mListeners = new ArrayList<>();
    private int mCurrentKey = Integer.MIN_VALUE;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void addFuncView(int key, View view) {
        mFuncViews.put(key, view);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        mListeners.add(listener);
    }

    /** Shows the view added under key, or closes the panel when that view is already showing. */
    public void toggleFuncView(int key) {
        if (getVisibility() == VISIBLE && mCurrentKey == key) {
            hideAllFuncView();
            return;
        }
        for (int i = 0; i < mFuncViews.size(); i++) {
            mFuncViews.valueAt(i).setVisibility(mFuncViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        mCurrentKey = key;
        setVisibility(VISIBLE);
        for (OnFuncKeyBoardListener l : mListeners) {
            l.OnFuncPop(getHeight());
        }
    }

    public void hideAllFuncView() {
        boolean wasShown = getVisibility() == VISIBLE;
        setVisibility(GONE);
        mCurrentKey = Integer.MIN_VALUE;
        if (wasShown) {
            for (OnFuncKeyBoardListener l : mListeners) {
                l.OnFuncClose();
            }
        }
    }
}
