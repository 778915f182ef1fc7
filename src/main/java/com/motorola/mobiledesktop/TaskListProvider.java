/*
 * Task provider that adds a readiness flag and an item list to three task interfaces.
 */
package com.motorola.mobiledesktop;

import java.util.List;

public interface TaskListProvider extends ResolvedElement, TaskObserver, TaskLifecycle {
    public boolean isReady();

    public List getItems();

}
