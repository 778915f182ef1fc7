package androidx.window.extensions.layout;

import java.util.List;

/**
 * Stand-in for the device's Jetpack WindowManager extensions (androidx.window.extensions, supplied
 * by the OEM on the phone and not served here): the window layout report, which holds the
 * display features (folds, hinges) of a window. Only the members the app's code calls.
 */
public final class WindowLayoutInfo {
    private final List displayFeatures;

    public WindowLayoutInfo(List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }
}
