/*
 * Tests a value against one stored string, in a way chosen by mode: list membership, wildcard
 * match, or case-insensitive equality.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import java.util.function.Predicate;

import org.apache.commons.io.FilenameUtils;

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
        switch (i) {
            case 0:
                return ((List) obj).contains(str);
            case 1:
                // The stored string is passed as the file name and the tested value as the
                // wildcard pattern, so the wildcards belong in the tested value.
                return FilenameUtils.wildcardMatch(str, (String) obj);
            default:
                return ((String) obj).equalsIgnoreCase(str);
        }
    }
}
