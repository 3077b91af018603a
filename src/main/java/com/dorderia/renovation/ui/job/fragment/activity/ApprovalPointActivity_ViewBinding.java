/*
 * Binds ApprovalPointActivity's views with ButterKnife. It finds the title text, the submit text
 * and the edit box by id and assigns them to the activity's fields. It also routes clicks on the
 * submit text and the back area to the activity's onClick through debouncing listeners. unbind
 * reverses this by clearing the fields and detaching both listeners, and it may be called only
 * once.
 */
package com.dorderia.renovation.ui.job.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class ApprovalPointActivity_ViewBinding implements Unbinder {
    private ApprovalPointActivity target;

    private View viewRightTv;
    private View viewBackRl;

    @UiThread
    public ApprovalPointActivity_ViewBinding(ApprovalPointActivity target) {
        // With no root view given, the activity window's decor view is searched, which covers the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApprovalPointActivity_ViewBinding(final ApprovalPointActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
        target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
        viewRightTv = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks, which helps stop a double
        // tap from submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mReason = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mReason'", EditText.class);
        // The back area has no field in the activity. Its view is kept here only so unbind can
        // remove the listener.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        viewBackRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ApprovalPointActivity target = this.target;
        // A second unbind call fails here, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mRightTv = null;
        target.mReason = null;

        // Removing the listeners stops the views from keeping references to the activity through
        // the click handlers.
        viewRightTv.setOnClickListener(null);
        viewRightTv = null;
        viewBackRl.setOnClickListener(null);
        viewBackRl = null;
    }
}
