/*
 * Wires SalaryAddFeedbackActivity to its layout. The constructor fills the activity's view fields
 * from the source view and attaches debouncing click listeners that call the activity's submit and
 * back handlers. unbind clears those fields and listeners and throws if it is called a second
 * time.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsGridView;

public class SalaryAddFeedbackActivity_ViewBinding implements Unbinder {
    private SalaryAddFeedbackActivity target;
    private View submitButtonView;
    private View backButtonView;

    @UiThread
    public SalaryAddFeedbackActivity_ViewBinding(SalaryAddFeedbackActivity target) {
        // The activity form binds against the window's decor view, which holds the whole content
        // layout, title bar included.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SalaryAddFeedbackActivity_ViewBinding(final SalaryAddFeedbackActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the id is missing from the
        // layout.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'etContent'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        // The right-hand title text is both a bound field and the submit button.
        View view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvRightFont' and method 'onSubmitButtonClick'");
        target.tvRightFont = Utils.castView(view, R.id.right_tv, "field 'tvRightFont'", TextView.class);
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubmitButtonClick();
            }
        });
        
        target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackButtonClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SalaryAddFeedbackActivity target = this.target;
        // Clearing target first turns a second unbind into an exception instead of a call on
        // listener views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.tvTitle = null;
        target.tvRightFont = null;
        target.pic_gv = null;

        // Removing the listeners cuts each view's link to the activity.
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
