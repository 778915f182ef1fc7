/*
 * Models a guideline, a zero-thickness line inside a parent widget: vertical when orientation is 1
 * (using leftAnchor) and horizontal otherwise (using topAnchor). Its single anchor fills both the
 * anchors list and every slot of listAnchors. addToSolver places it by a begin offset, an end
 * offset or a fraction, or fixes it at a value set through setAnchorMargin. resolveTargets then
 * copies the resolved anchor value into x or y and stretches the line across the parent.
 */
package com.motorola.mobiledesktop;

public final class Guideline2 extends LayoutWidget {
    public LayoutAnchor anchor;
    /**
     * Set by setAnchorMargin and cleared once addToSolver has used the fixed value; isResolved and
     * isChanged both return it.
     */
    public boolean dirty;
    public int orientation;
    /**
     * -1 means unset for all three; addToSolver checks guideBegin first, then guideEnd, then
     * guidePercent, so only the first one that is set has effect.
     */
    public float guidePercent = -1.0f;
    public int guideBegin = -1;
    public int guideEnd = -1;

    /**
     * Starts horizontal (orientation 0) on the top anchor, the same state setOrientation(0) would
     * produce.
     */
    public Guideline2() {
        anchor = topAnchor;
        this.orientation = 0;
        anchors.clear();
        anchors.add(anchor);
        int length = listAnchors.length;
        for (int i = 0; i < length; i++) {
            listAnchors[i] = anchor;
        }
    }

    @Override
    public final boolean isResolved() {
        return dirty;
    }

    @Override
    public final boolean isChanged() {
        return dirty;
    }

    @Override
    public final void resolveTargets(ConstraintSolver linearSystem, boolean z) {
        // Without a parent nothing changes. A vertical guide at resolved value 120 in a parent 800
        // high becomes x 120, y 0, width 0, height 800; a horizontal one takes y from the value
        // and the parent's width.
        if (parent == null) {
            return;
        }
        LayoutAnchor currentAnchor = anchor;
        int value = ConstraintSolver.resolvedValueOf(currentAnchor);
        if (orientation == 1) {
            x = value;
            y = 0;
            setHeight(parent.getHeight());
            setWidth(0);
            return;
        }
        x = 0;
        y = value;
        setWidth(parent.getWidth());
        setHeight(0);
    }

    /**
     * Stores the position on the anchor and marks the guide dirty, so the next addToSolver fixes
     * it there instead of using the offsets.
     */
    public final void setAnchorMargin(int i) {
        anchor.setResolvedValue(i);
        dirty = true;
    }

    @Override
    public final boolean isAnchorAllowed() {
        return true;
    }

    /**
     * StringUtils4.ordinalOf maps the code to a side. Sides 1 and 3 give the anchor only for a
     * vertical guide, and sides 2 and 4 only for a horizontal one; every other case gives null.
     */
    @Override
    public final LayoutAnchor getAnchor(int i) {
        int side = StringUtils4.ordinalOf(i);
        if (side != 1 && side != 3) {
            if (side != 2 && side != 4) {
                return null;
            }
            if (orientation == 0) {
                return anchor;
            }
            return null;
        }
        if (orientation == 1) {
            return anchor;
        }
        return null;
    }

    /**
     * An unchanged orientation returns early; otherwise the anchor is swapped and both anchor
     * collections are rebuilt, so no slot keeps the old anchor.
     */
    public final void setOrientation(int i) {
        if (orientation == i) {
            return;
        }
        orientation = i;
        anchors.clear();
        if (orientation == 1) {
            anchor = leftAnchor;
        } else {
            anchor = topAnchor;
        }
        anchors.add(anchor);
        LayoutAnchor[] anchorArray = listAnchors;
        int length = anchorArray.length;
        for (int i2 = 0; i2 < length; i2++) {
            anchorArray[i2] = anchor;
        }
    }

    @Override
    public final void addToSolver(ConstraintSolver linearSystem, boolean z) {
        LayoutWidget container = (LayoutContainer) parent;
        if (container == null) {
            return;
        }
        // Parent codes 2 and 4 with dimensionBehaviour[0] serve a vertical guide; a horizontal one
        // switches to codes 3 and 5 with dimensionBehaviour[1]. parentWraps is true when that
        // behaviour equals 2.
        LayoutAnchor anchor2 = container.getAnchor(2);
        LayoutAnchor anchor3 = container.getAnchor(4);
        LayoutWidget layoutWidget = parent;
        boolean parentWraps = layoutWidget != null && layoutWidget.dimensionBehaviour[0] == 2;
        if (orientation == 0) {
            anchor2 = container.getAnchor(3);
            anchor3 = container.getAnchor(5);
            LayoutWidget layoutWidget2 = parent;
            parentWraps = layoutWidget2 != null && layoutWidget2.dimensionBehaviour[1] == 2;
        }
        // A resolved guideline is fixed at its value; only the parent bounds are constrained.
        if (dirty && anchor.resolved) {
            SolverVar guideVar = linearSystem.variableOf(anchor);
            linearSystem.fixValue(guideVar, anchor.getResolvedValue());
            // In the fixed case with parentWraps set, a begin-based guide only requires the parent
            // end to be at or after it, while an end-based guide must also stay at or after the
            // parent start. dirty is then cleared, so later passes use the offsets again.
            if (guideBegin != -1) {
                if (parentWraps) {
                    linearSystem.addGreaterThan(linearSystem.variableOf(anchor3), guideVar, 0, 5);
                }
            } else if (guideEnd != -1 && parentWraps) {
                SolverVar endVar = linearSystem.variableOf(anchor3);
                linearSystem.addGreaterThan(guideVar, linearSystem.variableOf(anchor2), 0, 5);
                linearSystem.addGreaterThan(endVar, guideVar, 0, 5);
            }
            dirty = false;
            return;
        }
        // Begin offset: the guide equals the parent start plus guideBegin, e.g. start 0 and
        // guideBegin 16 give 16. With parentWraps set, the parent end must also be at or after the
        // guide.
        int i2 = guideBegin;
        if (i2 != -1) {
            SolverVar guideVar = linearSystem.variableOf(anchor);
            linearSystem.addEquality(guideVar, linearSystem.variableOf(anchor2), i2, 8);
            if (parentWraps) {
                linearSystem.addGreaterThan(linearSystem.variableOf(anchor3), guideVar, 0, 5);
                return;
            }
            return;
        }
        // The end offset is subtracted: a parent end of 400 and guideEnd of 24 place the guide at
        // 376. With parentWraps set, the guide must also lie between the start and the end.
        int i3 = guideEnd;
        if (i3 != -1) {
            SolverVar guideVar = linearSystem.variableOf(anchor);
            SolverVar endVar = linearSystem.variableOf(anchor3);
            linearSystem.addEquality(guideVar, endVar, -i3, 8);
            if (parentWraps) {
                linearSystem.addGreaterThan(guideVar, linearSystem.variableOf(anchor2), 0, 5);
                linearSystem.addGreaterThan(endVar, guideVar, 0, 5);
                return;
            }
            return;
        }
        // The row has coefficient -1 on the guide and guidePercent on the parent end, encoding
        // guide = guidePercent × end, e.g. 0.25 × 400 = 100; the parent start anchor is not used
        // here.
        if (guidePercent != -1.0f) {
            SolverVar guideVar = linearSystem.variableOf(anchor);
            SolverVar endVar = linearSystem.variableOf(anchor3);
            float f = guidePercent;
            SolverRow row = linearSystem.createRow();
            row.variableEntries.add(guideVar, -1.0f);
            row.variableEntries.add(endVar, f);
            linearSystem.addConstraint(row);
        }
    }
}
