// Stand-in for motorola.wrap.android.view.WindowManager_wrap, Motorola's wrapper that lets apps
// reach hidden window-manager API (Motorola builds only; served by no registry). Each call does the
// hidden platform call it wraps; Motorola's own window type and flags have host stand-ins.
package motorola.wrap.android.view;

import android.util.DisplayMetrics;
import android.view.WindowManager;

public class WindowManager_wrap {
    private WindowManager_wrap() {
    }

    /** The display's density before any user override: the device's stable density on the host. */
    public static int getInitialDisplayDensity(int displayId) {
        return DisplayMetrics.DENSITY_DEVICE_STABLE;
    }

    public static class LayoutParams {
        private LayoutParams() {
        }

        /**
         * Motorola's window type for trusted app overlays; on the host an app's overlay window
         * type stands in for it.
         */
        public static int getConstantInt_TYPE_MOTO_TRUSTED_APPS_OVERLAY() {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        public static void setPrivateFlags(WindowManager.LayoutParams params, int flags) {
            params.privateFlags = flags;
        }

        /** Motorola's extra window flags: the host's window manager has none, so none is set. */
        public static void addMotoFlag(WindowManager.LayoutParams params, int flag) {
        }
    }
}
