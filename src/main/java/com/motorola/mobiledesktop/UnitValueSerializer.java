package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class UnitValueSerializer implements KSerializer2 {
    public static final UnitValueSerializer INSTANCE = new UnitValueSerializer();
    public final UnitObjectSerializer delegate = new UnitObjectSerializer();

    @Override
    public final void serialize(ValueEncoder2 valueEncoder2, Object obj) {
        UnitValue unitValue = (UnitValue) obj;
        // Null values are rejected before they reach the delegate.
        Intrinsics.checkNotNullParameter(unitValue, "value");
        this.delegate.serialize(valueEncoder2, unitValue);
    }

    @Override
    public final Object deserialize(Decoder2 decoder2) {
        // The delegate still consumes the encoded input. Its result is dropped, so every decode
        // yields the single UnitValue.INSTANCE.
        this.delegate.deserialize(decoder2);
        return UnitValue.INSTANCE;
    }

    @Override
    public final AnnotatedDeclaration getDescriptor() {
        return this.delegate.getDescriptor();
    }
}
