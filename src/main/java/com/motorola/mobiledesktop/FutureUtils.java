/*
 * Puts a fixed 30-unit timeout on the same future via orTimeout; if it is still pending by then,
 * it fails with TimeoutException.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public abstract class FutureUtils {
    public static CompletableFuture withTimeout(CompletableFuture completableFuture, TimeUnit timeUnit) {
        return completableFuture.orTimeout(30L, timeUnit);
    }
}
