package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_ready_for_web_view, the ReadyFor web page screen: the root and the
 * web view that loads the page.
 */
public final class ReadyForWebViewBinding {
    public final ConstraintLayout root;
    public final WebView webView;

    private ReadyForWebViewBinding(ConstraintLayout root, WebView webView) {
        this.root = root;
        this.webView = webView;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * The view is inflated against container for its layout params but not attached; the fragment
     * returns root from onCreateView.
     */
    public static ReadyForWebViewBinding inflate(LayoutInflater layoutInflater, ViewGroup container) {
        return bind(layoutInflater.inflate(R.layout.fragment_ready_for_web_view, container, false));
    }

    public static ReadyForWebViewBinding bind(View view) {
        int i = R.id.webView;
        WebView webView = (WebView) ViewBindings.findChildViewById(view, i);
        if (webView != null) {
            return new ReadyForWebViewBinding((ConstraintLayout) view, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
