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

    /**
     * A plain shared flag: setActive sets its value.
     */
    @Override // com.motorola.mobiledesktop.RadioStateTracker
    public final void setActive(boolean z) {
        this.active = z;
    }

    /**
     * A plain shared flag asks for no permissions.
     */
    @Override // com.motorola.mobiledesktop.RadioStateTracker
    public final void updatePermissions(String[] switches, boolean z) {
    }
}
