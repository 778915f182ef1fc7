/*
 * ViewModel holding two AppViewModel2 fields and a displayId; when it is cleared, the cache entry
 * kept for that display is removed.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
public final class DragDropReceiveViewModel extends ViewModel {
    public final AppViewModel2 progress = new AppViewModel2();
    public final AppViewModel2 state = new AppViewModel2();
    public int displayId = -1;

    @Override
    public final void onCleared() {
        // Skipped while displayId is still -1, so a model that never got a display never touches
        // the cache.
        if (this.displayId != -1) {
            StringBuilder sb = new StringBuilder("onCleared displayId:");
            DebugLog.debugWithValue(sb, this.displayId, "DragDropFileReceiveProgressViewModel");
            BeanCacheHolder.cache.removeCache(this.displayId);
        }
    }

    public DragDropReceiveViewModel() {
        MotoDesktopLog.debug("DragDropFileReceiveProgressViewModel", "init");
    }
}
