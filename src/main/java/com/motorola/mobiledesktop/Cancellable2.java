/*
 * Declares a cancellable source that exposes a select clause for its result, cancellation with a
 * CancellationException, and a channel iterator.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.channels.ChannelIterator;
import kotlinx.coroutines.selects.SelectClause1;

public interface Cancellable2 {
    SelectClause1 getResult();

    void cancel(CancellationException cancellationException);

    ChannelIterator iterator();
}
