/*
 * Picks the deserializer for a polymorphic media content value based on the type field of its
 * JSON. The values text, image and audio map to the text, image and audio content serializers. A
 * missing type throws IllegalArgumentException, and any other value throws SerializationException
 * with that value in the message.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.JsonContentPolymorphicSerializer;
import kotlinx.serialization.json.JsonElement;

public final class MediaContentSerializer extends JsonContentPolymorphicSerializer<SerializableValue2> {
   /**
    * Single shared instance, bound to the SerializableValue2 base class.
    */
   public static final MediaContentSerializer INSTANCE = new MediaContentSerializer(Reflection.getOrCreateKotlinClass(SerializableValue2.class));

   @Override
   public final KSerializer selectDeserializer(JsonElement element) {
      Intrinsics.checkNotNullParameter(element, "element");
      String type = JsonElementUtils.getTypeName(element);
      if (type == null) {
         throw new IllegalArgumentException("Missing required 'type' field");
      } else {
         PolymorphicCompanion companion = PolymorphicValue.Companion;
         // Matching uses exact string equality, so a value such as Text, with a capital T, counts
         // as unknown.
         switch (type) {
         case "text":
            return TextContent.Companion.serializer();
         case "image":
            return ImageContent.Companion.serializer();
         case "audio":
            return AudioContent.Companion.serializer();
         default:
            throw new SerializationException(MiscUtils.concat2("Unknown media content type: ", JsonElementUtils.getTypeName(element)));
         }
      }
   }

   public MediaContentSerializer(KClass kClass) {
      super(kClass);
   }
}
