package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;

public final class RequestIdSerializer extends ContentBasedSerializer {
    public static final RequestIdSerializer INSTANCE = new RequestIdSerializer(ClassNameResolver.factory.classRefOf(RequestId.class));

    @Override // com.motorola.mobiledesktop.ContentBasedSerializer
    public final KSerializer selectDeserializer(ValueWrapper valueWrapper) {
        Intrinsics.checkNotNullParameter(valueWrapper, "element");
        Long l = null;
        if (valueWrapper instanceof JsonPrimitiveValue) {
            if (((JsonPrimitiveValue) valueWrapper).isString()) {
                return (KSerializer) StringRequestId.Companion.serializer();
            }
            try {
                l = JsonElementUtils.longOrNull((JsonPrimitiveValue) valueWrapper);
            } catch (MessageException4 unused) {
                // not a numeric id
            }
            if (l != null) {
                return (KSerializer) NumberId.Companion.serializer();
            }
        }
        throw new pd8("Invalid RequestId type: " + valueWrapper);
    }

    public RequestIdSerializer(ClassRef classRef) {
        super(classRef);
    }
}
