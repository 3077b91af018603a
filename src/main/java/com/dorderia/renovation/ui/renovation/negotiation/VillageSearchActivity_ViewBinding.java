/*
 * Connects VillageSearchActivity's annotated view fields and its onClick method to the inflated
 * layout. The constructor finds each view by id, casts it to the field's type, and routes clicks
 * on the confirm, clear and back views through debouncing listeners to target.onClick. unbind
 * reverses this by nulling the fields, detaching the listeners and dropping the target. It may run
 * only once.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class VillageSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private VillageSearchActivity target;

    /**
     * These three views are kept only so unbind can remove their click listeners; back_rl has no
     * matching field on the activity.
     */
    private View viewRightTv;
    private View viewBackRl;
    private View viewTvCancel;

    @UiThread
    public VillageSearchActivity_ViewBinding(VillageSearchActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VillageSearchActivity_ViewBinding(final VillageSearchActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is missing from the layout; the quoted text names
        // the field in that error.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
        target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
        viewRightTv = view;
        // The debouncing listener ignores extra clicks until the current one has been handled, so
        // a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etPrincipalSearch = Utils.findRequiredViewAsType(source, R.id.et_principal_search, "field 'etPrincipalSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", ImageView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
        // back_rl is bound for its click only, so it is looked up without a cast or a field
        // assignment.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        viewBackRl = view;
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
        VillageSearchActivity target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.right_tv = null;
        target.etPrincipalSearch = null;
        target.tv_cancel = null;
        target.lvSearch = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer reference it.
        viewRightTv.setOnClickListener(null);
        viewRightTv = null;
        viewBackRl.setOnClickListener(null);
        viewBackRl = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
