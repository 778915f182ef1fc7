// Stand-in for motorola.core_services.activity.MotoActivityManager, Motorola's framework extension
// of the activity manager (Motorola builds only; served by no registry). Listeners are kept (mListeners,
// where a test plays the platform reporting a change); the host reports no activity-state changes
// through it, and forces no app into immersive full screen.
package motorola.core_services.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MotoActivityManager {
    private static MotoActivityManager sInstance;

    public final List<OnActivityStateChangedListener> mListeners = new CopyOnWriteArrayList<>();

    /** Told when an activity is resumed or started (enter true) or leaves that state (false). */
    public interface OnActivityStateChangedListener {
        default void onResumedActivityChange(ComponentName componentName, ActivityManager.RunningTaskInfo taskInfo, boolean enter) {
        }

        default void onStartedActivityChange(ComponentName componentName, ActivityManager.RunningTaskInfo taskInfo, boolean enter) {
        }
    }

    private MotoActivityManager() {
    }

    public static synchronized MotoActivityManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MotoActivityManager();
        }
        return sInstance;
    }

    public void registerActivityStateChangedListener(OnActivityStateChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterActivityStateChangedListener(OnActivityStateChangedListener listener) {
        mListeners.remove(listener);
    }

    /** Whether the platform forces packageName into immersive full screen on the display; never here. */
    public boolean isForcedImmersiveFullScreen(int displayId, String packageName) {
        return false;
    }
}
