package com.motorola.mobiledesktop;

public final class LazyValues {
    public static final LazyValues INSTANCE = new LazyValues();
    /**
     * Built once during class initialization, before any caller can read it.
     */
    public static final Object lazyValue = cx8.O(eg5.PUBLICATION, LazyValueInitializer.INSTANCE);
}
