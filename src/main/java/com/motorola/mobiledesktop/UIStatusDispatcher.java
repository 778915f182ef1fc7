package com.motorola.mobiledesktop;

import java.util.HashSet;

/**
 * The toolbar-as-UI status manager: the registered screens and the status still pending for
 * them (null when none). Screens add themselves while they exist and remove themselves after.
 */
public final class UIStatusDispatcher {
    public final HashSet listeners = new HashSet();
    public ToolbarUIStatus currentStatus;
}
