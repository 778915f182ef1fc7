/*
 * Runs one deferred action chosen by mode. Mode 0 passes index to a FailableIntConsumer through
 * Failable.accept. Any other mode takes target as an array of Functions.FailableRunnable and runs
 * the element at index. Both helpers rethrow checked failures unchecked.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableIntConsumer;
import org.apache.commons.lang3.function.FailableRunnable;

public final class DelegatingRunnable implements FailableRunnable {
    public final int mode;
    public final Object target;
    public final int index;

    public DelegatingRunnable(Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Failable.accept((FailableIntConsumer) this.target, this.index);
                return;
            default:
                // An index outside the array throws ArrayIndexOutOfBoundsException.
                Functions.run(((Functions.FailableRunnable[]) this.target)[this.index]);
                return;
        }
    }
}
