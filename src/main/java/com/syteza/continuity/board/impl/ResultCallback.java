package com.syteza.continuity.board.impl;

/**
 * Generic one-shot result callback that reports whether it handled the result.
 */
public interface ResultCallback<T> {

    /**
     * Callback for receiving a result.
     *
     * @param arg The result of the operation.
     * @return True if the callback was handled, false otherwise.
     */
    boolean onReceiveResult(T arg);
}
