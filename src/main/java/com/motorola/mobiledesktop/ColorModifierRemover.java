/*
 * Binds a CTSystemColorImpl and an op code into a Consumer. Each accepted Integer is used as an
 * index and passed to the remove method that op selects, covering 28 color modifier kinds such as
 * hue, saturation, alpha, tint and shade.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

public final class ColorModifierRemover implements Consumer {
    /**
     * Chooses the modifier kind. It is fixed at construction, so one instance always removes from
     * the same kind.
     */
    public final int op;
    public final CTSystemColorImpl target;

    /**
     * The arguments arrive as target then op, the reverse of the field order.
     */
    public ColorModifierRemover(CTSystemColorImpl cTSystemColorImpl, int i) {
        this.op = i;
        this.target = cTSystemColorImpl;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Each XMLBeans removeX(int) call removes the child at that index within its own kind, so
        // the same Integer points at a different element in every case. For example, op 0 with 2
        // removes the third hue element.
        switch (this.op) {
            case 0:
                // The argument must be an Integer. Any other type throws ClassCastException, and
                // null throws NullPointerException on unboxing.
                this.target.removeHue(((Integer)obj).intValue());
                break;
            case 1:
                this.target.removeSatMod(((Integer)obj).intValue());
                break;
            case 2:
                this.target.removeBlue(((Integer)obj).intValue());
                break;
            case 3:
                this.target.removeSat(((Integer)obj).intValue());
                break;
            case 4:
                this.target.removeLum(((Integer)obj).intValue());
                break;
            case 5:
                this.target.removeLumOff(((Integer)obj).intValue());
                break;
            case 6:
                this.target.removeGray(((Integer)obj).intValue());
                break;
            case 7:
                this.target.removeAlpha(((Integer)obj).intValue());
                break;
            case 8:
                this.target.removeBlueMod(((Integer)obj).intValue());
                break;
            case 9:
                this.target.removeGreenMod(((Integer)obj).intValue());
                break;
            case 10:
                this.target.removeTint(((Integer)obj).intValue());
                break;
            case 11:
                this.target.removeGamma(((Integer)obj).intValue());
                break;
            case 12:
                this.target.removeShade(((Integer)obj).intValue());
                break;
            case 13:
                this.target.removeRedOff(((Integer)obj).intValue());
                break;
            case 14:
                this.target.removeComp(((Integer)obj).intValue());
                break;
            case 15:
                this.target.removeInvGamma(((Integer)obj).intValue());
                break;
            case 16:
                this.target.removeHueMod(((Integer)obj).intValue());
                break;
            case 17:
                this.target.removeBlueOff(((Integer)obj).intValue());
                break;
            case 18:
                this.target.removeAlphaMod(((Integer)obj).intValue());
                break;
            case 19:
                this.target.removeRedMod(((Integer)obj).intValue());
                break;
            case 20:
                this.target.removeRed(((Integer)obj).intValue());
                break;
            case 21:
                this.target.removeInv(((Integer)obj).intValue());
                break;
            case 22:
                this.target.removeAlphaOff(((Integer)obj).intValue());
                break;
            case 23:
                this.target.removeSatOff(((Integer)obj).intValue());
                break;
            case 24:
                this.target.removeLumMod(((Integer)obj).intValue());
                break;
            case 25:
                this.target.removeHueOff(((Integer)obj).intValue());
                break;
            case 26:
                this.target.removeGreen(((Integer)obj).intValue());
                break;
            // Covers op 27 and every value without a case, negatives included, so any unlisted op
            // removes a greenOff element.
            default:
                this.target.removeGreenOff(((Integer)obj).intValue());
                break;
        }
    }
}
