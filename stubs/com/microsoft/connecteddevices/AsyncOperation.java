// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// the SDK's future; here every operation is already complete when it is returned.
package com.microsoft.connecteddevices;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class AsyncOperation<T> {
    /** Given the operation's result, or the failure that ended it. */
    public interface ResultBiConsumer<T, U> {
        void accept(T result, U error) throws Throwable;
    }

    private final CompletableFuture<T> mFuture;

    AsyncOperation(CompletableFuture<T> future) {
        mFuture = future;
    }

    public static <T> AsyncOperation<T> completedFuture(T result) {
        return new AsyncOperation<>(CompletableFuture.completedFuture(result));
    }

    public AsyncOperation<Void> whenComplete(ResultBiConsumer<? super T, ? super Throwable> action) {
        return new AsyncOperation<>(mFuture.handle((result, error) -> {
            call(action, result, error);
            return null;
        }));
    }

    public AsyncOperation<Void> whenCompleteAsync(ResultBiConsumer<? super T, ? super Throwable> action, Executor executor) {
        return new AsyncOperation<>(mFuture.handleAsync((result, error) -> {
            call(action, result, error);
            return null;
        }, executor));
    }

    private static <T> void call(ResultBiConsumer<? super T, ? super Throwable> action, T result, Throwable error) {
        try {
            action.accept(result, error);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
