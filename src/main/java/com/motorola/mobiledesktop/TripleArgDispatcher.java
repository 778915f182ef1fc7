package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.SharehubFilesUIListFragment;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class TripleArgDispatcher implements Function3 {
    /**
     * 0 builds a PendingEmission, 1 forwards a Throwable, 2 signals completion, and any other
     * value combines three file lists.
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
            case 2: {
                ((CompletionSignal) this.target).signal();
                return Unit.INSTANCE;
            }
            case 1: {
                ((ThrowableCallback) this.target).invoke((Throwable) o);
                return Unit.INSTANCE;
            }
            case 0: {
                // Arguments are reordered: o3 comes first, then target, then o as the
                // continuation.
                return new PendingEmission(o3, (EmissionSource) this.target, (EmissionContinuation) o);
            }
        }
    }
}
