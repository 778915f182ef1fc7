package com.motorola.mobiledesktop;

public abstract class FlowDefaults {
    /**
     * 16 unless the system property sets it within 1..Integer.MAX_VALUE.
     */
    public static final int DEFAULT_CONCURRENCY;

    static {
        DEFAULT_CONCURRENCY = kotlinx.coroutines.internal.SystemPropsKt.systemProp("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
    }
}
