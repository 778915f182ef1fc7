package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import com.motorola.smartconnect.core.util.LoadMethod;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class CacheRegistry {
    public final LinkedHashMap entries = new LinkedHashMap();

    /**
     * Calls clear() on every stored view model before emptying the map, so no model is dropped
     * uncleared. The library keeps clear() to its own package, so it is reached by reflection.
     */
    public final void clearAll() {
        Iterator it = this.entries.values().iterator();
        while (it.hasNext()) {
            try {
                LoadMethod.MethodInvoke((ViewModel) it.next(), ViewModel.class.getName(), "clear", null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        this.entries.clear();
    }
}
