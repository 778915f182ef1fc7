/*
 * Static helpers that call AccessibilityNodeInfo and its CollectionItemInfo on the framework class
 * directly and wrap returned nodes in AccessibilityNodeInfoCompat. Each method that returns a node
 * gives null when the framework returns null, instead of wrapping it.
 */
package com.motorola.mobiledesktop;

import android.view.accessibility.AccessibilityNodeInfo;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public abstract class AccessibilityCompat {
   /**
    * A missing child at this index gives null, so callers never get a wrapper around an absent
    * node.
    */
   public static AccessibilityNodeInfoCompat getChild(AccessibilityNodeInfo info, int index, int prefetchingStrategy) {
      AccessibilityNodeInfo child = info.getChild(index, prefetchingStrategy);
      return child != null ? AccessibilityNodeInfoCompat.wrap(child) : null;
   }

   /**
    * The argument is typed Object and cast here, so anything other than a CollectionItemInfo
    * throws ClassCastException, as it does in getRowTitle.
    */
   public static String getColumnTitle(Object itemInfo) {
      return ((AccessibilityNodeInfo.CollectionItemInfo)itemInfo).getColumnTitle();
   }

   public static String getRowTitle(Object itemInfo) {
      return ((AccessibilityNodeInfo.CollectionItemInfo)itemInfo).getRowTitle();
   }

   public static AccessibilityNodeInfo.ExtraRenderingInfo getExtraRenderingInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
      return accessibilityNodeInfo.getExtraRenderingInfo();
   }

   public static String getUniqueId(AccessibilityNodeInfo accessibilityNodeInfo) {
      return accessibilityNodeInfo.getUniqueId();
   }

   public static boolean isTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
      return accessibilityNodeInfo.isTextSelectable();
   }

   /**
    * Every field of the item comes from the arguments through the framework Builder. The built
    * item is then wrapped in CollectionItemCompat.
    */
   public static CollectionItemCompat createCollectionItemInfo(boolean heading, int columnIndex, int rowIndex, int columnSpan, int rowSpan, boolean selected, String rowTitle, String columnTitle) {
      return new CollectionItemCompat((new AccessibilityNodeInfo.CollectionItemInfo.Builder()).setHeading(heading).setColumnIndex(columnIndex).setRowIndex(rowIndex).setColumnSpan(columnSpan).setRowSpan(rowSpan).setSelected(selected).setRowTitle(rowTitle).setColumnTitle(columnTitle).build());
   }

   public static void setTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo, boolean z) {
      accessibilityNodeInfo.setTextSelectable(z);
   }

   public static void setUniqueId(AccessibilityNodeInfo accessibilityNodeInfo, String str) {
      accessibilityNodeInfo.setUniqueId(str);
   }

   /**
    * The parent is fetched with the given int argument and is wrapped only when present, as in
    * getChild.
    */
   public static AccessibilityNodeInfoCompat getParent(AccessibilityNodeInfo accessibilityNodeInfo, int i) {
      AccessibilityNodeInfo parent = accessibilityNodeInfo.getParent(i);
      if (parent != null) {
         return AccessibilityNodeInfoCompat.wrap(parent);
      }
      return null;
   }
}
