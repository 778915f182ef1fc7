// Stand-in for motorola.core_services.app.MotoNotificationHelper, Motorola's framework call that
// limits which packages' notifications a listener may read (Motorola builds only; served by no
// registry). The host has no such limit: the call is accepted and changes nothing.
package motorola.core_services.app;

import android.content.Context;

import java.util.List;

public class MotoNotificationHelper {
    private MotoNotificationHelper() {
    }

    public static void setAllowedPackages(Context context, List<String> packages) {
    }
}
