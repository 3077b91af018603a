/*
 * Binds an AuxiliaryOrderUploadActivity's title, remark box and picture grid to its fields, and
 * sends clicks on the right-hand title text and on the back area to its onClick(View). The
 * one-argument constructor uses the window's decor view as the lookup root and passes it to the
 * two-argument one, which fills the fields and installs the listeners. unbind undoes this by
 * nulling the fields and detaching both listeners, and it may run only once.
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

public class AuxiliaryOrderUploadActivity_ViewBinding implements Unbinder {
    private AuxiliaryOrderUploadActivity target;

    /**
     * Kept so unbind can detach the listener; the same view also becomes the target's mRightTv
     * field.
     */
    private View rightTvView;
    private View backRlView;

    @UiThread
    public AuxiliaryOrderUploadActivity_ViewBinding(AuxiliaryOrderUploadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuxiliaryOrderUploadActivity_ViewBinding(final AuxiliaryOrderUploadActivity target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mRemark'", EditText.class);
        target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);
        View view;
        // One lookup serves both the field and the click binding, so the description names both.
        // That text goes into the error if the view is missing.
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
        target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The back area has no field on the target and is referenced only here, for the listener
        // and for unbinding.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        backRlView = view;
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
        AuxiliaryOrderUploadActivity target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of touching
        // views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mRemark = null;
        target.pic_gv = null;
        target.mRightTv = null;

        // Listeners are removed before the references are dropped so the views no longer call into
        // the released activity.
        rightTvView.setOnClickListener(null);
        rightTvView = null;
        backRlView.setOnClickListener(null);
        backRlView = null;
    }
}
