// Stand-in for motorola.core_services.window.MotoWindowManager, Motorola's framework extension of
// the window manager (present only on Motorola builds, served by no registry). The host has no
// Motorola window manager: shortcut-key listeners are kept per key mask (no device keys reach them
// here), no task is clipped by a cutout and task bounds are unknown.
package motorola.core_services.window;

import android.content.Context;
import android.graphics.Rect;
import android.view.WindowManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class MotoWindowManager {
    private static MotoWindowManager sInstance;

    private final Map<Long, ShortcutKeyListener> mShortcutKeyListeners = new LinkedHashMap<>();

    /** Told when a registered shortcut key (combination) is pressed. */
    public interface ShortcutKeyListener {
        void onShortcutKeyPressed(int key, long timestampMillis);
    }

    private MotoWindowManager() {
    }

    public static synchronized MotoWindowManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MotoWindowManager();
        }
        return sInstance;
    }

    /** Registers listener for the shortcut keys in the keys mask, on every display. */
    public void registerShortcutKeyByDisplay(long keys, ShortcutKeyListener listener) {
        synchronized (mShortcutKeyListeners) {
            mShortcutKeyListeners.put(keys, listener);
        }
    }

    /** Whether the top running activity is clipped by the display cutout; the host has no cutout. */
    public boolean isTopRunningClippedByCutout() {
        return false;
    }

    /** The bounds of the task on its display; null when the task is not known, as here. */
    public Rect getTaskBound(int taskId) {
        return null;
    }

    private final java.util.List<IntentStartListener> mIntentStartListeners = new java.util.ArrayList<>();

    /** Registers listener for each intent that starts an activity; none is reported on the host. */
    public void registerIntentStartListener(IntentStartListener listener) {
        synchronized (mIntentStartListeners) {
            if (!mIntentStartListeners.contains(listener)) {
                mIntentStartListeners.add(listener);
            }
        }
    }

    public void unregisterIntentStartListener(IntentStartListener listener) {
        synchronized (mIntentStartListeners) {
            mIntentStartListeners.remove(listener);
        }
    }

    /** The Motorola window types and flags. */
    public static class LayoutParams {
        /**
         * Motorola's window type for trusted app overlays; on the host an app's overlay window
         * type stands in for it.
         */
        public static int getConstantInt_TYPE_MOTO_TRUSTED_APPS_OVERLAY() {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
    }
}
