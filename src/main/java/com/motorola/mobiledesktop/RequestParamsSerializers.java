/*
 * Supplies the polymorphic kotlinx.serialization serializer for the RequestParams sealed
 * hierarchy, pairing twelve subclasses with their own serializers through a stateless singleton.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.KClass;

import java.lang.annotation.Annotation;
import kotlinx.serialization.KSerializer;

public final class RequestParamsSerializers {

    /**
     * Shared instance; the class holds no state.
     */
    public static final RequestParamsSerializers INSTANCE = new RequestParamsSerializers();

    /**
     * The subclass and serializer arrays are matched by index, so both must keep the same length
     * and order. For example, index 1 pairs CallToolRequestParams with CallToolRequestParamsSerializer. A new
     * subclass needs its serializer at the same index. The first argument is the descriptor's
     * serial name.
     */
    public final KSerializer serializer() {
        // Kotlin reflection factory that turns each Java class into the KClass the serializer
        // needs.
        ReflectionFactory factory = Reflection.factory;
        // A new SealedClassSerializer is built on each call; it picks the subclass serializer from
        // the runtime class when encoding and from the serial-name discriminator when decoding.
        return new SealedClassSerializer(
                "io.modelcontextprotocol.kotlin.sdk.types.RequestParams",
                factory.getOrCreateKotlinClass(RequestParams.class),
                new KClass[]{
                        factory.getOrCreateKotlinClass(InitializeRequestParams.class),
                        factory.getOrCreateKotlinClass(CallToolRequestParams.class),
                        factory.getOrCreateKotlinClass(CompleteRequestParams.class),
                        factory.getOrCreateKotlinClass(LoggingRequestParams.class),
                        factory.getOrCreateKotlinClass(ElicitRequestParams.class),
                        factory.getOrCreateKotlinClass(PromptRequestParams.class),
                        factory.getOrCreateKotlinClass(ToolRequestParams.class),
                        factory.getOrCreateKotlinClass(PaginatedRequestParams.class),
                        factory.getOrCreateKotlinClass(ReadResourceRequestParams.class),
                        factory.getOrCreateKotlinClass(SetLevelRequestParams.class),
                        factory.getOrCreateKotlinClass(SubscribeRequestParams.class),
                        factory.getOrCreateKotlinClass(UnsubscribeRequestParams.class)
                },
                new KSerializer[]{
                        InitializeRequestParamsSerializer.INSTANCE,
                        CallToolRequestParamsSerializer.INSTANCE,
                        CompleteRequestParamsSerializer.INSTANCE,
                        LoggingRequestParamsSerializer.INSTANCE,
                        ElicitRequestParamsSerializer.INSTANCE,
                        PromptRequestParamsSerializer.INSTANCE,
                        ToolRequestParamsSerializer.INSTANCE,
                        PaginatedRequestParamsSerializer.INSTANCE,
                        ReadResourceRequestParamsSerializer.INSTANCE,
                        SetLevelRequestParamsSerializer.INSTANCE,
                        SubscribeRequestParamsSerializer.INSTANCE,
                        UnsubscribeRequestParamsSerializer.INSTANCE
                },
                new Annotation[0]
        );
    }
}
