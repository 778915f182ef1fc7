package com.motorola.mobiledesktop;

/**
 * EventBus event posted by UniversalControlServiceHelper when the universal-control pointer is
 * hidden (R4DragDropHelper.onUcHidePointerEvent resets its file icon). It carries no data.
 */
public final class ControlStateChangedEvent {
}
