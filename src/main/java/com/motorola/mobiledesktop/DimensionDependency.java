/*
 * Dependency node for a widget run's dimension, typed 2 for horizontal runs and 3 for all others.
 * resolve stores the value only once and notifies each dependent, and later calls return early.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public class DimensionDependency extends DependencyNode {
    public int wrapValue;

    @Override
    public final void resolve(int value) {
        if (this.resolved) {
            return;
        }
        this.resolved = true;
        this.value = value;
        for (Dependency dependency : (ArrayList<Dependency>) this.dependencies) {
            // Each dependent is passed itself as the argument to update.
            dependency.update(dependency);
        }
    }

    public DimensionDependency(WidgetRun widgetRun) {
        super(widgetRun);
        if (widgetRun instanceof HorizontalWidgetRun) {
            this.type = 2;
        } else {
            this.type = 3;
        }
    }
}
