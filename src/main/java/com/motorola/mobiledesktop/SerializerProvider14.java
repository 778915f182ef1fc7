/*
 * Builds a kotlinx serializer on each invoke call, chosen by the index fixed at construction.
 * Indices give list serializers over ContentSerializer, IconSerializer or strings, the companion
 * serializers of ContentSerializers and ReferenceTypeEnum, or enum serializers whose serial names
 * replace the constant names. This class caches nothing, and any Throwable, including the
 * IllegalArgumentException for an unknown index, is rethrown unchanged.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.internal.ArrayListSerializer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;

public final class SerializerProvider14 implements Function0 {
    public final int index;

    public SerializerProvider14(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.index) {
                case 2:
                    return new ArrayListSerializer(ContentSerializer.SERIALIZER);
                case 3:
                    // Serial names pair with ReferenceTypeEnum.values() by position, so the first
                    // constant is written as ref/prompt and the second as ref/resource; the null
                    // entries add no annotations.
                    return kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("io.modelcontextprotocol.kotlin.sdk.types.ReferenceType", ReferenceTypeEnum.values(), new String[]{"ref/prompt", "ref/resource"}, new Annotation[][]{null, null});
                case 4:
                    return new ArrayListSerializer(IconSerializer.INSTANCE);
                case 5:
                    return new ArrayListSerializer(IconSerializer.INSTANCE);
                case 6:
                    return ContentSerializers.Companion.serializer();
                case 7:
                    return new ArrayListSerializer(IconSerializer.INSTANCE);
                case 8:
                    return ReferenceTypeEnum.Companion.serializer();
                case 9:
                    // Same positional pairing: the first RoleEnum constant maps to user, the
                    // second to assistant.
                    return kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("io.modelcontextprotocol.kotlin.sdk.types.Role", RoleEnum.values(), new String[]{"user", "assistant"}, new Annotation[][]{null, null});
                case 10:
                    return new ArrayListSerializer(StringSerializer.INSTANCE);
                // Only indices 2 to 10 are built anywhere; others have no serializer here.
                default:
                    throw new IllegalArgumentException("SerializerProvider14: no serializer for index " + this.index);
            }
        } catch (Throwable t) {
            // sneakyThrow never returns; this throw only satisfies the compiler's flow checks.
            throw sneakyThrow(t);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
