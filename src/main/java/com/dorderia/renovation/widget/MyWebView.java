/*
 * A WebView subclass with only the three standard constructors and nothing added, so it behaves
 * like a plain WebView that can be inflated from XML.
 */
package com.dorderia.renovation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 网页控件 (活动页, 实力展示等)
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
