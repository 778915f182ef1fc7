package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

/**
 * Removes optional run properties from a {@link CTParaRPrImpl}.
 * <p>
 * Each {@link #accept(Object)} call removes exactly ONE field at the given
 * index from the target {@link CTParaRPrImpl}. Distinct {@link #operation}
 * codes select distinct POI {@code remove*} accessors (see the switch).
 */
public final class RunPropertyRemover2 implements Consumer {

    /** Operation selector — 30 distinct POI {@code remove*} methods. */
    public final int operation;

    /** Per-paragraph property block to mutate. */
    public final CTParaRPrImpl target;

    /**
     * The operation code is fixed per instance, so each instance removes only one kind of
     * property.
     */
    public RunPropertyRemover2(CTParaRPrImpl target, int operation) {
        this.operation = operation;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // The value must be a non-null Integer. Null fails on unboxing and any other type fails on
        // the cast, both before the target is changed.
        int operation = this.operation;
        // Unbox Integer index; POI's remove* methods take a primitive int.
        int index = (Integer) value;
        CTParaRPrImpl t = this.target;
        // index selects which occurrence of the element is removed. Later occurrences shift down
        // by one, so remove several in descending index order.
        switch (operation) {
            case 0:  t.removeDstrike(index);        return;  // <w:dstrike>
            case 1:  t.removeShadow(index);         return;  // <w:shadow>
            case 2:  t.removeCaps(index);           return;  // <w:caps>
            case 3:  t.removeSmallCaps(index);      return;  // <w:smallCaps>
            case 4:  t.removePosition(index);       return;  // <w:position>
            case 5:  t.removeI(index);              return;  // <w:i>
            case 6:  t.removeOutline(index);        return;  // <w:outline>
            case 7:  t.removeRtl(index);            return;  // <w:rtl>
            case 8:  t.removeICs(index);            return;  // <w:iCs>
            case 9:  t.removeSzCs(index);           return;  // <w:szCs>
            case 10: t.removeWebHidden(index);      return;  // <w:webHidden>
            case 11: t.removeOMath(index);          return;  // <w:oMath>
            case 12: t.removeCs(index);             return;  // <w:cs>
            case 13: t.removeNoProof(index);        return;  // <w:noProof>
            case 14: t.removeHighlight(index);      return;  // <w:highlight>
            case 15: t.removeKern(index);           return;  // <w:kern>
            case 16: t.removeBdr(index);            return;  // <w:bdr>
            case 17: t.removeFitText(index);        return;  // <w:fitText>
            case 18: t.removeBCs(index);            return;  // <w:bCs>
            case 19: t.removeEffect(index);         return;  // <w:effect>
            case 20: t.removeB(index);              return;  // <w:b>
            case 21: t.removeW(index);              return;  // <w:w>
            case 22: t.removeRStyle(index);         return;  // <w:rStyle>
            case 23: t.removeEmboss(index);         return;  // <w:emboss>
            case 24: t.removeImprint(index);        return;  // <w:imprint>
            case 25: t.removeSz(index);             return;  // <w:sz>
            case 26: t.removeEastAsianLayout(index); return; // <w:eastAsianLayout>
            case 27: t.removeColor(index);          return;  // <w:color>
            case 28: t.removeU(index);              return;  // <w:u>
            // Every code outside 0 to 28, including 29 and negative values, ends up here.
            default: t.removeLang(index);           return;  // <w:lang>
        }
    }
}
