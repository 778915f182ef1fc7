package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * Two elements: index 0 is params and is required, index 1 is method and may be absent. Indices
 * must agree across encode, decode and c().
 */
public final class CompleteRequestSerializer implements GeneratedSerializer {
    public static final CompleteRequestSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        CompleteRequestSerializer serializer = new CompleteRequestSerializer();
        INSTANCE = serializer;
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.CompleteRequest", serializer, 2);
        generatedDescriptor.addElement("params", false);
        generatedDescriptor.addElement("method", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public final void a(Encoder encoder, Object obj) {
        vs1 value = (vs1) obj;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder structure = encoder.beginStructure(serialDescriptor);
        structure.A(serialDescriptor, 0, ws1.a, value.a);
        structure.A(serialDescriptor, 1, r26.a, value.b);
        structure.endStructure(serialDescriptor);
    }

    @Override
    public final Object b(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder structure = decoder.beginStructure(serialDescriptor);
        q26 method = null;
        et1 params = null;
        boolean decoding = true;
        // Bit mask of the fields read: 1 for params, 2 for method. Only params gives 1, both give
        // 3; the vs1 constructor receives it.
        int i = 0;
        while (decoding) {
            int n = structure.decodeElementIndex(serialDescriptor);
            if (n != -1) {
                if (n == 0) {
                    params = (et1) structure.e(serialDescriptor, 0, ws1.a, params);
                    i |= 1;
                } else if (n != 1) {
                    // Any index other than 0, 1 or the end marker -1 throws g35.
                    throw new UnknownFieldException(n);
                } else {
                    method = (q26) structure.e(serialDescriptor, 1, r26.a, method);
                    i |= 2;
                }
            } else {
                decoding = false;
            }
        }
        structure.endStructure(serialDescriptor);
        return new vs1(i, params, method);
    }

    @Override
    public final KSerializer[] c() {
        // Element serializers must be listed in index order.
        return new KSerializer[]{ws1.a, r26.a};
    }

    @Override
    public final SerialDescriptor d() {
        return descriptor;
    }
}
