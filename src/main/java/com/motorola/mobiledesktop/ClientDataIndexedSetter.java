/*
 * Adapts indexed writes on a CTClientDataImpl to a BiConsumer, so one value can be written through
 * a generic callback that receives an index and a value. The selector fixed at construction picks
 * which element array is written and how: set*Array replaces the element at the index, insert*
 * adds a new element there, and xset*Array replaces it with a typed XmlBeans value. The index must
 * be an Integer and the value must have the type that the chosen branch casts to.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.excel.impl.CTClientDataImpl;

import java.math.BigInteger;
import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlString;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STTrueFalseBlank;

public final class ClientDataIndexedSetter implements BiConsumer {
    public final CTClientDataImpl clientData;
    /**
     * Fixed for the instance's lifetime. Codes 0 to 28 each name one write, and any other code
     * writes the AutoScale array.
     */
    public final int selector;

    public ClientDataIndexedSetter(CTClientDataImpl clientDataImpl, int i) {
        this.selector = i;
        this.clientData = clientDataImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object index, Object value) {
        switch (this.selector) {
            case 0:
                // The xset branches (0, 3, 6, 7, 9, 15, 18, 21, 22, 27, 28) take XmlBeans typed
                // objects such as STTrueFalseBlank, XmlInteger or XmlString rather than Java
                // values.
                this.clientData.xsetRecalcAlwaysArray(((Integer) index).intValue(), (STTrueFalseBlank) value);
                return;
            case 1:
                // Branches 1, 4, 13, 16 and the default take STTrueFalseBlank.Enum constants for
                // their set calls.
                this.clientData.setValidIdsArray(((Integer) index).intValue(), (STTrueFalseBlank.Enum) value);
                return;
            case 2:
                // Insert branches (2, 5, 10, 12, 14, 17, 20, 24, 26) add an element at the index,
                // so later elements shift up instead of being overwritten.
                this.clientData.insertValidIds(((Integer) index).intValue(), (STTrueFalseBlank.Enum) value);
                return;
            case 3:
                this.clientData.xsetMapOCXArray(((Integer) index).intValue(), (STTrueFalseBlank) value);
                return;
            case 4:
                this.clientData.setSecretEditArray(((Integer) index).intValue(), (STTrueFalseBlank.Enum) value);
                return;
            case 5:
                this.clientData.insertSecretEdit(((Integer) index).intValue(), (STTrueFalseBlank.Enum) value);
                return;
            case 6:
                this.clientData.xsetFirstButtonArray(((Integer) index).intValue(), (STTrueFalseBlank) value);
                return;
            case 7:
                this.clientData.xsetDefaultSizeArray(((Integer) index).intValue(), (STTrueFalseBlank) value);
                return;
            case 8:
                // FmlaMacro, TextHAlign and FmlaLink take plain Strings. Column and VTEdit take
                // BigInteger.
                this.clientData.setFmlaMacroArray(((Integer) index).intValue(), (String) value);
                return;
            case 9:
                this.clientData.xsetWidthMinArray(((Integer) index).intValue(), (XmlInteger) value);
                return;
            case 10:
                this.clientData.insertFmlaMacro(((Integer) index).intValue(), (String) value);
                return;
            case 11:
                this.clientData.setTextHAlignArray(((Integer) index).intValue(), (String) value);
                return;
            case 12:
                this.clientData.insertTextHAlign(((Integer) index).intValue(), (String) value);
                return;
            case 13:
                this.clientData.setJustLastXArray(((Integer) index).intValue(), (STTrueFalseBlank.Enum) value);
                return;
            case 14:
                this.clientData.insertJustLastX(((Integer) index).intValue(), (STTrueFalseBlank.Enum) value);
                return;
            case 15:
                this.clientData.xsetPageArray(((Integer) index).intValue(), (XmlInteger) value);
                return;
            case 16:
                this.clientData.setCameraArray(((Integer) index).intValue(), (STTrueFalseBlank.Enum) value);
                return;
            case 17:
                this.clientData.insertCamera(((Integer) index).intValue(), (STTrueFalseBlank.Enum) value);
                return;
            case 18:
                this.clientData.xsetRowArray(((Integer) index).intValue(), (XmlInteger) value);
                return;
            case 19:
                this.clientData.setColumnArray(((Integer) index).intValue(), (BigInteger) value);
                return;
            case 20:
                this.clientData.insertColumn(((Integer) index).intValue(), (BigInteger) value);
                return;
            case 21:
                this.clientData.xsetColHiddenArray(((Integer) index).intValue(), (STTrueFalseBlank) value);
                return;
            case 22:
                this.clientData.xsetLCTArray(((Integer) index).intValue(), (XmlString) value);
                return;
            case 23:
                this.clientData.setVTEditArray(((Integer) index).intValue(), (BigInteger) value);
                return;
            case 24:
                this.clientData.insertVTEdit(((Integer) index).intValue(), (BigInteger) value);
                return;
            case 25:
                this.clientData.setFmlaLinkArray(((Integer) index).intValue(), (String) value);
                return;
            case 26:
                this.clientData.insertFmlaLink(((Integer) index).intValue(), (String) value);
                return;
            case 27:
                this.clientData.xsetUIObjArray(((Integer) index).intValue(), (STTrueFalseBlank) value);
                return;
            case 28:
                this.clientData.xsetColoredArray(((Integer) index).intValue(), (STTrueFalseBlank) value);
                return;
            default:
                // Reached by any selector outside 0 to 28, including negative ones.
                this.clientData.setAutoScaleArray(((Integer) index).intValue(), (STTrueFalseBlank.Enum) value);
                return;
        }
    }
}
