/*
 * kotlinx.serialization serializer for Annotations, which has three optional properties: audience,
 * priority and lastModified. A single descriptor marks each property as optional. serialize writes
 * a property only when it is non-null or when the format asks for defaults. deserialize reads
 * properties in any order, records which ones it saw in a bitmask, and passes that mask with the
 * values to the Annotations constructor.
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
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class AnnotationsSerializer implements GeneratedSerializer {
    public static final AnnotationsSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        AnnotationsSerializer annotationsSerializer = new AnnotationsSerializer();
        INSTANCE = annotationsSerializer;
        // The descriptor's serial name and its element count of 3 must agree with the three
        // addElement calls and with the indices 0 to 2 used below. The true flag marks each
        // element as optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.Annotations", annotationsSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("audience", true);
        pluginGeneratedSerialDescriptor.addElement("priority", true);
        pluginGeneratedSerialDescriptor.addElement("lastModified", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder valueEncoder2, Object obj) {
        Annotations annotations = (Annotations) obj;
        Intrinsics.checkNotNullParameter(annotations, "value");
        SerialDescriptor annotatedDeclaration = descriptor;
        CompositeEncoder beginStructure = valueEncoder2.beginStructure(annotatedDeclaration);
        AnnotationsSerializerProvider companion = Annotations.Companion;
        // A null property is left out unless the encoder wants defaults. For example, a null
        // audience with a format that skips defaults gives no audience key at all.
        boolean isEnabled = beginStructure.shouldEncodeElementDefault(annotatedDeclaration, 0);
        List list = annotations.audience;
        if (isEnabled || list != null) {
            // The list serializer comes lazily from Annotations' own childSerializers, not from a
            // field here.
            beginStructure.encodeNullableSerializableElement(annotatedDeclaration, 0, (KSerializer) Annotations.childSerializers[0].getValue(), list);
        }
        boolean isEnabled2 = beginStructure.shouldEncodeElementDefault(annotatedDeclaration, 1);
        Double d = annotations.priority;
        if (isEnabled2 || d != null) {
            beginStructure.encodeNullableSerializableElement(annotatedDeclaration, 1, DoubleSerializer.INSTANCE, d);
        }
        boolean isEnabled3 = beginStructure.shouldEncodeElementDefault(annotatedDeclaration, 2);
        String str = annotations.lastModified;
        if (isEnabled3 || str != null) {
            beginStructure.encodeNullableSerializableElement(annotatedDeclaration, 2, StringSerializer.INSTANCE, str);
        }
        beginStructure.endStructure(annotatedDeclaration);
    }

    @Override
    public final Object deserialize(Decoder decoder2) {
        SerialDescriptor annotatedDeclaration = descriptor;
        CompositeDecoder compositeDecoder = decoder2.beginStructure(annotatedDeclaration);
        Lazy[] serializers = Annotations.childSerializers;
        // Bit mask of the properties that were read.
        int seen = 0;
        List list = null;
        Double d = null;
        String str = null;
        int reading = 1;
        // The loop runs until decodeElementIndex returns -1, which means the structure has no more
        // elements.
        while (reading != 0) {
            int n = compositeDecoder.decodeElementIndex(annotatedDeclaration);
            if (n == -1) {
                reading = 0;
            } else if (n == 0) {
                // The previous value is passed in as the old value, so a key that appears twice
                // keeps the last one read.
                list = compositeDecoder.decodeNullableSerializableElement(annotatedDeclaration, 0, (KSerializer) serializers[0].getValue(), list);
                // Example: input that holds only priority and lastModified leaves seen = 2 | 4 =
                // 6.
                seen |= 1;
            } else if (n == 1) {
                d = compositeDecoder.decodeNullableSerializableElement(annotatedDeclaration, 1, DoubleSerializer.INSTANCE, d);
                seen |= 2;
            } else if (n != 2) {
                // Any index other than 0, 1 or 2 aborts decoding.
                throw new UnknownFieldException(n);
            } else {
                str = compositeDecoder.decodeNullableSerializableElement(annotatedDeclaration, 2, StringSerializer.INSTANCE, str);
                seen |= 4;
            }
        }
        compositeDecoder.endStructure(annotatedDeclaration);
        // Properties that were never read stay null here. The mask tells the constructor which
        // properties were present.
        return new Annotations(seen, list, d, str);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Nullable wrappers are given in descriptor order so that each matches its element index.
        return new KSerializer[]{BuiltinSerializersKt.getNullable((KSerializer) Annotations.childSerializers[0].getValue()), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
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
