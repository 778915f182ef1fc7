package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Decoder over a single primitive value, reachable under the one tag "primitive".
 */
public final class PrimitiveTagDecoder extends ElementTreeDecoder {

    public final ValueWrapper value;

    public PrimitiveTagDecoder(JsonFormat json, ValueWrapper value, String str) {
        super(json, str);
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
        // Puts the only tag this decoder handles on the inherited element list.
        elements.add("primitive");
    }

    @Override
    public final ValueWrapper getElementByTag(String str) {
        Intrinsics.checkNotNullParameter(str, "tag");
        if (str != "primitive") {
            throw new IllegalArgumentException("This input can only handle primitives with 'primitive' tag");
        }
        return value;
    }

    @Override
    public final ValueWrapper getCurrentElement() {
        return value;
    }

    @Override
    public final int decodeElementIndex(SerialDescriptor annotatedDeclaration) {
        Intrinsics.checkNotNullParameter(annotatedDeclaration, "descriptor");
        // Always 0, whatever the descriptor, because there is only one element.
        return 0;
    }
}
