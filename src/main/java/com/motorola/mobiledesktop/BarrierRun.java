/*
 * Turns a barrier widget into one node of the dependency graph that solves positions.
 * addDependencies places the node after the chosen edge of each member widget and before the
 * barrier's own two edges on the same axis. resolve then takes the smallest or largest member edge
 * plus the margin, and applyResult copies that value onto the barrier's x or y. Barrier types 0
 * and 1 are horizontal start and end, and 2 and 3 are vertical start and end, giving node types 4
 * to 7. Direct resolution is refused, so the node is settled only from its dependencies.
 */
package com.motorola.mobiledesktop;

public final class BarrierRun extends WidgetRun {
    @Override
    public final void addDependencies() {
        // Widgets that are not barriers get no links at all, which leaves this run out of the
        // graph.
        LayoutWidget layoutWidget = this.widget;
        if (layoutWidget instanceof ConstraintBarrier) {
            DependencyNode dependencyNode = this.node;
            // The node is flagged resolved before any link is made, and a barrier type outside 0
            // to 3 returns right after this with no links.
            dependencyNode.resolved = true;
            ConstraintBarrier constraintBarrier = (ConstraintBarrier) layoutWidget;
            int barrierType = constraintBarrier.barrierType;
            boolean allowsGone = constraintBarrier.allowsGone;
            int i2 = 0;
            if (barrierType != 0) {
                if (barrierType != 1) {
                    if (barrierType != 2) {
                        if (barrierType == 3) {
                            dependencyNode.type = 7;
                            while (i2 < constraintBarrier.widgetCount) {
                                LayoutWidget child = constraintBarrier.widgets[i2];
                                // Members with visibility 8 are skipped unless the barrier allows
                                // gone widgets, so they neither feed nor hold back the barrier
                                // value.
                                if (allowsGone || child.visibility != 8) {
                                    DependencyNode childNode = child.vertical.end;
                                    // Each link goes both ways: the member edge lists the barrier
                                    // node as a target, and the barrier node lists the member edge
                                    // as a dependency, which is what resolve later reads.
                                    childNode.targets.add(dependencyNode);
                                    dependencyNode.dependencies.add(childNode);
                                }
                                i2++;
                            }
                            // The barrier's own start and end depend on its node, so they settle
                            // only after it does.
                            addTarget(this.widget.vertical.start);
                            addTarget(this.widget.vertical.end);
                            return;
                        }
                        return;
                    }
                    dependencyNode.type = 6;
                    while (i2 < constraintBarrier.widgetCount) {
                        LayoutWidget child = constraintBarrier.widgets[i2];
                        if (allowsGone || child.visibility != 8) {
                            DependencyNode childNode = child.vertical.start;
                            childNode.targets.add(dependencyNode);
                            dependencyNode.dependencies.add(childNode);
                        }
                        i2++;
                    }
                    addTarget(this.widget.vertical.start);
                    addTarget(this.widget.vertical.end);
                    return;
                }
                dependencyNode.type = 5;
                while (i2 < constraintBarrier.widgetCount) {
                    LayoutWidget child = constraintBarrier.widgets[i2];
                    if (allowsGone || child.visibility != 8) {
                        DependencyNode childNode = child.horizontal.end;
                        childNode.targets.add(dependencyNode);
                        dependencyNode.dependencies.add(childNode);
                    }
                    i2++;
                }
                addTarget(this.widget.horizontal.start);
                addTarget(this.widget.horizontal.end);
                return;
            }
            dependencyNode.type = 4;
            while (i2 < constraintBarrier.widgetCount) {
                LayoutWidget child = constraintBarrier.widgets[i2];
                if (allowsGone || child.visibility != 8) {
                    DependencyNode childNode = child.horizontal.start;
                    childNode.targets.add(dependencyNode);
                    dependencyNode.dependencies.add(childNode);
                }
                i2++;
            }
            addTarget(this.widget.horizontal.start);
            addTarget(this.widget.horizontal.end);
        }
    }

    @Override
    public final void applyResult() {
        LayoutWidget layoutWidget = this.widget;
        if (layoutWidget instanceof ConstraintBarrier) {
            int barrierType = ((ConstraintBarrier) layoutWidget).barrierType;
            DependencyNode dependencyNode = this.node;
            // Types 0 and 1 are the horizontal kinds and write x, while 2, 3 and any other value
            // write y.
            if (barrierType != 0 && barrierType != 1) {
                layoutWidget.yPosition = dependencyNode.value;
            } else {
                layoutWidget.xPosition = dependencyNode.value;
            }
        }
    }

    @Override
    public final boolean supportsDirectResolution() {
        return false;
    }

    /**
     * Makes the given node wait on this run's node by adding the link on both sides.
     */
    public final void addTarget(DependencyNode dependencyNode) {
        DependencyNode node = this.node;
        node.targets.add(dependencyNode);
        dependencyNode.dependencies.add(node);
    }

    public BarrierRun(LayoutWidget layoutWidget) {
        super(layoutWidget);
    }

    @Override
    public final void reset() {
        // Clearing the resolution and invalidating the node lets the next pass recompute from
        // scratch.
        this.resolution = null;
        this.node.invalidate();
    }

    @Override
    public final void resolve(Visitor2 visitor2) {
        ConstraintBarrier constraintBarrier = (ConstraintBarrier) this.widget;
        int barrierType = constraintBarrier.barrierType;
        DependencyNode dependencyNode = this.node;
        // max starts at 0 and min starts at -1 as an empty mark, so the first dependency replaces
        // min. Example with member values 10, 40 and 25 and margin 8: type 0 or 2 gives 10 + 8 =
        // 18, and type 1 or 3 gives 40 + 8 = 48. With no dependencies a min type yields margin - 1
        // and a max type yields margin.
        int max = 0;
        int min = -1;
        for (DependencyNode dependency : dependencyNode.dependencies) {
            int value = dependency.value;
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }
        // Start barriers take the smallest member edge and end barriers take the largest.
        if (barrierType == 0 || barrierType == 2) {
            dependencyNode.setResolvedValue(constraintBarrier.margin + min);
        } else {
            dependencyNode.setResolvedValue(constraintBarrier.margin + max);
        }
    }
}
