/*
 * Wraps an optional ClickableSpan, passing clicks through to it while drawing the text underlined
 * in the link color held by the given dialog. A null delegate makes clicks do nothing.
 */
package com.motorola.mobiledesktop;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class StyledClickableSpan extends ClickableSpan {

    public final PrivacyAgreementDialog2 style;

    public final ClickableSpan delegate;

    public StyledClickableSpan(PrivacyAgreementDialog2 style, ClickableSpan clickableSpan) {
        this.style = style;
        this.delegate = clickableSpan;
    }

    @Override
    public final void onClick(View view) {
        ClickableSpan delegate = this.delegate;
        if (delegate != null) {
            delegate.onClick(view);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // linkColor is read on each draw, so a changed color shows on the next redraw.
        textPaint.setColor(this.style.linkColor);
        textPaint.setUnderlineText(true);
    }
}
