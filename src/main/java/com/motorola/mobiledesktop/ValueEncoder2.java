package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public interface ValueEncoder2
{
  void encodeLong(long value);
  void encodeByte(byte value);
  void encodeChar(char value);
  void encodeShort(short value);
  void encodeFloat(float value);
  void encodeInt(int value);
  ValueEncoder2 encodeInline(AnnotatedDeclaration descriptor);
  void encodeBoolean(boolean value);
  void encodeString(String value);
  void encodeNull();
  void encodeSerializableValue(KSerializer2 serializer, Object value);

  /**
   * A nullable descriptor receives every value, null included. Otherwise a null value is written
   * with encodeNull, and only non-null values reach the serializer.
   */
  default void encodeNullableSerializableValue(KSerializer2 serializer, Object value)
  {
    Intrinsics.checkNotNullParameter(serializer, "serializer");
    if(serializer.getDescriptor().isNullable())
    {
      encodeSerializableValue(serializer, value);
    }
    else if(value == null)
    {
      encodeNull();
    }
    else
    {
      encodeSerializableValue(serializer, value);
    }
  }

  void encodeDouble(double value);
  ModeDispatcher getSerializersModule();

  FieldWriter beginStructure(AnnotatedDeclaration descriptor);
  void encodeElement(AnnotatedDeclaration descriptor, int index);
  FieldWriter beginCollection(AnnotatedDeclaration descriptor, int collectionSize);
}
