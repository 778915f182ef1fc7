/*
 * Holds an ordered list of ChainableBase entries that may be IndirectObject wrappers or CosNull
 * markers. getObjectOrDirect, getInt and iterator see raw entries, while getDirectAt and
 * getFloatArray unwrap one level of indirection and treat CosNull as absent.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Iterator;

public final class CosArray extends ChainableBase implements Iterable {
    public final ArrayList items = new ArrayList();

    public final void addItem(ChainableBase cosBase) {
        items.add(cosBase);
    }

    /**
     * Unwraps one IndirectObject level and maps CosNull, direct or wrapped, to null; an index
     * outside the list throws IndexOutOfBoundsException.
     */
    public final ChainableBase getDirectAt(int i) {
        ChainableBase cosBase = (ChainableBase) items.get(i);
        if (cosBase instanceof IndirectObject) {
            cosBase = ((IndirectObject) cosBase).baseObject;
        }
        if (cosBase instanceof CosNull) {
            return null;
        }
        return cosBase;
    }

    /**
     * Non-numeric and null entries become 0.0f, so [2, a name, CosNull] gives [2.0, 0.0, 0.0],
     * with one slot per entry.
     */
    public final float[] getFloatArray() {
        int size = items.size();
        float[] fArr = new float[size];
        for (int i = 0; i < size; i++) {
            ChainableBase directAt = getDirectAt(i);
            if (directAt instanceof CosNumber) {
                fArr[i] = ((CosNumber) directAt).floatValue();
            } else {
                fArr[i] = 0.0f;
            }
        }
        return fArr;
    }

    /**
     * Returns the default i2 when the index is past the end or the raw entry is not a CosNumber.
     * Indirect entries are not resolved here.
     */
    public final int getInt(int i, int i2) {
        ArrayList arrayList = items;
        if (i < arrayList.size()) {
            ChainableBase cosBase = (ChainableBase) arrayList.get(i);
            if (cosBase instanceof CosNumber) {
                return ((CosNumber) cosBase).intValue();
            }
        }
        return i2;
    }

    public final ChainableBase getObjectOrDirect(int i) {
        return (ChainableBase) items.get(i);
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return items.iterator();
    }

    public final ChainableBase remove(int i) {
        return (ChainableBase) items.remove(i);
    }

    /**
     * Removes only the first entry equal to the argument and reports whether one was found.
     */
    public final boolean removeItem(ChainableBase cosBase) {
        return items.remove(cosBase);
    }

    public final void setItem(int i, ChainableBase cosBase) {
        items.set(i, cosBase);
    }

    @Override
    public final String toString() {
        return "COSArray{" + items + "}";
    }
}
