/*
 * Supplies, on each get, the current count of one kind of child element of a Word form-field data
 * object, chosen by the kind fixed at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;

public final class FormFieldCountSupplier
    implements Supplier {
    
    public final int kind;
    public final CTFFDataImpl data;

    public FormFieldCountSupplier(final CTFFDataImpl data,
        final int kind) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final Object get() {
        // Kinds 0 to 10 select tab index, label, enabled, check box, drop-down list, status text,
        // exit macro, text input, name, entry macro and help text. Any other value, including
        // negatives, falls to the calc-on-exit count, and the int is boxed to Integer.
        switch (kind) {
            case 0:
                return data.sizeOfTabIndexArray();
            case 1:
                return data.sizeOfLabelArray();
            case 2:
                return data.sizeOfEnabledArray();
            case 3:
                return data.sizeOfCheckBoxArray();
            case 4:
                return data.sizeOfDdListArray();
            case 5:
                return data.sizeOfStatusTextArray();
            case 6:
                return data.sizeOfExitMacroArray();
            case 7:
                return data.sizeOfTextInputArray();
            case 8:
                return data.sizeOfNameArray();
            case 9:
                return data.sizeOfEntryMacroArray();
            case 10:
                return data.sizeOfHelpTextArray();
            default:
                return data.sizeOfCalcOnExitArray();
        }
    }

}
