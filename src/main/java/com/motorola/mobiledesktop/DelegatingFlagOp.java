/*
 * Implements FlagOp by passing each input flag value straight to FlagOp.b.
 */
package com.motorola.mobiledesktop;

import com.android.launcher3.util.FlagOp;

public final class DelegatingFlagOp implements FlagOp {
    @Override
    public final int apply(int i) {
        return FlagOp.b(i);
    }
}
