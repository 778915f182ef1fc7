// Stand-in for motorola.wrap.android.os.Debug_wrap, Motorola's wrapper of hidden Debug API
// (Motorola builds only; served by no registry).
package motorola.wrap.android.os;

import android.os.Debug;

public class Debug_wrap {
    private Debug_wrap() {
    }

    /** The calling methods, depth frames up, as the hidden Debug.getCallers gives them. */
    public static String getCallers(int depth) {
        return Debug.getCallers(depth);
    }
}
