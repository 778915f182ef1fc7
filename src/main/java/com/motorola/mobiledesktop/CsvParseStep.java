/*
 * Reads a CSV source row by row into a shared read context and hands each row to the context's
 * listener. execute builds an Apache Commons CSV parser from the context's CsvFormatSpec and
 * stores it on that spec. Then, for each step option that SelectionMatcher matches, it enters the
 * option and walks the records. Each record becomes a map from column index to a cell typed EMPTY
 * or STRING. That map is set as the context's row and on its holder before onRow is called, and
 * onFinish follows the last record. An IOException while opening the parser is rethrown as
 * MobileDesktopException.
 */
package com.motorola.mobiledesktop;

import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.input.BOMInputStream;

public final class CsvParseStep implements ExecutionStep {
    static {
        LoggerFactory.getLogger(CsvParseStep.class);
    }

    public final ObservableSubclass context;
    /**
     * Holds the single ConnectParams with index 0 that the constructor adds; execute iterates this
     * list.
     */
    public final ArrayList<ConnectParams> steps;

    public CsvParseStep(ObservableSubclass observableSubclass) {
        this.context = observableSubclass;
        ArrayList<ConnectParams> arrayList = new ArrayList<>();
        this.steps = arrayList;
        ConnectParams step = new ConnectParams();
        arrayList.add(step);
        step.index = 0;
    }

    /**
     * A null bomType decodes the stream with the spec's charset as is; otherwise the stream is
     * wrapped in a BOMInputStream for that one mark, so a leading byte order mark is skipped
     * before decoding.
     */
    public final CSVParser parseStream(CSVFormat csvFormat, InputStream inputStream, BomType bomType) throws IOException {
        ReadContextBase readContext = this.context;
        if (bomType == null) {
            return csvFormat.parse(new InputStreamReader(inputStream, ((CsvFormatSpec) readContext.spec).charset));
        }
        return csvFormat.parse(new InputStreamReader(new BOMInputStream(inputStream, new ByteOrderMark[]{bomType.mark}), ((CsvFormatSpec) readContext.spec).charset));
    }

    public final CSVParser createParser() throws IOException {
        CsvFormatSpec csvFormatSpec = (CsvFormatSpec) this.context.spec;
        CSVFormat csvFormat = csvFormatSpec.format;
        // The BOM kind is looked up by charset name in BomType.BY_CHARSET; a charset with no entry
        // gives null and so no BOM handling.
        BomType bomType = (BomType) BomType.BY_CHARSET.get(((CsvFormatSpec) this.context.spec).charset.name());
        boolean z = csvFormatSpec.readFromStream;
        InputStream inputStream = csvFormatSpec.inputStream;
        return !z ? parseStream(csvFormat, inputStream, bomType) : parseStream(csvFormat, inputStream, bomType);
    }

    @Override // com.motorola.mobiledesktop.ExecutionStep
    public final void execute() {
        ReadContextBase readContext = this.context;
        CSVParser createParser;
        try {
            // The parser is stored on the spec before any row is read.
            createParser = createParser();
            ((CsvFormatSpec) readContext.spec).parser = createParser;
        } catch (IOException e) {
            throw new MobileDesktopException(e);
        }
        Iterator<ConnectParams> it = this.steps.iterator();
        while (it.hasNext()) {
            // A step whose option does not match is skipped entirely: no enter, no rows and no
            // onFinish.
            ConnectParams option = SelectionMatcher.matchOption(it.next(), readContext);
            if (option != null) {
                readContext.enter(option);
                int i2 = 0;
                // i2 is the zero-based index given to the current row; i holds the next one and is
                // copied back only after the listener has run.
                for (CSVRecord csvRecord : createParser) {
                    int i = i2 + 1;
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    Iterator<String> it3 = csvRecord.iterator();
                    // autoTrim is read once per record and unboxed for each non-blank cell, so it
                    // must be non-null once a non-blank value appears.
                    Boolean bool = readContext.config.global.autoTrim;
                    int i3 = 0;
                    while (it3.hasNext()) {
                        String str = it3.next();
                        // Cells get zero-based positions; for example, the third value of the
                        // second record is at row 1, column 2.
                        DecimalValue cell = new DecimalValue();
                        cell.rowIndex = i2;
                        cell.columnIndex = i3;
                        // a value made only of whitespace counts as empty
                        boolean blank = true;
                        if (str != null) {
                            int length = str.length();
                            for (int i4 = 0; i4 < length; i4++) {
                                if (!Character.isWhitespace(str.charAt(i4))) {
                                    blank = false;
                                    break;
                                }
                            }
                        }
                        if (blank) {
                            cell.type = CellType2.EMPTY;
                        } else {
                            cell.type = CellType2.STRING;
                            // Trimming applies only to non-blank values; blank ones get no string
                            // value at all.
                            if (bool.booleanValue()) {
                                str = str.trim();
                            }
                            cell.stringValue = str;
                        }
                        linkedHashMap.put(Integer.valueOf(i3), cell);
                        i3++;
                    }
                    // row kind: 2 when no cells were read, else 1
                    int empty = MapUtils.isEmpty(linkedHashMap) ? 2 : 1;
                    SpecSettings settings = readContext.spec.settings;
                    // The row, the holder's cell map and the holder's row index are all updated
                    // before onRow, so the listener reads the current record through the context.
                    readContext.row = new RowHolder(Integer.valueOf(i2), empty, linkedHashMap);
                    ((CsvSheetHolder) readContext.holder).cells = linkedHashMap;
                    ((CsvSheetHolder) readContext.holder).rowIndex = i2;
                    readContext.listener.onRow(readContext);
                    i2 = i;
                }
                readContext.listener.onFinish(readContext);
            }
        }
    }
}
