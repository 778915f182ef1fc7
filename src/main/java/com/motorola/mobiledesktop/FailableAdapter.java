/*
 * Adapts one of four functional objects to a commons-lang3 `FailableConsumer`. A kind code chosen
 * at construction decides how the stored target is cast and invoked with the consumed argument.
 */
package com.motorola.mobiledesktop;

import java.time.Instant;
import java.util.function.Function;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.commons.lang3.function.FailableRunnable;
import org.apache.commons.lang3.time.DurationUtils;

public final class FailableAdapter implements FailableConsumer {
    public final int kind;
    public final Object target;

    public FailableAdapter(Object failableInterface, int type) {
        this.kind = type;
        this.target = failableInterface;
    }

    @Override
    public final void accept(Object obj) throws Throwable {
        int kind2 = this.kind;
        Object target2 = this.target;

        // Kind 0 ignores the argument and runs the target. Kinds 1 and 3 cast the argument to
        // `Instant` and `Throwable` respectively, so a mismatched argument throws
        // `ClassCastException`.
        switch (kind2) {
            case 0:
                ((FailableRunnable) target2).run();
                break;
            case 1:
                ((FailableConsumer) target2).accept((Instant) obj);
                break;
            case 2:
                ((Function) target2).apply(obj);
                break;
            // Any kind other than 0, 1 or 2 takes this branch.
            default:
                ((Functions.FailableConsumer) target2).accept((Throwable) obj);
                break;
        }
    }
}
