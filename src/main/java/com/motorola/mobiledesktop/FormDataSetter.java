/*
 * Writes one form-field element into a CTFFDataImpl at a given position. The index fixed in the
 * constructor chooses which element array receives every pair passed to accept.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDecimalNumber;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFFCheckBox;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFFName;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFFTextInput;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;

public final class FormDataSetter implements BiConsumer {
    public final int index;
    public final CTFFDataImpl formData;

    public FormDataSetter(CTFFDataImpl formData, int index) {
        this.index = index;
        this.formData = formData;
    }

    @Override
    public final void accept(Object key, Object value) {

        int type = this.index;
        // The key is unboxed, so a null key throws NullPointerException. The value's runtime type
        // must match the cast in the branch that index selects.
        int position = (Integer) key;
        switch (type) {
            case 0:
                CTDecimalNumber number = (CTDecimalNumber) value;
                formData.setLabelArray(position, number);
                return;
            case 1:
                CTFFName name = (CTFFName) value;
                formData.setNameArray(position, name);
                return;
            case 2:
                CTOnOff enabled = (CTOnOff) value;
                formData.setEnabledArray(position, enabled);
                return;
            case 3:
                CTFFCheckBox checkBox = (CTFFCheckBox) value;
                formData.setCheckBoxArray(position, checkBox);
                return;
            case 4:
                CTFFTextInput textInput = (CTFFTextInput) value;
                formData.setTextInputArray(position, textInput);
                return;
            // Index 5, and every other unmatched value including negatives, writes to the
            // calcOnExit array. For example, index 3 with the pair (2, box) calls
            // setCheckBoxArray(2, box).
            default:
                CTOnOff calcOnExit = (CTOnOff) value;
                formData.setCalcOnExitArray(position, calcOnExit);
                return;
        }
    }
}
