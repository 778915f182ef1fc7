/*
 * Adapts the single ChangeListener callback to the fragment's separate handlers. Each instance is
 * bound to one AIRootFragment and one kind at construction. Every onChanged value is cast to the
 * type its kind's handler takes before the call.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.AIRootFragment;

import java.util.List;

/**
 * Passes each changed value to one AIRootFragment handler chosen by kind, in the order
 * AIRootFragment registers them: 0 uiStatus, 1 hideSoftInput, 2 refreshRecentApps, 3
 * deviceErrorCodes, 4 recentFiles, 5 searchString, 6 searchFinishResult, any other fileImageData.
 */
public final class FragmentObserver3 implements ChangeListener {
    public final int kind;
    public final AIRootFragment fragment;

    /**
     * A value of the wrong type for this kind throws ClassCastException, while a null value passes
     * the casts and reaches the handler as null.
     */
    @Override
    public final void onChanged(Object events) {
        int i = kind;
        AIRootFragment fragment = this.fragment;
        switch (i) {
            case 0:
                SearchUiStatus state = (SearchUiStatus) events;
                fragment.onUiStatusChanged(state);
                break;
            case 1:
                Boolean trigger = (Boolean) events;
                fragment.onHideSoftInputRequested(trigger);
                break;
            case 2:
                Boolean refresh = (Boolean) events;
                fragment.onRecentAppsRefresh(refresh);
                break;
            case 3:
                List codes = (List) events;
                fragment.onDeviceErrorCodesChanged(codes);
                break;
            case 4:
                List result = (List) events;
                fragment.onRecentFilesChanged(result);
                break;
            case 5:
                String string = (String) events;
                fragment.onSearchStringChanged(string);
                break;
            case 6:
                Boolean value = (Boolean) events;
                fragment.onSearchFinishResultChanged(value);
                break;
            // Reached for every kind outside 0 to 6, negative values included.
            default:
                FileImageData data = (FileImageData) events;
                fragment.onFileImageDataChanged(data);
                break;
        }
    }

    /**
     * The fragment comes first and the kind second, the reverse of the field order.
     */
    public FragmentObserver3(AIRootFragment fragment, int i) {
        kind = i;
        this.fragment = fragment;
    }
}
