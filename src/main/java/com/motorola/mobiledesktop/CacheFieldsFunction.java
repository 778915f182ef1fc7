/*
 * Wraps one CTCacheFieldsImpl call as a Function of an Integer index: mode 0 reads the cache field
 * at that index, and any other mode inserts a new cache field there.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCacheFieldsImpl;

public final class CacheFieldsFunction implements Function {
    public final int mode;
    public final CTCacheFieldsImpl fields;

    public CacheFieldsFunction(CTCacheFieldsImpl cTCacheFieldsImpl, int i) {
        this.mode = i;
        this.fields = cTCacheFieldsImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        // A non-Integer argument throws ClassCastException, and a null one throws
        // NullPointerException.
        int intValue = ((Integer) obj).intValue();
        CTCacheFieldsImpl cTCacheFieldsImpl = this.fields;
        switch (i) {
            case 0:
                return cTCacheFieldsImpl.getCacheFieldArray(intValue);
            default:
                return cTCacheFieldsImpl.insertNewCacheField(intValue);
        }
    }
}
