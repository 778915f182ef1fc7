/*
 * Supplier that reports how many child elements of a single kind one WordprocessingML ruby content
 * bean holds. It chooses the XMLBeans sizeOf...Array call by kind and boxes the count on each
 * get(). Start and end markers live in separate arrays, so each is read through its own kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl;

public final class RubyContentSizeSupplier implements Supplier {
    public final int kind;
    public final CTRubyContentImpl impl;

    /**
     * Kind and bean stay fixed, so an instance always measures the same array of the same bean;
     * build one instance per kind needed.
     */
    public RubyContentSizeSupplier(CTRubyContentImpl cTRubyContentImpl, int kind) {
        this.kind = kind;
        this.impl = cTRubyContentImpl;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // Move-to and move-from each use three arrays: content (kinds 0 and 5), range
                // starts (18 and 9) and range ends (3 and 15).
                return Integer.valueOf(this.impl.sizeOfMoveToArray());
            case 1:
                // The customXml range markers are spread over kinds 1, 4, 8, 11, 20, 22, 23 and
                // 24.
                return Integer.valueOf(this.impl.sizeOfCustomXmlMoveToRangeStartArray());
            case 2:
                return Integer.valueOf(this.impl.sizeOfCommentRangeStartArray());
            case 3:
                return Integer.valueOf(this.impl.sizeOfMoveToRangeEndArray());
            case 4:
                return Integer.valueOf(this.impl.sizeOfCustomXmlMoveFromRangeEndArray());
            case 5:
                return Integer.valueOf(this.impl.sizeOfMoveFromArray());
            case 6:
                return Integer.valueOf(this.impl.sizeOfPermEndArray());
            case 7:
                return Integer.valueOf(this.impl.sizeOfCommentRangeEndArray());
            case 8:
                return Integer.valueOf(this.impl.sizeOfCustomXmlInsRangeStartArray());
            case 9:
                return Integer.valueOf(this.impl.sizeOfMoveFromRangeStartArray());
            case 10:
                // Bookmark starts are kind 10 and their ends are kind 19, so comparing the two
                // counts takes two suppliers.
                return Integer.valueOf(this.impl.sizeOfBookmarkStartArray());
            case 11:
                return Integer.valueOf(this.impl.sizeOfCustomXmlMoveFromRangeStartArray());
            case 12:
                return Integer.valueOf(this.impl.sizeOfRArray());
            case 13:
                return Integer.valueOf(this.impl.sizeOfOMathParaArray());
            case 14:
                return Integer.valueOf(this.impl.sizeOfProofErrArray());
            case 15:
                return Integer.valueOf(this.impl.sizeOfMoveFromRangeEndArray());
            case 16:
                return Integer.valueOf(this.impl.sizeOfDelArray());
            case 17:
                return Integer.valueOf(this.impl.sizeOfOMathArray());
            case 18:
                return Integer.valueOf(this.impl.sizeOfMoveToRangeStartArray());
            case 19:
                return Integer.valueOf(this.impl.sizeOfBookmarkEndArray());
            case 20:
                return Integer.valueOf(this.impl.sizeOfCustomXmlInsRangeEndArray());
            case 21:
                return Integer.valueOf(this.impl.sizeOfInsArray());
            case 22:
                return Integer.valueOf(this.impl.sizeOfCustomXmlDelRangeEndArray());
            case 23:
                return Integer.valueOf(this.impl.sizeOfCustomXmlMoveToRangeEndArray());
            case 24:
                return Integer.valueOf(this.impl.sizeOfCustomXmlDelRangeStartArray());
            // Every kind outside 0 to 24, negatives included, counts permStart elements.
            default:
                return Integer.valueOf(this.impl.sizeOfPermStartArray());
        }
    }
}
