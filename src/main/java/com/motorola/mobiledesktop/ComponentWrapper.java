/*
 * Concrete ChainedTask that only passes its WidgetRun to the superclass constructor.
 */
package com.motorola.mobiledesktop;

public final class ComponentWrapper extends ChainedTask {
    public ComponentWrapper(WidgetRun widgetRun) {
        super(widgetRun);
    }
}
