package com.motorola.mobiledesktop;

/**
 * Two elements: index 0 is params and is required, index 1 is method and may be absent. Indices
 * must agree across encode, decode and c().
 */
public final class CompleteRequestSerializer implements p34 {
    public static final CompleteRequestSerializer INSTANCE;
    private static final id8 descriptor;

    static {
        CompleteRequestSerializer serializer = new CompleteRequestSerializer();
        INSTANCE = serializer;
        v27 generatedDescriptor = new v27("io.modelcontextprotocol.kotlin.sdk.types.CompleteRequest", serializer, 2);
        generatedDescriptor.k("params", false);
        generatedDescriptor.k("method", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public final void a(w53 encoder, Object obj) {
        vs1 value = (vs1) obj;
        id8 serialDescriptor = descriptor;
        mu1 structure = encoder.a(serialDescriptor);
        structure.A(serialDescriptor, 0, ws1.a, value.a);
        structure.A(serialDescriptor, 1, r26.a, value.b);
        structure.b(serialDescriptor);
    }

    @Override
    public final Object b(zd2 decoder) {
        id8 serialDescriptor = descriptor;
        lu1 structure = decoder.a(serialDescriptor);
        q26 method = null;
        et1 params = null;
        boolean decoding = true;
        // Bit mask of the fields read: 1 for params, 2 for method. Only params gives 1, both give
        // 3; the vs1 constructor receives it.
        int i = 0;
        while (decoding) {
            int n = structure.n(serialDescriptor);
            if (n != -1) {
                if (n == 0) {
                    params = (et1) structure.e(serialDescriptor, 0, ws1.a, params);
                    i |= 1;
                } else if (n != 1) {
                    // Any index other than 0, 1 or the end marker -1 throws g35.
                    throw new g35(n);
                } else {
                    method = (q26) structure.e(serialDescriptor, 1, r26.a, method);
                    i |= 2;
                }
            } else {
                decoding = false;
            }
        }
        structure.b(serialDescriptor);
        return new vs1(i, params, method);
    }

    @Override
    public final oa5[] c() {
        // Element serializers must be listed in index order.
        return new oa5[]{ws1.a, r26.a};
    }

    @Override
    public final id8 d() {
        return descriptor;
    }
}
