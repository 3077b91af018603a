/*
 * Shows the page whose address arrives in the "url" intent extra in a WebView under a fixed title,
 * with a progress bar while the page loads. Links tapped in the page open in the same WebView, and
 * the back key steps back through its history before closing the screen. initUrl must run before
 * initWebView, because initWebView loads the url field that initUrl sets.
 */
package com.dorderia.renovation.ui.renovation.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseActivity;

public class CommonWebViewActivity extends BaseActivity {
    @BindView(R.id.myProgress)
    ProgressBar myProgress;
    @BindView((R.id.id_webview))
    WebView id_webview;
    @BindView(R.id.title_tv)
    TextView mTitle;
    private String url = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        initUrl();
        initWebView();
    }

    private void initUrl() {
        // Null if the extra is absent; the value is passed to loadUrl unchanged.
        url = getIntent().getStringExtra("url");
        mTitle.setText("详情");
    }

    private void initWebView() {
        myProgress.setVisibility(View.VISIBLE);// 显示进度条
        id_webview.getSettings().setJavaScriptEnabled(true); // 如果访问的页面中有Javascript，则webview必须设置支持Javascript
        // Together with the wide viewport, pages are laid out at their own width and zoomed out to
        // fit the screen.
        id_webview.getSettings().setLoadWithOverviewMode(true);
        id_webview.getSettings().setUseWideViewPort(true);
        id_webview.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        id_webview.getSettings().setSupportZoom(true); // 设置此属性，可任意比例缩放
        id_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 网页不从缓存取，都从网络取
        id_webview.getSettings().setNeedInitialFocus(true);
        id_webview.getSettings().setDomStorageEnabled(true);
        id_webview.loadUrl(url); // 执行Url
        id_webview.setWebViewClient(new UrlLoadingWebViewClient());// 链接在当前WebView中打开
        id_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Scales the 0 to 100 progress by ten, so a finished page (100) reaches 1000. The
                // next check then hides the bar and resets it to 0 for the next load.
                myProgress.setProgress(newProgress * 10);
                if (myProgress.getProgress() == 1000) {
                    if (myProgress.getVisibility() == View.VISIBLE) {
                        myProgress.setVisibility(View.GONE);
                        myProgress.setProgress(0);
                    }

                }
            }
        });
    }

    /**
     * Keeps navigation inside this WebView. Returning true stops the system from handling the link
     * itself, and the bar is shown again because it was hidden when the previous page completed.
     */
    private class UrlLoadingWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            myProgress.setVisibility(View.VISIBLE);// 显示进度条
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; other keys keep their default behaviour.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // While the WebView has history, back goes one page back instead of leaving the screen.
        if (id_webview.canGoBack()) {
            id_webview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        finish();
        return false;
    }

    //执行点击事件
    @OnClick(R.id.back_rl)
    void OnClick() {
        finish();
    }
}
