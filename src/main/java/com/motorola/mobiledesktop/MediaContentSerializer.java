package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;

public final class MediaContentSerializer extends r25 {
   public static final MediaContentSerializer INSTANCE = new MediaContentSerializer(xq7.a.b(SerializableValue2.class));

   @Override
   public final KSerializer e(ValueWrapper element) {
      Intrinsics.checkNotNullParameter(element, "element");
      String type = JsonElementUtils.getTypeName(element);
      if (type == null) {
         throw new IllegalArgumentException("Missing required 'type' field");
      } else {
         ContentBlockCompanion companion = ContentBlock.Companion;
         switch (type) {
         case "text":
            return (KSerializer) TextContent.Companion.serializer();
         case "image":
            return (KSerializer) ImageContent.Companion.serializer();
         case "audio":
            return (KSerializer) AudioContent.Companion.serializer();
         default:
            throw new pd8(MiscUtils.concat2("Unknown media content type: ", JsonElementUtils.getTypeName(element)));
         }
      }
   }

   public MediaContentSerializer(c75 kClass) {
      super(kClass);
   }
}
