/*
 * Chooses how to decode a resource-contents JSON object from the keys it carries. A "text" key
 * selects the text variant; otherwise a "blob" key selects the blob variant, and anything else
 * gets the unknown variant. SERIALIZER is the shared instance, built with MetaSerializableType as
 * its base class.
 */
package com.motorola.mobiledesktop;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonContentPolymorphicSerializer;
import kotlinx.serialization.json.JsonElement;

public final class ContentSerializer extends JsonContentPolymorphicSerializer<Object> {
    public static final ContentSerializer SERIALIZER =
            new ContentSerializer(Reflection.getOrCreateKotlinClass(MetaSerializableType.class));

    public ContentSerializer(KClass kotlinClass) {
        super(kotlinClass);
    }

    @Override
    public final KSerializer selectDeserializer(JsonElement element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // getJsonObject throws IllegalArgumentException when the element is not a JSON object, so
        // arrays and primitives fail before any key is checked.
        Map jsonObjectValue = kotlinx.serialization.json.JsonElementKt.getJsonObject(element);

        // Checked first, so an object holding both text and blob decodes as text.
        if (jsonObjectValue.containsKey("text")) {
            return TextResourceContents.Companion.serializer();
        }

        if (jsonObjectValue.containsKey("blob")) {
            return BlobResourceContents.Companion.serializer();
        }

        return UnknownResourceContents.Companion.serializer();
    }
}
