/*
 * Converts a CompleteRequestParams to and from the kotlinx.serialization structured format, using
 * a four-element descriptor whose index order (argument, ref, context, _meta) must match both the
 * encode calls and the decode switch. Encoding always writes argument and ref, and writes context
 * and _meta only when the format asks for defaults or the value is set. Decoding accepts elements
 * in whatever order the input gives them, records which ones appeared in a bit mask, and passes
 * that mask with the collected values to the CompleteRequestParams constructor.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.json.JsonObject;

public final class CompleteRequestParamsSerializer implements GeneratedSerializer {
  /**
   * The single shared instance, which is also registered with the descriptor as its serializer.
   */
  public static final CompleteRequestParamsSerializer INSTANCE;

  private static final SerialDescriptor descriptor;

  static {
    CompleteRequestParamsSerializer i = new CompleteRequestParamsSerializer();
    INSTANCE = i;
    // The true flag on context and _meta marks them optional, so only those two may be missing
    // from the input.
    PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.CompleteRequestParams", i, 4);
    pluginGeneratedSerialDescriptor.addElement("argument", false);
    pluginGeneratedSerialDescriptor.addElement("ref", false);
    pluginGeneratedSerialDescriptor.addElement("context", true);
    pluginGeneratedSerialDescriptor.addElement("_meta", true);
    descriptor = pluginGeneratedSerialDescriptor;
  }

  @Override
  public void serialize(Encoder encoder, Object value) {
    CompleteRequestParams self = (CompleteRequestParams)value;
    Intrinsics.checkNotNullParameter(self, "value");
    SerialDescriptor annotatedDeclaration = descriptor;
    CompositeEncoder fieldWriter = encoder.beginStructure(annotatedDeclaration);
    fieldWriter.encodeSerializableElement(annotatedDeclaration, 0, CompletionArgumentSerializer.INSTANCE, self.argument);
    fieldWriter.encodeSerializableElement(annotatedDeclaration, 1, PolymorphicSerializableSerializer.INSTANCE, self.ref);
    if (fieldWriter.shouldEncodeElementDefault(annotatedDeclaration, 2) || self.context != null) {
      ArgumentContext argumentContext = self.context;
      fieldWriter.encodeNullableSerializableElement(annotatedDeclaration, 2, ArgumentContextSerializer.INSTANCE, argumentContext);
    }
    if (fieldWriter.shouldEncodeElementDefault(annotatedDeclaration, 3) || self.meta != null) {
      JsonObject jsonObject2 = self.meta;
      // meta is stored as a raw JsonObject but written through RequestMetaSerializer, so it is
      // wrapped in a RequestMeta first; a null meta stays null.
      RequestMeta requestMeta = (jsonObject2 != null) ? new RequestMeta(jsonObject2) : null;
      fieldWriter.encodeNullableSerializableElement(annotatedDeclaration, 3, RequestMetaSerializer.INSTANCE, requestMeta);
    }
    fieldWriter.endStructure(annotatedDeclaration);
  }

  @Override
  public Object deserialize(Decoder decoder) {
    SerialDescriptor annotatedDeclaration = descriptor;
    CompositeDecoder compositeDecoder = decoder.beginStructure(annotatedDeclaration);
    boolean reading = true;
    // Bit n is set once element n is read; for example, input holding only argument and ref gives
    // 0x3, and input holding all four gives 0xF.
    int seenMask = 0;
    CompletionArgument argument = null;
    PolymorphicSerializable ref = null;
    ArgumentContext context = null;
    JsonObject meta = null;
    // Loops until decodeElementIndex returns -1, the decoder's end-of-structure signal; a decoder
    // may return indices in any order and may skip the optional ones.
    while (reading) {
      int index = compositeDecoder.decodeElementIndex(annotatedDeclaration);
      switch (index) {
        case -1:
          reading = false;
          break;
        case 0:
          argument = compositeDecoder.decodeSerializableElement(annotatedDeclaration, 0, CompletionArgumentSerializer.INSTANCE, argument);
          seenMask |= 0x1;
          break;
        case 1:
          ref = compositeDecoder.decodeSerializableElement(annotatedDeclaration, 1, PolymorphicSerializableSerializer.INSTANCE, ref);
          seenMask |= 0x2;
          break;
        case 2:
          context = compositeDecoder.decodeNullableSerializableElement(annotatedDeclaration, 2, ArgumentContextSerializer.INSTANCE, context);
          seenMask |= 0x4;
          break;
        case 3:
          // Any meta already read is wrapped and passed in as the old value, and the decoded
          // RequestMeta is then unwrapped back to its JsonObject.
          RequestMeta requestMeta = compositeDecoder.decodeNullableSerializableElement(annotatedDeclaration, 3, RequestMetaSerializer.INSTANCE, (meta != null) ? new RequestMeta(meta) : null);
          meta = (requestMeta != null) ? requestMeta.json : null;
          seenMask |= 0x8;
          break;
        default:
          // An index outside 0 to 3 means the decoder reported an element this descriptor does not
          // declare.
          throw new UnknownFieldException(index);
      }
    }
    compositeDecoder.endStructure(annotatedDeclaration);
    return new CompleteRequestParams(seenMask, argument, ref, context, meta);
  }

  @Override
  public KSerializer[] childSerializers() {
    // The order of this array follows the descriptor indices, and the two optional elements are
    // wrapped as nullable to match their nullable encode and decode calls.
    KSerializer kSerializer2 = BuiltinSerializersKt.getNullable(ArgumentContextSerializer.INSTANCE);
    KSerializer kSerializer22 = BuiltinSerializersKt.getNullable(RequestMetaSerializer.INSTANCE);
    return new KSerializer[] { CompletionArgumentSerializer.INSTANCE, PolymorphicSerializableSerializer.INSTANCE, kSerializer2, kSerializer22 };
  }

  @Override
  public SerialDescriptor getDescriptor() {
    return descriptor;
  }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
