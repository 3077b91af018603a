/*
 * Links the activity's bound fields to views found under a root view and sends clicks on the close
 * and back views to its OnClick method. unbind reverses this by clearing the fields and listeners.
 */
package com.dorderia.renovation.ui.renovation.fragment.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class NewAchievementActivity_ViewBinding implements Unbinder {
    private NewAchievementActivity target;

    /**
     * Kept so that unbind can detach the click listeners.
     */
    private View closeView;
    private View backView;

    @UiThread
    public NewAchievementActivity_ViewBinding(NewAchievementActivity target) {
        // Uses the window's decor view as the search root, so every view in the activity's layout
        // is reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewAchievementActivity_ViewBinding(final NewAchievementActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the root, and the text names the field
        // in that error.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'OnClick'");
        target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
        closeView = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mListView'", ListView.class);
        target.data_null = Utils.findRequiredView(source, R.id.data_null, "field 'data_null'");
        // back_rl is bound only for its click; the activity has no field for it.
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
        NewAchievementActivity target = this.target;
        // A second call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.tv_close = null;
        target.mListView = null;
        target.data_null = null;

        closeView.setOnClickListener(null);
        closeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
