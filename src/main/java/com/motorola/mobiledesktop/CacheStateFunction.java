/*
 * Adapts a fixed group and name into a two-argument Kotlin function: each invoke casts its
 * arguments to a String key and a CacheInfo and passes all four values to CacheStateTracker.g.
 */
package com.motorola.mobiledesktop;

import com.lenovo.hec.vault.api.components.CacheStateTracker;
import com.lenovo.hec.vault.data.transfer.CacheInfo;
import kotlin.jvm.functions.Function2;

public final class CacheStateFunction implements Function2 {

    public final String group;
    public final String name;

    public CacheStateFunction(String group, String name) {
        this.group = group;
        this.name = name;
    }

    @Override
    public final Object invoke(Object cacheKey, Object cacheInfo) {
        return CacheStateTracker
                .g(this.group, this.name, (String) cacheKey,
                        (CacheInfo) cacheInfo);
    }
}
