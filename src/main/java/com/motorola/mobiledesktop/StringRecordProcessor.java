/*
 * Completes a string-typed formula cell by writing the StringRecord's text into the pending
 * FormulaValueType in the parse state and storing it in options2 under its key. Clearing the
 * pending value means a second StringRecord in a row only logs a warning.
 */
package com.motorola.mobiledesktop;

import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.StringRecord;

public final class StringRecordProcessor extends AcceptAllBase implements AuxiliaryInterface {
    public static final lm5 LOGGER = om5.b(StringRecordProcessor.class);

    @Override
    public final void handleRecord(OgSubclass ogSubclass, Record record) {
        String string = ((StringRecord) record).getString();
        SheetParseState state = (SheetParseState) ogSubclass.state;
        FormulaValueType formulaValueType = state.settings;
        if (formulaValueType != null) {
            formulaValueType.stringValue = string;
            state.options2.put(formulaValueType.key, formulaValueType);
            state.settings = null;
        } else {
            LOGGER.warn("String type formula but no value found.");
        }
    }
}
