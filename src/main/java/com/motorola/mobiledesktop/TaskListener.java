package com.motorola.mobiledesktop;

/**
 * Task lifecycle callbacks. Each one gets the task's Invoker, and error, failure and timeout also
 * get the Throwable.
 */
public interface TaskListener {
    void onBegin(Invoker invoker);

    void onCancel(Invoker invoker);

    void onError(Throwable throwable, Invoker invoker);

    void onFailure(Throwable throwable, Invoker invoker);

    void onPause(Invoker invoker);

    void onResume(Invoker invoker);

    void onSuccess(Invoker invoker);

    void onTimeout(Throwable throwable, Invoker invoker);
}
