package com.motorola.mobiledesktop;

public final class LazyValueHolder3 {
    /**
     * Reads the shared lazy value on every call; the class itself holds no state.
     */
    public final LoggerHolder currentValue() {
        return (LoggerHolder) LoggerHolder.getLazyHelper().getValue();
    }

    private LazyValueHolder3() {
    }

    public LazyValueHolder3(DefaultArgsMarker defaultArgsMarker) {
        this();
    }

    public LazyValueHolder3(int i) {
    }
}
