/*
 * Converts UnsubscribeRequestParams to and from any kotlinx.serialization format as a structure
 * with a required uri string and an optional _meta object. One shared descriptor lists both
 * elements by index, and serialize, deserialize and childSerializers all follow that index order.
 * On the wire, the meta JSON is wrapped in RequestMeta and handled by its serializer.
 */
package com.motorola.mobiledesktop;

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
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonObject;

public final class UnsubscribeRequestParamsSerializer implements GeneratedSerializer {
  public static final UnsubscribeRequestParamsSerializer INSTANCE = new UnsubscribeRequestParamsSerializer();
  private static final SerialDescriptor descriptor;

  static {
    // Element 0 is uri and element 1 is _meta, and the true flag on _meta marks it as optional.
    PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.UnsubscribeRequestParams", INSTANCE, 2);
    serialDescriptor.addElement("uri", false);
    serialDescriptor.addElement("_meta", true);
    descriptor = serialDescriptor;
  }

  @Override
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public final void serialize(Encoder encoder, Object value) {
    UnsubscribeRequestParams params = (UnsubscribeRequestParams) value;
    final SerialDescriptor serialDesc = descriptor;
    final CompositeEncoder output = encoder.beginStructure(serialDesc);
    output.encodeStringElement(serialDesc, 0, params.uri);
    // A null meta is left out unless the format asks for defaults to be written, and in that case
    // an explicit null is written.
    boolean encodeDefaults = output.shouldEncodeElementDefault(serialDesc, 1);
    JsonObject meta = params.meta;
    if (encodeDefaults || meta != null) {
      output.encodeNullableSerializableElement(serialDesc, 1, RequestMetaSerializer.INSTANCE, meta != null ? new RequestMeta(meta) : null);
    }

    output.endStructure(serialDesc);
  }

  @Override
  public final Object deserialize(Decoder decoder) {
    final SerialDescriptor serialDesc = descriptor;
    final CompositeDecoder input = decoder.beginStructure(serialDesc);
    // Elements can arrive in any order, so the loop keeps reading indices until the decoder
    // reports that the structure is done.
    boolean running = true;
    // bit 0: uri was read, bit 1: _meta was read
    int seenMask = 0;
    int index = 0;
    String uri = null;
    JsonObject meta = null;

    while(running) {
      // The value -1 is the kotlinx.serialization marker for the end of the structure.
      index = input.decodeElementIndex(serialDesc);
      switch (index) {
        case -1:
          running = false;
          break;
        case 0:
          uri = input.decodeStringElement(serialDesc, 0);
          seenMask |= 1;
          break;
        case 1:
          // The meta read so far is passed as the previous value, so a repeated _meta key is
          // decoded against it and the last value read wins.
          RequestMeta decoded = input.decodeNullableSerializableElement(serialDesc, 1, RequestMetaSerializer.INSTANCE, meta != null ? new RequestMeta(meta) : null);
          meta = decoded != null ? decoded.json : null;
          seenMask |= 2;
          break;
        default:
          // Any index other than 0 or 1 stops decoding with an error.
          throw new UnknownFieldException(index);
      }
    }

    input.endStructure(serialDesc);
    // The mask passes on which elements were read, for example 1 when only uri was present and 3
    // when both were, and a missing uri leaves uri null.
    return new UnsubscribeRequestParams(seenMask, uri, meta);
  }

  @Override
  public final KSerializer[] childSerializers() {
    // Listed in the same order as the descriptor's elements, and meta is nullable to match element
    // 1.
    KSerializer metaSerializer = BuiltinSerializersKt.getNullable(RequestMetaSerializer.INSTANCE);
    return new KSerializer[]{StringSerializer.INSTANCE, metaSerializer};
  }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // Uses the library default, as this serializer has no type parameters.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
