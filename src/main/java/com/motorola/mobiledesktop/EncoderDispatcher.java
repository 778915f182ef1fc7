package com.motorola.mobiledesktop;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.proto.ProtobufEncoder;

/**
 * method selects the encoder. 0 uses the JSON builder's encoding, and every other value uses the
 * protobuf builder's.
 */
public final class EncoderDispatcher implements ObjectEncoder {
    public final int method;

    public EncoderDispatcher(int i) {
        this.method = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        int method = this.method;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        switch (method) {
            case 0:
                JsonDataEncoderBuilder.b(obj, objectEncoderContext);
                return;
            default:
                // The default branch takes every non-zero method, not only 1.
                ProtobufEncoder.Builder.a(obj, objectEncoderContext);
                return;
        }
    }
}
