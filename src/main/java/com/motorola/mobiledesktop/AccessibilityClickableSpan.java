/*
 * Bridges a clickable text span to an accessibility node. Clicking the span asks the node to
 * perform its stored action, with the span's id in an extras bundle so the handler can tell which
 * span was hit.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;
    public final AccessibilityNodeInfoCompat host;
    public final int action;

    public AccessibilityClickableSpan(int i, AccessibilityNodeInfoCompat node, int i2) {
        this.spanId = i;
        this.host = node;
        this.action = i2;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.host.performAction(this.action, bundle);
    }
}
