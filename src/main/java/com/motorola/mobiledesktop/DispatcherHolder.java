package com.motorola.mobiledesktop;

public abstract class DispatcherHolder {
    public static final SharedDispatcher defaultConfig = SharedDispatcher.DEFAULT;

    static {
        // Reading the value makes sure the settings class is loaded together with this holder.
        int settingsValue = SchedulerSettings.value;
    }

    /**
     * Returns the dispatcher held by DispatcherProvider, not defaultConfig.
     */
    public static final NamedNode getDispatcher() {
        return DispatcherProvider.dispatcher;
    }
}
