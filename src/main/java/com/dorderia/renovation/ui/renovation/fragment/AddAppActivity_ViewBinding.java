/*
 * Binds the add-app screen's title, add button, list and hint views into the activity and sends
 * clicks on the add button and the back view to its onClick. The binder keeps the two clickable
 * views so unbind can detach their listeners after nulling the activity's fields, and a second
 * unbind throws.
 */
package com.dorderia.renovation.ui.renovation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class AddAppActivity_ViewBinding implements Unbinder {
    private AddAppActivity target;

    private View addView;

    private View backView;

    @UiThread
    public AddAppActivity_ViewBinding(AddAppActivity target) {
        // Searches from the decor view, so this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAppActivity_ViewBinding(final AddAppActivity target, View source) {
        this.target = target;

        View view;
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
        // The view is found once and then cast, so the field and the click binding share one
        // instance.
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'tv_add' and method 'onClick'");
        target.tv_add = Utils.castView(view, R.id.right_tv, "field 'tv_add'", TextView.class);
        addView = view;
        // Debounced, so further clicks are dropped until the first is processed and one tap of add
        // posts a single event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_add_app_list, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_title_hint = Utils.findRequiredViewAsType(source, R.id.tv_title_hint, "field 'tv_title_hint'", TextView.class);
        // Back is bound only for clicks, and the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAppActivity target = this.target;
        // A null target signals that the bindings were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textViewTitle = null;
        target.tv_add = null;
        target.mRecyclerView = null;
        target.tv_title_hint = null;

        addView.setOnClickListener(null);
        addView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
