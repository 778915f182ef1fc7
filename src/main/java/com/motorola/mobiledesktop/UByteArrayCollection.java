/*
 * Presents a byte array as a fixed, read-only collection of UnsignedByte elements. Size, emptiness
 * and membership read the array directly, and every mutating method throws
 * UnsupportedOperationException. Membership compares each stored byte with the value field of an
 * UnsignedByte, so elements of other types are never found. The constructor keeps the array by
 * reference, so later writes to it show through.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class UByteArrayCollection implements Collection, KMappedMarker {
   public final byte[] storage;

   public UByteArrayCollection(byte[] storage) {
      this.storage = storage;
   }

   @Override
   public final boolean add(Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
   public final boolean addAll(java.util.Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public final void clear() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   /**
    * A linear scan of the array. For example, with storage {1, -1}, an UnsignedByte whose value is
    * -1 is found, but an Integer -1 is not.
    */
   public final boolean contains(Object element) {
      if (!(element instanceof UnsignedByte)) {
         return false;
      }

      byte value = ((UnsignedByte)element).value;
      for (byte stored : this.storage) {
         if (stored == value) {
            return true;
         }
      }

      return false;
   }

   /**
    * An empty argument is always contained, even when storage is empty. Otherwise each element
    * needs its own scan, so the cost is the element count times the storage length.
    */
   public final boolean containsAll(Collection elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      if (elements.isEmpty()) {
         return true;
      }

      for (Object element : elements) {
         if (!(element instanceof UnsignedByte)) {
            return false;
         }

         byte value = ((UnsignedByte)element).value;
         boolean found = false;
         for (byte stored : this.storage) {
            if (stored == value) {
               found = true;
               break;
            }
         }

         if (!found) {
            return false;
         }
      }

      return true;
   }

   public boolean equals(Object other) {
      boolean result;
      // Intrinsics.areEqual on arrays uses Object.equals, so two collections are equal only when
      // they share the same array instance. hashCode, by contrast, hashes the contents.
      if (other instanceof UByteArrayCollection && Intrinsics.areEqual(this.storage, ((UByteArrayCollection)other).storage)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public int hashCode() {
      return Arrays.hashCode(this.storage);
   }

   public boolean isEmpty() {
      return this.storage.length == 0;
   }

   public Iterator iterator() {
      return new ArrayIterator(this.storage, 4);
   }

   public final boolean remove(Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public final boolean removeAll(java.util.Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public final boolean retainAll(java.util.Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   /**
    * Duplicates count separately, so storage {5, 5} has size 2.
    */
   public int size() {
      return this.storage.length;
   }

   @Override
   public Object[] toArray() {
      return kotlin.jvm.internal.CollectionToArray.toArray(this);
   }

   @Override
   public Object[] toArray(Object[] array) {
      Intrinsics.checkNotNullParameter(array, "array");
      return kotlin.jvm.internal.CollectionToArray.toArray(this, array);
   }

   public String toString() {
      return "UByteArray(storage=" + Arrays.toString(this.storage) + ")";
   }
}
