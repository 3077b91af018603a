/*
 * Binds ConstructionProjectFragment's list, empty-data text, pull-to-refresh layout and progress
 * bar from an inflated view tree, and clears those fields again in unbind. Every lookup is
 * required, so a layout missing any of the four ids fails in the constructor with the quoted field
 * description, rather than leaving a null field for the fragment to hit later.
 */
package com.dorderia.renovation.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

/**
 * ConstructionProjectFragment_ViewBinding
 * ConstructionProjectFragment 的注解辅助类
 */

public class ConstructionProjectFragment_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; unbind sets it to null and treats an already-null value as a repeated
     * call.
     */
    private ConstructionProjectFragment molFragment;

    @UiThread
    public ConstructionProjectFragment_ViewBinding(ConstructionProjectFragment fragment, View source) {
        this.molFragment = fragment;
        // Required field.
        fragment.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        // Required field.
        fragment.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyView'", TextView.class);
        // Required field.
        fragment.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        // Required field.
        fragment.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ConstructionProjectFragment fragment = this.molFragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.molFragment = null;
        // Only the fragment's fields are cleared; no listeners were attached here, so nothing else
        // needs undoing.
        fragment.listView = null;
        fragment.tvEmptyView = null;
        fragment.pullToRefreshLayout = null;
        fragment.progressBar = null;
    }

}
