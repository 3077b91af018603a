/*
 * A FrameLayout that keeps a checked flag. It reports the flag as the state_checked drawable state
 * and copies it to the selected state, so drawables keyed on either one follow it.
 */
package com.dorderia.renovation.widget.FlowLayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * TagFlowLayout 中包住一个标签的容器, 记录选中状态; 标签按 state_checked / state_selected 显示
 */
public class TagView extends FrameLayout implements Checkable {

    private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra state slot is reserved so that state_checked can be merged in.
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(states, CHECK_STATE);
        }
        return states;
    }

    @Override
    public void setChecked(boolean checked) {
        // Nothing happens when the flag is unchanged, which avoids extra drawable refreshes.
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(checked);
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
