/*
 * Runs one deferred action on a FileDragBase, chosen by kind. Kind 0 passes the weakly held item
 * to the source provider's callback and marks the drag cancelled. Any other kind animates the view
 * in viewRef back to full scale over 150 ms.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import java.lang.ref.WeakReference;

public final class AnimationRunnable implements Runnable {
    public final int kind;
    public final FileDragBase dragBase;

    public AnimationRunnable(FileDragBase fileDragBase, int i) {
        this.kind = i;
        this.dragBase = fileDragBase;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        FileDragBase fileDragBase = this.dragBase;
        switch (i) {
            case 0:
                kotlin.Triple owner = fileDragBase.sourceProvider;
                // Both weak references must still resolve. If either target has been collected,
                // the callback is skipped, but the drag is still marked cancelled below.
                if (((WeakReference) owner.getSecond()).get() != null && ((WeakReference) owner.getThird()).get() != null) {
                    Object item = ((WeakReference) owner.getSecond()).get();
                    View view = (View) ((WeakReference) owner.getThird()).get();
                    ((kotlin.jvm.functions.Function1) owner.getFirst()).invoke(item);
                }
                fileDragBase.dragCancelled = true;
                break;
            default:
                ((View) fileDragBase.viewRef.get()).animate().scaleX(1.0f).scaleY(1.0f).setDuration(150L).start();
                break;
        }
    }
}
