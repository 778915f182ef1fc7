/*
 * Type-wrapping handler whose text form is "{Transient} : " followed by what getType returns.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class TransientObject extends JsonMessageHandler {
    @Override
    public final String toString() {
        return "{Transient} : " + getType();
    }

    public TransientObject(KotlinType tType) {
        super(tType);
    }
}
