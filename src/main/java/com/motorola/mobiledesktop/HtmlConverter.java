/*
 * Static pass-throughs to android.text.Html that convert HTML into styled Spanned text, optionally
 * with image and tag handlers, and convert Spanned back to HTML.
 */
package com.motorola.mobiledesktop;

import android.text.Html;
import android.text.Spanned;

public abstract class HtmlConverter {
    public static Spanned fromHtml(String source, int flags) {
        return Html.fromHtml(source, flags);
    }

    public static Spanned fromHtmlWithHandlers(
            String source, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler
    ) {
        return Html.fromHtml(source, flags, imageGetter, tagHandler);
    }

    public static String toHtml(Spanned text, int options) {
        return Html.toHtml(text, options);
    }
}
