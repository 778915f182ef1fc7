/*
 * Lazily answers, as a Boolean Supplier, whether one property of a DrawingML text run's character
 * properties is set. The kind given at construction picks which isSet check get() runs. The check
 * reads the properties when get() is called, not when the supplier is built, so a supplier made
 * before a property is added returns TRUE afterwards. Kinds 0 to 26 each map to one check; any
 * other value, negative ones included, falls to isSetLn.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;

public final class PropertySetChecker implements Supplier {
    /**
     * Selector for the check in get(); fixed after construction.
     */
    public final int kind;
    /**
     * Held by reference, so get() reflects changes made to this object after the supplier was
     * built.
     */
    public final CTTextCharacterProperties properties;

    /**
     * The constructor takes the properties first and the kind second, the reverse of the field
     * order.
     */
    public PropertySetChecker(CTTextCharacterProperties cTTextCharacterProperties, int i10) {
        this.kind = i10;
        this.properties = cTTextCharacterProperties;
    }

    @Override
    public final Object get() {
        int i10 = this.kind;
        CTTextCharacterProperties cTTextCharacterProperties = this.properties;
        // Example: kind 7 calls isSetB and kind 17 calls isSetSz, each boxed as Boolean.TRUE or
        // Boolean.FALSE.
        switch (i10) {
            case 0:
                return Boolean.valueOf(cTTextCharacterProperties.isSetU());
            case 1:
                return Boolean.valueOf(cTTextCharacterProperties.isSetExtLst());
            case 2:
                return Boolean.valueOf(cTTextCharacterProperties.isSetCap());
            case 3:
                return Boolean.valueOf(cTTextCharacterProperties.isSetLang());
            case 4:
                return Boolean.valueOf(cTTextCharacterProperties.isSetHlinkMouseOver());
            case 5:
                return Boolean.valueOf(cTTextCharacterProperties.isSetKumimoji());
            case 6:
                return Boolean.valueOf(cTTextCharacterProperties.isSetBaseline());
            case 7:
                return Boolean.valueOf(cTTextCharacterProperties.isSetB());
            case 8:
                return Boolean.valueOf(cTTextCharacterProperties.isSetHighlight());
            case 9:
                return Boolean.valueOf(cTTextCharacterProperties.isSetKern());
            case 10:
                return Boolean.valueOf(cTTextCharacterProperties.isSetDirty());
            case 11:
                return Boolean.valueOf(cTTextCharacterProperties.isSetAltLang());
            case 12:
                return Boolean.valueOf(cTTextCharacterProperties.isSetEffectLst());
            case 13:
                return Boolean.valueOf(cTTextCharacterProperties.isSetSpc());
            case 14:
                return Boolean.valueOf(cTTextCharacterProperties.isSetStrike());
            case 15:
                return Boolean.valueOf(cTTextCharacterProperties.isSetEffectDag());
            case 16:
                return Boolean.valueOf(cTTextCharacterProperties.isSetBmk());
            case 17:
                return Boolean.valueOf(cTTextCharacterProperties.isSetSz());
            case 18:
                return Boolean.valueOf(cTTextCharacterProperties.isSetHlinkClick());
            case 19:
                return Boolean.valueOf(cTTextCharacterProperties.isSetCs());
            case 20:
                return Boolean.valueOf(cTTextCharacterProperties.isSetEa());
            case 21:
                return Boolean.valueOf(cTTextCharacterProperties.isSetNoProof());
            case 22:
                return Boolean.valueOf(cTTextCharacterProperties.isSetLatin());
            case 23:
                return Boolean.valueOf(cTTextCharacterProperties.isSetSym());
            case 24:
                return Boolean.valueOf(cTTextCharacterProperties.isSetI());
            case 25:
                return Boolean.valueOf(cTTextCharacterProperties.isSetNormalizeH());
            case 26:
                return Boolean.valueOf(cTTextCharacterProperties.isSetErr());
            // Catch-all: isSetLn is reached by any kind outside 0..26, so kind 27 and kind 99 give
            // the same answer.
            default:
                return Boolean.valueOf(cTTextCharacterProperties.isSetLn());
        }
    }
}
