/*
 * Adapts one indexed remove method of a CTParaRPrOriginalImpl to a Consumer, so a caller holding
 * only a Consumer can delete an entry from one chosen child-element list. The kind given at
 * construction fixes which list that is for the life of the object. accept unboxes its argument as
 * the index and calls the matching remove method on the target.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

public final class ParaRPrRemover implements Consumer {
    public final CTParaRPrOriginalImpl target;


    /**
     * The same instance can be reused for many indexes on the same target, always against the
     * element list that kind picked here.
     */
    public ParaRPrRemover(final CTParaRPrOriginalImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The argument must be a boxed Integer, because an (int) cast on an Object goes through
     * Integer: a Long fails with ClassCastException, and null fails with NullPointerException. The
     * index counts positions within the chosen element list only, not across all child elements.
     */
    @Override
    public final void accept(final Object i) {
        // Kinds 0 through 28 each pick one element list. Every other value, negative ones
        // included, falls to the default branch and removes a cs entry.
        switch (this.kind) {
            case 0: {
                // Example: new ParaRPrRemover(t, 2).accept(0) calls t.removeSz(0), deleting the
                // first sz element; kind 0 with the same index would delete the first kern element
                // instead.
                this.target.removeKern((int) i);
                return;
            }
            case 1: {
                this.target.removeVanish((int) i);
                return;
            }
            case 2: {
                this.target.removeSz((int) i);
                return;
            }
            case 3: {
                this.target.removeU((int) i);
                return;
            }
            case 4: {
                this.target.removeOutline((int) i);
                return;
            }
            case 5: {
                this.target.removeSzCs((int) i);
                return;
            }
            case 6: {
                this.target.removeSnapToGrid((int) i);
                return;
            }
            case 7: {
                this.target.removeImprint((int) i);
                return;
            }
            case 8: {
                this.target.removeStrike((int) i);
                return;
            }
            case 9: {
                this.target.removeFitText((int) i);
                return;
            }
            case 10: {
                this.target.removeNoProof((int) i);
                return;
            }
            case 11: {
                this.target.removeVertAlign((int) i);
                return;
            }
            case 12: {
                this.target.removeSmallCaps((int) i);
                return;
            }
            case 13: {
                this.target.removeWebHidden((int) i);
                return;
            }
            case 14: {
                this.target.removeHighlight((int) i);
                return;
            }
            case 15: {
                this.target.removeBdr((int) i);
                return;
            }
            case 16: {
                this.target.removeRFonts((int) i);
                return;
            }
            case 17: {
                this.target.removeLang((int) i);
                return;
            }
            case 18: {
                this.target.removeShadow((int) i);
                return;
            }
            case 19: {
                this.target.removeOMath((int) i);
                return;
            }
            case 20: {
                this.target.removeEm((int) i);
                return;
            }
            case 21: {
                this.target.removeW((int) i);
                return;
            }
            case 22: {
                this.target.removeEmboss((int) i);
                return;
            }
            case 23: {
                this.target.removeICs((int) i);
                return;
            }
            case 24: {
                this.target.removeShd((int) i);
                return;
            }
            case 25: {
                this.target.removeSpecVanish((int) i);
                return;
            }
            case 26: {
                this.target.removeRStyle((int) i);
                return;
            }
            case 27: {
                this.target.removeDstrike((int) i);
                return;
            }
            case 28: {
                this.target.removeEffect((int) i);
                return;
            }
            // Example: kind 29 and kind -1 both end here and call removeCs with the given index.
            default: {
                this.target.removeCs((int) i);
                return;
            }
        }
    }

    /**
     * Set once in the constructor; it alone decides which remove method accept calls.
     */
    public final int kind;
}
