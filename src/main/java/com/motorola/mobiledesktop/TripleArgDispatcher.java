package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.SharehubFilesUIListFragment;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class TripleArgDispatcher implements Function3 {
    /**
     * Any value combines three file lists (the kotlinx.coroutines copies 0-2 - PendingEmission,
     * Throwable forwarder, completion signal - were built by nobody and are gone).
     */
    public final int kind;
    public final Object target;

    public TripleArgDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        switch (this.kind) {
            default: {
                return SharehubFilesUIListFragment.invokeHandleFileListsUpdated((SharehubFilesUIListFragment) this.target, (List) o, (List) o2, (List) o3);
            }
        }
    }
}
