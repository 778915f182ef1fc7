package com.motorola.mobiledesktop;

/**
 * Posted on the EventBus each time an activity of the app starts (visible true) or stops
 * (visible false); activityName is the activity's class name.
 */
public final class ActivityEvent {
    public final boolean visible;
    public final String activityName;

    public ActivityEvent(boolean visible, String activityName) {
        this.visible = visible;
        this.activityName = activityName;
    }
}
