/*
 * Binds the reason screen's title, submit button and text field into the activity, and routes taps
 * on the submit button and the back area to the activity's onClick. unbind() clears those fields
 * and detaches both listeners, and it may be called only once.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class EditextActivity_ViewBinding implements Unbinder {
    private EditextActivity target;

    @UiThread
    public EditextActivity_ViewBinding(EditextActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditextActivity_ViewBinding(final EditextActivity target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
        target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
        // rightTv is kept so unbind() can detach its listener. back_rl is held only in backLayout,
        // because the activity has no field for it.
        this.rightTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mReason = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mReason'", EditText.class);
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        this.backLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditextActivity target = this.target;
        // Because target is nulled before anything is cleared, a second unbind() throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mRightTv = null;
        target.mReason = null;

        // Each listener captures target, so both are detached to stop the views from keeping the
        // activity reachable.
        this.rightTv.setOnClickListener(null);
        this.rightTv = null;
        this.backLayout.setOnClickListener(null);
        this.backLayout = null;
    }

    private View rightTv;
    private View backLayout;
}
