/*
 * Binds DepartmentPersonSelectActivity's title text, submit text and list from a root view, and
 * routes clicks on right_tv and back_rl to the activity's onClick(View), each behind a debouncing
 * listener. The right_tv view is both stored in tv_add and made clickable, while back_rl only gets
 * a listener. Both clickable views are kept here so that unbind() can clear their listeners; a
 * second call to unbind() throws.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class DepartmentPersonSelectActivity_ViewBinding implements Unbinder {
    private DepartmentPersonSelectActivity target;

    private View addView;
    private View backView;

    @UiThread
    public DepartmentPersonSelectActivity_ViewBinding(DepartmentPersonSelectActivity target) {
        // Uses the window's decor view as the search root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DepartmentPersonSelectActivity_ViewBinding(final DepartmentPersonSelectActivity target, View source) {
        this.target = target;

        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
        // The right_tv id fills a field named tv_add; the activity's @OnClick lists the same two
        // ids that get listeners here.
        View view = Utils.findRequiredView(source, R.id.right_tv, "field 'tv_add' and method 'onClick'");
        target.tv_add = Utils.castView(view, R.id.right_tv, "field 'tv_add'", TextView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_add_app_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        backView = view;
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
        DepartmentPersonSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields read null.
        target.textViewTitle = null;
        target.tv_add = null;
        target.mRecyclerView = null;

        addView.setOnClickListener(null);
        addView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
