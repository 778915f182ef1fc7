/*
 * Removes one indexed child element from a run-properties XML bean each time it receives an index.
 * The opcode fixed at construction selects which kind of element to remove. accept unboxes the
 * argument as an Integer and passes it to the matching generated remove method, which removes the
 * element at that position among children of that kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl;

public final class RunPropertyRemover implements Consumer {
    /**
     * Selects the remove method. Values 0 through 28 each map to one element kind, and every other
     * value, negatives included, removes spacing.
     */
    public final int opcode;
    public final CTRPrOriginalImpl target;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The argument must be a non-null Integer: null throws NullPointerException on unboxing,
        // and other types throw ClassCastException. For example, opcode 9 with argument 2 calls
        // removeB(2), which removes the third such element.
        switch (this.opcode) {
            case 0:
                this.target.removeSz(((Integer) obj).intValue());
                return;
            case 1:
                this.target.removePosition(((Integer) obj).intValue());
                return;
            case 2:
                this.target.removeRStyle(((Integer) obj).intValue());
                return;
            case 3:
                this.target.removeW(((Integer) obj).intValue());
                return;
            case 4:
                this.target.removeBdr(((Integer) obj).intValue());
                return;
            case 5:
                this.target.removeFitText(((Integer) obj).intValue());
                return;
            case 6:
                this.target.removeSpecVanish(((Integer) obj).intValue());
                return;
            case 7:
                this.target.removeLang(((Integer) obj).intValue());
                return;
            case 8:
                this.target.removeDstrike(((Integer) obj).intValue());
                return;
            case 9:
                this.target.removeB(((Integer) obj).intValue());
                return;
            case 10:
                this.target.removeNoProof(((Integer) obj).intValue());
                return;
            case 11:
                this.target.removeWebHidden(((Integer) obj).intValue());
                return;
            case 12:
                this.target.removeEffect(((Integer) obj).intValue());
                return;
            case 13:
                this.target.removeKern(((Integer) obj).intValue());
                return;
            case 14:
                this.target.removeU(((Integer) obj).intValue());
                return;
            case 15:
                this.target.removeSmallCaps(((Integer) obj).intValue());
                return;
            case 16:
                this.target.removeEmboss(((Integer) obj).intValue());
                return;
            case 17:
                this.target.removeHighlight(((Integer) obj).intValue());
                return;
            case 18:
                this.target.removeCaps(((Integer) obj).intValue());
                return;
            case 19:
                this.target.removeEastAsianLayout(((Integer) obj).intValue());
                return;
            case 20:
                this.target.removeImprint(((Integer) obj).intValue());
                return;
            case 21:
                this.target.removeCs(((Integer) obj).intValue());
                return;
            case 22:
                this.target.removeShadow(((Integer) obj).intValue());
                return;
            case 23:
                this.target.removeVanish(((Integer) obj).intValue());
                return;
            case 24:
                this.target.removeVertAlign(((Integer) obj).intValue());
                return;
            case 25:
                this.target.removeSzCs(((Integer) obj).intValue());
                return;
            case 26:
                this.target.removeOMath(((Integer) obj).intValue());
                return;
            case 27:
                this.target.removeICs(((Integer) obj).intValue());
                return;
            case 28:
                this.target.removeI(((Integer) obj).intValue());
                return;
            // The default branch catches every opcode outside 0 to 28, so an out-of-range opcode
            // removes a spacing element instead of failing.
            default:
                this.target.removeSpacing(((Integer) obj).intValue());
                return;
        }
    }

    /**
     * The opcode is not checked here. Any int is accepted and only acted on when accept dispatches
     * it.
     */
    public RunPropertyRemover(CTRPrOriginalImpl properties, int i) {
        this.opcode = i;
        this.target = properties;
    }
}
