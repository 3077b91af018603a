/*
 * Binds the fragment's view fields to views in the inflated layout and clears them again. The
 * constructor looks up each required view by id with a type check and assigns it into the
 * fragment. unbind nulls the same fields and drops the reference to the fragment, so it may be
 * called only once.
 */
package com.dorderia.renovation.ui.renovation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.KeyboardListenerRelativeLayout;
import com.dorderia.renovation.widget.pullToRefresh.ViewPagerPullToRefreshLayout;

/**
 * Holds the bound fragment until unbind; a null value marks the binding as cleared.
 */
public class RenovationFragment_ViewBinding implements Unbinder {
    private RenovationFragment target;

    /**
     * Each lookup fails with an error naming the described field when the id is missing or the
     * view has the wrong type, so layout changes must keep these ids.
     */
    @UiThread
    public RenovationFragment_ViewBinding(RenovationFragment target, View source) {
        this.target = target;

        target.renovationListView = Utils.findRequiredViewAsType(source, R.id.lv_renovation_list, "field 'renovationListView'", ListView.class);
        target.renovationTitle = Utils.findRequiredViewAsType(source, R.id.tv_renovation_home_title, "field 'renovationTitle'", TextView.class);
        target.ptl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptl'", ViewPagerPullToRefreshLayout.class);
        target.floatTopLayout = Utils.findRequiredView(source, R.id.il_float_top_layout, "field 'floatTopLayout'");
        target.floatTopSearchInput = Utils.findRequiredViewAsType(source, R.id.rl_renovation_search_input, "field 'floatTopSearchInput'", RelativeLayout.class);
        target.floatTopSearchBtn = Utils.findRequiredViewAsType(source, R.id.rl_renovation_search, "field 'floatTopSearchBtn'", RelativeLayout.class);
        target.floatTopSearchInputEditText = Utils.findRequiredViewAsType(source, R.id.cet_renovation_search_input, "field 'floatTopSearchInputEditText'", EditText.class);
        target.rl_renovation_home = Utils.findRequiredViewAsType(source, R.id.rl_renovation_home, "field 'rl_renovation_home'", KeyboardListenerRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RenovationFragment target = this.target;
        // A second unbind throws instead of silently doing nothing. target is cleared before the
        // fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.renovationListView = null;
        target.renovationTitle = null;
        target.ptl = null;
        target.floatTopLayout = null;
        target.floatTopSearchInput = null;
        target.floatTopSearchBtn = null;
        target.floatTopSearchInputEditText = null;
        target.rl_renovation_home = null;
    }
}
