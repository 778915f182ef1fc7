/*
 * Implements Apache POI's HSSF RecordConstructor with a single class whose integer type, fixed at
 * construction, decides which record class apply builds from a RecordInputStream. Each call to
 * apply creates a fresh record from the stream and keeps no state beyond type, so one instance can
 * serve any number of records of its kind.
 */
package com.motorola.mobiledesktop;

import org.apache.poi.hssf.record.AutoFilterInfoRecord;
import org.apache.poi.hssf.record.BookBoolRecord;
import org.apache.poi.hssf.record.CountryRecord;
import org.apache.poi.hssf.record.DBCellRecord;
import org.apache.poi.hssf.record.DrawingGroupRecord;
import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.FnGroupCountRecord;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.HideObjRecord;
import org.apache.poi.hssf.record.InterfaceEndRecord;
import org.apache.poi.hssf.record.InterfaceHdrRecord;
import org.apache.poi.hssf.record.MMSRecord;
import org.apache.poi.hssf.record.MergeCellsRecord;
import org.apache.poi.hssf.record.MulBlankRecord;
import org.apache.poi.hssf.record.MulRKRecord;
import org.apache.poi.hssf.record.PaletteRecord;
import org.apache.poi.hssf.record.PasswordRecord;
import org.apache.poi.hssf.record.PrecisionRecord;
import org.apache.poi.hssf.record.PrintSetupRecord;
import org.apache.poi.hssf.record.RKRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.RefModeRecord;
import org.apache.poi.hssf.record.SCLRecord;
import org.apache.poi.hssf.record.ScenarioProtectRecord;
import org.apache.poi.hssf.record.WindowTwoRecord;
import org.apache.poi.hssf.record.WriteProtectRecord;
import org.apache.poi.hssf.record.pivottable.DataItemRecord;
import org.apache.poi.hssf.record.pivottable.PageItemRecord;
import org.apache.poi.hssf.record.pivottable.StreamIDRecord;
import org.apache.poi.hssf.record.pivottable.ViewDefinitionRecord;
import org.apache.poi.hssf.record.pivottable.ViewFieldsRecord;
import org.apache.poi.hssf.record.pivottable.ViewSourceRecord;

public final class HssfRecordConstructor implements HSSFRecordTypes.RecordConstructor {
    /**
     * Selects the record that apply builds. Each value from 0 to 28 names its own record class,
     * and every other value, negative ones included, yields a DrawingGroupRecord.
     */
    public final int type;

    public HssfRecordConstructor(int i) {
        this.type = i;
    }

    @Override // org.apache.poi.hssf.record.HSSFRecordTypes.RecordConstructor
    public final Record apply(RecordInputStream recordInputStream) {
        // Each branch passes the stream to exactly one record, which reads the current record's
        // data from it. For example, type 14 parses a WindowTwoRecord, type 3 a PasswordRecord,
        // and type 29 or -1 falls through to DrawingGroupRecord.
        switch (this.type) {
            case 0:
                return new WriteProtectRecord(recordInputStream);
            case 1:
                return new CountryRecord(recordInputStream);
            case 2:
                return new HideObjRecord(recordInputStream);
            case 3:
                return new PasswordRecord(recordInputStream);
            case 4:
                return new PaletteRecord(recordInputStream);
            case 5:
                return new FnGroupCountRecord(recordInputStream);
            case 6:
                return new AutoFilterInfoRecord(recordInputStream);
            case 7:
                return new SCLRecord(recordInputStream);
            case 8:
                return new PrintSetupRecord(recordInputStream);
            case 9:
                return new PrecisionRecord(recordInputStream);
            case 10:
                // Types 10, 11, 12, 17, 18 and 27 come from POI's pivot-table record package
                // rather than the main record package.
                return new ViewDefinitionRecord(recordInputStream);
            case 11:
                return new ViewFieldsRecord(recordInputStream);
            case 12:
                return new PageItemRecord(recordInputStream);
            case 13:
                return new MulBlankRecord(recordInputStream);
            case 14:
                return new WindowTwoRecord(recordInputStream);
            case 15:
                return new MulRKRecord(recordInputStream);
            case 16:
                return new MMSRecord(recordInputStream);
            case 17:
                return new DataItemRecord(recordInputStream);
            case 18:
                return new StreamIDRecord(recordInputStream);
            case 19:
                return new DBCellRecord(recordInputStream);
            case 20:
                return new BookBoolRecord(recordInputStream);
            case 21:
                return new RefModeRecord(recordInputStream);
            case 22:
                return new ScenarioProtectRecord(recordInputStream);
            case 23:
                return new ExtendedFormatRecord(recordInputStream);
            case 24:
                return new InterfaceHdrRecord(recordInputStream);
            case 25:
                return new RKRecord(recordInputStream);
            case 26:
                // InterfaceEndRecord is obtained through its static create factory instead of a
                // constructor, so the returned object is whatever that factory produces from the
                // stream.
                return InterfaceEndRecord.create(recordInputStream);
            case 27:
                return new ViewSourceRecord(recordInputStream);
            case 28:
                return new MergeCellsRecord(recordInputStream);
            // Any type outside 0 to 28 reaches this branch, so a mistyped code produces a
            // DrawingGroupRecord parse rather than an exception from this switch.
            default:
                return new DrawingGroupRecord(recordInputStream);
        }
    }
}
