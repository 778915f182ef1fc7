// Stand-in for motorola.core_services.systemui.ScreenHelperLite, the client of the screen-reading
// helper in Motorola's System UI (Motorola builds only; served by no registry). It is a System UI
// that has the helper: its service version is 1, which callers read as "supported", and a bind
// connects. The rest is what this host's System UI gives: the window list is empty, no screenshot,
// a click does nothing and no clipboard change is reported.
package motorola.core_services.systemui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.RemoteCallback;

import java.util.ArrayList;

public class ScreenHelperLite {
    /** Bundle key of the root nodes (an ArrayList of ShlRootNode) in a window-list result. */
    public static final String KEY_ROOT_NODES = "moto_screen_helper_root_nodes";
    /** Bundle key of the ClipData in a clipboard result. */
    public static final String KEY_CLIPBOARD = "moto_screen_helper_clipboard";

    /** Binds to the screen helper; the bind connects at once. */
    public static void bindService(Context context, ScreenHelperLiteServiceListener listener) {
        listener.onServiceConnected();
    }

    public static void unbindService(Context context) {
    }

    /** Sends the root node of every window on every display to callback; none on the host. */
    public static void getWindowsOnAllDisplays(RemoteCallback callback) {
        Bundle result = new Bundle();
        result.putSerializable(KEY_ROOT_NODES, new ArrayList<ShlRootNode>());
        callback.sendResult(result);
    }

    /** Taps the point on the screen as the calling uid; on this host the tap does nothing. */
    public static boolean clickPoint(Point point, int callingUid) {
        return false;
    }

    /** A screenshot of the display; none on the host. */
    public static Bitmap takeScreenshot(int displayId) {
        return null;
    }

    /** Reports each later clipboard change to callback (KEY_CLIPBOARD); none on the host. */
    public static void listenClipboard(RemoteCallback callback) {
    }

    public static void unlistenClipboard(RemoteCallback callback) {
    }
    private ScreenHelperLite() {
    }

    public static int getServiceVersion() {
        return 1;
    }
}
