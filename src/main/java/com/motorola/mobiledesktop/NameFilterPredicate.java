package com.motorola.mobiledesktop;

import java.util.List;
import java.util.function.Predicate;

import org.apache.commons.compress.archivers.zip.ZipEncodingHelper;
import org.apache.commons.io.filefilter.WildcardFilter;
import org.apache.xmlbeans.impl.schema.SchemaDependencies;

/**
 * Tests a value against a fixed pattern, with mode choosing which check runs.
 */
public final class NameFilterPredicate implements Predicate {
    public final int mode;
    public final String pattern;

    public NameFilterPredicate(String str, int i) {
        this.mode = i;
        this.pattern = str;
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.mode;
        String str = this.pattern;
        // Mode 0 expects a List argument, and any other mode expects a String; a mismatched
        // argument throws ClassCastException.
        switch (i) {
            case 0:
                return SchemaDependencies.d(str, (List) obj);
            case 1:
                return WildcardFilter.b(str, (String) obj);
            default:
                return ZipEncodingHelper.a(str, (String) obj);
        }
    }
}
