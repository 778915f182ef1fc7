package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Iterator;

public final class CosArray extends CosBase implements Iterable {
    public final ArrayList items = new ArrayList();

    public final void addItem(CosBase cosBase) {
        items.add(cosBase);
    }

    /**
     * Resolves one level of indirection and maps CosNull to null. An out-of-range index throws.
     */
    public final CosBase getDirectAt(int i) {
        CosBase cosBase = (CosBase) items.get(i);
        if (cosBase instanceof IndirectObject) {
            cosBase = ((IndirectObject) cosBase).baseObject;
        }
        if (cosBase instanceof CosNull) {
            return null;
        }
        return cosBase;
    }

    /**
     * Entries that are not numbers become 0.0f, so the result length always equals the item count.
     */
    public final float[] getFloatArray() {
        int size = items.size();
        float[] fArr = new float[size];
        for (int i = 0; i < size; i++) {
            CosBase directAt = getDirectAt(i);
            if (directAt instanceof PdfNumber) {
                fArr[i] = ((PdfNumber) directAt).floatValue();
            } else {
                fArr[i] = 0.0f;
            }
        }
        return fArr;
    }

    /**
     * Returns the default i2 when the index is past the end or the raw entry is not a PdfNumber.
     * Indirect entries are not resolved here.
     */
    public final int getInt(int i, int i2) {
        ArrayList arrayList = items;
        if (i < arrayList.size()) {
            CosBase cosBase = (CosBase) arrayList.get(i);
            if (cosBase instanceof PdfNumber) {
                return ((PdfNumber) cosBase).intValue();
            }
        }
        return i2;
    }

    /**
     * Returns the stored entry as is, without resolving indirection.
     */
    public final CosBase getObjectOrDirect(int i) {
        return (CosBase) items.get(i);
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return items.iterator();
    }

    public final CosBase remove(int i) {
        return (CosBase) items.remove(i);
    }

    public final boolean removeItem(CosBase cosBase) {
        return items.remove(cosBase);
    }

    public final void setItem(int i, CosBase cosBase) {
        items.set(i, cosBase);
    }

    @Override
    public final String toString() {
        return "COSArray{" + items + "}";
    }
}
