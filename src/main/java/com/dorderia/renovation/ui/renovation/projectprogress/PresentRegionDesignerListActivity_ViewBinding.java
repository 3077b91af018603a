/*
 * Connects a PresentRegionDesignerListActivity to its layout. The constructors look up seven views
 * by id and store them in the activity's fields. Clicks on the right text view, the area label,
 * the similar-order label and the back area all go to the activity's single OnClick method, which
 * tells them apart by view id. unbind clears those fields, removes the four listeners and can
 * succeed only once.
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

public class PresentRegionDesignerListActivity_ViewBinding implements Unbinder {
    private PresentRegionDesignerListActivity activity;
    private View rightTvView;
    private View changeAreaView;
    private View similarOrderView;
    private View backView;

    @UiThread
    public PresentRegionDesignerListActivity_ViewBinding(PresentRegionDesignerListActivity target) {
        // Every view here is required and the search starts at the decor view, so setContentView
        // must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PresentRegionDesignerListActivity_ViewBinding(final PresentRegionDesignerListActivity target, View source) {
        this.activity = target;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        // A view that is both a field and a click target is found once, cast to TextView and kept
        // here. That lets unbind still detach its listener after the activity's fields are
        // cleared.
        View view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'OnClick'");
        target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
        this.rightTvView = view;
        // Debounced so that a rapid double tap runs OnClick only once, which stops submit and the
        // toggles from firing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.change_area, "field 'mArea' and method 'OnClick'");
        target.mArea = Utils.castView(view, R.id.change_area, "field 'mArea'", TextView.class);
        this.changeAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mLayout = Utils.findRequiredView(source, R.id.layout, "field 'mLayout'");
        view = Utils.findRequiredView(source, R.id.similar_order, "field 'mSimilarOrder' and method 'OnClick'");
        target.mSimilarOrder = Utils.castView(view, R.id.similar_order, "field 'mSimilarOrder'", TextView.class);
        this.similarOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mNoDataLayout = Utils.findRequiredView(source, R.id.no_data, "field 'mNoDataLayout'");
        // The back area has no field; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'OnClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PresentRegionDesignerListActivity target = this.activity;
        // A repeated unbind fails instead of touching listener views that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The activity reference is dropped first, so the null check above catches any later
            // call.
            this.activity = null;
            target.mTitleTv = null;
            target.mRightTv = null;
            target.mListView = null;
            target.mArea = null;
            target.mLayout = null;
            target.mSimilarOrder = null;
            target.mNoDataLayout = null;
            this.rightTvView.setOnClickListener((View.OnClickListener) null);
            this.rightTvView = null;
            this.changeAreaView.setOnClickListener((View.OnClickListener) null);
            this.changeAreaView = null;
            this.similarOrderView.setOnClickListener((View.OnClickListener) null);
            this.similarOrderView = null;
            this.backView.setOnClickListener((View.OnClickListener) null);
            this.backView = null;
        }
    }
}
