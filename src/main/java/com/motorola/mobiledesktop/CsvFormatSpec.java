/*
 * CSV request that adds a CSVFormat and a CSVParser to the base request and includes both in value
 * equality and hashing. It follows the canEqual pattern so equality stays symmetric with
 * subclasses.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;

public final class CsvFormatSpec extends BaseFileRequest {
    public CSVFormat format;
    public CSVParser parser;

    public CsvFormatSpec(StreamWrapper builder) {
        super(builder);
    }

    @Override
    public final boolean canEqual(SheetConfig other) {
        return other instanceof CsvFormatSpec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CsvFormatSpec)) {
            return false;
        }
        CsvFormatSpec that = (CsvFormatSpec) obj;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality in
        // both directions.
        if (!that.canEqual(this) || !super.equals(obj)) {
            return false;
        }
        CSVFormat thisFormat = this.format;
        CSVFormat thatFormat = that.format;
        if (thisFormat == null) {
            if (thatFormat != null) {
                return false;
            }
        } else if (!thisFormat.equals(thatFormat)) {
            return false;
        }
        CSVParser thisParser = this.parser;
        CSVParser thatParser = that.parser;
        if (thisParser == null) {
            if (thatParser != null) {
                return false;
            }
        } else if (!thisParser.equals(thatParser)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines parts with prime 59 and uses 43 for a null part; with format and parser both
        // null, the result is (super*59 + 43)*59 + 43.
        int h = super.hashCode() * 59;
        CSVFormat thisFormat = this.format;
        int i = 43;
        int hashCode = (h + (thisFormat == null ? 43 : thisFormat.hashCode())) * 59;
        CSVParser thisParser = this.parser;
        if (thisParser != null) {
            i = thisParser.hashCode();
        }
        return hashCode + i;
    }
}
