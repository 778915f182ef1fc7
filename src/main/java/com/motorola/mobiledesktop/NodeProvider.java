/*
 * Wraps a platform AccessibilityNodeProvider. The no-argument constructor builds a
 * NodeProviderAdapter around this object, and the other constructor stores a given provider. The
 * three callbacks default to null or false, so no virtual node, action or focus is supplied.
 */
package com.motorola.mobiledesktop;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeProvider;

public class NodeProvider {
   public final AccessibilityNodeProvider provider;

   public NodeProvider() {
      this.provider = new NodeProviderAdapter(this);
   }

   public NodeProvider(AccessibilityNodeProvider provider) {
      this.provider = provider;
   }

   public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
      return null;
   }

   public boolean performAction(int virtualViewId, int action, Bundle arguments) {
      return false;
   }

   public AccessibilityNodeInfoCompat findFocus(int focus) {
      return null;
   }
}
