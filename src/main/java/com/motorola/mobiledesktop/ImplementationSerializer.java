/*
 * Serializer for an implementation descriptor with two required strings, name and version, and
 * three optional fields, title, websiteUrl and icons. The static descriptor fixes the element
 * indices 0 to 4, which childSerializers, deserialize and serialize all rely on, so their orders
 * must stay in step. Decoding records which elements arrived in a bitmask that it passes to the
 * Implementation constructor. Encoding always writes the required elements, and writes the
 * optional ones only when they hold a value or the encoder asks for defaults.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.Lazy;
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
import kotlinx.serialization.internal.StringSerializer;

public final class ImplementationSerializer implements GeneratedSerializer {
    public static final ImplementationSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ImplementationSerializer implementationSerializer = new ImplementationSerializer();
        INSTANCE = implementationSerializer;
        // The serial name and the element count of 5 must match the addElement calls below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.Implementation", implementationSerializer, 5);
        pluginGeneratedSerialDescriptor.addElement("name", false);
        pluginGeneratedSerialDescriptor.addElement("version", false);
        // The boolean marks an element as optional; only name and version are required.
        pluginGeneratedSerialDescriptor.addElement("title", true);
        pluginGeneratedSerialDescriptor.addElement("websiteUrl", true);
        pluginGeneratedSerialDescriptor.addElement("icons", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Index 4 of the lazy array holds the icons list serializer, which is resolved on first
        // use.
        Lazy[] lazySerializers = Implementation.childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The three optional elements are wrapped as nullable, matching the null values their
        // locals keep when the element is absent.
        return new KSerializer[]{stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable((KSerializer) lazySerializers[4].getValue())};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDescriptor);
        Lazy[] lazySerializers = Implementation.childSerializers;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        List list = null;
        // Elements may arrive in any order, so the loop runs until the decoder reports -1, meaning
        // no elements remain.
        boolean z = true;
        int i = 0;
        while (z) {
            int n = input.decodeElementIndex(serialDescriptor);
            if (n == -1) {
                z = false;
            } else if (n != 0) {
                if (n != 1) {
                    if (n != 2) {
                        if (n != 3) {
                            if (n != 4) {
                                throw new UnknownFieldException(n);
                            }
                            // The earlier value is handed to the decoder, which may use it when
                            // the same element appears again.
                            list = input.decodeNullableSerializableElement(serialDescriptor, 4, (KSerializer) lazySerializers[4].getValue(), list);
                            // Each decoded element sets its own bit: 1 for name, 2 version, 4
                            // title, 8 websiteUrl and 16 icons; for example, input with only name
                            // and icons gives 17.
                            i |= 16;
                        } else {
                            str4 = input.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, str4);
                            i |= 8;
                        }
                    } else {
                        str3 = input.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, str3);
                        i |= 4;
                    }
                } else {
                    str2 = input.decodeStringElement(serialDescriptor, 1);
                    i |= 2;
                }
            } else {
                str = input.decodeStringElement(serialDescriptor, 0);
                i |= 1;
            }
        }
        // endStructure must follow the loop so the decoder can close the object.
        input.endStructure(serialDescriptor);
        // Elements not seen in the input are still null here; the mask records which ones were
        // actually present.
        return new Implementation(i, str, str2, str3, str4, list);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Implementation self = (Implementation) value;
        Intrinsics.checkNotNullParameter(self, "value");
        SerialDescriptor serialDesc = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        output.encodeStringElement(serialDesc, 0, self.name);
        output.encodeStringElement(serialDesc, 1, self.version);
        // Example: with title null and defaults not requested, no title element is written at all,
        // while a non-null title is always written.
        boolean isEnabledVal = output.shouldEncodeElementDefault(serialDesc, 2);
        String encodeDef = self.title;
        if (isEnabledVal || encodeDef != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, encodeDef);
        }
        boolean isEnabledVal2 = output.shouldEncodeElementDefault(serialDesc, 3);
        String encodeDef2 = self.websiteUrl;
        if (isEnabledVal2 || encodeDef2 != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, encodeDef2);
        }
        boolean isEnabledVal3 = output.shouldEncodeElementDefault(serialDesc, 4);
        List encodeDef3 = self.icons;
        if (isEnabledVal3 || encodeDef3 != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, (KSerializer) Implementation.childSerializers[4].getValue(), encodeDef3);
        }
        output.endStructure(serialDesc);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
