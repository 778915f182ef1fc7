/*
 * Shows the sign-in page inside a WebView when no external browser is used. onCreate checks that
 * the data URL is an https passport.lenovo.com address and loads it, or finishes at once. The
 * client watches each navigation and hands any app callback URL to the system as a VIEW intent.
 * The activity never sets a result, so the caller always sees RESULT_CANCELED when it exits.
 */
package com.motorola.readyfor.lenovoid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class WebAuthWebViewActivity extends BaseAppCompatActivity {
    private WebView mWebview;

    private final String TAG = "WebAuthWebViewActivity";

    @Override
    public boolean hideCollapsingToolbar() {
        return true;
    }

    /**
     * Passing 0, 0 right after finish suppresses the exit transition animation.
     */
    private void finishActivityWithoutAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }

    private boolean isValidAuthUrl(String authUrl) {
        if (authUrl == null || authUrl.isEmpty()) {
            return false;
        }

        Uri uri = Uri.parse(authUrl);

        return uri.getScheme() != null
                && uri.getHost() != null
                && ("https".equals(uri.getScheme()))
                && ("passport.lenovo.com".equals(uri.getHost()));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history, and the activity closes only once there is no
        // earlier page.
        if (mWebview != null) {
            if (mWebview.canGoBack()) {
                mWebview.goBack();
                return;
            } else {
                MotoDesktopLog.debug(TAG, "CANNOT go back. Exiting. current url : "
                        + mWebview.getUrl());
            }
        }

        super.onBackPressed();
        finishActivityWithoutAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        mWebview = findViewById(R.id.webview);
        // The navigation bar height is added as a bottom margin, except on a tablet shown in a
        // freeform window.
        if (!Utils.isTablet(getApplicationContext()) || !isFreeformWindow()) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                    mWebview.getLayoutParams();
            lp.bottomMargin = FeatureFlags.getNavigationBarHeight(this);
            mWebview.setLayoutParams(lp);
        }

        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setDisplayZoomControls(false);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Fixing text zoom at 100 keeps the page text size independent of the system font scale
        // setting.
        mWebview.getSettings().setTextZoom(100);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                LogFormatter2.logConcat("onPageCommitVisible. url : ", url, TAG);
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogFormatter2.logConcat("onPageFinished. url : ", url, TAG);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogFormatter2.logConcat("onPageStarted. url : ", url, TAG);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                MotoDesktopLog.debug(TAG, "onReceivedError. url : " + request.getUrl());
                super.onReceivedError(view, request, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                MotoDesktopLog.debug(TAG, "shouldInterceptRequest request : "
                        + request.getUrl());
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                MotoDesktopLog.debug(TAG, "shouldOverrideUrlLoading url : " + url);
                if (url.startsWith("com.motorola.mobiledesktop://callback")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(request.getUrl());
                    startActivity(intent);
                    return true;
                }
                // Every other URL loads in the WebView. isValidAuthUrl checks only the first URL,
                // not later navigations.
                return false;
            }
        });

        // getDataString is null when the intent has no data, which isValidAuthUrl rejects.
        String url = getIntent().getDataString();
        if (isValidAuthUrl(url)) {
            mWebview.loadUrl(url);
        } else {
            LogFormatter2.logConcat("Invalid auth url. Exiting. url : ", url, TAG);
            finishActivityWithoutAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mWebview is set in onCreate before any exit path, so destroy runs on the WebView created
        // there.
        mWebview.destroy();
    }
}
