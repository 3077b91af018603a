/*
 * Looks up the views of a DealPeoblemsActivity under a root view, stores three of them in the
 * activity's fields, and routes clicks on three image views to the activity's single
 * onClick(View), each behind a debouncing listener so a fast double tap is delivered once. The
 * clickable views are also kept here so unbind() can detach their listeners, because back_iv and
 * statistics_iv have no field on the activity. Binding has to happen after the layout is set, and
 * unbind() may run only once.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.ViewPagerIndicator;

public class DealPeoblemsActivity_ViewBinding implements Unbinder {
    private DealPeoblemsActivity target;

    private View addView;
    private View backView;
    private View statisticsView;

    @UiThread
    public DealPeoblemsActivity_ViewBinding(DealPeoblemsActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DealPeoblemsActivity_ViewBinding(final DealPeoblemsActivity target, View source) {
        this.target = target;

        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ViewPagerIndicator.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // Looked up once and then cast, because the same view fills the add_iv field and receives
        // the click listener; a missing id makes Butterknife throw with this description in its
        // message.
        View view = Utils.findRequiredView(source, R.id.add_iv, "field 'add_iv' and method 'onClick'");
        target.add_iv = Utils.castView(view, R.id.add_iv, "field 'add_iv'", ImageView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.statistics_iv, "method 'onClick'");
        statisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DealPeoblemsActivity target = this.target;
        // target is cleared first, so a second unbind() fails here instead of calling into the
        // view fields that were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicator = null;
        target.viewpager = null;
        target.add_iv = null;

        addView.setOnClickListener(null);
        addView = null;
        backView.setOnClickListener(null);
        backView = null;
        statisticsView.setOnClickListener(null);
        statisticsView = null;
    }
}
