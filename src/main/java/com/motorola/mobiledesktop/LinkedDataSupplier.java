/*
 * Supplies one property of a held LinkedDataRecord, chosen by kind at construction and read only
 * when get() runs.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.LinkedDataRecord;

public final class LinkedDataSupplier implements Supplier {
	public final LinkedDataRecord record;
	public final int kind;

	public LinkedDataSupplier(LinkedDataRecord linkedDataRecord, int i) {
		this.record = linkedDataRecord;
		this.kind = i;
	}

	@Override
	public final Object get() {
		switch (this.kind) {
			case 0: return this.record.getLinkType();
			case 1: return this.record.getReferenceType();
			case 2: return this.record.getOptions();
			case 3: return this.record.isCustomNumberFormat();
			case 4: return this.record.getIndexNumberFmtRecord();
			// Every kind outside 0 to 4 calls the static LinkedDataRecord.a with the held record.
			default: return LinkedDataRecord.a(this.record);
		}
	}
}
