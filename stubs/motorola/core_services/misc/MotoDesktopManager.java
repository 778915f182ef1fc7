// Stand-in for motorola.core_services.misc.MotoDesktopManager, the Motorola framework's view of
// which display runs the desktop, the mobile UI or app streaming (Motorola builds only; served by no
// registry). The host's displays carry no such mode, so none is in any of them.
package motorola.core_services.misc;

import android.view.Display;

public class MotoDesktopManager {
    private MotoDesktopManager() {
    }

    public static boolean isDesktopMode(Display display) {
        return false;
    }

    public static boolean isMobileUiMode(Display display) {
        return false;
    }

    public static boolean isAppStreamMode(Display display) {
        return false;
    }
}
