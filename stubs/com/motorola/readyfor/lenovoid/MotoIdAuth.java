package com.motorola.readyfor.lenovoid;

import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for LenovoIdManager's Moto ID sign-in backend (see LenovoIdManager): never signed in.
 * Token requests give null and then meet the waiting caller at the barrier; profile requests are
 * answered with null.
 */
public final class MotoIdAuth {

    public static void lenovoIdManagerLoginInternal(MotoIdAuth auth, CyclicBarrier barrier) {
        await(barrier);
    }

    public static void requestUkiInfo(MotoIdAuth auth, LenovoIdManager.OnUkiInfoListener listener) {
        if (listener != null) {
            listener.onResult(null);
        }
    }

    public static void invokeGetSt(MotoIdAuth auth, AtomicReference reference, CyclicBarrier barrier) {
        reference.set(null);
        await(barrier);
    }

    public static void invokeGetP2PSt(MotoIdAuth auth, AtomicReference reference, CyclicBarrier barrier) {
        reference.set(null);
        await(barrier);
    }

    private static void await(CyclicBarrier barrier) {
        if (barrier == null) {
            return;
        }
        try {
            barrier.await();
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }
    }
}
