package com.motorola.mobiledesktop;

/**
 * Encodes and decodes values. The descriptor describes their serialized form.
 */
public interface KSerializer2 {

   void serialize(ValueEncoder2 encoder, Object value);

   AnnotatedDeclaration getDescriptor();
   
   Object deserialize(Decoder2 decoder);
}
