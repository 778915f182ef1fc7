package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class PromptSerializer implements p34 {
    public static final PromptSerializer INSTANCE;
    private static final id8 descriptor;

    static {
        PromptSerializer promptSerializer = new PromptSerializer();
        INSTANCE = promptSerializer;
        // The six element indices follow the order of the k calls below. The encoder, decoder and
        // c() all rely on the same indices 0..5.
        v27 serialDescriptor = new v27("io.modelcontextprotocol.kotlin.sdk.types.Prompt", promptSerializer, 6);
        // Only name is registered with false; the other five are registered with true.
        serialDescriptor.k("name", false);
        serialDescriptor.k("description", true);
        serialDescriptor.k("arguments", true);
        serialDescriptor.k("title", true);
        serialDescriptor.k("icons", true);
        serialDescriptor.k("_meta", true);
        descriptor = serialDescriptor;
    }

    @Override // com.motorola.mobiledesktop.p34
    public final void a(w53 encoder, Object obj) {
        Prompt value = (Prompt) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        id8 desc = descriptor;
        mu1 output = encoder.a(desc);
        output.i(desc, 0, value.a);
        // Each optional field is written when output.d asks for it or the value is non-null.
        // Otherwise a null field is left out.
        boolean encodeDescription = output.d(desc);
        String description = value.b;
        if (encodeDescription || description != null) {
            output.l(desc, 1, dx8.a, description);
        }
        boolean encodeArguments = output.d(desc);
        // The list serializers for arguments and icons come from Prompt.g at positions 2 and 4.
        Lazy[] serializers = Prompt.g;
        List arguments = value.c;
        if (encodeArguments || arguments != null) {
            output.l(desc, 2, (oa5) serializers[2].getValue(), arguments);
        }
        boolean encodeTitle = output.d(desc);
        String title = value.d;
        if (encodeTitle || title != null) {
            output.l(desc, 3, dx8.a, title);
        }
        boolean encodeIcons = output.d(desc);
        List icons = value.e;
        if (encodeIcons || icons != null) {
            output.l(desc, 4, (oa5) serializers[4].getValue(), icons);
        }
        boolean encodeMeta = output.d(desc);
        p35 meta = value.f;
        if (encodeMeta || meta != null) {
            output.l(desc, 5, r35.a, meta);
        }
        output.b(desc);
    }

    @Override // com.motorola.mobiledesktop.p34
    public final Object b(zd2 decoder) {
        id8 desc = descriptor;
        lu1 input = decoder.a(desc);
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
        p35 meta = null;
        boolean decoding = true;
        while (decoding) {
            int index = input.n(desc);
            switch (index) {
                // -1 ends the element loop.
                case -1:
                    decoding = false;
                    break;
                case 0:
                    name = input.s(desc, 0);
                    mask |= 1;
                    break;
                case 1:
                    // The value already read is passed back in, so a repeated element is decoded
                    // with the earlier value in hand.
                    description = (String) input.v(desc, 1, dx8.a, description);
                    mask |= 2;
                    break;
                case 2:
                    arguments = (List) input.v(desc, 2, (oa5) serializers[2].getValue(), arguments);
                    mask |= 4;
                    break;
                case 3:
                    title = (String) input.v(desc, 3, dx8.a, title);
                    mask |= 8;
                    break;
                case 4:
                    icons = (List) input.v(desc, 4, (oa5) serializers[4].getValue(), icons);
                    mask |= 16;
                    break;
                case 5:
                    meta = (p35) input.v(desc, 5, r35.a, meta);
                    mask |= 32;
                    break;
                default:
                    // An index outside -1..5 aborts decoding.
                    throw new g35(index);
            }
        }
        input.b(desc);
        return new Prompt(mask, name, description, arguments, title, icons, meta);
    }

    @Override // com.motorola.mobiledesktop.p34
    public final oa5[] c() {
        Lazy[] serializers = Prompt.g;
        dx8 stringSerializer = dx8.a;
        // The order matches the element indices. Only name is not wrapped in io8.I.
        return new oa5[]{stringSerializer, io8.I(stringSerializer), io8.I((oa5) serializers[2].getValue()), io8.I(stringSerializer), io8.I((oa5) serializers[4].getValue()), io8.I(r35.a)};
    }

    @Override // com.motorola.mobiledesktop.p34
    public final id8 d() {
        return descriptor;
    }
}
