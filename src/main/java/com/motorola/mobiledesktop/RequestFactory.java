/*
 * Builds ItemKey requests from a task, two flags and a parent context, and registers an ItemKey
 * listener.
 */
package com.motorola.mobiledesktop;

public interface RequestFactory {
    ItemKey createRequest(int startTask, boolean extraFlag1, boolean extraFlag2, ParentContext parent);

    void setListener(ItemKey jmxClientDaemon);
}
