/*
 * Function over an Integer index that forwards to one of four MastersTypeImpl operations, chosen
 * by id, and returns that operation's result.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.visio.x2012.main.impl.MastersTypeImpl;

import java.util.function.Function;

public final class MastersFunction implements Function {
    public final int id;
    public final MastersTypeImpl target;

    public MastersFunction(MastersTypeImpl mastersTypeImpl, int i) {
        this.id = i;
        this.target = mastersTypeImpl;
    }

    @Override
    public final Object apply(Object obj) {
        // Unboxes the argument, so a null or non-Integer input fails before any MastersTypeImpl
        // call.
        int intValue = ((Integer) obj).intValue();
        MastersTypeImpl mastersTypeImpl = this.target;
        switch (this.id) {
            case 0:
                return mastersTypeImpl.getMasterArray(intValue);
            case 1:
                return mastersTypeImpl.insertNewMaster(intValue);
            case 2:
                return mastersTypeImpl.getMasterShortcutArray(intValue);
            // Any id other than 0, 1 or 2 lands here and inserts a new master shortcut at the
            // index.
            default:
                return mastersTypeImpl.insertNewMasterShortcut(intValue);
        }
    }
}
