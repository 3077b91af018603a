/*
 * Binds the views and click handlers of CreateMissionActivity to its layout, and releases them
 * again. The constructor looks up each required view by id and stores it in the activity's field.
 * For the five clickable views, it attaches a debouncing listener that forwards to the activity's
 * onClick. unbind clears the fields and detaches every listener, and it may run only once.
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
import com.dorderia.renovation.view.ItemsGridView;

public class CreateMissionActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as released.
     */
    private CreateMissionActivity target;

    /**
     * These references exist only so unbind can detach the listeners.
     */
    private View executionView;
    private View timeView;
    private View copyView;
    private View cancelView;
    private View sureView;

    @UiThread
    public CreateMissionActivity_ViewBinding(CreateMissionActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateMissionActivity_ViewBinding(final CreateMissionActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with the quoted description if the id is absent from the layout.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.execution_tv, "field 'execution_tv' and method 'onClick'");
        target.execution_tv = Utils.castView(view, R.id.execution_tv, "field 'execution_tv'", TextView.class);
        executionView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before calling the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.time_tv, "field 'time_tv' and method 'onClick'");
        target.time_tv = Utils.castView(view, R.id.time_tv, "field 'time_tv'", TextView.class);
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);
        view = Utils.findRequiredView(source, R.id.copy_tv, "field 'copy_tv' and method 'onClick'");
        target.copy_tv = Utils.castView(view, R.id.copy_tv, "field 'copy_tv'", TextView.class);
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.theme_et = Utils.findRequiredViewAsType(source, R.id.theme_et, "field 'theme_et'", EditText.class);
        target.content_et = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'content_et'", EditText.class);
        // cancel_tv and sure_tv have no activity fields; they are bound only for their click
        // listeners.
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
        sureView = view;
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
        CreateMissionActivity target = this.target;
        // A second call throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.execution_tv = null;
        target.time_tv = null;
        target.pic_gv = null;
        target.copy_tv = null;
        target.theme_et = null;
        target.content_et = null;

        // Detaching the listeners drops their references to the activity.
        executionView.setOnClickListener(null);
        executionView = null;
        timeView.setOnClickListener(null);
        timeView = null;
        copyView.setOnClickListener(null);
        copyView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
