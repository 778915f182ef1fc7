/*
 * Adapts a two-argument Kotlin function call onto one of three cache-state helpers, chosen once by
 * the kind given at construction, and forwards the stored tag with each key and value.
 */
package com.motorola.mobiledesktop;

import com.lenovo.hec.vault.api.components.CacheStateTracker;
import com.lenovo.hec.vault.data.transfer.CacheInfo;
import com.lenovo.hec.vault.views.api.AutoCacheManager;

import java.util.List;
import kotlin.jvm.functions.Function2;

// Passes (key, value) pairs with a fixed tag to the cache helper selected by kind
public final class CacheOperation implements Function2 {
   public final int kind;
   public final String tag;

   public CacheOperation(String tag, int kind) {
      this.kind = kind;
      this.tag = tag;
   }

   @Override
   public final Object invoke(Object key, Object value) {
      switch (this.kind) {
         case 0:
            return AutoCacheManager.prependUniqueFileId(this.tag, (String)key, (List)value);
         case 1:
            return CacheStateTracker.applyPausedChange(this.tag, (String)key, (CacheInfo)value);
         // Any kind other than 0 or 1 lands here. The key must be a String, and the value must be
         // a List for kind 0 or a CacheInfo otherwise; a wrong type throws ClassCastException.
         default:
            return CacheStateTracker.applyNotCachedChange(this.tag, (String)key, (CacheInfo)value);
      }
   }
}
