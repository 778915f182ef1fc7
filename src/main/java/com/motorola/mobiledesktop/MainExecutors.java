/*
 * Gives the context's executor, which runs tasks on the main thread.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import java.util.concurrent.Executor;

public abstract class MainExecutors {
    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
