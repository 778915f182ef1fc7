package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class ResourceListChangedSerializer implements StructSerializer {
   public static final ResourceListChangedSerializer INSTANCE = new ResourceListChangedSerializer();
   private static final SerialDescriptor descriptor;

   static {
      // The element order fixes the indexes used below: params is 0 and method is 1. Both are
      // added with the flag set to true.
      PluginStructDescriptor pluginDescriptor = new PluginStructDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ResourceListChangedNotification", INSTANCE, 2);
      pluginDescriptor.addElement("params", true);
      pluginDescriptor.addElement("method", true);
      descriptor = pluginDescriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      ResourcesChangedNotification notification = (ResourcesChangedNotification)value;
      Intrinsics.checkNotNullParameter(notification, "value");
      SerialDescriptor descriptor = ResourceListChangedSerializer.descriptor;
      StructWriter writer = encoder.beginStructure(descriptor);
      boolean encodeDefaults = writer.shouldEncodeDefaults(descriptor);
      NotificationParams params = notification.params;
      // params is written only when present or when defaults are encoded
      if (encodeDefaults || params != null) {
         writer.encodeNullableElement(descriptor, 0, ParamsSerializer.INSTANCE, params);
      }
      writer.encodeElement(descriptor, 1, MethodSerializer.INSTANCE, notification.method);
      writer.endStructure(descriptor);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor descriptor = ResourceListChangedSerializer.descriptor;
      StructReader reader = decoder.beginStructure(descriptor);
      NotificationParams params = null;
      // The loop ends only when the decoder reports -1.
      int reading = 1;
      // Bit 1 records params and bit 2 records method. For example, seeing only method gives 2,
      // and seeing both gives 3.
      int seenMask = 0;
      NotificationMethod method = null;
      while (reading != 0) {
         int index = reader.decodeElementIndex(descriptor);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  // Any index other than 0 or 1 is an unknown element and aborts decoding.
                  throw new UnknownFieldError(index);
               }
               method = (NotificationMethod)reader.decodeElement(descriptor, 1, MethodSerializer.INSTANCE, method);
               seenMask |= 2;
               continue;
            }
            params = (NotificationParams)reader.decodeNullableElement(descriptor, 0, ParamsSerializer.INSTANCE, params);
            seenMask |= 1;
            continue;
         }
         reading = 0;
      }
      // The structure is closed only after the loop; an unknown index skips this step.
      reader.endStructure(descriptor);
      return new ResourcesChangedNotification(seenMask, params, method);
   }

   @Override
   public final KSerializer[] childSerializers() {
      // The order matches the descriptor indexes; only params is wrapped as nullable.
      return new KSerializer[]{SerializerUtils.nullable(ParamsSerializer.INSTANCE), MethodSerializer.INSTANCE};
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
