/*
 * Function that maps an Integer index to an element of a CTFFDataImpl form-field data object. kind
 * chooses both the element list (name, tab index, label, enabled, check box, drop-down list,
 * status text, exit and entry macro, text input, help text, calc-on-exit) and whether the element
 * at that index is read or a new one is inserted there. The returned element comes straight from
 * the impl call.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;

public final class FormFieldAccessor implements Function {
    /**
     * Values 0 to 22 each select one call; 23 and any other value, negatives included, fall to
     * insertNewCalcOnExit.
     */
    public final int kind;
    public final CTFFDataImpl impl;

    public FormFieldAccessor(CTFFDataImpl cTFFDataImpl, int i) {
        this.kind = i;
        this.impl = cTFFDataImpl;
    }

    @Override
    public final Object apply(Object obj) {
        Object nameArray;
        // The argument is unboxed first, so a null or non-Integer argument fails before any kind
        // is checked.
        int intValue = ((Integer) obj).intValue();
        CTFFDataImpl cTFFDataImpl = this.impl;
        switch (this.kind) {
            case 0:
                // The name pair is split: kind 0 reads a name and kind 9 inserts one, unlike the
                // other lists.
                nameArray = cTFFDataImpl.getNameArray(intValue);
                return nameArray;
            case 1:
                // From 1 to 8, odd kinds read and the following even kind inserts into the same
                // list. For example, 3 reads the label at the index and 4 inserts a new label
                // there.
                nameArray = cTFFDataImpl.getTabIndexArray(intValue);
                return nameArray;
            case 2:
                nameArray = cTFFDataImpl.insertNewTabIndex(intValue);
                return nameArray;
            case 3:
                nameArray = cTFFDataImpl.getLabelArray(intValue);
                return nameArray;
            case 4:
                nameArray = cTFFDataImpl.insertNewLabel(intValue);
                return nameArray;
            case 5:
                nameArray = cTFFDataImpl.getEnabledArray(intValue);
                return nameArray;
            case 6:
                nameArray = cTFFDataImpl.insertNewEnabled(intValue);
                return nameArray;
            case 7:
                nameArray = cTFFDataImpl.getCheckBoxArray(intValue);
                return nameArray;
            case 8:
                nameArray = cTFFDataImpl.insertNewCheckBox(intValue);
                return nameArray;
            case 9:
                // After this case the order flips: from 10 to 21, even kinds read and the next odd
                // kind inserts. For example, 16 reads a text input and 17 inserts one.
                nameArray = cTFFDataImpl.insertNewName(intValue);
                return nameArray;
            case 10:
                nameArray = cTFFDataImpl.getDdListArray(intValue);
                return nameArray;
            case 11:
                nameArray = cTFFDataImpl.insertNewDdList(intValue);
                return nameArray;
            case 12:
                nameArray = cTFFDataImpl.getStatusTextArray(intValue);
                return nameArray;
            case 13:
                nameArray = cTFFDataImpl.insertNewStatusText(intValue);
                return nameArray;
            case 14:
                nameArray = cTFFDataImpl.getExitMacroArray(intValue);
                return nameArray;
            case 15:
                nameArray = cTFFDataImpl.insertNewExitMacro(intValue);
                return nameArray;
            case 16:
                nameArray = cTFFDataImpl.getTextInputArray(intValue);
                return nameArray;
            case 17:
                nameArray = cTFFDataImpl.insertNewTextInput(intValue);
                return nameArray;
            case 18:
                nameArray = cTFFDataImpl.getEntryMacroArray(intValue);
                return nameArray;
            case 19:
                nameArray = cTFFDataImpl.insertNewEntryMacro(intValue);
                return nameArray;
            case 20:
                nameArray = cTFFDataImpl.getHelpTextArray(intValue);
                return nameArray;
            case 21:
                nameArray = cTFFDataImpl.insertNewHelpText(intValue);
                return nameArray;
            case 22:
                nameArray = cTFFDataImpl.getCalcOnExitArray(intValue);
                return nameArray;
            // Reached for 23 and for every value not listed above, pairing with the read at kind
            // 22.
            default:
                nameArray = cTFFDataImpl.insertNewCalcOnExit(intValue);
                return nameArray;
        }
    }
}
