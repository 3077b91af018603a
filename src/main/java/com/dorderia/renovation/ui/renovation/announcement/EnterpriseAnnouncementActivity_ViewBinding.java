/*
 * Binds the announcement screen's views into the activity's fields and routes taps on the back
 * area to its onClick; unbind reverses all of it. Each lookup fails with an error naming the field
 * when the view is missing or of the wrong type.
 */
package com.dorderia.renovation.ui.renovation.announcement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class EnterpriseAnnouncementActivity_ViewBinding implements Unbinder {
    private EnterpriseAnnouncementActivity target;

    private View backView;

    @UiThread
    public EnterpriseAnnouncementActivity_ViewBinding(EnterpriseAnnouncementActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnterpriseAnnouncementActivity_ViewBinding(final EnterpriseAnnouncementActivity target, View source) {
        this.target = target;

        View view;
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
        target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
        target.data_null = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'data_null'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        // Kept so unbind can remove the click listener later.
        backView = view;
        // DebouncingOnClickListener drops a tap that follows another too closely, so a quick
        // double tap calls onClick once.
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
        EnterpriseAnnouncementActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewTitle = null;
        target.mListView = null;
        target.ptrl = null;
        target.data_null = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
