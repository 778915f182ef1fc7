/*
 * Predicate bound to one File that forwards each test to a static helper of an Apache Commons IO
 * filter class, chosen by kind. Kinds 0 and 1 test an IOFileFilter element through AndFileFilter.c
 * and OrFileFilter.b, and any other kind tests a String through WildcardFilter.c.
 */
package com.motorola.mobiledesktop;

import java.io.File;
import java.util.function.Predicate;

import org.apache.commons.io.filefilter.AndFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.OrFileFilter;
import org.apache.commons.io.filefilter.WildcardFilter;

public final class FileFilterPredicate implements Predicate {
    public final int kind;
    public final File $directory;

    public FileFilterPredicate(File file, int i) {
        this.kind = i;
        this.$directory = file;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // If the element type does not match the kind, the cast below fails with
        // ClassCastException; for example, kind 2 given an IOFileFilter fails that way.
        int i = this.kind;
        File file = this.$directory;
        switch (i) {
            case 0:
                return AndFileFilter.c(file, (IOFileFilter) obj);
            case 1:
                return OrFileFilter.b(file, (IOFileFilter) obj);
            default:
                return WildcardFilter.c(file, (String) obj);
        }
    }
}
