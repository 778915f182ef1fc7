package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serializer for ListRootsResult with elements roots (0) and _meta (1). Only _meta is added with
 * the flag set to true.
 */
public final class ListRootsResultSerializer implements StructuredSerializer {
    public static final ListRootsResultSerializer INSTANCE;
    private static final id8 descriptor;

    static {
        ListRootsResultSerializer listRootsResultSerializer = new ListRootsResultSerializer();
        INSTANCE = listRootsResultSerializer;
        SerialDescriptorBuilder serialDescriptorBuilder = new SerialDescriptorBuilder("io.modelcontextprotocol.kotlin.sdk.types.ListRootsResult", listRootsResultSerializer, 2);
        serialDescriptorBuilder.addElement("roots", false);
        serialDescriptorBuilder.addElement("_meta", true);
        descriptor = serialDescriptorBuilder;
    }

    @Override
    public final void serialize(w53 encoder, Object obj) {
        ListRootsResult value = (ListRootsResult) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        id8 serialDescriptor = descriptor;
        mu1 beginStructure = encoder.a(serialDescriptor);
        // roots uses the first entry of ListRootsResult.childSerializers, the same entry
        // deserialize and childSerializers use, so all three stay consistent.
        beginStructure.A(serialDescriptor, 0, (oa5) ListRootsResult.childSerializers[0].getValue(), value.roots);
        // A null _meta is skipped unless beginStructure.d returns true.
        if (beginStructure.d(serialDescriptor) || value.meta != null) {
            beginStructure.l(serialDescriptor, 1, IconsSerializer.INSTANCE, value.meta);
        }
        beginStructure.b(serialDescriptor);
    }

    @Override
    public final Object deserialize(zd2 decoder) {
        id8 serialDescriptor = descriptor;
        lu1 beginStructure = decoder.a(serialDescriptor);
        Lazy[] serializers = ListRootsResult.childSerializers;
        // Bit 1 marks roots as decoded and bit 2 marks _meta. For example, 1 means _meta was
        // absent. The constructor receives the mask with the values.
        int mask = 0;
        List list = null;
        MetaObject meta = null;
        boolean decoding = true;
        while (decoding) {
            int decodeElementIndex = beginStructure.n(serialDescriptor);
            // An index of -1 ends the loop, and any index other than 0 or 1 throws.
            if (decodeElementIndex == -1) {
                decoding = false;
            } else if (decodeElementIndex != 0) {
                if (decodeElementIndex != 1) {
                    throw new g35(decodeElementIndex);
                }
                meta = (MetaObject) beginStructure.v(serialDescriptor, 1, IconsSerializer.INSTANCE, meta);
                mask |= 2;
            } else {
                list = (List) beginStructure.e(serialDescriptor, 0, (oa5) serializers[0].getValue(), list);
                mask |= 1;
            }
        }
        beginStructure.b(serialDescriptor);
        return new ListRootsResult(mask, list, meta);
    }

    @Override
    public final oa5[] childSerializers() {
        // The order follows the element indices 0 and 1.
        return new oa5[]{(oa5) ListRootsResult.childSerializers[0].getValue(), io8.I(IconsSerializer.INSTANCE)};
    }

    @Override
    public final id8 getDescriptor() {
        return descriptor;
    }
}
