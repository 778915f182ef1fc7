package com.motorola.mobiledesktop;

public interface LifecycleDefaults extends LifecycleOwnerBase {
    /**
     * Each default is empty apart from a parameter check on owner. onDestroy does not check its
     * argument.
     */
    default void onCreate(LifecycleHost owner) {
        ParamChecks.checkParameter(owner, "owner");
    }

    default void onDestroy(LifecycleHost lifecycleOwner) {
    }

    default void onPause(LifecycleHost owner) {
        ParamChecks.checkParameter(owner, "owner");
    }

    default void onResume(LifecycleHost owner) {
        ParamChecks.checkParameter(owner, "owner");
    }

    default void onStart(LifecycleHost owner) {
        ParamChecks.checkParameter(owner, "owner");
    }

    default void onStop(LifecycleHost owner) {
        ParamChecks.checkParameter(owner, "owner");
    }
}
