package com.motorola.mobiledesktop;

public abstract class FlowDefaults {
    /**
     * Always 0: the static block assigns 0 and keeps no lookup result.
     */
    public static final int DEFAULT_CONCURRENCY;

    static {
        DEFAULT_CONCURRENCY = 0;
        DescriptorNames.getSystemProp(16, 1, Integer.MAX_VALUE, "kotlinx.coroutines.flow.defaultConcurrency");
    }
}
