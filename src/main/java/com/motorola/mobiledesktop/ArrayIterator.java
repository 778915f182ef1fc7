/*
 * Iterates read-only over one source whose type is picked by kind: 0 a Kotlin AbstractList, 1 an
 * Object array, 4 to 7 byte, int, long and short arrays, and any other kind a ViewGroup's
 * children. hasNext and next switch on the same kind and share one cursor, index, which points at
 * the next element to hand out. The byte, int, long and short kinds box each element in
 * UnsignedByte, UnsignedInt, UnsignedLong or UnsignedShort. Only the ViewGroup path lets remove
 * work; remove throws for kinds 0 to 7.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.markers.KMappedMarker;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements KMappedMarker so Kotlin code sees it as a read-only iterator.
 */
public class ArrayIterator implements Iterator, KMappedMarker {
    /**
     * Zero-based position of the next element; next advances it by one, and remove in the
     * ViewGroup path steps it back by one.
     */
    public int index;
    /**
     * Fixed at construction; kinds 2 and 3 are not matched in hasNext or next, so they take the
     * ViewGroup path there.
     */
    public final int kind;
    /**
     * Cast on every call to the type that kind selects, so a mismatched source fails with
     * ClassCastException.
     */
    public final Object source;

    public ArrayIterator(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.index < ((kotlin.collections.AbstractList) this.source).getSize();
            case 1:
                if (this.index < ((Object[]) this.source).length) {
                    return true;
                }
                return false;
            case 4:
                if (this.index < ((byte[]) this.source).length) {
                    return true;
                }
                return false;
            case 5:
                if (this.index < ((int[]) this.source).length) {
                    return true;
                }
                return false;
            case 6:
                if (this.index < ((long[]) this.source).length) {
                    return true;
                }
                return false;
            case 7:
                if (this.index < ((short[]) this.source).length) {
                    return true;
                }
                return false;
            default:
                // The child count is read on each call, so children added or removed between calls
                // change the bound.
                return this.index < ((ViewGroup) this.source).getChildCount();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                // Checks first, so a failed call leaves index unchanged.
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                int i2 = this.index;
                this.index = i2 + 1;
                return ((kotlin.collections.AbstractList) this.source).get(i2);
            case 1:
                // Advances before reading; if the read overflows, the catch steps index back, so
                // with length 3 and index 3 the cursor returns to 3 rather than staying at 4.
                try {
                    int i3 = this.index;
                    this.index = i3 + 1;
                    return ((Object[]) this.source)[i3];
                } catch (ArrayIndexOutOfBoundsException e2) {
                    this.index--;
                    throw new NoSuchElementException(e2.getMessage());
                }
            case 4:
                int i6 = this.index;
                byte[] bArr = (byte[]) this.source;
                // Bounds check comes before the increment, so an exhausted iterator keeps index at
                // length and the message carries that index.
                if (i6 >= bArr.length) {
                    throw new NoSuchElementException(String.valueOf(this.index));
                }
                this.index = i6 + 1;
                return new UnsignedByte(bArr[i6]);
            case 5:
                int i7 = this.index;
                int[] iArr = (int[]) this.source;
                if (i7 >= iArr.length) {
                    throw new NoSuchElementException(String.valueOf(this.index));
                }
                this.index = i7 + 1;
                return new UnsignedInt(iArr[i7]);
            case 6:
                int i8 = this.index;
                long[] jArr = (long[]) this.source;
                if (i8 >= jArr.length) {
                    throw new NoSuchElementException(String.valueOf(this.index));
                }
                this.index = i8 + 1;
                return new UnsignedLong(jArr[i8]);
            case 7:
                int i9 = this.index;
                short[] sArr = (short[]) this.source;
                if (i9 >= sArr.length) {
                    throw new NoSuchElementException(String.valueOf(this.index));
                }
                this.index = i9 + 1;
                return new UnsignedShort(sArr[i9]);
            default:
                int i10 = this.index;
                this.index = i10 + 1;
                // Android's getChildAt gives null for a position past the last child, which is
                // turned into the exception below.
                View childAt = ((ViewGroup) this.source).getChildAt(i10);
                if (childAt != null) {
                    return childAt;
                }
                throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 3:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 4:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 5:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 6:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 7:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                // Requires a preceding next: stepping back to the last returned position and
                // removing that child lets the following child shift into the slot, so after next
                // returned child 2 (index 3) remove sets index 2 and the next call returns the
                // former child 3.
                int i2 = this.index - 1;
                this.index = i2;
                ((ViewGroup) this.source).removeViewAt(i2);
                return;
        }
    }

    /**
     * Array-only constructor: kind is set to 1 before the null check, which throws a
     * NullPointerException naming "array".
     */
    public ArrayIterator(Object[] array) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(array, "array");
        this.source = array;
    }
}
