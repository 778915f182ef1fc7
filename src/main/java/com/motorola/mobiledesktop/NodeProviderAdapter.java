/*
 * Exposes a NodeProvider through the platform AccessibilityNodeProvider API. Node creation and
 * focus lookup unwrap the returned AccessibilityNodeInfoCompat to the platform object and pass
 * null through; performAction forwards its arguments and result unchanged. Text search and extra
 * data do no work of their own. Like every method here, they throw NullPointerException when
 * provider is null.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import java.util.List;

public final class NodeProviderAdapter extends AccessibilityNodeProvider {
    public final NodeProvider provider;

    public NodeProviderAdapter(NodeProvider nodeProvider) {
        this.provider = nodeProvider;
    }

    @Override // android.view.accessibility.AccessibilityNodeProvider
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo accessibilityNodeInfo, String str, Bundle bundle) {
        // Adds nothing to the node info; the call only dereferences provider.
        this.provider.getClass();
    }

    @Override // android.view.accessibility.AccessibilityNodeProvider
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat accessibilityNodeInfoCompat;
        accessibilityNodeInfoCompat = this.provider.createAccessibilityNodeInfo(virtualViewId);
        if (accessibilityNodeInfoCompat == null) {
            return null;
        }
        return accessibilityNodeInfoCompat.unwrap();
    }

    @Override // android.view.accessibility.AccessibilityNodeProvider
    public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String str, int virtualViewId) {
        this.provider.getClass();
        // No text search: null comes back for any text and view id.
        return null;
    }

    @Override // android.view.accessibility.AccessibilityNodeProvider
    public final AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityNodeInfoCompat accessibilityNodeInfoCompat;
        // focus is the platform's FOCUS_INPUT or FOCUS_ACCESSIBILITY kind, forwarded as is.
        accessibilityNodeInfoCompat = this.provider.findFocus(focus);
        if (accessibilityNodeInfoCompat == null) {
            return null;
        }
        return accessibilityNodeInfoCompat.unwrap();
    }

    @Override // android.view.accessibility.AccessibilityNodeProvider
    public final boolean performAction(int virtualViewId, int action, Bundle bundle) {
        boolean handled;
        // The provider's result tells the framework whether the action was handled.
        handled = this.provider.performAction(virtualViewId, action, bundle);
        return handled;
    }
}
