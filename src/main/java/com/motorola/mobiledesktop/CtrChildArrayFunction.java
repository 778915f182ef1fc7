/*
 * Adapts one CTRImpl run into a Function over an Integer index. The mode, fixed at construction,
 * picks which of the run's thirty indexed get...Array or insertNew... calls apply makes, and the
 * result is returned unchanged. Most element kinds have a getter mode followed by the matching
 * insert mode, for example 1 and 2 for footnote refs. Separator (0) and annotation ref (27) have
 * only a getter here, and day-long is split between modes 5 and 14.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class CtrChildArrayFunction implements Function {
    public final int mode;
    public final CTRImpl run;

    public CtrChildArrayFunction(CTRImpl cTRImpl, int i) {
        this.mode = i;
        this.run = cTRImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Every branch unboxes obj, so a null argument throws NullPointerException and a
        // non-Integer throws ClassCastException before the run is touched.
        switch (this.mode) {
            case 0:
                return this.run.getSeparatorArray(((Integer) obj).intValue());
            case 1:
                return this.run.getFootnoteRefArray(((Integer) obj).intValue());
            case 2:
                return this.run.insertNewFootnoteRef(((Integer) obj).intValue());
            case 3:
                return this.run.getDayShortArray(((Integer) obj).intValue());
            case 4:
                return this.run.insertNewDayShort(((Integer) obj).intValue());
            case 5:
                return this.run.getDayLongArray(((Integer) obj).intValue());
            case 6:
                return this.run.getEndnoteReferenceArray(((Integer) obj).intValue());
            case 7:
                return this.run.insertNewEndnoteReference(((Integer) obj).intValue());
            case 8:
                return this.run.getEndnoteRefArray(((Integer) obj).intValue());
            case 9:
                return this.run.insertNewEndnoteRef(((Integer) obj).intValue());
            case 10:
                return this.run.getContinuationSeparatorArray(((Integer) obj).intValue());
            case 11:
                return this.run.insertNewContinuationSeparator(((Integer) obj).intValue());
            case 12:
                return this.run.getBrArray(((Integer) obj).intValue());
            case 13:
                return this.run.insertNewBr(((Integer) obj).intValue());
            // This is the insert partner of mode 5. It sits apart from its getter, so modes cannot
            // be paired by adding one throughout.
            case 14:
                return this.run.insertNewDayLong(((Integer) obj).intValue());
            case 15:
                return this.run.getCommentReferenceArray(((Integer) obj).intValue());
            case 16:
                return this.run.insertNewCommentReference(((Integer) obj).intValue());
            case 17:
                return this.run.getMonthLongArray(((Integer) obj).intValue());
            case 18:
                return this.run.insertNewMonthLong(((Integer) obj).intValue());
            case 19:
                return this.run.getSymArray(((Integer) obj).intValue());
            case 20:
                return this.run.insertNewSym(((Integer) obj).intValue());
            case 21:
                return this.run.getTabArray(((Integer) obj).intValue());
            case 22:
                return this.run.insertNewTab(((Integer) obj).intValue());
            case 23:
                return this.run.getPtabArray(((Integer) obj).intValue());
            case 24:
                return this.run.insertNewPtab(((Integer) obj).intValue());
            case 25:
                return this.run.getContentPartArray(((Integer) obj).intValue());
            case 26:
                return this.run.insertNewContentPart(((Integer) obj).intValue());
            case 27:
                return this.run.getAnnotationRefArray(((Integer) obj).intValue());
            // This is the getter for drawings; its insert partner is the default branch.
            case 28:
                return this.run.getDrawingArray(((Integer) obj).intValue());
            // The default branch catches 29 and also any value outside 0 to 28, including
            // negatives, so an out-of-range mode inserts a drawing instead of failing.
            default:
                return this.run.insertNewDrawing(((Integer) obj).intValue());
        }
    }
}
