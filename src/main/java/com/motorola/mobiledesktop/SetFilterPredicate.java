package com.motorola.mobiledesktop;

import java.util.Set;
import java.util.function.Predicate;

/**
 * Tests a stored IotDevice's mac against a set of addresses. Kind 0 keeps the devices whose mac is
 * in the set, kind 1 the ones whose mac is not (IotDeviceManager.refreshIotDeviceDb).
 */
public final class SetFilterPredicate implements Predicate {
    public final Set addresses;
    public final int kind;

    public SetFilterPredicate(Set addresses, int kind) {
        this.addresses = addresses;
        this.kind = kind;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        boolean contained = this.addresses.contains(((IotDevice) obj).mac);
        switch (this.kind) {
            case 0:
                return contained;
            default:
                return !contained;
        }
    }
}
