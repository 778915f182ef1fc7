/*
 * Runnable that forwards to one of two static MotoIdAuth helpers chosen by mode: 0 calls
 * invokeGetP2PSt and any other value calls invokeGetSt. Both helpers receive the same auth,
 * AtomicReference and CyclicBarrier given at construction. The task keeps no result and adds no
 * synchronization of its own, so what passes through the reference and barrier is up to those
 * helpers.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.lenovoid.MotoIdAuth;

import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicReference;

public final class MotoIdAuthTask implements Runnable {
    public final int mode;
    public final MotoIdAuth auth;
    /**
     * Untyped reference passed on unchanged to the chosen helper.
     */
    public final AtomicReference reference;
    public final CyclicBarrier barrier;

    public MotoIdAuthTask(MotoIdAuth auth, AtomicReference reference, CyclicBarrier barrier,
            int i) {
        this.mode = i;
        this.auth = auth;
        this.reference = reference;
        this.barrier = barrier;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    AtomicReference reference = this.reference;
                    CyclicBarrier barrier = this.barrier;
                    MotoIdAuth.invokeGetP2PSt(auth, reference, barrier);
                    return;
                }
            default:
                {
                    AtomicReference reference = this.reference;
                    CyclicBarrier barrier = this.barrier;
                    MotoIdAuth.invokeGetSt(auth, reference, barrier);
                    return;
                }
        }
    }
}
