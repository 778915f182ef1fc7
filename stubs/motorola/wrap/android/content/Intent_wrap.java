// Stand-in for motorola.wrap.android.content.Intent_wrap, Motorola's wrapper of hidden Intent API
// (Motorola builds only; served by no registry).
package motorola.wrap.android.content;

import android.content.Intent;

public class Intent_wrap {
    private Intent_wrap() {
    }

    /** The intent's description, or the failure's when describing it throws (as a bad extra can). */
    public static String toStringIgnoreException(Intent intent) {
        try {
            return String.valueOf(intent);
        } catch (RuntimeException e) {
            return "Intent (toString failed: " + e + ")";
        }
    }
}
