/*
 * Connects MaterialManagementActivity's view fields and its click handler to views in the layout.
 * The constructor looks up each view by id, fills five fields, and sends clicks on five views to
 * target.onClick. It keeps those five views so that unbind can remove their listeners. unbind
 * clears the activity's fields and the listeners and works only once; a second call throws
 * IllegalStateException.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class MaterialManagementActivity_ViewBinding implements Unbinder {
    private MaterialManagementActivity target;

    /**
     * The five views that carry click listeners, kept only so unbind can detach them.
     */
    private View viewExamineRefuse;
    private View viewExamineAgree;
    private View viewMaterialManagementAdd;
    private View viewOrderInfo;
    private View viewBack;

    @UiThread
    public MaterialManagementActivity_ViewBinding(MaterialManagementActivity target) {
        // Uses the window's decor view as the root, so the ids are looked up in the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaterialManagementActivity_ViewBinding(final MaterialManagementActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or the view has a different type. The
        // quoted text names the field in that error.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
        target.mRVMaterialManagement = Utils.findRequiredViewAsType(source, R.id.rv_material_management, "field 'mRVMaterialManagement'", RecyclerView.class);
        // One lookup serves both the mIVOrderInfo field and its click listener.
        view = Utils.findRequiredView(source, R.id.iv_order_info, "field 'mIVOrderInfo' and method 'onClick'");
        target.mIVOrderInfo = Utils.castView(view, R.id.iv_order_info, "field 'mIVOrderInfo'", ImageView.class);
        viewOrderInfo = view;
        // DebouncingOnClickListener passes clicks to target.onClick through doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_material_management_add, "field 'mTVMaterialManagementAdd' and method 'onClick'");
        target.mTVMaterialManagementAdd = Utils.castView(view, R.id.iv_material_management_add, "field 'mTVMaterialManagementAdd'", TextView.class);
        viewMaterialManagementAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound as a plain View, with no cast.
        target.mBottomExamine = Utils.findRequiredView(source, R.id.rl_bottom_examine, "field 'mBottomExamine'");
        // back_rl and the two audit buttons get only a listener, not a field.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_examine_agree, "method 'onClick'");
        viewExamineAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_examine_refuse, "method 'onClick'");
        viewExamineRefuse = view;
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
        MaterialManagementActivity target = this.target;
        // A second unbind call throws here, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewTitle = null;
        target.mRVMaterialManagement = null;
        target.mIVOrderInfo = null;
        target.mTVMaterialManagementAdd = null;
        target.mBottomExamine = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        viewOrderInfo.setOnClickListener(null);
        viewOrderInfo = null;
        viewMaterialManagementAdd.setOnClickListener(null);
        viewMaterialManagementAdd = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewExamineAgree.setOnClickListener(null);
        viewExamineAgree = null;
        viewExamineRefuse.setOnClickListener(null);
        viewExamineRefuse = null;
    }
}
