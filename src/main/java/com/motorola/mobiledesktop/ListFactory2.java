package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Function;

/**
 * Merged java.util.function.Function; kind picks the role.
 * 16: ChooserWindow's provider stream, each loaded service taken as the Converter it was loaded as.
 * 19: TaskRunnable's computeIfAbsent, a new empty operation list for each document root.
 * 25: SmartClipBoardDetailFragment, a clipboard record mapped to its id.
 */
public final class ListFactory2 implements Function {
    public final int kind;

    public ListFactory2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 16:
                return (Converter) obj;
            case 25:
                return Integer.valueOf(((ClipRecord) obj).id);
            case 18:
                // a device's activity-listener set (AppStreamManager.deviceActivityListeners)
                return new HashSet();
            default:
                return new ArrayList();
        }
    }
}
