package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class CacheRegistry {
    public final LinkedHashMap entries = new LinkedHashMap();

    /**
     * Calls clear() on every stored view model before emptying the map, so no model is dropped
     * uncleared.
     */
    public final void clearAll() {
        Iterator it = this.entries.values().iterator();
        while (it.hasNext()) {
            ((ViewModel) it.next()).clear();
        }
        this.entries.clear();
    }
}
