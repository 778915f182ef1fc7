/*
 * Serialization error that carries only a message; the one-argument constructor also rejects a
 * null message through Kotlin's null check, while the two-argument one ignores its int and skips
 * that check.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.SerializationException;

public class MessageException extends SerializationException {

    public MessageException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }

    public MessageException(String message, int unused) {
        super(message);
    }
}
