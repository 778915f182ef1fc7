package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.AIRootFragment;

import java.util.List;

/**
 * Passes each changed value to one AIRootFragment handler chosen by kind. Kinds 0 to 6 map to the
 * handlers in order, and any other kind goes to onRecentAppsRefresh.
 */
public final class FragmentObserver3 implements ChangeListener {
    public final int kind;
    public final AIRootFragment fragment;

    @Override
    public final void onChanged(Object events) {
        int i = kind;
        AIRootFragment fragment = this.fragment;
        // Each cast must match the type the observed source emits for that kind; a mismatch throws
        // ClassCastException when the value is delivered.
        switch (i) {
            case 0:
                SearchUiStatus state = (SearchUiStatus) events;
                AIRootFragment.onUiStatusChanged(fragment, state);
                break;
            case 1:
                Boolean trigger = (Boolean) events;
                AIRootFragment.onHideSoftInputRequested(fragment, trigger);
                break;
            case 2:
                String string = (String) events;
                AIRootFragment.onSearchStringChanged(fragment, string);
                break;
            case 3:
                FileImageData data = (FileImageData) events;
                AIRootFragment.onFileImageDataChanged(fragment, data);
                break;
            case 4:
                List result = (List) events;
                AIRootFragment.onRecentFilesChanged(fragment, result);
                break;
            case 5:
                Boolean value = (Boolean) events;
                AIRootFragment.onSearchFinishResultChanged(fragment, value);
                break;
            case 6:
                List codes = (List) events;
                AIRootFragment.onDeviceErrorCodesChanged(fragment, codes);
                break;
            default:
                Boolean refresh = (Boolean) events;
                AIRootFragment.onRecentAppsRefresh(fragment, refresh);
                break;
        }
    }

    /**
     * The kind is fixed here, so one instance serves exactly one stream.
     */
    public FragmentObserver3(AIRootFragment fragment, int i) {
        kind = i;
        this.fragment = fragment;
    }
}
