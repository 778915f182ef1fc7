/*
 * A weak reference to a CachedResource that stays tied to its non-null ResourceKey. It records
 * whether the referent was cacheable when wrapped, because the referent itself may be collected
 * later; cleanup starts out null.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.util.Preconditions;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ResourceRef extends WeakReference {
   public final boolean hasValue;
   public ElementSource cleanup;
   public final ResourceKey owner;

   public ResourceRef(ResourceKey owner, CachedResource referent, ReferenceQueue queue) {
      super(referent, queue);
      Preconditions.checkNotNull(owner, "Argument must not be null");
      this.owner = owner;
      boolean cacheable = referent.cacheable;
      this.cleanup = null;
      this.hasValue = cacheable;
   }
}
