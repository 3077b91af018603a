/*
 * Connects AuxiliaryOrderListActivity's annotated fields and click handler to the views of its
 * layout. The constructor looks up each required view by id and assigns it to the target's field.
 * It also routes clicks on the add and back views to target.onClick through debouncing listeners.
 * unbind reverses all of this, and only one call is allowed.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class AuxiliaryOrderListActivity_ViewBinding implements Unbinder {
    private AuxiliaryOrderListActivity target;

    private View addRlView;
    private View backRlView;

    @UiThread
    public AuxiliaryOrderListActivity_ViewBinding(AuxiliaryOrderListActivity target) {
        // With no explicit root given, views are searched from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuxiliaryOrderListActivity_ViewBinding(final AuxiliaryOrderListActivity target, View source) {
        this.target = target;

        View view;
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTextViewTitle'", TextView.class);
        // The add view is both a field and a click source, so it is looked up once, cast for the
        // field and kept in addRlView so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.add_rl, "field 'mTitleBarAddBtn' and method 'onClick'");
        target.mTitleBarAddBtn = Utils.castView(view, R.id.add_rl, "field 'mTitleBarAddBtn'", RelativeLayout.class);
        addRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mImageViewDetail = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'mImageViewDetail'", ImageView.class);
        target.mListViewSiteLive = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mListViewSiteLive'", ListView.class);
        target.mPtl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtl'", PullToRefreshLayout.class);
        // The back view has no field; it is kept in backRlView only so its listener can be
        // removed.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        backRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuxiliaryOrderListActivity target = this.target;
        // The target is cleared on the first call, so a second unbind fails here instead of
        // touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewTitle = null;
        target.mTitleBarAddBtn = null;
        target.mImageViewDetail = null;
        target.mListViewSiteLive = null;
        target.mPtl = null;

        addRlView.setOnClickListener(null);
        addRlView = null;
        backRlView.setOnClickListener(null);
        backRlView = null;
    }
}
