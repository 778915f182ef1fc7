/*
 * Holds a singleton and one lazy value built by LazyValueInitializer in PUBLICATION mode.
 */
package com.motorola.mobiledesktop;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class LazyValues {
    public static final LazyValues INSTANCE = new LazyValues();
    public static final Object lazyValue = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, LazyValueInitializer.INSTANCE);
}
