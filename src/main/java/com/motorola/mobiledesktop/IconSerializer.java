/*
 * kotlinx.serialization serializer for an icon record with one required string and three optional
 * nullable fields. The static block builds one shared descriptor and INSTANCE. serialize writes
 * fields by index and leaves out null fields unless the format asks for defaults. deserialize
 * accepts indices in any order and builds a bitmask of which fields appeared. Serializers for the
 * sizes and theme fields come from Icon2's lazy array at positions 2 and 3.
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

/**
 * Serializer for Icon2. Element indices 0 to 3 follow the descriptor order src, mimeType, sizes,
 * theme. serialize, deserialize and childSerializers must all keep that order.
 */
public final class IconSerializer implements GeneratedSerializer {
    public static final IconSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        IconSerializer iconSerializer = new IconSerializer();
        INSTANCE = iconSerializer;
        // The name is the serial name the format sees, and 4 is the element count. The second
        // argument to addElement marks the element as optional, so only src is required.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.Icon", iconSerializer, 4);
        pluginGeneratedSerialDescriptor.addElement("src", false);
        pluginGeneratedSerialDescriptor.addElement("mimeType", true);
        pluginGeneratedSerialDescriptor.addElement("sizes", true);
        pluginGeneratedSerialDescriptor.addElement("theme", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Icon2 icon = (Icon2) obj;
        Intrinsics.checkNotNullParameter(icon, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // src is always written. Each of the three optional fields below uses the same condition.
        compositeEncoder.encodeStringElement(serialDescriptor, 0, icon.src);
        // An optional field is written when it is non-null, or when shouldEncodeElementDefault
        // reports that the format encodes defaults. Otherwise a null field is left out of the
        // output.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || icon.mimeType != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, icon.mimeType);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || icon.sizes != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 2, (KSerializer) Icon2.childSerializers[2].getValue(), icon.sizes);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || icon.theme != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 3, (KSerializer) Icon2.childSerializers[3].getValue(), icon.theme);
        }
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        int i;
        // Uses the same static descriptor that serialize uses.
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        Lazy[] lazySerializers = Icon2.childSerializers;
        String str = null;
        List list = null;
        IconTheme iconTheme = null;
        String str2 = null;
        boolean z = true;
        // The loop runs until decodeElementIndex returns -1. i2 is the presence mask: bit 0 is
        // src, bit 1 mimeType, bit 2 sizes and bit 3 theme.
        int i2 = 0;
        while (z) {
            // A field decoded twice keeps the later value, because each nullable decode is given
            // the previous value.
            int n = beginStructure.decodeElementIndex(descriptor2);
            if (n == -1) {
                z = false;
            } else {
                if (n == 0) {
                    // For example, input holding only src and theme leaves the mask at 1 | 8 = 9.
                    i = i2 | 1;
                    str = beginStructure.decodeStringElement(descriptor2, 0);
                } else if (n == 1) {
                    str2 = beginStructure.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, str2);
                    i = i2 | 2;
                } else if (n == 2) {
                    list = beginStructure.decodeNullableSerializableElement(descriptor2, 2, (KSerializer) lazySerializers[2].getValue(), list);
                    i = i2 | 4;
                } else {
                    if (n != 3) {
                        // Any index outside 0 to 3 aborts decoding with UnknownFieldException.
                        throw new UnknownFieldException(n);
                    }
                    iconTheme = beginStructure.decodeNullableSerializableElement(descriptor2, 3, (KSerializer) lazySerializers[3].getValue(), iconTheme);
                    i = i2 | 8;
                }
                i2 = i;
            }
        }
        beginStructure.endStructure(descriptor2);
        // Fields absent from the input are passed as null, with their mask bits clear.
        return new Icon2(i2, str, str2, list, iconTheme);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] lazySerializers = Icon2.childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Returned in descriptor order. src is non-null, and the other three are wrapped as
        // nullable.
        return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable((KSerializer) lazySerializers[2].getValue()), BuiltinSerializersKt.getNullable((KSerializer) lazySerializers[3].getValue())};
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
