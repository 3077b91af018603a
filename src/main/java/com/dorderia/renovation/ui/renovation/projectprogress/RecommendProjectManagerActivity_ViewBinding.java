/*
 * Binds RecommendProjectManagerActivity's title, confirm text, list, pull-to-refresh layout and
 * no-data view from a root view into its fields. It also routes clicks on the confirm text and the
 * back area to the activity's onCLick handler. unbind clears those five fields and both listeners,
 * and throws if run a second time.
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

public class RecommendProjectManagerActivity_ViewBinding implements Unbinder {
    private RecommendProjectManagerActivity target;

    private View rightTvView;
    private View backRlView;

    @UiThread
    public RecommendProjectManagerActivity_ViewBinding(RecommendProjectManagerActivity target) {
        // The decor view is the search root, so this must run after the activity sets its content
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecommendProjectManagerActivity_ViewBinding(final RecommendProjectManagerActivity target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        // The lookup string carries the handler's exact spelling, onCLick, which matches the
        // activity's method name.
        View view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onCLick'");
        target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLick(v);
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
        target.mPtrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtrl'", PullToRefreshLayout.class);
        // Kept as a plain View since the activity only toggles its visibility.
        target.mNoDataLayout = Utils.findRequiredView(source, R.id.il_list_no_data_layout, "field 'mNoDataLayout'");
        // back_rl gets a listener but no field.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onCLick'");
        backRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendProjectManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mRightTv = null;
        target.mListView = null;
        target.mPtrl = null;
        target.mNoDataLayout = null;

        // Removing the listeners leaves no callback on these views that still points at the
        // activity.
        rightTvView.setOnClickListener(null);
        rightTvView = null;
        backRlView.setOnClickListener(null);
        backRlView = null;
    }
}
