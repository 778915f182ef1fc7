/*
 * Handles spreadsheet text object records when comment markup is requested, storing each record's
 * string under the object index pending in the shared record state.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.TextObjectRecord;

public final class TextObjectRecordProcessor extends AcceptAllBase implements AuxiliaryInterface {
    public static final Logger LOG = LoggerFactory.getLogger(TextObjectRecordProcessor.class);

    @Override
    public final void handleRecord(OgSubclass ogSubclass, Record record) {
        TextObjectRecord textObjectRecord = (TextObjectRecord) record;
        RecordState recordState = (RecordState) ogSubclass.state;
        Integer num = recordState.tempObjectIndex;
        // Without a pending index the text cannot be tied to an object, so it is logged at debug
        // level and dropped.
        if (num == null) {
            LOG.debug("tempObjectIndex is null.");
        } else {
            recordState.textObjects.put(num, textObjectRecord.getStr().getString());
            // Clearing the index means a later text record with no new index is dropped instead of
            // overwriting this entry.
            recordState.tempObjectIndex = null;
        }
    }

    @Override
    public final boolean canHandle(OgSubclass ogSubclass) {
        return ogSubclass.options.enabledTypes.contains(MarkupType.COMMENT);
    }
}
