/*
 * Connects the activity's annotated view fields and its back and save click handlers to views
 * found by id, and undoes all of it on unbind. The two-argument constructor does the lookups;
 * findRequiredView calls name the field or method they serve. Clicks pass through
 * DebouncingOnClickListener before reaching onBackClick and onSaveButton.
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

public class ProductSelectDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Null once unbind has run; used as the guard against a second unbind.
     */
    private ProductSelectDetailsActivity target;
    private View backView;
    private View saveView;

    @UiThread
    public ProductSelectDetailsActivity_ViewBinding(ProductSelectDetailsActivity target) {
        // Without an explicit source, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductSelectDetailsActivity_ViewBinding(final ProductSelectDetailsActivity target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        // The two layout rows are plain Views because the activity only toggles their visibility.
        target.brand_layout = Utils.findRequiredView(source, R.id.brand_layout, "field 'brand_layout'");
        target.brand_edit = Utils.findRequiredViewAsType(source, R.id.brand_edit, "field 'brand_edit'", EditText.class);
        target.supplier_layout = Utils.findRequiredView(source, R.id.supplier_layout, "field 'supplier_layout'");
        target.supplier_edit = Utils.findRequiredViewAsType(source, R.id.supplier_edit, "field 'supplier_edit'", EditText.class);
        target.model_edit = Utils.findRequiredViewAsType(source, R.id.model_edit, "field 'model_edit'", EditText.class);
        target.order_money_edit = Utils.findRequiredViewAsType(source, R.id.order_money_edit, "field 'order_money_edit'", EditText.class);
        target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);

        backView = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        saveView = Utils.findRequiredView(source, R.id.save_button, "method 'onSaveButton'");
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveButton();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ProductSelectDetailsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.brand_layout = null;
        target.brand_edit = null;
        target.supplier_layout = null;
        target.supplier_edit = null;
        target.model_edit = null;
        target.order_money_edit = null;
        target.pic_gv = null;

        // Removing the listeners drops their references to the activity before the view fields are
        // cleared.
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;

    }
}
