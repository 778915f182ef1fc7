package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;

/**
 * What a completion reference points at; serialized as "ref/prompt" / "ref/resource".
 */
public enum ReferenceTypeEnum {
    Prompt,
    ResourceTemplate;

    public static final Companion Companion = new Companion();

    /** Built on first use by SerializerProvider14 case 3 (an enum serializer named ReferenceType). */
    static final Lazy cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerProvider14(3));

    public static final class Companion {
        public final KSerializer serializer() {
            return (KSerializer) cachedSerializer.getValue();
        }
    }
}
