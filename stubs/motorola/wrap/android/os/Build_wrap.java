// Stand-in for motorola.wrap.android.os.Build_wrap, Motorola's wrapper of hidden Build fields
// (Motorola builds only; served by no registry).
package motorola.wrap.android.os;

import android.os.Build;

public class Build_wrap {
    private Build_wrap() {
    }

    public static boolean IS_USERDEBUG() {
        return Build.IS_USERDEBUG;
    }
}
