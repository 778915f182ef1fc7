/*
 * A Consumer that takes an Integer index and removes the child at that index from a
 * CTTimeNodeListImpl. The operation code, fixed at construction, picks which kind of child is
 * removed: motion, effect, scale, rotation, exclusive, colour, audio, parallel, set, video, anim,
 * command or sequence.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;

public final class TimeNodeRemover implements Consumer {
    /**
     * Codes 0 to 11 each select one remove method. Any other value selects removeSeq.
     */
    public final int operation;
    public final CTTimeNodeListImpl target;

    public TimeNodeRemover(CTTimeNodeListImpl target, int operation) {
        this.operation = operation;
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        // The argument must be a non-null Integer, or the cast or unboxing throws before any
        // removal.
        int index = ((Integer) obj).intValue();
        switch (this.operation) {
            case 0:
                this.target.removeAnimMotion(index);
                break;
            case 1:
                this.target.removeAnimEffect(index);
                break;
            case 2:
                this.target.removeAnimScale(index);
                break;
            case 3:
                this.target.removeAnimRot(index);
                break;
            case 4:
                this.target.removeExcl(index);
                break;
            case 5:
                this.target.removeAnimClr(index);
                break;
            case 6:
                this.target.removeAudio(index);
                break;
            case 7:
                this.target.removePar(index);
                break;
            case 8:
                this.target.removeSet(index);
                break;
            case 9:
                this.target.removeVideo(index);
                break;
            case 10:
                this.target.removeAnim(index);
                break;
            case 11:
                this.target.removeCmd(index);
                break;
            // Any code outside 0 to 11, such as 12 or -1, falls through to removing a sequence
            // node.
            default:
                this.target.removeSeq(index);
                break;
        }
    }
}
