/*
 * Wires the activity's title, right button and list fields to their views, and routes taps on the
 * right button and the back area to the activity's onClick. Clicks pass through ButterKnife's
 * debouncing listener, which drops a repeated tap arriving before the previous one has been
 * handled. unbind clears the fields and both listeners. It must run only once, since a second call
 * throws.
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

public class ConstructionPlanListActivity_ViewBinding implements Unbinder {
    private ConstructionPlanListActivity target;

    private View rightTvView;
    private View backRlView;

    @UiThread
    public ConstructionPlanListActivity_ViewBinding(ConstructionPlanListActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConstructionPlanListActivity_ViewBinding(final ConstructionPlanListActivity target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        View rightTv = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
        target.mRightTv = Utils.castView(rightTv, R.id.right_tv, "field 'mRightTv'", TextView.class);
        this.rightTvView = rightTv;
        rightTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.plan_list, "field 'mListView'", ListView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        this.backRlView = view;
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
        ConstructionPlanListActivity target = this.target;
        // Clearing target first makes a repeated unbind fail immediately instead of touching views
        // that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mRightTv = null;
        target.mListView = null;

        // Detaching the listeners keeps the released views from calling back into the activity.
        this.rightTvView.setOnClickListener(null);
        this.rightTvView = null;

        this.backRlView.setOnClickListener(null);
        this.backRlView = null;
    }
}
