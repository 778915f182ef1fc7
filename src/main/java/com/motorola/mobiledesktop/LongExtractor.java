/*
 * Turns an object into a long by a kind fixed at construction. Each kind casts the input to one
 * type and reads one long from it, such as a cost, an offset, an id or a unit number. Kinds 0 and
 * 5 behave the same and unbox a Long, while kind 6 widens an Integer.
 */
package com.motorola.mobiledesktop;

import java.nio.ByteBuffer;
import java.util.function.ToLongFunction;

import org.apache.commons.compress.archivers.tar.TarArchiveStructSparse;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.lucene.search.DocIdSetIterator;
import org.apache.lucene.search.ScorerSupplier;
import org.apache.lucene.store.ByteBuffersDataInput;
import org.apache.xmlbeans.SimpleValue;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideIdListEntry;

public final class LongExtractor implements ToLongFunction {
    public final int kind;

    public LongExtractor(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.ToLongFunction
    public final long applyAsLong(Object obj) {
        // A wrong input type for the chosen kind throws ClassCastException, and a null Long or
        // Integer throws NullPointerException on unboxing.
        switch (this.kind) {
            case 0:
                return ((Long) obj).longValue();
            case 1:
                return ((ScorerSupplier) obj).cost();
            case 2:
                return ByteBuffersDataInput.o((ByteBuffer) obj);
            case 3:
                return ByteBuffersDataInput.x((ByteBuffer) obj);
            case 4:
                return ((DocIdSetIterator) obj).cost();
            case 5:
                return ((Long) obj).longValue();
            case 6:
                return ((Integer) obj).longValue();
            case 7:
                return ((TarArchiveStructSparse) obj).getOffset();
            case 8:
                return ((CTSlideIdListEntry) obj).getId();
            case 9:
                return ((SimpleValue) obj).getLongValue();
            case 10:
                return ((ZipArchiveEntry) obj).getDiskNumberStart();
            // Every kind not listed, including negatives and any value above 10, reads a zip
            // entry's local header offset.
            default:
                return ((ZipArchiveEntry) obj).getLocalHeaderOffset();
        }
    }
}
