package com.motorola.mobiledesktop;

import java.lang.annotation.Annotation;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

/**
 * The kind of an MCP content block (io.modelcontextprotocol.kotlin.sdk.types.ContentTypes),
 * serialized as "text" / "image" / "audio" / "resource_link" / "resource".
 */
public enum ContentSerializers {
    TEXT,
    IMAGE,
    AUDIO,
    RESOURCE_LINK,
    RESOURCE;

    public static final Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            () -> EnumsKt.createMarkedEnumSerializer("io.modelcontextprotocol.kotlin.sdk.types.ContentTypes", values(),
                    new String[]{"text", "image", "audio", "resource_link", "resource"}, new Annotation[][]{null, null, null, null, null}));
    public static final Serializers Companion = new Serializers();

    /** Companion of ContentSerializers: hands out its serializer. */
    public static final class Serializers {
        public final KSerializer serializer() {
            return (KSerializer) ContentSerializers.lazy.getValue();
        }
    }
}
