/*
 * A closeable source whose readValue takes a flag, a two-argument function and a Kotlin
 * continuation.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public interface ReadableValue extends AutoCloseable {
    Object readValue(boolean detached, Function2 binaryInvoker, ContinuationImpl continuation);
}
