/*
 * Death recipient for the input HAL binder; serviceDied takes no action.
 */
package com.motorola.mobiledesktop;

import android.os.IHwBinder;

public final class InputHalDeathRecipient implements IHwBinder.DeathRecipient {

    @Override
    public void serviceDied(final long cookie) {
    }
}
