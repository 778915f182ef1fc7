package com.motorola.mobiledesktop;

public final class BooleanFlag2 extends RadioStateTracker {
    /**
     * Shared instances for false and true; both pass 0 as the int argument.
     */
    public static final BooleanFlag2 DISABLED = new BooleanFlag2(false, 0);
    public static final BooleanFlag2 ENABLED = new BooleanFlag2(true, 0);

    public BooleanFlag2(boolean z, int i) {
        super(z, i);
    }
}
