/*
 * Converts JsonRpcRequest to and from kotlinx-serialization structures with four elements, in
 * index order id, method, params and jsonrpc. serialize always writes method and jsonrpc, and
 * writes id and params only under their own conditions. deserialize accepts elements in whatever
 * order the decoder reports them and records in a bitmask which ones were present. It then passes
 * the values and the mask to the JsonRpcRequest constructor. childSerializers lists the element
 * serializers in the same index order.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;

public final class JsonRpcRequestSerializer implements GeneratedSerializer {
   public static final JsonRpcRequestSerializer INSTANCE = new JsonRpcRequestSerializer();
   private static final SerialDescriptor descriptor;

   static {
      // The boolean marks an element as optional, so method is the only element that must be
      // present in input.
      PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.JSONRPCRequest", INSTANCE, 4);
      builder.addElement("id", true);
      builder.addElement("method", false);
      builder.addElement("params", true);
      builder.addElement("jsonrpc", true);
      descriptor = builder;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      JsonRpcRequest request = (JsonRpcRequest)value;
      Intrinsics.checkNotNullParameter(request, "value");
      SerialDescriptor descriptor2 = descriptor;
      CompositeEncoder output = encoder.beginStructure(descriptor2);
      RequestId requestId = request.requestId;
      // The id is only written when it differs from a freshly generated default.
      boolean shouldEncodeElementDefault = output.shouldEncodeElementDefault(descriptor2, 0) || !Intrinsics.areEqual(requestId, new RequestIdValue(java.util.UUID.randomUUID().toString()));
      if (shouldEncodeElementDefault) {
         output.encodeSerializableElement(descriptor2, 0, RequestIdSerializer.INSTANCE, requestId);
      }

      output.encodeStringElement(descriptor2, 1, request.methodName);
      JsonElement params = request.params;
      // A null params is left out unless the format asks for defaults; a non-null params is always
      // written.
      if (output.shouldEncodeElementDefault(descriptor2, 2) || params != null) {
         output.encodeNullableSerializableElement(descriptor2, 2, JsonElementSerializer.INSTANCE, params);
      }

      String jsonrpc = request.jsonrpc;
      // Written on every call, even though the descriptor marks it optional.
      output.encodeStringElement(descriptor2, 3, jsonrpc);
      output.endStructure(descriptor2);
   }

   /**
    * Reads until the decoder signals the end, keeping only the last value of each element.
    */
   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor descriptor = JsonRpcRequestSerializer.descriptor;
      CompositeDecoder input = decoder.beginStructure(descriptor);
      boolean reading = true;
      // One bit per element index: 1 id, 2 method, 4 params, 8 jsonrpc. Input with only method and
      // jsonrpc gives 2 | 8 = 10.
      int seenFields = 0;
      RequestId requestId = null;
      String method = null;
      JsonElement params = null;
      String jsonrpc = null;

      while(reading) {
         // -1 is the decoder's end-of-structure signal.
         int index = input.decodeElementIndex(descriptor);
         switch(index) {
            case -1:
               reading = false;
               break;
            case 0:
               // The previous value is passed in, so a repeated key is decoded against what was
               // already read.
               requestId = input.decodeSerializableElement(descriptor, 0, RequestIdSerializer.INSTANCE, requestId);
               seenFields |= 1;
               break;
            case 1:
               method = input.decodeStringElement(descriptor, 1);
               seenFields |= 2;
               break;
            case 2:
               params = input.decodeNullableSerializableElement(descriptor, 2, JsonElementSerializer.INSTANCE, params);
               seenFields |= 4;
               break;
            case 3:
               jsonrpc = input.decodeStringElement(descriptor, 3);
               seenFields |= 8;
               break;
            default:
               // Any index outside 0 to 3 is rejected.
               throw new UnknownFieldException(index);
         }
      }

      input.endStructure(descriptor);
      // Elements never seen are still null here; the mask lets the constructor tell an absent
      // element from a present one.
      return new JsonRpcRequest(seenFields, requestId, method, params, jsonrpc);
   }

   /**
    * Order must match the element indices above; params is wrapped as nullable.
    */
   @Override
   public final KSerializer[] childSerializers() {
      KSerializer paramsSerializer = BuiltinSerializersKt.getNullable(JsonElementSerializer.INSTANCE);
      return new KSerializer[]{RequestIdSerializer.INSTANCE, StringSerializer.INSTANCE, paramsSerializer, StringSerializer.INSTANCE};
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

    /**
     * Delegates to the interface default.
     */
    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
