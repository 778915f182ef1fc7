/*
 * Drives sheet-by-sheet reading of an HSSF workbook record stream. One handler kind reacts to BOF
 * records; the other flushes the last pending row. Both read and update the WorkbookReadState held
 * by the context passed in. The BOF handler builds the ordered sheet list once, advances a running
 * sheet index at each worksheet BOF and records whether that sheet matched the selection. The
 * other handler hands any buffered row to the row processor and then marks it done.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.poi.hssf.record.BOFRecord;
import org.apache.poi.hssf.record.BoundSheetRecord;
import org.apache.poi.hssf.record.Record;

public final class SheetRecordHandler extends AcceptAllBase {
    public final int kind;

    public SheetRecordHandler(int i) {
        this.kind = i;
    }

    @Override
    public final void handleRecord(OgSubclass ogSubclass, Record record) {
        switch (this.kind) {
            case 0:
                BOFRecord bOFRecord = (BOFRecord) record;
                WorkbookReadState readState = (WorkbookReadState) ogSubclass.readState;
                // workbook globals
                if (bOFRecord.getType() == 5) {
                    // Clearing the index makes the next worksheet BOF start counting from 0 again.
                    readState.sheetIndex = null;
                    readState.sheetSkipped = Boolean.FALSE;
                    return;
                } else {
                    // worksheet
                    if (bOFRecord.getType() == 16) {
                        // The list is built only at the first worksheet BOF. Each name is paired
                        // with its position after sorting by BOF offset, so entry i matches the
                        // i-th worksheet met in the stream.
                        if (readState.sheetList == null) {
                            BoundSheetRecord[] orderByBofPosition = BoundSheetRecord.orderByBofPosition(readState.boundSheetRecords);
                            ArrayList arrayList = new ArrayList();
                            for (int i = 0; i < orderByBofPosition.length; i++) {
                                BoundSheetRecord boundSheetRecord = orderByBofPosition[i];
                                Integer valueOf = Integer.valueOf(i);
                                String sheetname = boundSheetRecord.getSheetname();
                                arrayList.add(new ConnectParams(sheetname, valueOf));
                            }
                            readState.sheetList = arrayList;
                            // When only sheet names are wanted, this exception stops reading once
                            // the list has been stored.
                            if (!readState.readSheetData) {
                                throw new MessageException5("Just need to get the list of sheets.");
                            }
                        }
                        if (readState.sheetIndex == null) {
                            readState.sheetIndex = 0;
                        }
                        // With sheetIndex 2 the third list entry is matched, and the index then
                        // advances to 3. A null match marks the sheet as skipped instead of
                        // selecting it.
                        ConnectParams matchOption = SelectionMatcher.matchOption((ConnectParams) readState.sheetList.get(readState.sheetIndex.intValue()), ogSubclass);
                        if (matchOption != null) {
                            ogSubclass.selectSheet(matchOption);
                            ((WorkbookReadState) ogSubclass.readState).sheetSkipped = Boolean.FALSE;
                        } else {
                            ((WorkbookReadState) ogSubclass.readState).sheetSkipped = Boolean.TRUE;
                        }
                        ((WorkbookReadState) ogSubclass.readState).sheetEnded = Boolean.FALSE;
                        readState.sheetIndex = Integer.valueOf(readState.sheetIndex.intValue() + 1);
                        return;
                    }
                    return;
                }
            default:
                // Nothing happens until a row state exists. For a skipped sheet, markDone runs
                // only once sheetEnded is TRUE.
                if (ogSubclass.rowState != null) {
                    WorkbookReadState readState2 = (WorkbookReadState) ogSubclass.readState;
                    Boolean bool = readState2.sheetSkipped;
                    Boolean bool2 = Boolean.TRUE;
                    RowProcessor rowProcessor = ogSubclass.rowProcessor;
                    if (bool2.equals(bool)) {
                        if (bool2.equals(readState2.sheetEnded)) {
                            rowProcessor.markDone(ogSubclass);
                            return;
                        }
                        return;
                    }
                    SheetRowState rowState = (SheetRowState) ogSubclass.rowState;
                    if (!rowState.cellMap.isEmpty()) {
                        // One is added to the stored row index, so rowIndex 4 becomes row 5,
                        // before the row goes to processRow. The cell map and rowType 2 are then
                        // reset for the next row.
                        Integer valueOf2 = Integer.valueOf(rowState.rowIndex.intValue() + 1);
                        int i2 = rowState.rowType;
                        ogSubclass.currentRow = new RowData(valueOf2, i2, rowState.cellMap);
                        rowProcessor.processRow(ogSubclass);
                        rowState.cellMap = new LinkedHashMap();
                        rowState.rowType = 2;
                    }
                    rowProcessor.markDone(ogSubclass);
                    return;
                }
                return;
        }
    }
}
