/*
 * Sends an int argument to one of eight static library methods and returns whatever that method
 * returns. The choice depends on the kind fixed at construction. Kinds 0 through 6 each select one
 * method, and any other value falls to the default branch. The int is passed on unchanged, and
 * nothing is kept between calls.
 */
package com.motorola.mobiledesktop;

import java.util.function.IntFunction;

import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.lucene.search.SynonymQuery;
import org.apache.poi.hssf.record.SelectionRecord;
import org.apache.poi.hwpf.model.types.TAPAbstractType;
import org.apache.xmlbeans.impl.schema.StscComplexTypeResolver;
import org.apache.xmlbeans.impl.schema.StscResolver;
import org.apache.xmlbeans.impl.schema.StscSimpleTypeResolver;

public final class ArrayFactory4 implements IntFunction {
    /**
     * Set once in the constructor and read on every apply call.
     */
    public final int kind;

    public ArrayFactory4(int i) {
        kind = i;
    }

    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        switch (kind) {
            case 0:
                return SelectionRecord.b(i);
            case 1:
                return SevenZFile.o(i);
            case 2:
                return StscComplexTypeResolver.a(i);
            case 3:
                return StscResolver.a(i);
            case 4:
                return StscSimpleTypeResolver.a(i);
            case 5:
                return SynonymQuery.b(i);
            case 6:
                return TAPAbstractType.a(i);
            // Kind 7 ends here, and so does any out-of-range kind such as -1 or 42.
            default:
                return TAPAbstractType.b(i);
        }
    }
}
