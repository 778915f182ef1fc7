/*
 * Removes an entry from a masters collection by the index passed to accept() as an Integer.
 * Variant 0 removes a master and any other value removes a master shortcut. A non-Integer argument
 * throws ClassCastException, and a null argument throws NullPointerException when it is unboxed.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.visio.x2012.main.impl.MastersTypeImpl;

import java.util.function.Consumer;

public final class MasterRemover implements Consumer {
    public final int variant;
    public final MastersTypeImpl masters;

    public MasterRemover(MastersTypeImpl masters, int variant) {
        this.variant = variant;
        this.masters = masters;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                this.masters.removeMaster(((Integer) obj).intValue());
                return;
            default:
                this.masters.removeMasterShortcut(((Integer) obj).intValue());
                return;
        }
    }
}
