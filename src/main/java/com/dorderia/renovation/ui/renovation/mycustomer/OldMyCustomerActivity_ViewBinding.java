/*
 * Binds the title, indicator and pager fields of OldMyCustomerActivity by id and forwards taps on
 * back_rl to its onClick. unbind clears those fields and that listener, and it can run only once.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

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

public class OldMyCustomerActivity_ViewBinding implements Unbinder {
    private OldMyCustomerActivity target;

    private View backView;

    @UiThread
    public OldMyCustomerActivity_ViewBinding(OldMyCustomerActivity target) {
        // Uses the window's decor view as the root for the search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OldMyCustomerActivity_ViewBinding(final OldMyCustomerActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing or the view has another type, naming the field
        // in the message.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ViewPagerIndicator.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // back_rl only gets a listener, which is kept through backView so that unbind can remove
        // it.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        backView = view;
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
        OldMyCustomerActivity target = this.target;
        // Throws on a second call, because target is set to null right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewTitle = null;
        target.indicator = null;
        target.viewpager = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
