/*
 * Supplies, on each get call, the current size of one child-element array of a content-run object,
 * with the array chosen once by the integer given at construction. Each call reads the count
 * afresh from the target instead of caching it, and returns it boxed as an Integer. Selectors 0 to
 * 28 each map to one sizeOf...Array method; any other value, negative or above 28, falls to the
 * simple-field count.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl;

public final class SdtContentRunSizeSupplier implements Supplier {

    /**
     * Fixed selector; its value alone decides which count get reports.
     */
    public final int which;
    /**
     * The object whose arrays are counted; it is read again on every get call.
     */
    public final CTSdtContentRunImpl target;

    /**
     * Arguments arrive as (target, selector). The target is not null-checked here, so a null
     * target only fails when get runs.
     */
    public SdtContentRunSizeSupplier(CTSdtContentRunImpl cTSdtContentRunListImpl, int i) {
        this.which = i;
        this.target = cTSdtContentRunListImpl;
    }

    /**
     * Example: a supplier built with 11 returns the run count, one built with 20 the custom-XML
     * count, and one built with 99 or -1 the simple-field count.
     */
    @Override
    public final Object get() {
        int sizeOfCustomXmlArray;
        CTSdtContentRunImpl cTSdtContentRunListImpl = this.target;
        switch (this.which) {
            // The case numbers do not follow the element kinds in any order; they are the only
            // link between a selector and its count, so changing a case changes what every
            // existing selector yields.
            case 0:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfCustomXmlMoveFromRangeEndArray();
                break;
            case 1:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfInsArray();
                break;
            case 2:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfOMathParaArray();
                break;
            case 3:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfSdtArray();
                break;
            case 4:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfBookmarkStartArray();
                break;
            case 5:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfDelArray();
                break;
            case 6:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfMoveFromRangeStartArray();
                break;
            case 7:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfOMathArray();
                break;
            case 8:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfCommentRangeStartArray();
                break;
            case 9:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfProofErrArray();
                break;
            case 10:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfCustomXmlDelRangeStartArray();
                break;
            case 11:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfRArray();
                break;
            case 12:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfHyperlinkArray();
                break;
            case 13:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfCustomXmlMoveFromRangeStartArray();
                break;
            case 14:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfMoveToRangeEndArray();
                break;
            case 15:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfMoveFromRangeEndArray();
                break;
            case 16:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfSmartTagArray();
                break;
            case 17:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfCustomXmlMoveToRangeStartArray();
                break;
            case 18:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfCustomXmlDelRangeEndArray();
                break;
            case 19:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfSubDocArray();
                break;
            case 20:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfCustomXmlArray();
                break;
            case 21:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfMoveFromArray();
                break;
            case 22:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfCommentRangeEndArray();
                break;
            case 23:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfMoveToArray();
                break;
            case 24:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfCustomXmlMoveToRangeEndArray();
                break;
            case 25:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfPermEndArray();
                break;
            case 26:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfCustomXmlInsRangeEndArray();
                break;
            case 27:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfDirArray();
                break;
            case 28:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfCustomXmlInsRangeStartArray();
                break;
            // Every value outside 0 to 28 lands here, so an out-of-range selector never throws but
            // reports the simple-field count.
            default:
                sizeOfCustomXmlArray = cTSdtContentRunListImpl.sizeOfFldSimpleArray();
                break;
        }
        // Boxed because the raw Supplier returns Object; callers must cast the result to Integer.
        return Integer.valueOf(sizeOfCustomXmlArray);
    }
}
