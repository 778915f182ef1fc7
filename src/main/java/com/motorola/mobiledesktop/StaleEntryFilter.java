/*
 * Predicate over a HashSet, chosen by kind. Kind 0 records each element's runtime class and is
 * true only the first time that class is seen. Kinds 1 to 3 and the default are true for entries
 * that are not in the set, that is, stale ones; kinds 1 and 2 also log which status entry is being
 * dropped.
 */
package com.motorola.mobiledesktop;

import android.net.Uri;

import java.util.HashSet;
import java.util.function.Predicate;

import org.apache.logging.log4j.util.ServiceLoaderUtil;

public final class StaleEntryFilter implements Predicate {
    public final int kind;
    public final HashSet $currentFiles;

    public StaleEntryFilter(HashSet hashSet, int i) {
        this.kind = i;
        this.$currentFiles = hashSet;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        String parentUri;
        switch (this.kind) {
            case 0:
                // HashSet.add returns false for a class that is already present, so a filter using
                // this kind keeps one element per runtime class; a null element fails at getClass.
                return this.$currentFiles.add(obj.getClass());
            case 1:
                parentUri = (String) obj;
                if (!this.$currentFiles.contains(parentUri)) {
                    LogFormatter2.logConcat("Removed auto-sync status for deleted file: ", parentUri, "SharehubDetailViewModel");
                    return true;
                }
                return false;
            case 2:
                parentUri = (String) obj;
                if (!this.$currentFiles.contains(parentUri)) {
                    LogFormatter2.logConcat("Removed download status for deleted file: ", parentUri, "SharehubDetailViewModel");
                    return true;
                }
                return false;
            case 3:
                parentUri = (String) obj;
                // Same test as kinds 1 and 2 but without logging.
                return !this.$currentFiles.contains(parentUri);
            default:
                // The default kind checks Uri objects, so entries match only when the set holds
                // Uri values equal to them.
                Uri uri = (Uri) obj;
                return !this.$currentFiles.contains(uri);
        }
    }
}
