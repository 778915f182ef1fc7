/*
 * Supplies one UserEditAtom property chosen by index, so one class can serve as the getter for
 * several properties. Indexes 0 to 6 each read one property. Any other index, negative ones
 * included, returns the encrypted-session persist reference. Int values are boxed, and the others
 * are returned as their getters give them.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.record.UserEditAtom;

public final class UserEditAtomSupplier implements Supplier {
    public final int index;
    public final UserEditAtom atom;

    public UserEditAtomSupplier(UserEditAtom userEditAtom, int index) {
        this.index = index;
        this.atom = userEditAtom;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int index = this.index;
        UserEditAtom userEditAtom = this.atom;
        switch (index) {
            case 0:
                return Integer.valueOf(userEditAtom.getLastViewedSlideID());
            case 1:
                // Reads the pptVersion entry from the generic properties and calls get on it, so
                // that key must be present.
                return userEditAtom.getGenericProperties().get("pptVersion").get();
            case 2:
                return userEditAtom.getLastUserEditAtomOffset();
            case 3:
                return userEditAtom.getPersistPointersOffset();
            case 4:
                return Integer.valueOf(userEditAtom.getDocPersistRef());
            case 5:
                return Integer.valueOf(userEditAtom.getMaxPersistWritten());
            case 6:
                return userEditAtom.getLastViewType();
            default:
                return Integer.valueOf(userEditAtom.getEncryptSessionPersistIdRef());
        }
    }
}
