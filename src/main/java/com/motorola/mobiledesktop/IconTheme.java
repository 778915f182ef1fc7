package com.motorola.mobiledesktop;

import java.lang.annotation.Annotation;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

/**
 * The theme an icon is meant for (io.modelcontextprotocol.kotlin.sdk.types.Icon.Theme), serialized as "light" / "dark".
 */
public enum IconTheme {
    Light,
    Dark;

    public static final Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            () -> EnumsKt.createMarkedEnumSerializer("io.modelcontextprotocol.kotlin.sdk.types.Icon.Theme", values(),
                    new String[]{"light", "dark"}, new Annotation[][]{null, null}));
    public static final Serializers Companion = new Serializers();

    /** Companion of IconTheme: hands out its serializer. */
    public static final class Serializers {
        public final KSerializer serializer() {
            return (KSerializer) IconTheme.lazy.getValue();
        }
    }
}
