/*
 * Wraps a fixed map from ModelKey to MappedModel as an AbstractModelMapper: isNoOp is true when
 * the map is empty, isRaw reports the enabled flag, and toViewModel is a plain map lookup.
 */
package com.motorola.mobiledesktop;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class PolicyMap extends AbstractModelMapper {
    public final Map entries;
    public final boolean enabled;


     public PolicyMap(Map entries, boolean enabled) {
         this.entries = entries;
         this.enabled = enabled;
     }


     @Override // com.motorola.mobiledesktop.AbstractModelMapper
     public final boolean isRaw() {
         return this.enabled;
     }


     @Override // com.motorola.mobiledesktop.AbstractModelMapper
     public final boolean isNoOp() {
         return this.entries.isEmpty();
     }


     @Override // com.motorola.mobiledesktop.AbstractModelMapper
     public final MappedModel toViewModel(ModelKey key) {
         // A null key throws here; a key with no entry yields null.
         Intrinsics.checkNotNullParameter(key, "key");
         return (MappedModel) this.entries.get(key);
     }
 }
