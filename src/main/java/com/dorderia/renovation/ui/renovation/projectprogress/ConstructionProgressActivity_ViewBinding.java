/*
 * Connects ConstructionProgressActivity's view fields and its click handler to views found under a
 * root view, and undoes that on unbind. The one-argument constructor uses the window's decor view
 * as the root. The two-argument constructor looks up each required view by id and assigns the
 * activity's fields. It also routes add_rl and back_rl to the activity's onClick through
 * debouncing listeners. unbind clears those fields and listeners and works once per binding.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class ConstructionProgressActivity_ViewBinding implements Unbinder {
    private ConstructionProgressActivity target;

    /**
     * These views are kept so that unbind can remove the click listeners set on them.
     */
    private View addRlView;
    private View backRlView;

    @UiThread
    public ConstructionProgressActivity_ViewBinding(ConstructionProgressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConstructionProgressActivity_ViewBinding(final ConstructionProgressActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        // add_rl is both a field and a click target, so the same view is assigned to the activity
        // and also kept here.
        view = Utils.findRequiredView(source, R.id.add_rl, "field 'mAddRl' and method 'onClick'");
        target.mAddRl = view;
        addRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
        target.mPtrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtrl'", PullToRefreshLayout.class);
        target.mNoDataLayout = Utils.findRequiredView(source, R.id.no_data, "field 'mNoDataLayout'");
        // back_rl has no field on the activity, so only its listener is set, and the view is kept
        // here for unbind.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        backRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConstructionProgressActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mAddRl = null;
        target.mListView = null;
        target.mPtrl = null;
        target.mNoDataLayout = null;

        addRlView.setOnClickListener(null);
        addRlView = null;
        backRlView.setOnClickListener(null);
        backRlView = null;
    }
}
