package com.motorola.controller.trackpad;

/**
 * Callbacks for the trackpad screen views; each one defaults to doing nothing, so implementers
 * override only the events they handle.
 */
public interface ITrackpadView {
    default void onShowCurrentMode(int pointerType) {}

    default void onModeClick() {}

    default void onHelpClick() {}

    default void onPointerModeChanged(int newMode) {}

    default void onBackClick(){}
}
