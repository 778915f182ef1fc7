package com.motorola.mobiledesktop;

import java.util.concurrent.CancellationException;

public interface Cancellable2 {
    ResultClause getResult();

    /**
     * The CancellationException is passed in by the caller.
     */
    void cancel(CancellationException cancellationException);

    ElementIterator iterator();
}
