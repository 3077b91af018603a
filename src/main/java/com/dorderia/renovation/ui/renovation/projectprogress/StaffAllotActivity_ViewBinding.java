/*
 * Connects StaffAllotActivity to its layout. It looks up the title, the confirm button, the pager
 * indicator and the pager by id, and stores them in the activity's fields. Clicks on the confirm
 * button and the back area are routed to the activity's onClick. A required view that is missing
 * makes the lookup throw. unbind reverses this once, clearing the fields and click listeners, and
 * throws if called again.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.ViewPagerIndicator;

public class StaffAllotActivity_ViewBinding implements Unbinder {
    private StaffAllotActivity target;

    private View rightView;
    private View backView;

    @UiThread
    public StaffAllotActivity_ViewBinding(StaffAllotActivity target) {
        // With no root given, views are searched under the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StaffAllotActivity_ViewBinding(final StaffAllotActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
        target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
        rightView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap on confirm reaches onClick once.
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.indicatorApp, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerApp, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StaffAllotActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second call fails at the check above.
        this.target = null;

        target.mTitleTv = null;
        target.mRightTv = null;
        target.viewPagerIndicator = null;
        target.viewPager = null;

        rightView.setOnClickListener(null);
        rightView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
