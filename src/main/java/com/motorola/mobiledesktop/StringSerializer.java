package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless singleton that reads and writes the value as a plain string through the decoder and
 * encoder.
 */
public final class StringSerializer implements oa5 {
    public static final StringSerializer INSTANCE = new StringSerializer();
    public static final l67 DESCRIPTOR = new l67("kotlin.String", j67.q);

    @Override
    public final id8 d() {
        return DESCRIPTOR;
    }

    @Override
    public final Object b(zd2 decoder) {
        return decoder.w();
    }

    @Override
    public final void a(w53 encoder, Object data) {
        String value = (String) data;
        Intrinsics.checkNotNullParameter(value, "value");
        encoder.k(value);
    }
}
