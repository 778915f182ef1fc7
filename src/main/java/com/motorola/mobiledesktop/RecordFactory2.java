/*
 * Acts as an HSSF RecordConstructor whose recordType, fixed at construction, chooses which Record
 * subclass apply builds from a RecordInputStream. One class thus covers 29 numbered record kinds
 * plus a fallback, with a separate instance per kind. Each call hands the stream to the chosen
 * class's constructor, which reads that record's body from it.
 */
package com.motorola.mobiledesktop;

import org.apache.poi.hssf.record.BOFRecord;
import org.apache.poi.hssf.record.CFHeaderRecord;
import org.apache.poi.hssf.record.CFRuleRecord;
import org.apache.poi.hssf.record.DSFRecord;
import org.apache.poi.hssf.record.DVALRecord;
import org.apache.poi.hssf.record.DVRecord;
import org.apache.poi.hssf.record.DeltaRecord;
import org.apache.poi.hssf.record.DimensionsRecord;
import org.apache.poi.hssf.record.DrawingRecord;
import org.apache.poi.hssf.record.DrawingSelectionRecord;
import org.apache.poi.hssf.record.ExtSSTRecord;
import org.apache.poi.hssf.record.FormatRecord;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.HyperlinkRecord;
import org.apache.poi.hssf.record.IterationRecord;
import org.apache.poi.hssf.record.LabelSSTRecord;
import org.apache.poi.hssf.record.PasswordRev4Record;
import org.apache.poi.hssf.record.ProtectRecord;
import org.apache.poi.hssf.record.ProtectionRev4Record;
import org.apache.poi.hssf.record.RecalcIdRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.RefreshAllRecord;
import org.apache.poi.hssf.record.SSTRecord;
import org.apache.poi.hssf.record.SharedFormulaRecord;
import org.apache.poi.hssf.record.StyleRecord;
import org.apache.poi.hssf.record.SupBookRecord;
import org.apache.poi.hssf.record.TabIdRecord;
import org.apache.poi.hssf.record.TextObjectRecord;
import org.apache.poi.hssf.record.UseSelFSRecord;
import org.apache.poi.hssf.record.UserSViewBegin;
import org.apache.poi.hssf.record.UserSViewEnd;
import org.apache.poi.hssf.record.pivottable.ExtendedPivotTableViewFieldsRecord;

public final class RecordFactory2 implements HSSFRecordTypes.RecordConstructor {
    /**
     * Set once and never changed, so a given instance always yields the same Record class.
     */
    public final int recordType;

    /**
     * No range check is done here; any int is accepted, and the choice is only made when apply
     * runs.
     */
    public RecordFactory2(int recordType) {
        this.recordType = recordType;
    }

    @Override
    public final Record apply(RecordInputStream recordInputStream) {
        // Values 0 to 28 each map to one record class. The mapping is by this index, not by the
        // record's own id in the file, so renumbering a case changes the class that every instance
        // built with that number returns.
        switch (this.recordType) {
            case 0:
                // Each case builds a fresh record per call; nothing is cached between calls.
                return new DrawingRecord(recordInputStream);
            case 1:
                return new DrawingSelectionRecord(recordInputStream);
            case 2:
                return new SSTRecord(recordInputStream);
            case 3:
                return new DeltaRecord(recordInputStream);
            case 4:
                return new LabelSSTRecord(recordInputStream);
            case 5:
                return new ExtSSTRecord(recordInputStream);
            case 6:
                return new StyleRecord(recordInputStream);
            case 7:
                return new ExtendedPivotTableViewFieldsRecord(recordInputStream);
            case 8:
                return new TabIdRecord(recordInputStream);
            case 9:
                return new UseSelFSRecord(recordInputStream);
            case 10:
                return new DSFRecord(recordInputStream);
            case 11:
                return new UserSViewBegin(recordInputStream);
            case 12:
                return new UserSViewEnd(recordInputStream);
            case 13:
                return new SupBookRecord(recordInputStream);
            case 14:
                return new ProtectionRev4Record(recordInputStream);
            case 15:
                return new IterationRecord(recordInputStream);
            case 16:
                return new CFHeaderRecord(recordInputStream);
            case 17:
                return new FormatRecord(recordInputStream);
            case 18:
                return new CFRuleRecord(recordInputStream);
            case 19:
                return new DVALRecord(recordInputStream);
            case 20:
                return new TextObjectRecord(recordInputStream);
            case 21:
                return new RefreshAllRecord(recordInputStream);
            case 22:
                return new HyperlinkRecord(recordInputStream);
            case 23:
                return new PasswordRev4Record(recordInputStream);
            case 24:
                return new DVRecord(recordInputStream);
            case 25:
                return new RecalcIdRecord(recordInputStream);
            case 26:
                return new DimensionsRecord(recordInputStream);
            case 27:
                return new ProtectRecord(recordInputStream);
            case 28:
                return new SharedFormulaRecord(recordInputStream);
            // Any number outside 0 to 28, negative ones included, falls here and parses the stream
            // as a BOFRecord rather than failing.
            default:
                return new BOFRecord(recordInputStream);
        }
    }
}
