/*
 * Callback contract for a task's lifecycle events: begin, pause, resume, cancel, success, failure,
 * error and timeout. Each event receives a Function0 invoker, and the failure, error and timeout
 * events also receive the Throwable.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

public interface TaskListener {
    void onBegin(Function0 invoker);

    void onCancel(Function0 invoker);

    void onError(Throwable throwable, Function0 invoker);

    void onFailure(Throwable throwable, Function0 invoker);

    void onPause(Function0 invoker);

    void onResume(Function0 invoker);

    void onSuccess(Function0 invoker);

    void onTimeout(Throwable throwable, Function0 invoker);
}
