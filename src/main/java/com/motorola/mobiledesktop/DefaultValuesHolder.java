package com.motorola.mobiledesktop;

import kotlin.ResultKt;

public abstract class DefaultValuesHolder {
    /**
     * A single shared value. The supplier is handed to ResultKt.lazy, not run here.
     */
    public static final TaskListener lazyValue = ResultKt.lazy(new McpLogMessageSupplier(15));
}
