/*
 * Serialization exception; the one-argument constructor null-checks its message, while the
 * two-argument one ignores its int and skips that check.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.SerializationException;

public final class MessageException4 extends SerializationException {
    public MessageException4(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }

    public MessageException4(String message, int ignored) {
        super(message);
    }
}
