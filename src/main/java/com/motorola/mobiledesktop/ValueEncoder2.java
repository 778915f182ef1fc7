/*
 * Defines an encoder for serialization. It has one method per primitive type plus string, null and
 * inline values, and begins structures and collections for composite values. Its single default
 * method decides how a value that may be null reaches encodeSerializableValue or encodeNull.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;

public interface ValueEncoder2
{
  void encodeLong(long value);
  void encodeByte(byte value);
  void encodeChar(char value);
  void encodeShort(short value);
  void encodeFloat(float value);
  void encodeInt(int value);
  ValueEncoder2 encodeInline(SerialDescriptor descriptor);
  void encodeBoolean(boolean value);
  void encodeString(String value);
  void encodeNull();
  void encodeSerializableValue(KSerializer serializer, Object value);

  /**
   * A nullable serializer receives the value as is, null included. For a non-nullable serializer,
   * a null value becomes encodeNull and any other value goes to encodeSerializableValue.
   */
  default void encodeNullableSerializableValue(KSerializer serializer, Object value)
  {
    // A null serializer throws NullPointerException before its descriptor is read.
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

  CompositeEncoder beginStructure(SerialDescriptor descriptor);
  void encodeElement(SerialDescriptor descriptor, int index);
  CompositeEncoder beginCollection(SerialDescriptor descriptor, int collectionSize);
}
