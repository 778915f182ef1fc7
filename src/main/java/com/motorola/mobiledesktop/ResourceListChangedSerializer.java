/*
 * Writes and reads a resource-list-changed notification as a structure of two elements: an
 * optional params object at index 0 and a method at index 1. One shared INSTANCE owns a single
 * descriptor, built when the class loads. Both serialize and deserialize open and close a
 * structure on that descriptor. childSerializers lists the element serializers in the same index
 * order, so the descriptor, the encode calls and the decode switch must all keep indices 0 and 1
 * aligned.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;

public final class ResourceListChangedSerializer implements GeneratedSerializer {
   public static final ResourceListChangedSerializer INSTANCE = new ResourceListChangedSerializer();
   private static final SerialDescriptor descriptor;

   static {
      // Both elements are added with the optional flag set to true, so decoding accepts input that
      // lacks either one.
      PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ResourceListChangedNotification", INSTANCE, 2);
      pluginDescriptor.addElement("params", true);
      pluginDescriptor.addElement("method", true);
      descriptor = pluginDescriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      ResourceListChangedNotification notification = (ResourceListChangedNotification)value;
      Intrinsics.checkNotNullParameter(notification, "value");
      SerialDescriptor descriptor = ResourceListChangedSerializer.descriptor;
      CompositeEncoder writer = encoder.beginStructure(descriptor);
      boolean encodeDefaults = writer.shouldEncodeElementDefault(descriptor, 0);
      GenericNotificationParams params = notification.params;
      // params is written only when present or when defaults are encoded
      if (encodeDefaults || params != null) {
         writer.encodeNullableSerializableElement(descriptor, 0, RoundedCornerSerializer.INSTANCE, params);
      }
      // The method is written every time, even when it holds its default value.
      writer.encodeSerializableElement(descriptor, 1, MethodSerializer.instance, notification.method);
      writer.endStructure(descriptor);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor descriptor = ResourceListChangedSerializer.descriptor;
      CompositeDecoder reader = decoder.beginStructure(descriptor);
      GenericNotificationParams params = null;
      int reading = 1;
      // Records which elements appeared: bit value 1 for params and 2 for method. For example,
      // input with only a method gives 2, and input with both gives 3; the mask is handed to the
      // constructor.
      int seenMask = 0;
      SubscribeMethod method = null;
      while (reading != 0) {
         int index = reader.decodeElementIndex(descriptor);
         // A returned -1 means the structure has no more elements, which ends the loop.
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  // Any other index is an element this descriptor does not declare, so decoding
                  // fails.
                  throw new UnknownFieldException(index);
               }
               // The earlier value is passed in, so if an element repeats, the decoder receives
               // the previous value.
               method = (SubscribeMethod)reader.decodeSerializableElement(descriptor, 1, MethodSerializer.instance, method);
               seenMask |= 2;
               continue;
            }
            params = reader.decodeNullableSerializableElement(descriptor, 0, RoundedCornerSerializer.INSTANCE, params);
            seenMask |= 1;
            continue;
         }
         reading = 0;
      }
      reader.endStructure(descriptor);
      return new ResourceListChangedNotification(seenMask, params, method);
   }

   @Override
   public final KSerializer[] childSerializers() {
      // The order must match element indices 0 and 1; params is wrapped as nullable because it may
      // be null.
      return new KSerializer[]{BuiltinSerializersKt.getNullable(RoundedCornerSerializer.INSTANCE), MethodSerializer.instance};
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
