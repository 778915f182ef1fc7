/*
 * Holds swipe-gesture settings for a MotionLayout, read once from an OnSwipe XML element in the
 * constructor. Integer attributes for the touch anchor side and the drag direction are turned into
 * coordinate pairs by indexing the two static tables. A drag direction past the end of its table
 * switches the object into rotation mode, with NaN drag components. The tables are static and
 * shared, so setReversed on any instance swaps entries seen by every instance, then re-derives
 * this instance's anchor and drag vector.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.util.Xml;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.R;

public final class MotionOnSwipe {
    /**
     * Six unit drag vectors indexed by dragDirectionIndex; entries 4 and 5 start as aliases of
     * entries 2 and 3, and setReversed swaps them.
     */
    public static final float[][] DRAG_DIRECTIONS;
    /**
     * Seven fractional (x, y) anchor points indexed by touchAnchorSide; entries 5 and 6 start as
     * copies of entries 1 and 2, and setReversed swaps them.
     */
    public static final float[][] TOUCH_ANCHOR_SIDES;
    public int autoCompleteMode;
    public int dragDirectionIndex;
    public float dragScale;
    public float dragThreshold;
    /**
     * Drag vector copied from DRAG_DIRECTIONS; it stays (0, 1) unless a dragDirection attribute is
     * read or setReversed runs.
     */
    public float dragX;
    public float dragY;
    public boolean dragReversed;
    public int limitBoundsToId;
    public float maxAcceleration;
    public float maxVelocity;
    public final MotionLayout motionLayout;
    public boolean moveWhenScrollAtTop;
    public int nestedScrollFlags;
    public int onTouchUp;
    public int rotationCenterId;
    /**
     * Set only when dragDirection is 6 or more, in which case dragX and dragY are NaN.
     */
    public boolean rotationMode;
    public int springBoundary;
    public float springDamping;
    public float springMass;
    public float springStiffness;
    public float springStopThreshold;
    public final float[] tempPosition;
    public final int[] tempLocation;
    public int touchAnchorId;
    public int touchAnchorSide;
    public int touchRegionId;
    /**
     * Anchor point as fractions; both stay 0 until a touchAnchorSide attribute is read or
     * setReversed runs.
     */
    public float touchX;
    public float touchY;

    static {
        float[][] sides = {new float[]{0.5f, 0.0f}, new float[]{0.0f, 0.5f}, new float[]{1.0f, 0.5f}, new float[]{0.5f, 1.0f}, new float[]{0.5f, 0.5f}, new float[]{0.0f, 0.5f}, new float[]{1.0f, 0.5f}};
        TOUCH_ANCHOR_SIDES = sides;
        float[][] directions = new float[6][];
        DRAG_DIRECTIONS = directions;
        directions[0] = new float[]{0.0f, -1.0f};
        directions[1] = new float[]{0.0f, 1.0f};
        directions[2] = new float[]{-1.0f, 0.0f};
        directions[3] = new float[]{1.0f, 0.0f};
        directions[4] = new float[]{-1.0f, 0.0f};
        directions[5] = new float[]{1.0f, 0.0f};
    }

    public MotionOnSwipe(Context context, MotionLayout motionLayout, XmlResourceParser xmlResourceParser) {
        this.touchAnchorSide = 0;
        this.dragDirectionIndex = 0;
        this.onTouchUp = 0;
        this.touchAnchorId = -1;
        this.touchRegionId = -1;
        this.limitBoundsToId = -1;
        this.rotationCenterId = -1;
        this.rotationMode = false;
        this.dragX = 0.0f;
        this.dragY = 1.0f;
        this.dragReversed = false;
        this.tempPosition = new float[2];
        this.tempLocation = new int[2];
        this.maxVelocity = 4.0f;
        this.maxAcceleration = 1.2f;
        this.moveWhenScrollAtTop = true;
        this.dragScale = 1.0f;
        this.nestedScrollFlags = 0;
        this.dragThreshold = 10.0f;
        this.springDamping = 10.0f;
        this.springMass = 1.0f;
        // NaN marks springStiffness and springStopThreshold as not given in the XML.
        this.springStiffness = Float.NaN;
        this.springStopThreshold = Float.NaN;
        this.springBoundary = 0;
        this.autoCompleteMode = 0;
        this.motionLayout = motionLayout;
        // Only attributes present in the XML are visited, so each field keeps its default from
        // above unless its attribute appears; each read passes the field's current value as the
        // fallback.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.OnSwipe);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == R.styleable.OnSwipe_touchAnchorId) {
                this.touchAnchorId = obtainStyledAttributes.getResourceId(index, this.touchAnchorId);
            } else if (index == R.styleable.OnSwipe_touchAnchorSide) {
                this.touchAnchorSide = obtainStyledAttributes.getInt(index, this.touchAnchorSide);
                // The side value indexes the seven-entry table directly, so only 0 to 6 are valid;
                // side 2 gives touchX 1.0 and touchY 0.5.
                float[] anchor = TOUCH_ANCHOR_SIDES[this.touchAnchorSide];
                this.touchX = anchor[0];
                this.touchY = anchor[1];
            } else if (index == R.styleable.OnSwipe_dragDirection) {
                this.dragDirectionIndex = obtainStyledAttributes.getInt(index, this.dragDirectionIndex);
                int direction = this.dragDirectionIndex;
                // Values 0 to 5 copy a vector, so 3 gives (1, 0). A value of 6 or more has no
                // vector and turns on rotation mode, which toString reports as rotation.
                if (direction < 6) {
                    float[] dragVector = DRAG_DIRECTIONS[direction];
                    this.dragX = dragVector[0];
                    this.dragY = dragVector[1];
                } else {
                    this.dragY = Float.NaN;
                    this.dragX = Float.NaN;
                    this.rotationMode = true;
                }
            } else if (index == R.styleable.OnSwipe_maxVelocity) {
                this.maxVelocity = obtainStyledAttributes.getFloat(index, this.maxVelocity);
            } else if (index == R.styleable.OnSwipe_maxAcceleration) {
                this.maxAcceleration = obtainStyledAttributes.getFloat(index, this.maxAcceleration);
            } else if (index == R.styleable.OnSwipe_moveWhenScrollAtTop) {
                this.moveWhenScrollAtTop = obtainStyledAttributes.getBoolean(index, this.moveWhenScrollAtTop);
            } else if (index == R.styleable.OnSwipe_dragScale) {
                this.dragScale = obtainStyledAttributes.getFloat(index, this.dragScale);
            } else if (index == R.styleable.OnSwipe_dragThreshold) {
                this.dragThreshold = obtainStyledAttributes.getFloat(index, this.dragThreshold);
            } else if (index == R.styleable.OnSwipe_touchRegionId) {
                this.touchRegionId = obtainStyledAttributes.getResourceId(index, this.touchRegionId);
            } else if (index == R.styleable.OnSwipe_onTouchUp) {
                this.onTouchUp = obtainStyledAttributes.getInt(index, this.onTouchUp);
            } else if (index == R.styleable.OnSwipe_nestedScrollFlags) {
                // This read and the limitBoundsTo read fall back to 0 rather than to the field's
                // current value.
                this.nestedScrollFlags = obtainStyledAttributes.getInteger(index, 0);
            } else if (index == R.styleable.OnSwipe_limitBoundsTo) {
                this.limitBoundsToId = obtainStyledAttributes.getResourceId(index, 0);
            } else if (index == R.styleable.OnSwipe_rotationCenterId) {
                this.rotationCenterId = obtainStyledAttributes.getResourceId(index, this.rotationCenterId);
            } else if (index == R.styleable.OnSwipe_springDamping) {
                this.springDamping = obtainStyledAttributes.getFloat(index, this.springDamping);
            } else if (index == R.styleable.OnSwipe_springMass) {
                this.springMass = obtainStyledAttributes.getFloat(index, this.springMass);
            } else if (index == R.styleable.OnSwipe_springStiffness) {
                this.springStiffness = obtainStyledAttributes.getFloat(index, this.springStiffness);
            } else if (index == R.styleable.OnSwipe_springStopThreshold) {
                this.springStopThreshold = obtainStyledAttributes.getFloat(index, this.springStopThreshold);
            } else if (index == R.styleable.OnSwipe_springBoundary) {
                this.springBoundary = obtainStyledAttributes.getInt(index, this.springBoundary);
            } else if (index == R.styleable.OnSwipe_autoCompleteMode) {
                this.autoCompleteMode = obtainStyledAttributes.getInt(index, this.autoCompleteMode);
            }
        }
        // The TypedArray must not be used after recycling, so every value is copied into fields
        // first.
        obtainStyledAttributes.recycle();
    }

    /**
     * Writes the bounds of the view named by limitBoundsToId, in its parent's coordinates, into
     * the caller's rect and returns that same rect. Returns null when the id is -1 or the layout
     * has no such view, leaving the rect untouched.
     */
    public final RectF getLimitBounds(MotionLayout motionLayout, RectF rectF) {
        if (this.limitBoundsToId == -1) {
            return null;
        }
        View findViewById = motionLayout.findViewById(this.limitBoundsToId);
        if (findViewById == null) {
            return null;
        }
        rectF.set(findViewById.getLeft(), findViewById.getTop(), findViewById.getRight(), findViewById.getBottom());
        return rectF;
    }

    /**
     * Same lookup as getLimitBounds, but for touchRegionId.
     */
    public final RectF getTouchRegionBounds(MotionLayout motionLayout, RectF rectF) {
        if (this.touchRegionId == -1) {
            return null;
        }
        View findViewById = motionLayout.findViewById(this.touchRegionId);
        if (findViewById == null) {
            return null;
        }
        rectF.set(findViewById.getLeft(), findViewById.getTop(), findViewById.getRight(), findViewById.getBottom());
        return rectF;
    }

    /**
     * Reversed points drag entries 4 and 5 at (1, 0) and (-1, 0), and anchor entries 5 and 6 at
     * the (1.0, 0.5) and (0.0, 0.5) sides; not reversed restores the original order. The anchor
     * and drag vector are then recomputed from the stored indices, so with dragDirectionIndex 4 a
     * reversed call yields dragX 1.0.
     */
    public final void setReversed(boolean reversed) {
        if (reversed) {
            DRAG_DIRECTIONS[4] = DRAG_DIRECTIONS[3];
            DRAG_DIRECTIONS[5] = DRAG_DIRECTIONS[2];
            TOUCH_ANCHOR_SIDES[5] = TOUCH_ANCHOR_SIDES[2];
            TOUCH_ANCHOR_SIDES[6] = TOUCH_ANCHOR_SIDES[1];
        } else {
            DRAG_DIRECTIONS[4] = DRAG_DIRECTIONS[2];
            DRAG_DIRECTIONS[5] = DRAG_DIRECTIONS[3];
            TOUCH_ANCHOR_SIDES[5] = TOUCH_ANCHOR_SIDES[1];
            TOUCH_ANCHOR_SIDES[6] = TOUCH_ANCHOR_SIDES[2];
        }
        float[] anchor = TOUCH_ANCHOR_SIDES[this.touchAnchorSide];
        this.touchX = anchor[0];
        this.touchY = anchor[1];
        // Rotation mode keeps its NaN vector because indices 6 and above have no table entry.
        if (this.dragDirectionIndex < 6) {
            float[] dragVector = DRAG_DIRECTIONS[this.dragDirectionIndex];
            this.dragX = dragVector[0];
            this.dragY = dragVector[1];
        }
    }

    @Override
    public final String toString() {
        // A NaN dragX marks rotation mode; otherwise the vector is printed, for example 0.0 ,
        // -1.0.
        return Float.isNaN(this.dragX) ? "rotation" : this.dragX + " , " + this.dragY;
    }
}
