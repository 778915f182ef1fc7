package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;

/**
 * Severity of a protocol log message, least to most severe; serialized under the names below.
 */
public enum LoggingLevel {
    debug,
    info,
    notice,
    warning,
    error,
    critical,
    alert,
    emergency;

    public static final Companion Companion = new Companion();

    /** Built on first use by LazyFactory2 variant 15 (an enum serializer named LoggingLevel). */
    static final Lazy cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyFactory2(15));

    public static final class Companion {
        public final KSerializer serializer() {
            return (KSerializer) cachedSerializer.getValue();
        }
    }
}
