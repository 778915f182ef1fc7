/*
 * Holds a pending start state, end state, progress and velocity for a MotionLayout and applies
 * them in one call. The constructor marks all four unset, with -1 for states and NaN for the
 * floats. apply first resolves states if either is set. With only an end state, it parks that
 * state on the layout's pending applier v1 when detached, or otherwise picks a constraint id from
 * the scene's state lookup. With a start state it calls setState or j. It then applies progress
 * and velocity, and resets all four fields only when a velocity was set.
 */
package com.motorola.mobiledesktop;

import android.util.SparseArray;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.ArrayList;
import java.util.Iterator;

public final class MotionStateApplier {
    public int endState;
    public final MotionLayout layout;
    public float progress;
    public int startState;
    public float velocity;

    public MotionStateApplier(MotionLayout motionLayout) {
        this.layout = motionLayout;
        // NaN and -1 mean unset; apply tests for exactly these values.
        this.progress = Float.NaN;
        this.velocity = Float.NaN;
        this.startState = -1;
        this.endState = -1;
    }

    public final void apply() {
        int i;
        float f;
        float f2;
        int i2 = this.startState;
        MotionLayout motionLayout = this.layout;
        // States are resolved only if at least one of startState and endState is set.
        if (i2 != -1 || this.endState != -1) {
            if (i2 == -1) {
                int i3 = this.endState;
                float f3 = -1;
                // Before attachment the end state is stored on the layout's v1 applier instead of
                // being resolved.
                if (!motionLayout.isAttachedToWindow()) {
                    motionLayout.v1.endState = i3;
                } else {
                    int i4 = -1;
                    SceneModel scene = motionLayout.a;
                    // Without a scene or state lookup, i4 stays -1 and the requested end state is
                    // used unchanged.
                    if (!(scene == null || scene.stateLookup == null)) {
                        i4 = motionLayout.e;
                        // With a lookup, i4 starts from the layout's field e; an end state missing
                        // from the lookup is used as is.
                        ConstraintState constraintState = (ConstraintState) ((SparseArray) scene.stateLookup.states).get(i3);
                        if (constraintState == null) {
                            i4 = i3;
                        } else {
                            ArrayList arrayList = constraintState.variants;
                            int i5 = constraintState.constraintId;
                            if (f3 == -1.0f || f3 == -1.0f) {
                                // If e matches neither the state's constraintId nor any variant's
                                // constraintsId, the state's constraintId is chosen; otherwise e
                                // is kept. For example, e = 7 with constraintId 5 and variants 7
                                // and 9 keeps 7, while e = 8 gives 5.
                                if (i5 != i4) {
                                    Iterator it = arrayList.iterator();
                                    while (true) {
                                        if (it.hasNext()) {
                                            if (i4 == ((ConstraintVariant) it.next()).constraintsId) {
                                                break;
                                            }
                                        } else {
                                            i4 = i5;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                Iterator it2 = arrayList.iterator();
                                int i6 = i5;
                                while (true) {
                                    if (it2.hasNext()) {
                                        ConstraintVariant variant = (ConstraintVariant) it2.next();
                                        if (variant.matches(f3, f3)) {
                                            if (i4 == variant.constraintsId) {
                                                break;
                                            }
                                            i6 = variant.constraintsId;
                                        }
                                    } else {
                                        i4 = i6;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    i = i4;
                    // A resolved -1 falls back to the requested end state.
                    if (i != -1) {
                        i3 = i;
                    }
                    // Nothing further happens when e already equals the target; otherwise the
                    // target is compared with d and then f.
                    if (motionLayout.e != i3) {
                        if (motionLayout.d == i3) {
                            motionLayout.e(0.0f);
                        } else if (motionLayout.f == i3) {
                            motionLayout.e(1.0f);
                        } else {
                            motionLayout.f = i3;
                            if (motionLayout.e != -1) {
                                motionLayout.j(motionLayout.e, i3);
                                motionLayout.e(1.0f);
                                motionLayout.m = 0.0f;
                                motionLayout.l();
                            } else {
                                motionLayout.p = 1.0f;
                                motionLayout.k = 0.0f;
                                motionLayout.m = 0.0f;
                                motionLayout.n = motionLayout.getNanoTime();
                                motionLayout.getNanoTime();
                                motionLayout.q = false;
                                motionLayout.j = (((float) motionLayout.a.getDuration()) / 1000.0f) * 1.0f;
                                motionLayout.d = -1;
                                motionLayout.a.selectTransition(-1, motionLayout.f);
                                SparseArray sparseArray = new SparseArray();
                                motionLayout.getChildCount();
                                throw null;
                            }
                        }
                    }
                }
            } else {
                // With a start state but no end state, only setState(startState, -1, -1) is
                // called; with both, j receives the pair.
                int i7 = this.endState;
                if (i7 == -1) {
                    motionLayout.setState(i2, -1, -1);
                } else {
                    motionLayout.j(i2, i7);
                }
            }
            motionLayout.setState(e56.SETUP);
        }
        // A set velocity takes this branch and returns, so the progress-only step below runs only
        // when velocity is NaN.
        if (!Float.isNaN(this.velocity)) {
            float progress2 = this.progress;
            float velocity2 = this.velocity;
            // While detached, progress and velocity are handed to v1 for later.
            if (!motionLayout.isAttachedToWindow()) {
                MotionStateApplier v1 = motionLayout.v1;
                v1.progress = progress2;
                v1.velocity = velocity2;
            } else {
                motionLayout.setProgress(progress2);
                motionLayout.setState(e56.MOVING);
                motionLayout.c = velocity2;
                // A nonzero velocity calls e with 1 when positive and 0 when negative. At zero
                // velocity, a progress strictly between 0 and 1 calls e with 1 above 0.5 and 0
                // otherwise; for example, 0.7 gives 1 and 0.5 gives 0. A progress of exactly 0 or
                // 1 calls nothing.
                if (velocity2 != 0.0f) {
                    if (velocity2 > 0.0f) {
                        f2 = 1.0f;
                    } else {
                        f2 = 0.0f;
                    }
                    motionLayout.e(f2);
                } else if (progress2 != 0.0f && progress2 != 1.0f) {
                    if (progress2 > 0.5f) {
                        f = 1.0f;
                    } else {
                        f = 0.0f;
                    }
                    motionLayout.e(f);
                }
            }
            // Fields are cleared only on this path; a progress-only apply leaves them as they
            // were.
            this.progress = Float.NaN;
            this.velocity = Float.NaN;
            this.startState = -1;
            this.endState = -1;
            return;
        }
        float f4 = this.progress;
        if (!Float.isNaN(f4)) {
            motionLayout.setProgress(f4);
        }
    }
}
