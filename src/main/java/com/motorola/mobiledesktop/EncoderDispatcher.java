package com.motorola.mobiledesktop;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.ProtobufEncoder;

/**
 * method selects the encoder. 0 is the JSON builder's fallback encoder, and every other value the
 * protobuf builder's; both reject the object's type.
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
                // JsonDataEncoderBuilder's fallback encoder: no encoder is registered for the type.
                throw new com.google.firebase.encoders.EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            default:
                // The default branch takes every non-zero method, not only 1.
                // ProtobufEncoder.Builder's fallback encoder: no encoder is registered for the type.
                throw new com.google.firebase.encoders.EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
