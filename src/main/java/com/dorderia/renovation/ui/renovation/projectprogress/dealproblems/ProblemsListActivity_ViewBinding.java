/*
 * Binds the views of ProblemsListActivity's layout onto the activity's fields and wires two click
 * handlers. The constructor looks up each required view under the source root and assigns it. The
 * filter view gets both a field and a click handler, while the back area only gets a click
 * handler. unbind() undoes all of this and may run only once per binding.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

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

public class ProblemsListActivity_ViewBinding implements Unbinder {
    private ProblemsListActivity target;

    private View filterView;
    private View backView;

    @UiThread
    public ProblemsListActivity_ViewBinding(ProblemsListActivity target) {
        // The single-argument form uses the window's decor view as the search root, so it can only
        // run once the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProblemsListActivity_ViewBinding(final ProblemsListActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
        target.ptl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptl'", PullToRefreshLayout.class);
        target.noDataLayout = Utils.findRequiredView(source, R.id.no_data, "field 'noDataLayout'");
        target.tv_customer_count = Utils.findRequiredViewAsType(source, R.id.tv_customer_count, "field 'tv_customer_count'", TextView.class);
        // The filter view is found once and serves both as the tv_filter field and as the click
        // target forwarding to onClick(). The description text names both uses, so a missing id
        // reports each of them.
        view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'onClick'");
        target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // back_rl has no matching field; it is kept only in backView so that unbind() can detach
        // its listener.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onFinshClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinshClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProblemsListActivity target = this.target;
        // A null target means unbind() already ran, so a second call fails instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mListView = null;
        target.ptl = null;
        target.noDataLayout = null;
        target.tv_customer_count = null;
        target.tv_filter = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks into the released activity.
        filterView.setOnClickListener(null);
        filterView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
