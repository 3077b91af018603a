/*
 * Binds the web screen's progress bar, WebView and title into the activity and sends clicks on the
 * back view to its no-argument OnClick. unbind nulls those fields and detaches the listener, and
 * it throws if called twice.
 */
package com.dorderia.renovation.ui.renovation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class CommonWebViewActivity_ViewBinding implements Unbinder {
    private CommonWebViewActivity target;

    private View backView;

    @UiThread
    public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target) {
        // Uses the decor view as the root, so the layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonWebViewActivity_ViewBinding(final CommonWebViewActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field name if the id is missing or the view has a
        // different type.
        target.myProgress = Utils.findRequiredViewAsType(source, R.id.myProgress, "field 'myProgress'", ProgressBar.class);
        target.id_webview = Utils.findRequiredViewAsType(source, R.id.id_webview, "field 'id_webview'", WebView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'OnClick'");
        backView = view;
        // The debounced listener drops extra clicks until the first is handled, so a double tap
        // calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonWebViewActivity target = this.target;
        // Throws on a repeated unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.myProgress = null;
        target.id_webview = null;
        target.mTitle = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
