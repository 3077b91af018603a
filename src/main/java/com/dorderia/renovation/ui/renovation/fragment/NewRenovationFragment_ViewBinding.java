/*
 * Binds the renovation home fragment's title, company selector, list, banner and loading bar into
 * the fragment, searching under the view passed in, and sends clicks on the company selector to
 * onSelectClick. unbind nulls the five fields and detaches the selector's listener, and a second
 * call throws.
 */
package com.dorderia.renovation.ui.renovation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dorderia.renovation.R;

public class NewRenovationFragment_ViewBinding implements Unbinder {
    private NewRenovationFragment target;

    /**
     * Kept so unbind can clear the listener after the fragment's field has been nulled.
     */
    private View companySelectView;

    /**
     * The source is the fragment's own root view rather than a window, so binding can run only
     * once that view exists.
     */
    @UiThread
    public NewRenovationFragment_ViewBinding(final NewRenovationFragment target, View source) {
        this.target = target;

        View view;
        target.renovationTitle = Utils.findRequiredViewAsType(source, R.id.tv_renovation_home_title, "field 'renovationTitle'", TextView.class);
        // One lookup serves both the field and the click binding.
        view = Utils.findRequiredView(source, R.id.company_select, "field 'company_select' and method 'onSelectClick'");
        target.company_select = Utils.castView(view, R.id.company_select, "field 'company_select'", TextView.class);
        companySelectView = view;
        // Debounced, so a quick double tap triggers onSelectClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectClick();
            }
        });
        target.rv_renovation = Utils.findRequiredViewAsType(source, R.id.rv_renovation, "field 'rv_renovation'", RecyclerView.class);
        target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.cb_renovation, "field 'mConvenientBanner'", ConvenientBanner.class);
        target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewRenovationFragment target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.renovationTitle = null;
        target.company_select = null;
        target.rv_renovation = null;
        target.mConvenientBanner = null;
        target.pb_loading = null;

        companySelectView.setOnClickListener(null);
        companySelectView = null;
    }
}
