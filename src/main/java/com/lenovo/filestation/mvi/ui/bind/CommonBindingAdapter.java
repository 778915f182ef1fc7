package com.lenovo.filestation.mvi.ui.bind;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * The binding adapters the share-hub layouts use for their visible, image and html attributes.
 */
public class CommonBindingAdapter {

    /** visible="@{...}": shown, or gone (taking no space). */
    public static void visible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setImageResource(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    public static void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /** Shows an html page given Base64-encoded, as the preview states hold it; nothing for null. */
    public static void loadData(WebView webView, String base64Html) {
        if (base64Html == null) {
            return;
        }
        webView.loadData(base64Html, "text/html; charset=utf-8", "base64");
    }
}
