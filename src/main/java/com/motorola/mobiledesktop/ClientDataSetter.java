/*
 * Adapts one CTClientDataImpl to a BiConsumer that takes an Integer index and a value, with kind
 * picking which of thirty XMLBeans element operations receives them. The set…Array methods replace
 * the element at that index, and the insert… methods add a new element there. The xset… methods
 * take the XMLBeans typed object instead of a plain Java value. Each case casts the second
 * argument to BigInteger, String, STTrueFalseBlank.Enum, STTrueFalseBlank or XmlInteger, so the
 * kind must match the value's type.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.excel.impl.CTClientDataImpl;

import java.math.BigInteger;
import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlInteger;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STTrueFalseBlank;

public final class ClientDataSetter implements BiConsumer {
    public final CTClientDataImpl clientData;
    public final int kind;

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        // The index is unboxed before the switch, so a null index throws NullPointerException for
        // every kind.
        int iIntValue = ((Integer) obj).intValue();
        CTClientDataImpl cTClientDataImpl = this.clientData;
        // The kind fixes both the target element and the cast. For example, passing a String with
        // kind 0 fails with ClassCastException before anything is written.
        switch (i) {
            // Kinds 0 to 2, 16 and 17 take a BigInteger value.
            case 0:
                cTClientDataImpl.insertSel(iIntValue, (BigInteger) obj2);
                return;
            case 1:
                cTClientDataImpl.setScriptLanguageArray(iIntValue, (BigInteger) obj2);
                return;
            case 2:
                cTClientDataImpl.insertScriptLanguage(iIntValue, (BigInteger) obj2);
                return;
            // Kinds 3 to 5, 10, 11, 14, 15, 19 to 21 and 24 to 26 take an STTrueFalseBlank.Enum
            // constant.
            case 3:
                cTClientDataImpl.setUIObjArray(iIntValue, (STTrueFalseBlank.Enum) obj2);
                return;
            case 4:
                cTClientDataImpl.insertUIObj(iIntValue, (STTrueFalseBlank.Enum) obj2);
                return;
            case 5:
                cTClientDataImpl.insertMoveWithCells(iIntValue, (STTrueFalseBlank.Enum) obj2);
                return;
            // Kinds 6 to 9, 12 and 13 take a String.
            case 6:
                cTClientDataImpl.setTextVAlignArray(iIntValue, (String) obj2);
                return;
            case 7:
                cTClientDataImpl.insertTextVAlign(iIntValue, (String) obj2);
                return;
            case 8:
                cTClientDataImpl.setFmlaGroupArray(iIntValue, (String) obj2);
                return;
            case 9:
                cTClientDataImpl.insertFmlaGroup(iIntValue, (String) obj2);
                return;
            case 10:
                cTClientDataImpl.setDefaultSizeArray(iIntValue, (STTrueFalseBlank.Enum) obj2);
                return;
            case 11:
                cTClientDataImpl.insertDefaultSize(iIntValue, (STTrueFalseBlank.Enum) obj2);
                return;
            case 12:
                cTClientDataImpl.setDropStyleArray(iIntValue, (String) obj2);
                return;
            case 13:
                cTClientDataImpl.insertDropStyle(iIntValue, (String) obj2);
                return;
            case 14:
                cTClientDataImpl.setSizeWithCellsArray(iIntValue, (STTrueFalseBlank.Enum) obj2);
                return;
            case 15:
                cTClientDataImpl.insertSizeWithCells(iIntValue, (STTrueFalseBlank.Enum) obj2);
                return;
            case 16:
                cTClientDataImpl.setCheckedArray(iIntValue, (BigInteger) obj2);
                return;
            case 17:
                cTClientDataImpl.insertChecked(iIntValue, (BigInteger) obj2);
                return;
            // Kinds 18, 22, 23 and 28 go through xset… and take an STTrueFalseBlank object rather
            // than its Enum.
            case 18:
                cTClientDataImpl.xsetHorizArray(iIntValue, (STTrueFalseBlank) obj2);
                return;
            case 19:
                cTClientDataImpl.setNoThreeDArray(iIntValue, (STTrueFalseBlank.Enum) obj2);
                return;
            case 20:
                cTClientDataImpl.insertNoThreeD(iIntValue, (STTrueFalseBlank.Enum) obj2);
                return;
            case 21:
                cTClientDataImpl.setColHiddenArray(iIntValue, (STTrueFalseBlank.Enum) obj2);
                return;
            case 22:
                cTClientDataImpl.xsetRowHiddenArray(iIntValue, (STTrueFalseBlank) obj2);
                return;
            case 23:
                cTClientDataImpl.xsetHelpArray(iIntValue, (STTrueFalseBlank) obj2);
                return;
            case 24:
                cTClientDataImpl.insertColHidden(iIntValue, (STTrueFalseBlank.Enum) obj2);
                return;
            case 25:
                cTClientDataImpl.setMultiLineArray(iIntValue, (STTrueFalseBlank.Enum) obj2);
                return;
            case 26:
                cTClientDataImpl.insertMultiLine(iIntValue, (STTrueFalseBlank.Enum) obj2);
                return;
            // Kind 27 and the default case both take an XmlInteger.
            case 27:
                cTClientDataImpl.xsetIncArray(iIntValue, (XmlInteger) obj2);
                return;
            case 28:
                cTClientDataImpl.xsetJustLastXArray(iIntValue, (STTrueFalseBlank) obj2);
                return;
            // Every kind outside 0 to 28, including 29 and negatives, lands here and calls
            // xsetVTEditArray.
            default:
                cTClientDataImpl.xsetVTEditArray(iIntValue, (XmlInteger) obj2);
                return;
        }
    }

    /**
     * The kind is not checked here, so a kind that does not suit the values shows up only when
     * accept() casts.
     */
    public ClientDataSetter(CTClientDataImpl cTClientDataImpl, int i) {
        this.kind = i;
        this.clientData = cTClientDataImpl;
    }
}
