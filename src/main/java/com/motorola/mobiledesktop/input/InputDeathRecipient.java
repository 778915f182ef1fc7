/*
 * Death callback for a hardware binder service; it takes no action.
 */
package com.motorola.mobiledesktop.input;

import android.os.IHwBinder;

public final class InputDeathRecipient implements IHwBinder.DeathRecipient {

    @Override
    public void serviceDied(long cookie) {
    }
}
