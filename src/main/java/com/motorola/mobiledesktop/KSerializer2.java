/*
 * Untyped serializer contract that writes values through a kotlinx Encoder, reads them back
 * through a Decoder, and exposes a SerialDescriptor.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public interface KSerializer2 {

   void serialize(Encoder encoder, Object value);

   SerialDescriptor getDescriptor();
   
   Object deserialize(Decoder decoder);
}
