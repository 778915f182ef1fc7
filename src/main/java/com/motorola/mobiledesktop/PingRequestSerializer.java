package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class PingRequestSerializer implements p34 {
    private static final AnnotatedDeclaration descriptor;
    public static final PingRequestSerializer INSTANCE;
    @Override
    public AnnotatedDeclaration d() {
        return descriptor;
    }

    static {
        PingRequestSerializer instance = new PingRequestSerializer();
        INSTANCE = instance;
        v27 serialDescriptor = new v27("io.modelcontextprotocol.kotlin.sdk.types.PingRequest", instance, 2);
        serialDescriptor.k("params", true);
        serialDescriptor.k("method", true);
        descriptor = serialDescriptor;
    }

    @Override
    public void a(ValueEncoder2 encoder, Object obj2) {
        Intrinsics.checkNotNullParameter((PingRequest) obj2, "value");
        AnnotatedDeclaration serialDesc = descriptor;
        FieldWriter call = encoder.beginStructure(serialDesc);
        // params is written only when it is non-null or defaults are being encoded; method is
        // always written.
        if (call.shouldEncodeDefaults(serialDesc) || ((PingRequest) obj2).params != null) {
            call.encodeNullableElement(serialDesc, 0, RequestParamsSerializer.instance, ((PingRequest) obj2).params);
        }
        call.encodeElement(serialDesc, 1, MethodSerializer.instance, ((PingRequest) obj2).method);
        call.endStructure(serialDesc);
    }

    @Override
    public Object b(Decoder2 decoder2) {
        AnnotatedDeclaration serialDesc = descriptor;
        lu1 call = decoder2.beginStructure(serialDesc);
        boolean continueDecode = true;
        // Bit 0 marks params read and bit 1 method, e.g. only method present gives 2.
        int presentMask = 0;
        RequestParams params = null;
        ValueHolder3 method = null;
        while (continueDecode) {
            int index = call.n(serialDesc);
            // -1 ends the structure; any index other than 0 or 1 throws.
            if (index == -1) {
                continueDecode = false;
            } else if (index == 0) {
                params = (RequestParams) call.v(serialDesc, 0, RequestParamsSerializer.instance, params);
                presentMask |= 1;
            } else if (index != 1) {
                throw new g35(index);
            } else {
                method = (ValueHolder3) call.e(serialDesc, 1, MethodSerializer.instance, method);
                presentMask |= 2;
            }
        }
        call.b(serialDesc);
        // The constructor receives the mask along with the fields, so it knows which ones were
        // actually read.
        return new PingRequest(presentMask, params, method);
    }

    @Override
    public KSerializer2[] c() {
        // Element serializers are listed in index order: params (nullable) then method.
        return new KSerializer2[]{io8.I(RequestParamsSerializer.instance), MethodSerializer.instance};
    }
}
