/*
 * Binder interface whose three callbacks report pointer display, pointer icon type and pointer
 * position-reset changes as int arguments.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;

public interface PointerListener extends IInterface {
    void onPointerDisplayChanged(int i);

    void onPointerIconTypeChanged(int i);

    void onPointerPositionReset(int i, int i2);
}
