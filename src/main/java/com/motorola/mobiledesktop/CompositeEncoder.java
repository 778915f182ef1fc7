package com.motorola.mobiledesktop;

/**
 * Each put method writes one value at field index i. Some name their target by ValueWriter and
 * others by AnnotatedDeclaration.
 */
public interface CompositeEncoder {
    void begin(AnnotatedDeclaration annotatedDeclaration);

    ValueEncoder2 getField(ValueWriter valueWriter, int i);

    boolean isEnabled(AnnotatedDeclaration annotatedDeclaration);

    void putBooleanField(ValueWriter valueWriter, int i, boolean z);

    void putByteField(ValueWriter valueWriter, int i, byte b);

    void putCharField(ValueWriter valueWriter, int i, char c);

    void putDoubleField(AnnotatedDeclaration annotatedDeclaration, int i, double d);

    void putEmpty(int i, int i2, AnnotatedDeclaration annotatedDeclaration);

    void putFloatField(ValueWriter valueWriter, int i, float f);

    void putLazyObject(AnnotatedDeclaration annotatedDeclaration, int i, KSerializer2 kSerializer2, Object obj);

    void putLongField(ValueWriter valueWriter, int i, long j);

    void putObjectField(AnnotatedDeclaration annotatedDeclaration, int i, KSerializer2 kSerializer2, Object obj);

    void putShortField(ValueWriter valueWriter, int i, short s);

    void putStringField(AnnotatedDeclaration annotatedDeclaration, int i, String str);
}
