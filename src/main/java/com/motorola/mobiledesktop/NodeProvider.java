package com.motorola.mobiledesktop;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeProvider;

public class NodeProvider {
   public final AccessibilityNodeProvider provider;

   /**
    * The no-argument form wraps itself in an adapter, so platform calls land on the methods below.
    */
   public NodeProvider() {
      this.provider = new NodeProviderAdapter(this);
   }

   public NodeProvider(AccessibilityNodeProvider provider) {
      this.provider = provider;
   }

   /**
    * By default there is no virtual node, no handled action and no focused node.
    */
   public m9 createAccessibilityNodeInfo(int virtualViewId) {
      return null;
   }

   public boolean performAction(int virtualViewId, int action, Bundle arguments) {
      return false;
   }

   public m9 findFocus(int focus) {
      return null;
   }
}
