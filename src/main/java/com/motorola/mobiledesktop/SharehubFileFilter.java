/*
 * Predicate that matches a SharehubFilesOriginalBean against the stored one by sourceId; both
 * kinds run the same comparison.
 */
package com.motorola.mobiledesktop;

import java.util.Objects;
import java.util.function.Predicate;

public final class SharehubFileFilter implements Predicate {
    public final int kind;
    public final SharehubFilesOriginalBean original;

    public SharehubFileFilter(SharehubFilesOriginalBean sharehubFilesOriginalBean, int kind) {
        this.kind = kind;
        this.original = sharehubFilesOriginalBean;
    }

    @Override
    public final boolean test(Object obj) {
        int kind = this.kind;
        SharehubFilesOriginalBean original = this.original;
        // The tested object must be a SharehubFilesOriginalBean or the cast fails.
        SharehubFilesOriginalBean candidate = (SharehubFilesOriginalBean) obj;
        switch (kind) {
            case 0:
                // Objects.equals counts two null sourceIds as a match and a single null as a
                // mismatch.
                return Objects.equals(candidate.sourceId, original.sourceId);
            default:
                return Objects.equals(candidate.sourceId, original.sourceId);
        }
    }
}
