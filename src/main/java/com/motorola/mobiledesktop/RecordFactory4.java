/*
 * Builds one kind of HSSF (Excel binary) record from a RecordInputStream, with the record class
 * chosen by the int kind fixed at construction. As an HSSFRecordTypes.RecordConstructor, an
 * instance stands for one record type: apply hands the stream, positioned on a record, to that
 * class's constructor and returns the new record. Kind is the only state, so one instance can be
 * reused for every record of its kind.
 */
package com.motorola.mobiledesktop;

import org.apache.poi.hssf.record.ArrayRecord;
import org.apache.poi.hssf.record.BackupRecord;
import org.apache.poi.hssf.record.BottomMarginRecord;
import org.apache.poi.hssf.record.CodepageRecord;
import org.apache.poi.hssf.record.ContinueRecord;
import org.apache.poi.hssf.record.DConRefRecord;
import org.apache.poi.hssf.record.DateWindow1904Record;
import org.apache.poi.hssf.record.DefaultColWidthRecord;
import org.apache.poi.hssf.record.DefaultRowHeightRecord;
import org.apache.poi.hssf.record.EOFRecord;
import org.apache.poi.hssf.record.EscherAggregate;
import org.apache.poi.hssf.record.ExternalNameRecord;
import org.apache.poi.hssf.record.FilePassRecord;
import org.apache.poi.hssf.record.FontRecord;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.HorizontalPageBreakRecord;
import org.apache.poi.hssf.record.IndexRecord;
import org.apache.poi.hssf.record.LeftMarginRecord;
import org.apache.poi.hssf.record.NoteRecord;
import org.apache.poi.hssf.record.PaneRecord;
import org.apache.poi.hssf.record.PrintGridlinesRecord;
import org.apache.poi.hssf.record.PrintHeadersRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.RightMarginRecord;
import org.apache.poi.hssf.record.SelectionRecord;
import org.apache.poi.hssf.record.TopMarginRecord;
import org.apache.poi.hssf.record.VerticalPageBreakRecord;
import org.apache.poi.hssf.record.WindowOneRecord;
import org.apache.poi.hssf.record.chart.DatRecord;
import org.apache.poi.hssf.record.chart.PlotGrowthRecord;
import org.apache.poi.hssf.record.chart.SeriesIndexRecord;

public final class RecordFactory4 implements HSSFRecordTypes.RecordConstructor {
    // Selects which record type is constructed.
    public final int kind;

    /**
     * Kind is not checked here; any value outside 0 to 28 falls to the default branch when apply
     * runs.
     */
    public RecordFactory4(int i) {
        this.kind = i;
    }

    /**
     * Each call builds a fresh Record. Any exception a record constructor raises while reading the
     * stream reaches the caller unchanged.
     */
    @Override // org.apache.poi.hssf.record.HSSFRecordTypes.RecordConstructor
    public final Record apply(RecordInputStream recordInputStream) {
        Record defaultRowHeightRecord;
        // Example: new RecordFactory4(20).apply(in) reaches case 20 and returns a FontRecord read
        // from in, while new RecordFactory4(3) never reads in.
        switch (this.kind) {
            // Kinds 0 to 2 build chart records.
            case 0:
                defaultRowHeightRecord = new DatRecord(recordInputStream);
                break;
            case 1:
                defaultRowHeightRecord = new PlotGrowthRecord(recordInputStream);
                break;
            case 2:
                defaultRowHeightRecord = new SeriesIndexRecord(recordInputStream);
                break;
            case 3:
                // HSSFRecordTypes' own lambda for this kind: a fresh EscherAggregate that builds
                // its drawing records, ignoring the stream.
                defaultRowHeightRecord = new EscherAggregate(true);
                break;
            // Kinds 4 and 5 build vertical and horizontal page-break records.
            case 4:
                defaultRowHeightRecord = new VerticalPageBreakRecord(recordInputStream);
                break;
            case 5:
                defaultRowHeightRecord = new HorizontalPageBreakRecord(recordInputStream);
                break;
            // Kinds 6 to 11 build a cell note, the index record, the selection record, a formula
            // cell, the 1904 date-window record and an external name.
            case 6:
                defaultRowHeightRecord = new NoteRecord(recordInputStream);
                break;
            case 7:
                defaultRowHeightRecord = new IndexRecord(recordInputStream);
                break;
            case 8:
                defaultRowHeightRecord = new SelectionRecord(recordInputStream);
                break;
            case 9:
                defaultRowHeightRecord = new FormulaRecord(recordInputStream);
                break;
            case 10:
                defaultRowHeightRecord = new DateWindow1904Record(recordInputStream);
                break;
            case 11:
                defaultRowHeightRecord = new ExternalNameRecord(recordInputStream);
                break;
            // Kinds 12 to 15 build the left, right, top and bottom margin records, and 16 and 17
            // build the print-headers and print-gridlines records.
            case 12:
                defaultRowHeightRecord = new LeftMarginRecord(recordInputStream);
                break;
            case 13:
                defaultRowHeightRecord = new RightMarginRecord(recordInputStream);
                break;
            case 14:
                defaultRowHeightRecord = new TopMarginRecord(recordInputStream);
                break;
            case 15:
                defaultRowHeightRecord = new BottomMarginRecord(recordInputStream);
                break;
            case 16:
                defaultRowHeightRecord = new PrintHeadersRecord(recordInputStream);
                break;
            case 17:
                defaultRowHeightRecord = new PrintGridlinesRecord(recordInputStream);
                break;
            case 18:
                defaultRowHeightRecord = new ArrayRecord(recordInputStream);
                break;
            case 19:
                defaultRowHeightRecord = new FilePassRecord(recordInputStream);
                break;
            case 20:
                defaultRowHeightRecord = new FontRecord(recordInputStream);
                break;
            case 21:
                defaultRowHeightRecord = new EOFRecord(recordInputStream);
                break;
            case 22:
                defaultRowHeightRecord = new ContinueRecord(recordInputStream);
                break;
            // Kinds 23 to 28 build the window, backup, pane, codepage, DConRef and default column
            // width records.
            case 23:
                defaultRowHeightRecord = new WindowOneRecord(recordInputStream);
                break;
            case 24:
                defaultRowHeightRecord = new BackupRecord(recordInputStream);
                break;
            case 25:
                defaultRowHeightRecord = new PaneRecord(recordInputStream);
                break;
            case 26:
                defaultRowHeightRecord = new CodepageRecord(recordInputStream);
                break;
            case 27:
                defaultRowHeightRecord = new DConRefRecord(recordInputStream);
                break;
            case 28:
                defaultRowHeightRecord = new DefaultColWidthRecord(recordInputStream);
                break;
            // Covers kind 29 and every value not listed above, including negative ones.
            default:
                defaultRowHeightRecord = new DefaultRowHeightRecord(recordInputStream);
                break;
        }
        // Never null, because every branch assigns a new record before its break.
        return defaultRowHeightRecord;
    }
}
