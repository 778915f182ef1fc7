package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;

/**
 * Who a prompt message or sampled message comes from; serialized as "user" / "assistant".
 */
public enum RoleEnum {
    user,
    assistant;

    public static final Companion Companion = new Companion();

    /** Built on first use by SerializerProvider14 case 9 (an enum serializer named Role). */
    static final Lazy cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerProvider14(9));

    public static final class Companion {
        public final KSerializer serializer() {
            return (KSerializer) cachedSerializer.getValue();
        }
    }
}
