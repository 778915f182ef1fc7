package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.JsonContentPolymorphicSerializer;
import kotlinx.serialization.json.JsonElement;

/**
 * Serializer of a completion reference (PolymorphicSerializable): the "type" field picks
 * PromptReference ("ref/prompt") or ResourceTemplateReference ("ref/resource"), the values
 * ReferenceTypeEnum is serialized as.
 */
public final class PolymorphicSerializableSerializer extends JsonContentPolymorphicSerializer<PolymorphicSerializable> {
    public static final PolymorphicSerializableSerializer INSTANCE = new PolymorphicSerializableSerializer(Reflection.getOrCreateKotlinClass(PolymorphicSerializable.class));

    public PolymorphicSerializableSerializer(KClass kClass) {
        super(kClass);
    }

    @Override
    public final KSerializer selectDeserializer(JsonElement element) {
        Intrinsics.checkNotNullParameter(element, "element");
        String type = JsonElementUtils.getTypeName(element);
        if (type == null) {
            throw new IllegalArgumentException("Missing required 'type' field");
        }
        switch (type) {
            case "ref/prompt":
                return PromptReferenceSerializer.INSTANCE;
            case "ref/resource":
                return ResourceTemplateReferenceSerializer.INSTANCE;
            default:
                throw new SerializationException(MiscUtils.concat2("Unknown reference type: ", type));
        }
    }
}
