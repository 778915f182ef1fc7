/*
 * Turns a spreadsheet formula record into a cell value object and files it in the current sheet's
 * row map under its column. It first renders the formula text, then branches on the cached result
 * type. Numbers get a rounded amount and a formatted label, and errors, booleans and all other
 * types are stored at once. String results are left pending on the sheet state instead of the map.
 * Both the sheet state and the workbook state come from the passed object and are changed in
 * place.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.poi.hssf.model.HSSFFormulaParser;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.ss.usermodel.CellType;

public final class FormulaRecordHandler extends AcceptAllBase implements AuxiliaryInterface {
    public static final Logger LOG = LoggerFactory.getLogger(FormulaRecordHandler.class);

    @Override
    public final void handleRecord(OgSubclass ogSubclass, Record record) {
        FormulaRecord formulaRecord = (FormulaRecord) record;
        Map map = ((SheetState) ogSubclass.sheetState).rowCells;
        DecimalValue cell = new DecimalValue();
        cell.row = formulaRecord.getRow();
        cell.column = (int) formulaRecord.getColumn();
        CellType forInt = CellType.forInt(formulaRecord.getCachedResultType());
        String str;
        try {
            // If rendering the formula fails, the error is logged at debug level and the formula
            // text becomes null, so the cell is still stored.
            str = HSSFFormulaParser.toFormulaString(((WorkbookState) ogSubclass.workbookState).stubWorkbook, formulaRecord.getParsedExpression());
        } catch (Exception e) {
            LOG.debug("Get formula value error.", e);
            str = null;
        }
        StringHolder stringHolder = new StringHolder();
        stringHolder.value = str;
        cell.formula = stringHolder;
        ((SheetState) ogSubclass.sheetState).recordState = 1;
        switch (forInt) {
            case STRING:
                cell.cellType = CellType2.STRING;
                // the cached string result arrives in a following record
                ((SheetState) ogSubclass.sheetState).pendingStringCell = cell;
                break;
            case NUMERIC: {
                cell.cellType = CellType2.NUMBER;
                // Keeps the unrounded value as rawAmount and the copy rounded by the default
                // decimal context as amount; valueOf goes through the double's shortest text, so
                // 0.1 becomes exactly 0.1 rather than its binary expansion.
                cell.amount = (cell.rawAmount = BigDecimal.valueOf(formulaRecord.getValue())).round(DecimalContexts.DEFAULT);
                WorkbookState workbookState = (WorkbookState) ogSubclass.workbookState;
                int formatIndex = workbookState.formatListener.getFormatIndex(formulaRecord);
                ShortNamePair shortNamePair = new ShortNamePair();
                // The format index is narrowed to short for the code, and the label is built by
                // CellFormatter from that index, the record's format string and the sheet config's
                // format options.
                shortNamePair.label = CellFormatter.format(shortNamePair.code = (short) formatIndex, workbookState.formatListener.getFormatString(formulaRecord), ogSubclass.sheetState.config.formatOptions);
                cell.address = shortNamePair;
                map.put(Integer.valueOf(formulaRecord.getColumn()), cell);
                break;
            }
            case ERROR: {
                cell.cellType = CellType2.ERROR;
                // Every error result gets this same text, whatever the cached error code was.
                cell.errorText = "#VALUE!";
                map.put(Integer.valueOf(formulaRecord.getColumn()), cell);
                break;
            }
            case BOOLEAN: {
                cell.cellType = CellType2.BOOLEAN;
                cell.booleanValue = formulaRecord.getCachedBooleanValue();
                map.put(Integer.valueOf(formulaRecord.getColumn()), cell);
                break;
            }
            // Any other cached type, blank included, is stored as an empty cell that still carries
            // its formula text.
            default: {
                cell.cellType = CellType2.EMPTY;
                map.put(Integer.valueOf(formulaRecord.getColumn()), cell);
                break;
            }
        }
    }
}
