package com.motorola.mobiledesktop;

/**
 * Listener of the toolbar-as-UI status manager (UIStatusHolder.dispatcher, logged as
 * "ToolbarAsUIStatusManager"): told of app stream state changes on the Ready For Assist side, e.g.
 * a stream start that timed out. event is the manager's session event.
 */
public interface UIStatusListener {
    void onRFAAppStreamStateChange(Object event);
}
