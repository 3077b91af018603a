/*
 * Connects AppendicesOfAcontractActivity's annotated view fields and click method to views found
 * under a root view, in the ButterKnife manner. The two clickable views, right_tv and back_rl,
 * both forward to the activity's OnClick through debouncing listeners, and OnClick tells them
 * apart by id. unbind reverses all of this and can run only once.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class AppendicesOfAcontractActivity_ViewBinding implements Unbinder {
    private AppendicesOfAcontractActivity target;

    @UiThread
    public AppendicesOfAcontractActivity_ViewBinding(AppendicesOfAcontractActivity target) {
        // Uses the activity window's decor view as the root that the lookups search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppendicesOfAcontractActivity_ViewBinding(final AppendicesOfAcontractActivity target, View source) {
        this.target = target;

        // Required lookups throw, quoting the field description, when the id is absent or the view
        // has another type.
        target.mTitletv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitletv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'OnClick'");
        target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
        // The clickable views are also kept in rightView and backView so that unbind can detach
        // their listeners.
        rightView = view;
        // The debouncing listener collapses rapid repeat clicks into a single OnClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'OnClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppendicesOfAcontractActivity target = this.target;
        // A second call throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitletv = null;
        target.mRightTv = null;

        target.recyclerView = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        rightView.setOnClickListener(null);
        rightView = null;
        backView.setOnClickListener(null);
        backView = null;
    }

    private View rightView;


    private View backView;

}
