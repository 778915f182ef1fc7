/*
 * Serializes the JSON null value: the descriptor is named kotlinx.serialization.json.JsonNull with
 * a NULL_LITERAL kind and no elements, serialize writes a bare null, and deserialize accepts only
 * a null literal. Both directions first require a JSON encoder or decoder.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class n35 implements KSerializer {
    public static final n35 INSTANCE = new n35();
    /**
     * Built once when the class loads and shared by every getDescriptor call.
     */
    public static final DescriptorImpl descriptor = (DescriptorImpl) SerialDescriptorsKt.buildSerialDescriptor("kotlinx.serialization.json.JsonNull", DescriptorKind.NULL_LITERAL, new SerialDescriptor[0], new DescriptorBuilderLambda(25));

    @Override // com.motorola.mobiledesktop.KSerializer2
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // com.motorola.mobiledesktop.KSerializer2
    public final Object deserialize(Decoder decoder) {
        NotificationChannelHelper.requireJsonDecoder(decoder);
        // decodeNotNullMark is false when the next token is null, which maps to the m35 singleton;
        // any other value throws MessageException4.
        if (!decoder.decodeNotNullMark()) {
            return m35.INSTANCE;
        }
        throw new MessageException4("Expected 'null' literal", 0);
    }

    @Override // com.motorola.mobiledesktop.KSerializer2
    public final void serialize(Encoder valueEncoder2, Object value) {
        NotificationChannelHelper.requireJsonEncoder(valueEncoder2);
        valueEncoder2.encodeNull();
    }
}
