/*
 * Shows a web page in an embedded WebView and lets the user share pages that mark themselves as
 * shareable. onCreate inflates the layout and reads the URL and a type code from the launching
 * Intent; the type code sets the title and resets a stored counter. It then configures the WebView
 * and loads the URL. A WebViewClient keeps link navigation inside the view. After each page
 * finishes, the client replaces the title with the page's own title and shows the share button
 * only when the page URL has the query parameter issharepage=true. The share button opens a popup
 * whose callbacks send shareText and shareUrl, taken from finished pages, to QQ, Qzone, WeChat or
 * WeChat Moments through ShareSDK.
 */
package com.dorderia.renovation.ui.renovation.fragment.achievement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.utils.URLUtil;
import com.dorderia.renovation.widget.MyWebView;
import com.dorderia.renovation.widget.SharePopupWindow;

import java.util.Map;

public class WebViewActivity extends BaseActivity {

    /**
     * Assigned by WebViewActivity_ViewBinding from the layout and set back to null by its unbind,
     * like the other bound fields below.
     */
    @BindView(R.id.id_webview)
    MyWebView id_webview;
    /**
     * Target page from the "url" extra; it is loaded once in initWebView, and later navigation
     * happens inside the WebView itself.
     */
    private String url = null;
    /**
     * Defaults to -1 when the extra is absent, which matches no branch in loadIntentData, so the
     * title is left as the layout sets it.
     */
    private int type;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.myProgress)
    ProgressBar myProgress;
    @BindView(R.id.add_rl)
    View add_rl;
    @BindView(R.id.add_iv)
    ImageView add_iv;

    /**
     * Set by onPageFinished from each finished page's title; it is used as text or title in every
     * share callback.
     */
    private String shareText;
    /**
     * Changes only when a finished page is marked shareable, so it holds the URL of the last
     * shareable page even after navigating to a page that is not.
     */
    private String shareUrl;

    /**
     * Writes to mTitle, so it must run after setContentView. Types 0 and 1 also reset a counter in
     * preferences to 0, while type 2 only sets the title. Any title set here is replaced by the
     * page title once onPageFinished runs.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        type = intent.getIntExtra("type", -1);
        if (type == 0) {
            mTitle.setText("实力星河");
            SharePreferencesUtils.putShiLiLongFaNumber(mActivity, 0);
        } else if (type == 1) {
            mTitle.setText("促销活动");
            SharePreferencesUtils.putSaleCampaignNumber(mActivity, 0);
        } else if (type == 2) {
            mTitle.setText("详情");
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // The bar starts visible and is hidden by the chrome client only when scaled progress
        // reaches 1000.
        myProgress.setVisibility(View.VISIBLE);
        WebSettings webSettings = id_webview.getSettings();
        // File access, including access from file URLs, is switched off while JavaScript, DOM
        // storage and geolocation are switched on below.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE places no practical cap on the app cache. The cache, database and
        // geolocation stores are kept in app-private directories obtained from getDir with mode 0.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(this.getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", 0)
                .getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        id_webview.loadUrl(url);
        id_webview.setWebViewClient(new WebPageClient());
        id_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports 0 to 100, and the value is multiplied by 10. For example, 45
                // sets 450, and 100 sets 1000, which is the only value the check below accepts.
                myProgress.setProgress(newProgress * 10);
                if (myProgress.getProgress() == 1000 && myProgress.getVisibility() == View.VISIBLE) {
                    myProgress.setVisibility(View.GONE);
                    // Resetting to 0 means the next page's progress starts from an empty bar when
                    // shouldOverrideUrlLoading shows the bar again.
                    myProgress.setProgress(0);
                }
            }
        });
    }

    private class WebPageClient extends WebViewClient {
        /**
         * Loading the URL into the same view and returning true keeps every followed link inside
         * this WebView instead of handing it to another app. It also shows the progress bar again
         * for the new load.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            myProgress.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // JavaScript is turned on again at the start and at the end of every page, the same
            // setting initWebView applies.
            view.getSettings().setJavaScriptEnabled(true);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            view.getSettings().setJavaScriptEnabled(true);

            // Parses the finished page's query parameters; the map may be null, which the check
            // below handles.
            final Map params = URLUtil.getRequestParamMap(url);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTitle.setText(view.getTitle());

                    shareText = view.getTitle();

                    // Example: a page URL ending in ?issharepage=true shows the share icon and
                    // records that URL as shareUrl. Any other value, a missing parameter or a null
                    // map hides the button and leaves shareUrl as it was. Putting the literal
                    // first means a null value from get simply fails the check.
                    if (params != null && "true".equals(params.get("issharepage"))) {
                        shareUrl = url;
                        add_rl.setVisibility(View.VISIBLE);
                        add_iv.setImageResource(R.drawable.share);
                    } else {
                        add_rl.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
        }
    }

    /**
     * Steps back through WebView history first and closes the activity only when no history is
     * left, in the same way onKeyDown handles the hardware back key.
     */
    @OnClick(R.id.back_rl)
    void OnBackClick() {
        if (id_webview.canGoBack()) {
            id_webview.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.add_rl)
    void OnShareClick() {
        // Each share callback builds fresh ShareParams and hands the listener supplied by the
        // popup to the chosen platform, so that listener receives the share result.
        SharePopupWindow menuWindow = new SharePopupWindow(mActivity);
        menuWindow.setAnimationStyle(R.anim.umeng_socialize_shareboard_animation_in);
        menuWindow.showPopupWindow(id_webview);
        menuWindow.setShareListener(new SharePopupWindow.IShareListener() {
            @Override
            public void setShareQQ(PlatformActionListener platformActionListener) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(getString(R.string.share_txt_title));
                sp.setTitleUrl(shareUrl); // 标题的超链接
                sp.setText(shareText);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(platformActionListener);
                qq.share(sp);
            }

            @Override
            public void setShareQQZone(PlatformActionListener platformActionListener) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(getString(R.string.share_txt_title));
                sp.setTitleUrl(shareUrl); // 标题的超链接
                sp.setText(shareText);
                // Qzone also receives a site name and a site URL, and the site URL is the same
                // shareUrl used for the title link.
                sp.setSite("晨光装修");
                sp.setSiteUrl(shareUrl);
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(platformActionListener);
                qzone.share(sp);
            }

            @Override
            public void setShareWx(PlatformActionListener platformActionListener) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(4);
                sp.setTitle(getString(R.string.share_txt_title));
                sp.setText(shareText);
                sp.setUrl(shareUrl);
                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                wx.setPlatformActionListener(platformActionListener);
                wx.share(sp);
            }

            @Override
            public void setShareWxCircle(PlatformActionListener platformActionListener) {
                // Moments uses the page title as the share title instead of the string resource,
                // and sets no separate text.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(4);
                sp.setTitle(shareText);
                sp.setUrl(shareUrl);
                Platform wxMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                wxMoments.setPlatformActionListener(platformActionListener);
                wxMoments.share(sp);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tenc_webview);
        // loadIntentData must run first so that url is set before initWebView loads it.
        loadIntentData();
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // With history available, the back key moves back one page and the event is consumed.
        if (keyCoder == KeyEvent.KEYCODE_BACK && id_webview.canGoBack()) {
            id_webview.goBack();
            return true;
        }
        // only the back key closes the page
        if (keyCoder != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCoder, event);
        }
        // Back key with no history left: the activity is finished and false is returned.
        finish();
        return false;
    }
}
