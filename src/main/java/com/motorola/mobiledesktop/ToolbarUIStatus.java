package com.motorola.mobiledesktop;

/**
 * A pending toolbar-as-UI status held by UIStatusDispatcher.currentStatus. status 2 asks the
 * screen shown as the toolbar UI to go back.
 */
public final class ToolbarUIStatus {
    public int status;

    public ToolbarUIStatus(int status) {
        this.status = status;
    }

    @Override
    public final String toString() {
        return "ToolbarUIStatus{status=" + this.status + "}";
    }
}
