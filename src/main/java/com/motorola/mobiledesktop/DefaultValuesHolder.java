package com.motorola.mobiledesktop;

import io.github.oshai.kotlinlogging.KLogger;
import io.github.oshai.kotlinlogging.KotlinLogging;

import kotlin.ResultKt;

public abstract class DefaultValuesHolder {
    /**
     * A single shared logger (kotlin-logging names it after the supplier's class); the supplier is
     * not run here.
     */
    public static final KLogger lazyValue = KotlinLogging.INSTANCE.logger(new McpLogMessageSupplier(15));
}
