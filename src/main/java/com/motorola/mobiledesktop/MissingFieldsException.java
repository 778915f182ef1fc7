/*
 * Serialization exception that carries the list of missing fields alongside its message; the
 * cause, when given, must be another MissingFieldsException.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class MissingFieldsException extends kotlinx.serialization.SerializationException {
    public final ArrayList missingFields;

    public MissingFieldsException(ArrayList missingFields2, String message, MissingFieldsException cause) {
        super(message, cause);
        Intrinsics.checkNotNullParameter(missingFields2, "missingFields");
        this.missingFields = missingFields2;
    }
}
