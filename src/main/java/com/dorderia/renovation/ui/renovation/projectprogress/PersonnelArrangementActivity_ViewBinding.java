/*
 * Connects a PersonnelArrangementActivity to its layout. The constructors look up the list, title
 * and right-hand text views by id and store them in the activity's fields. Clicks on both the
 * right text view and the back area go to the activity's onBackClick. unbind reverses all of this
 * and can succeed only once per binding.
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

public class PersonnelArrangementActivity_ViewBinding implements Unbinder {
    private PersonnelArrangementActivity activity;
    private View rightTvView;
    private View backView;

    @UiThread
    public PersonnelArrangementActivity_ViewBinding(PersonnelArrangementActivity target) {
        // With no root given, the search starts at the window's decor view, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonnelArrangementActivity_ViewBinding(final PersonnelArrangementActivity target, View source) {
        this.activity = target;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.person_list, "field 'mListView'", ListView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        // This view is both a field and a click target, so it is found once and then cast. It is
        // also kept in rightTvView so that unbind can remove its listener later.
        View view = Utils.findRequiredView(source, R.id.right_tv, "field 'righTtv' and method 'onBackClick'");
        target.righTtv = Utils.castView(view, R.id.right_tv, "field 'righTtv'", TextView.class);
        this.rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonnelArrangementActivity target = this.activity;
        // A second unbind finds the activity already cleared and fails instead of touching views
        // that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.mListView = null;
            target.mTitleTv = null;
            target.righTtv = null;
            this.rightTvView.setOnClickListener((View.OnClickListener) null);
            this.rightTvView = null;
            this.backView.setOnClickListener((View.OnClickListener) null);
            this.backView = null;
        }
    }
}
