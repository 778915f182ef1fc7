/*
 * A raw List extended with byte-string add and get, underlying elements and an unmodifiable view.
 */
package com.motorola.mobiledesktop;

import java.util.List;

public interface LazyStringList extends List {
   void addByteString(ByteChunk value);

   UnknownFieldSet getByteString(int index);

   List getUnderlyingElements();

   UnmodifiableLazyStringList getUnmodifiableView();
}
