/*
 * A Predicate whose behaviour is fixed by the mode given at construction, with the HashMap it is
 * given as its state. Mode 0 counts string occurrences. Any other mode creates and caches one
 * Predicate per FileSystemException class, then tests the exception's reason with it.
 */
package com.motorola.mobiledesktop;

import java.nio.file.FileSystemException;
import java.util.HashMap;
import java.util.function.Predicate;

public final class FailureCountPredicate implements Predicate {
    public final int mode;
    public final HashMap counts;

    @Override // java.util.function.Predicate
    public final boolean test(Object t) {
        switch (this.mode) {
            case 0:
                String str = (String) t;
                Integer num = 1;
                Integer num2 = (Integer) this.counts.merge(str, num, new ObjectFactory2(9));
                // For a key that is absent, merge stores 1 without calling the merge function, so
                // the first occurrence of a string passes. A later count passes only if it leaves
                // remainder 1 mod 10, such as 11 or 21.
                return num2.intValue() % 10 == 1;
            default:
                FileSystemException fse = (FileSystemException) t;
                return ((Predicate) this.counts.computeIfAbsent(fse.getClass(), new DispatchFunction(6))).test(fse.getReason());
        }
    }

    public FailureCountPredicate(HashMap hashMap, int i) {
        this.mode = i;
        this.counts = hashMap;
    }
}
