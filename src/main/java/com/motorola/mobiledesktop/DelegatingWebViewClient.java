/*
 * Routes WebView page events to one of three hosts, chosen by kind. Kind 0 drives a HelpActivity's
 * progress dialog. Kind 1 drives a ReadyForWebViewFragment's progress bar, logging and
 * system-browser hand-off. Any other kind treats target as a BindingHolder. Each callback casts
 * target, so a target that does not match kind fails with ClassCastException. For kind 1,
 * onReceivedError and onPageCommitVisible share the fragment's mPermitUrl so that a blocked
 * cleartext page can be backed out of.
 */
package com.motorola.mobiledesktop;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.motorola.mobiledesktop.desktop.about.HelpActivity;
import com.motorola.readyforassist.ui.fragments.ReadyForWebViewFragment;

public final class DelegatingWebViewClient extends WebViewClient {
    /**
     * Picks the branch in every callback; only 0 and 1 have their own cases, and every other value
     * takes default.
     */
    public final int kind;
    public final Object target;

    /**
     * The first argument is stored as target whatever kind is; despite its name, it is a
     * BindingHolder or a fragment for other kinds.
     */
    public DelegatingWebViewClient(Object helpActivity, int p) {
        super();
        this.kind = p;
        this.target = helpActivity;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        switch (kind) {
            // The page is now visible, so the dialog opened in shouldOverrideUrlLoading is closed;
            // onPageFinished and onReceivedError close it too, so one of them always ends the
            // wait.
            case 0: {

                int i = HelpActivity.DEFAULT_PAGE;
                ((HelpActivity) target).dismissProgressDialog();
                super.onPageCommitVisible(view, url);
                return;
            }
            case 1: {

                MiscUtils.logConcat("onPageCommitVisible. url : ", url, "ReadyForWebViewFragment");
                ReadyForWebViewFragment readyForWebViewFragment = (ReadyForWebViewFragment) target;
                readyForWebViewFragment.dismissProgressBar();
                super.onPageCommitVisible(view, url);
                // This acts only when the committed URL equals the one recorded by
                // onReceivedError. Clearing mPermitUrl first stops a later commit of the same URL
                // from stepping back again. goBack then leaves the page whose load was handed to
                // the system browser.
                if (!TextUtils.isEmpty(((ReadyForWebViewFragment) target).mPermitUrl) && ((ReadyForWebViewFragment) target).mPermitUrl.equals(url)) {
                    AssistLog.logVerbose("ReadyForWebViewFragment", "onPageCommitVisible. go back from permit url: " + url);
                    ((ReadyForWebViewFragment) target).mPermitUrl = "";
                    // canGoBack guards against an empty history, for example when the blocked URL
                    // was the first page loaded.
                    if (view != null && view.canGoBack()) {
                        view.goBack();
                    }
                }
                break;
            }
            default:
                super.onPageCommitVisible(view, url);
                break;
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (kind) {
            case 0: {

                int i = HelpActivity.DEFAULT_PAGE;
                ((HelpActivity) target).dismissProgressDialog();
                super.onPageFinished(view, url);
                return;
            }
            case 1: {

                MiscUtils.logConcat("onPageFinished. url : ", url, "ReadyForWebViewFragment");
                super.onPageFinished(view, url);
                break;
            }
            default:

                super.onPageFinished(view, url);
                ((BindingHolder) target).binding.webView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (kind) {
            default:
                super.onPageStarted(view, url, favicon);
                return;
            case 1: {

                MiscUtils.logConcat("onPageStarted url : ", url, "ReadyForWebViewFragment");
                super.onPageStarted(view, url, favicon);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (kind) {
            case 0: {

                int i = HelpActivity.DEFAULT_PAGE;
                ((HelpActivity) target).dismissProgressDialog();
                super.onReceivedError(view, request, error);
                return;
            }
            case 1: {

                AssistLog.logVerbose("ReadyForWebViewFragment", "onReceivedError. url : " + request.getUrl() + " error:" + error.getErrorCode() + " des:" + error.getDescription());
                ((ReadyForWebViewFragment) target).dismissProgressBar();
                // A cleartext block arrives as error code -1 with ERR_CLEARTEXT_NOT_PERMITTED in
                // the description. The URL is stored before the hand-off so that
                // onPageCommitVisible can recognise it.
                if (error.getErrorCode() == -1 && error.getDescription().toString().contains("ERR_CLEARTEXT_NOT_PERMITTED")) {
                    ReadyForWebViewFragment readyForWebViewFragment = (ReadyForWebViewFragment) target;
                    readyForWebViewFragment.mPermitUrl = request.getUrl().toString();
                    AssistLog.logVerbose("ReadyForWebViewFragment", "onReceivedError CLEARTEXT_NOT_PERMITTED let system browser handle url:" + ((ReadyForWebViewFragment) target).mPermitUrl);
                    readyForWebViewFragment.redirectToSystemBrowser(request.getUrl());
                }
                super.onReceivedError(view, request, error);
                return;
            }
            default:
                super.onReceivedError(view, request, error);
                return;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (kind) {
            // Returning true tells WebView not to load the URL itself, so for other kinds every
            // link navigation stops here.
            default:
                return true;
            case 0:

                HelpActivity helpActivity = (HelpActivity) target;
                request.getUrl().toString();
                int i = HelpActivity.DEFAULT_PAGE;
                // Returning false lets WebView load the link itself, with the dialog showing until
                // a finish, commit or error callback closes it.
                helpActivity.showProgressDialog();
                return false;
            case 1:

                ReadyForWebViewFragment readyForWebViewFragment = (ReadyForWebViewFragment) target;
                String url = request.getUrl().toString();
                AssistLog.logInfo("ReadyForWebViewFragment", "shouldOverrideUrlLoading url : " + url);
                if (!URLUtil.isHttpUrl(url) && !url.startsWith("mailto:")) {
                    readyForWebViewFragment.showProgressBar();
                    view.loadUrl(url);
                } else {
                    AssistLog.logVerbose("ReadyForWebViewFragment", "shouldOverrideUrlLoading browser handle http or mail");
                    readyForWebViewFragment.redirectToSystemBrowser(request.getUrl());
                }
                return true;
        }
    }
}
