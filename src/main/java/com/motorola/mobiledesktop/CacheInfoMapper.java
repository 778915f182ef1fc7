/*
 * Holds a key and a float threshold. For each call it forwards them, together with a String and a
 * CacheInfo, to the static CacheStateTracker.j and returns that result unchanged.
 */
package com.motorola.mobiledesktop;

import com.lenovo.hec.vault.api.components.CacheStateTracker;
import com.lenovo.hec.vault.data.transfer.CacheInfo;
import kotlin.jvm.functions.Function2;

public final class CacheInfoMapper implements Function2 {
    public final String key;
    public final float threshold;

    public CacheInfoMapper(String str, float f) {
        this.key = str;
        this.threshold = f;
    }

    @Override // com.motorola.mobiledesktop.BinaryInvoker
    public final Object invoke(Object obj, Object obj2) {
        // Arguments of other types fail here with ClassCastException.
        String str = (String) obj;
        CacheInfo cacheInfo = (CacheInfo) obj2;
        return CacheStateTracker.j(this.key, this.threshold, str, cacheInfo);
    }
}
