/*
 * Handles one kind of BIFF spreadsheet record per instance, selected by handlerType, while a sheet
 * is streamed. Cell records store a DecimalValue keyed by column in the current sheet's cellMap.
 * The row-end marker wraps that map in a RowRecord, passes it to the event listener and starts a
 * new map. Hyperlink, merge and note records report their top-left cell through onExtra, and
 * canHandle enables them only when the workbook asked for that extra type. Workbook records
 * collect bound sheets and the shared string table, which must arrive before shared-string labels
 * for those to resolve.
 */
package com.motorola.mobiledesktop;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.hssf.eventusermodel.dummyrecord.LastCellOfRowDummyRecord;
import org.apache.poi.hssf.eventusermodel.dummyrecord.MissingCellDummyRecord;
import org.apache.poi.hssf.record.BlankRecord;
import org.apache.poi.hssf.record.BoolErrRecord;
import org.apache.poi.hssf.record.BoundSheetRecord;
import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.hssf.record.HyperlinkRecord;
import org.apache.poi.hssf.record.IndexRecord;
import org.apache.poi.hssf.record.LabelRecord;
import org.apache.poi.hssf.record.LabelSSTRecord;
import org.apache.poi.hssf.record.MergeCellsRecord;
import org.apache.poi.hssf.record.NoteRecord;
import org.apache.poi.hssf.record.NumberRecord;
import org.apache.poi.hssf.record.ObjRecord;
import org.apache.poi.hssf.record.RKRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.SSTRecord;
import org.apache.poi.hssf.record.SubRecord;
import org.apache.poi.ss.util.CellRangeAddressBase;

public final class SheetRecordHandler2 extends AcceptAllBase implements AuxiliaryInterface {
    /**
     * Chooses the record type: 0 blank, 1 bool/error, 2 bound sheet, 3 row end or missing cell, 4
     * hyperlink, 5 index, 6 label, 7 shared-string label, 8 merged cells, 9 note, 10 number, 11
     * object, 12 RK, and anything else the shared string table. A record of any other class fails
     * its cast.
     */
    public final int handlerType;

    public SheetRecordHandler2(int i) {
        this.handlerType = i;
    }

    @Override
    public final void handleRecord(OgSubclass context, Record record) {
        switch (this.handlerType) {
            case 0:
                // Blank cells get an entry built from row and column only and leave rowType
                // unchanged, but the column still gets a map entry.
                BlankRecord blankRecord = (BlankRecord) record;
                ((XlsSheetState) context.sheetState).cellMap.put((int) blankRecord.getColumn(), DecimalValue.of(blankRecord.getRow(), (int) blankRecord.getColumn()));
                return;
            case 1:
                BoolErrRecord boolErrRecord = (BoolErrRecord) record;
                Map<Integer, DecimalValue> map = ((XlsSheetState) context.sheetState).cellMap;
                Integer valueOf = Integer.valueOf((int) boolErrRecord.getColumn());
                Boolean valueOf2 = Boolean.valueOf(boolErrRecord.getBooleanValue());
                Integer valueOf3 = Integer.valueOf(boolErrRecord.getRow());
                Integer valueOf4 = Integer.valueOf((int) boolErrRecord.getColumn());
                DecimalValue decimalValue = new DecimalValue();
                // Holds getBooleanValue under the BOOLEAN type; storing a value sets rowType to 1.
                decimalValue.filter = CellType2.BOOLEAN;
                decimalValue.flag = valueOf2;
                decimalValue.rowIndex = valueOf3;
                decimalValue.columnIndex = valueOf4;
                map.put(valueOf, decimalValue);
                ((XlsSheetState) context.sheetState).rowType = 1;
                return;
            // Bound sheet records are only collected into the workbook's list.
            case 2:
                ((XlsWorkbookState) context.workbookState).boundSheets.add((BoundSheetRecord) record);
                return;
            case 3:
                XlsSheetState sheet = (XlsSheetState) context.sheetState;
                // At row end the current map becomes the finished row. It is replaced rather than
                // cleared, so this handler never touches the map it passed on, and rowType returns
                // to 2 for the next row.
                if (record instanceof LastCellOfRowDummyRecord) {
                    sheet.rowIndex = Integer.valueOf(((LastCellOfRowDummyRecord) record).getRow());
                    Integer rowNumber = Integer.valueOf(((LastCellOfRowDummyRecord) record).getRow());
                    int rowType = sheet.rowType;
                    GlobalSettings settings = context.sheetState.settings;
                    LinkedHashMap cells = sheet.cellMap;
                    // currentRow is set on the context before onRowEnd, so the listener reads the
                    // row from there.
                    context.currentRow = new RowRecord(rowNumber, rowType, cells);
                    context.eventListener.onRowEnd(context);
                    sheet.cellMap = new LinkedHashMap<>();
                    sheet.rowType = 2;
                    return;
                } else if (!(record instanceof MissingCellDummyRecord)) {
                    return;
                } else {
                    MissingCellDummyRecord missingCellDummyRecord = (MissingCellDummyRecord) record;
                    // putIfAbsent keeps a real cell already stored for that column, so only gaps
                    // get a placeholder.
                    sheet.cellMap.putIfAbsent(Integer.valueOf(missingCellDummyRecord.getColumn()), DecimalValue.of(missingCellDummyRecord.getRow(), missingCellDummyRecord.getColumn()));
                    return;
                }
            case 4:
                HyperlinkRecord hyperlinkRecord = (HyperlinkRecord) record;
                hyperlinkRecord.getAddress();
                // Only the first row and column of the link range are kept, and cellExtra is
                // overwritten before each onExtra call.
                FileMeta meta = new FileMeta(Integer.valueOf(hyperlinkRecord.getFirstRow()), Integer.valueOf(hyperlinkRecord.getFirstColumn()));
                hyperlinkRecord.getLastRow();
                hyperlinkRecord.getLastColumn();
                ((XlsSheetState) context.sheetState).cellExtra = meta;
                context.eventListener.onExtra(context);
                return;
            case 5:
                // An index record arriving before any sheet state is ignored; otherwise one past
                // the last row index is stored.
                if (context.sheetState == null) {
                    return;
                }
                context.sheetState.priority = ((IndexRecord) record).getLastRowAdd1();
                return;
            case 6:
                LabelRecord labelRecord = (LabelRecord) record;
                String value = labelRecord.getValue();
                // Trimming follows the read settings; a null value skips the trim and then throws
                // below.
                if (value != null && context.readHolder.settings.autoTrim) {
                    value = value.trim();
                }
                Map<Integer, DecimalValue> labelCells = ((XlsSheetState) context.sheetState).cellMap;
                Integer labelKey = Integer.valueOf((int) labelRecord.getColumn());
                Integer labelRow = Integer.valueOf(labelRecord.getRow());
                Integer labelColumn = Integer.valueOf((int) labelRecord.getColumn());
                CellType2 labelType = CellType2.STRING;
                DecimalValue labelCell = new DecimalValue();
                if (value == null) {
                    throw new IllegalArgumentException("StringValue can not be null");
                }
                labelCell.filter = labelType;
                labelCell.label = value;
                labelCell.rowIndex = labelRow;
                labelCell.columnIndex = labelColumn;
                labelCells.put(labelKey, labelCell);
                ((XlsSheetState) context.sheetState).rowType = 1;
                return;
            case 7:
                LabelSSTRecord labelSSTRecord = (LabelSSTRecord) record;
                ResponseListener strings = context.workbookState.sharedStrings;
                Map<Integer, DecimalValue> sstCells = ((XlsSheetState) context.sheetState).cellMap;
                // Without a shared string table, or when the index finds no string, the cell is
                // stored like a blank, from row and column only.
                if (strings == null) {
                    sstCells.put((int) labelSSTRecord.getColumn(), DecimalValue.of(labelSSTRecord.getRow(), (int) labelSSTRecord.getColumn()));
                    return;
                }
                String lookupName = strings.lookupName(labelSSTRecord.getSSTIndex());
                if (lookupName == null) {
                    sstCells.put((int) labelSSTRecord.getColumn(), DecimalValue.of(labelSSTRecord.getRow(), (int) labelSSTRecord.getColumn()));
                    return;
                } else {
                    // Trimmed only when autoTrim is set, as plain labels are.
                    if (context.readHolder.settings.autoTrim) {
                        lookupName = lookupName.trim();
                    }
                    Integer sstKey = Integer.valueOf((int) labelSSTRecord.getColumn());
                    Integer sstRow = Integer.valueOf(labelSSTRecord.getRow());
                    Integer sstColumn = Integer.valueOf((int) labelSSTRecord.getColumn());
                    CellType2 sstType = CellType2.STRING;
                    DecimalValue sstCell = new DecimalValue();
                    if (lookupName == null) {
                        throw new IllegalArgumentException("StringValue can not be null");
                    }
                    sstCell.filter = sstType;
                    sstCell.label = lookupName;
                    sstCell.rowIndex = sstRow;
                    sstCell.columnIndex = sstColumn;
                    sstCells.put(sstKey, sstCell);
                    ((XlsSheetState) context.sheetState).rowType = 1;
                    return;
                }
            case 8:
                MergeCellsRecord mergeCellsRecord = (MergeCellsRecord) record;
                // Each merged area fires its own onExtra with cellExtra replaced just before, so a
                // listener must read it during the call.
                for (int i = 0; i < mergeCellsRecord.getNumAreas(); i++) {
                    CellRangeAddressBase areaAt = mergeCellsRecord.getAreaAt(i);
                    FileMeta meta2 = new FileMeta(Integer.valueOf(areaAt.getFirstRow()), Integer.valueOf(areaAt.getFirstColumn()));
                    areaAt.getLastRow();
                    areaAt.getLastColumn();
                    ((XlsSheetState) context.sheetState).cellExtra = meta2;
                    context.eventListener.onExtra(context);
                }
                return;
            case 9:
                NoteRecord noteRecord = (NoteRecord) record;
                ((XlsSheetState) context.sheetState).comments.get(Integer.valueOf(noteRecord.getShapeId()));
                // A note reports its anchor row and column as the extra.
                FileMeta meta3 = new FileMeta(Integer.valueOf(noteRecord.getRow()), Integer.valueOf(noteRecord.getColumn()));
                ((XlsSheetState) context.sheetState).cellExtra = meta3;
                context.eventListener.onExtra(context);
                return;
            case 10:
                NumberRecord numberRecord = (NumberRecord) record;
                // BigDecimal.valueOf goes through the double's shortest decimal string, so 0.1
                // stays 0.1. amount2 keeps that value, and amount holds it rounded by
                // DECIMAL_CONTEXT.
                BigDecimal valueOf5 = BigDecimal.valueOf(numberRecord.getValue());
                Integer valueOf6 = Integer.valueOf(numberRecord.getRow());
                Integer valueOf7 = Integer.valueOf((int) numberRecord.getColumn());
                DecimalValue decimalValue2 = new DecimalValue();
                if (valueOf5 == null) {
                    throw new IllegalArgumentException("DoubleValue can not be null");
                }
                decimalValue2.filter = CellType2.NUMBER;
                decimalValue2.amount = valueOf5;
                decimalValue2.rowIndex = valueOf6;
                decimalValue2.columnIndex = valueOf7;
                decimalValue2.amount2 = valueOf5;
                decimalValue2.amount = valueOf5.round(DecimalContexts.DECIMAL_CONTEXT);
                // The format index and format string come from the workbook's format listener and
                // are resolved with the sheet's locale into the cell's ShortNamePair.
                short formatIndex = (short) ((XlsWorkbookState) context.workbookState).formatListener.getFormatIndex(numberRecord);
                ShortNamePair shortNamePair = new ShortNamePair();
                shortNamePair.code = formatIndex;
                shortNamePair.label = NumberFormatResolver.resolve(formatIndex, ((XlsWorkbookState) context.workbookState).formatListener.getFormatString(numberRecord), context.sheetState.settings.locale);
                decimalValue2.address = shortNamePair;
                ((XlsSheetState) context.sheetState).cellMap.put((int) numberRecord.getColumn(), decimalValue2);
                ((XlsSheetState) context.sheetState).rowType = 1;
                return;
            case 11:
                // Only the first common object data sub-record is inspected; type 25 is a cell comment.
                for (SubRecord subRecord : ((ObjRecord) record).getSubRecords()) {
                    if (subRecord instanceof CommonObjectDataSubRecord) {
                        CommonObjectDataSubRecord commonObjectDataSubRecord = (CommonObjectDataSubRecord) subRecord;
                        if (25 == commonObjectDataSubRecord.getObjectType()) {
                            ((XlsSheetState) context.sheetState).commentObjectId = commonObjectDataSubRecord.getObjectId();
                        }
                        break;
                    }
                }
                return;
            case 12:
                // RK cells are stored from row and column only, like blanks.
                RKRecord rKRecord = (RKRecord) record;
                ((XlsSheetState) context.sheetState).cellMap.put((int) rKRecord.getColumn(), DecimalValue.of(rKRecord.getRow(), (int) rKRecord.getColumn()));
                return;
            default:
                // Any other handlerType treats the record as the shared string table, replacing
                // any earlier one.
                context.workbookState.sharedStrings = new ViewContainer((SSTRecord) record, 24);
                return;
        }
    }

    @Override // com.motorola.mobiledesktop.AcceptAllBase, com.motorola.mobiledesktop.AuxiliaryInterface
    public boolean canHandle(OgSubclass context) {
        int i = this.handlerType;
        // Types 9, 8 and 4 run only when the workbook's extraTypes holds COMMENT, MERGE or
        // HYPERLINK respectively; every other type defers to AcceptAllBase.
        if (i == 9) {
            return context.workbookState.extraTypes.contains(MarkupType.COMMENT);
        }
        if (i == 8) {
            return context.workbookState.extraTypes.contains(MarkupType.MERGE);
        }
        if (i != 4) {
            return super.canHandle(context);
        }
        return context.workbookState.extraTypes.contains(MarkupType.HYPERLINK);
    }
}
