/*
 * Declares the operations for writing one structured value element by element: each call names the
 * SerialDescriptor of the enclosing structure and the index of the element being written.
 * Primitive and string elements have typed put methods, object elements are written with a
 * KSerializer, and begin and isEnabled take a whole descriptor while getField returns an Encoder
 * for a single element.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public interface CompositeEncoder {
    void begin(SerialDescriptor annotatedDeclaration);

    Encoder getField(SerialDescriptor valueWriter, int i);

    boolean isEnabled(SerialDescriptor annotatedDeclaration);

    void putBooleanField(SerialDescriptor valueWriter, int i, boolean z);

    void putByteField(SerialDescriptor valueWriter, int i, byte b);

    void putCharField(SerialDescriptor valueWriter, int i, char c);

    void putDoubleField(SerialDescriptor annotatedDeclaration, int i, double d);

    void putEmpty(int i, int i2, SerialDescriptor annotatedDeclaration);

    void putFloatField(SerialDescriptor valueWriter, int i, float f);

    void putLazyObject(SerialDescriptor annotatedDeclaration, int i, KSerializer kSerializer2, Object obj);

    void putLongField(SerialDescriptor valueWriter, int i, long j);

    void putObjectField(SerialDescriptor annotatedDeclaration, int i, KSerializer kSerializer2, Object obj);

    void putShortField(SerialDescriptor valueWriter, int i, short s);

    void putStringField(SerialDescriptor annotatedDeclaration, int i, String str);
}
