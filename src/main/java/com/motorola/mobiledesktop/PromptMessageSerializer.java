/*
 * Serializes PromptMessage with kotlinx.serialization through a singleton INSTANCE. The static
 * block builds it along with a descriptor of two required elements, role and content. serialize
 * writes role using the lazily created serializer at index 0 of PromptMessage.$childSerializers,
 * and content using PolymorphicValue's serializer. deserialize reads the elements in whatever
 * order the decoder reports them. It records in a bit mask which ones arrived and passes the mask
 * and values to PromptMessage's constructor.
 */
package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class PromptMessageSerializer implements GeneratedSerializer {
  public static final PromptMessageSerializer INSTANCE;
  private static final SerialDescriptor descriptor;

  static {
    PromptMessageSerializer promptMessageSerializer = new PromptMessageSerializer();
    INSTANCE = promptMessageSerializer;
    PluginGeneratedSerialDescriptor serialDescriptor =
        new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.PromptMessage", INSTANCE, 2);
    serialDescriptor.addElement("role", false);
    serialDescriptor.addElement("content", false);
    descriptor = serialDescriptor;
  }

  @Override
  public final KSerializer[] childSerializers() {
    // Index 0 comes from the shared lazy array, so the serializer listed here is the same one used
    // for encoding and decoding.
    return new KSerializer[]{(KSerializer) PromptMessage.$childSerializers[0].getValue(),
        PolymorphicValue.Companion.serializer()};
  }

  @Override
  public final void serialize(Encoder encoder, Object value) {
    PromptMessage self = (PromptMessage) value;
    // A null value fails here with a NullPointerException before anything is written.
    Intrinsics.checkNotNull(self, "value");
    SerialDescriptor serialDesc = descriptor;
    CompositeEncoder output = encoder.beginStructure(serialDesc);
    Lazy[] childSerializers = PromptMessage.$childSerializers;
    output.encodeSerializableElement(serialDesc, 0, (KSerializer) childSerializers[0].getValue(), self.role);
    output.encodeSerializableElement(serialDesc, 1, PolymorphicValue.Companion.serializer(), self.content);
    output.endStructure(serialDesc);
  }

  @Override
  public final Object deserialize(Decoder decoder) {
    SerialDescriptor serialDesc = descriptor;
    CompositeDecoder input = decoder.beginStructure(serialDesc);
    Lazy[] childSerializers = PromptMessage.$childSerializers;
    RoleEnum role = null;
    // Bit 0 marks role and bit 1 marks content, so a message that has both gives 3.
    int presentFields = 0;
    boolean complete = true;
    PolymorphicValue content = null;
    while (complete) {
      int n = input.decodeElementIndex(serialDesc);
      // -1 is CompositeDecoder.DECODE_DONE, which ends the loop.
      if (n == -1) {
        complete = false;
        continue;
      }
      switch (n) {
        case 0:
          // The earlier value is passed in, so a repeated role element is decoded with the
          // previous one as its old value.
          role = input.decodeSerializableElement(serialDesc, 0, (KSerializer) childSerializers[0].getValue(),
              role);
          presentFields |= 1;
          break;
        case 1:
          content =
              input.decodeSerializableElement(serialDesc, 1, PolymorphicValue.Companion.serializer(), content);
          presentFields |= 2;
          break;
        default:
          // Any index beyond the two declared elements stops decoding.
          throw new UnknownFieldException(n);
      }
    }
    input.endStructure(serialDesc);
    // Fields that never appeared stay null and their bits stay clear in the mask.
    return new PromptMessage(presentFields, role, content);
  }

  @Override
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // Delegates to the interface default, which gives an empty array for a class without type
        // parameters.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
