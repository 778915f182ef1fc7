/*
 * Holds shared defaults as statics: class initialization first resolves ConstantsDefaults through
 * FormsStatistics, then builds a lazy default provider and sets the default mode.
 */
package com.motorola.mobiledesktop;

import kotlin.LazyKt;

public final class ConstantsHolder {

    public static final ConstantsHolder INSTANCE = new ConstantsHolder();

    public static final SynchronizedLazy DEFAULT_PROVIDER;
    public static final FailureOrigin DEFAULT_MODE;


    static {
        FormsStatistics.INSTANCE.getOrCreate(ConstantsDefaults.class).resolve();
        DEFAULT_PROVIDER = LazyKt.lazy(new DefaultsSupplier(17));
        DEFAULT_MODE = FailureOrigin.DEFAULT;
    }
}
