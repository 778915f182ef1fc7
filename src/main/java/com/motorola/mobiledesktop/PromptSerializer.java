package com.motorola.mobiledesktop;

import java.util.List;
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
import kotlinx.serialization.json.JsonObject;

public final class PromptSerializer implements GeneratedSerializer {
    public static final PromptSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        PromptSerializer promptSerializer = new PromptSerializer();
        INSTANCE = promptSerializer;
        // The six element indices follow the order of the k calls below. The encoder, decoder and
        // c() all rely on the same indices 0..5.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.Prompt", promptSerializer, 6);
        // Only name is registered with false; the other five are registered with true.
        serialDescriptor.addElement("name", false);
        serialDescriptor.addElement("description", true);
        serialDescriptor.addElement("arguments", true);
        serialDescriptor.addElement("title", true);
        serialDescriptor.addElement("icons", true);
        serialDescriptor.addElement("_meta", true);
        descriptor = serialDescriptor;
    }

    @Override // com.motorola.mobiledesktop.p34
    public final void a(Encoder encoder, Object obj) {
        Prompt value = (Prompt) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        output.i(desc, 0, value.a);
        // Each optional field is written when output.d asks for it or the value is non-null.
        // Otherwise a null field is left out.
        boolean encodeDescription = output.shouldEncodeElementDefault(desc, 1);
        String description = value.b;
        if (encodeDescription || description != null) {
            output.l(desc, 1, dx8.a, description);
        }
        boolean encodeArguments = output.shouldEncodeElementDefault(desc, 2);
        // The list serializers for arguments and icons come from Prompt.g at positions 2 and 4.
        Lazy[] serializers = Prompt.g;
        List arguments = value.c;
        if (encodeArguments || arguments != null) {
            output.encodeNullableSerializableElement(desc, 2, (KSerializer) serializers[2].getValue(), arguments);
        }
        boolean encodeTitle = output.shouldEncodeElementDefault(desc, 3);
        String title = value.d;
        if (encodeTitle || title != null) {
            output.l(desc, 3, dx8.a, title);
        }
        boolean encodeIcons = output.shouldEncodeElementDefault(desc, 4);
        List icons = value.e;
        if (encodeIcons || icons != null) {
            output.encodeNullableSerializableElement(desc, 4, (KSerializer) serializers[4].getValue(), icons);
        }
        boolean encodeMeta = output.shouldEncodeElementDefault(desc, 5);
        JsonObject meta = value.f;
        if (encodeMeta || meta != null) {
            output.l(desc, 5, r35.a, meta);
        }
        output.endStructure(desc);
    }

    @Override // com.motorola.mobiledesktop.p34
    public final Object b(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        Lazy[] serializers = Prompt.g;
        // Bit i is set when element i is read: 1 is name, 2 description, 4 arguments, 8 title, 16
        // icons and 32 meta. For example, name plus title gives 9. Prompt's constructor gets the
        // mask with the values.
        int mask = 0;
        String name = null;
        String description = null;
        List arguments = null;
        String title = null;
        List icons = null;
        JsonObject meta = null;
        boolean decoding = true;
        while (decoding) {
            int index = input.decodeElementIndex(desc);
            switch (index) {
                // -1 ends the element loop.
                case -1:
                    decoding = false;
                    break;
                case 0:
                    name = input.decodeStringElement(desc, 0);
                    mask |= 1;
                    break;
                case 1:
                    // The value already read is passed back in, so a repeated element is decoded
                    // with the earlier value in hand.
                    description = (String) input.v(desc, 1, dx8.a, description);
                    mask |= 2;
                    break;
                case 2:
                    arguments = (List) input.decodeNullableSerializableElement(desc, 2, (KSerializer) serializers[2].getValue(), arguments);
                    mask |= 4;
                    break;
                case 3:
                    title = (String) input.v(desc, 3, dx8.a, title);
                    mask |= 8;
                    break;
                case 4:
                    icons = (List) input.decodeNullableSerializableElement(desc, 4, (KSerializer) serializers[4].getValue(), icons);
                    mask |= 16;
                    break;
                case 5:
                    meta = (JsonObject) input.v(desc, 5, r35.a, meta);
                    mask |= 32;
                    break;
                default:
                    // An index outside -1..5 aborts decoding.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(desc);
        return new Prompt(mask, name, description, arguments, title, icons, meta);
    }

    @Override // com.motorola.mobiledesktop.p34
    public final KSerializer[] c() {
        Lazy[] serializers = Prompt.g;
        dx8 stringSerializer = dx8.a;
        // The order matches the element indices. Only name is not wrapped in io8.I.
        return new KSerializer[]{stringSerializer, io8.I(stringSerializer), io8.I((KSerializer) serializers[2].getValue()), io8.I(stringSerializer), io8.I((KSerializer) serializers[4].getValue()), io8.I(r35.a)};
    }

    @Override // com.motorola.mobiledesktop.p34
    public final SerialDescriptor d() {
        return descriptor;
    }
}
