/*
 * Attaches ProjectMaterialsActivity's title, remark, picture grid and right-hand text views from a
 * root view into its fields with ButterKnife's Utils, and routes clicks on the right text view and
 * the back area to the activity's onClick. The constructor must run after the activity's layout
 * exists, because each lookup is required and throws on a missing id. unbind later nulls those
 * fields and detaches both listeners, and may be called only once.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsGridView;

public class ProjectMaterialsActivity_ViewBinding implements Unbinder {
    private ProjectMaterialsActivity target;

    private View rightTvView;
    private View backRlView;

    @UiThread
    public ProjectMaterialsActivity_ViewBinding(ProjectMaterialsActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // content are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProjectMaterialsActivity_ViewBinding(final ProjectMaterialsActivity target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", EditText.class);
        target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);
        View view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
        target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
        // Kept so unbind can remove this listener later.
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        backRlView = view;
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
        ProjectMaterialsActivity target = this.target;
        // A second unbind throws here instead of touching views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mRemark = null;
        target.pic_gv = null;
        target.mRightTv = null;

        rightTvView.setOnClickListener(null);
        rightTvView = null;
        backRlView.setOnClickListener(null);
        backRlView = null;
    }
}
