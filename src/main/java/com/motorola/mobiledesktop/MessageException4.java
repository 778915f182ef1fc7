package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;

public final class MessageException4 extends UnknownFieldException {
    public MessageException4(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }

    /**
     * The int argument is ignored. This overload skips the null check on message.
     */
    public MessageException4(String message, int ignored) {
        super(message);
    }
}
