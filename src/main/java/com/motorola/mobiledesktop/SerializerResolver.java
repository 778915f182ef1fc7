/*
 * Chooses the deserializer for a Request from the JSON content, keyed by its method name. The name
 * is looked up first in the lazyBase map and then in the lazyCodec map. A missing name is logged
 * and raised as a SerializationException.
 */
package com.motorola.mobiledesktop;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.JsonContentPolymorphicSerializer;
import kotlinx.serialization.json.JsonElement;

public final class SerializerResolver extends JsonContentPolymorphicSerializer {
    /**
     * The shared instance, bound to the Request class as the polymorphic base type.
     */
    public static final SerializerResolver INSTANCE = new SerializerResolver(Reflection.getOrCreateKotlinClass(Request.class));

    @Override
    public final KSerializer selectDeserializer(JsonElement element) {
        Intrinsics.checkNotNullParameter(element, "element");
        String methodName = JsonElementUtils.getMethodName(element);
        // When getMethodName yields null, the message is built lazily for the logger and again for
        // the exception, and both copies embed the full element.
        if (methodName == null) {
            JsonElementUtils.lazyFirst.error((kotlin.jvm.functions.Function0) () -> "Missing 'method' for Request: " + element);
            throw new SerializationException("Missing 'method' for Request: " + element);
        }
        // Each lazy map is resolved on its first access. lazyBase wins when both maps hold the
        // same method name.
        KSerializer obj = (KSerializer) ((Map) JsonElementUtils.lazyBase.getValue()).get(methodName);
        if (obj == null) {
            obj = (KSerializer) ((Map) JsonElementUtils.lazyCodec.getValue()).get(methodName);
            if (obj == null) {
                // Methods found in neither map fall back to the custom request serializer
                obj = (KSerializer) CustomRequestSerializer.INSTANCE;
            }
        }
        return obj;
    }

    public SerializerResolver(KClass kClass) {
        super(kClass);
    }
}
