/*
 * Adapts a CTCustomerDataListImpl to a Function that takes an Integer index. One class then serves
 * both reading and inserting customer-data entries, and the variant fixed at construction picks
 * which.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCustomerDataListImpl;

public final class CustDataListFunction implements Function {
    // 0 reads the entry at the given index, any other value inserts a new one there
    public final int variant;
    public final CTCustomerDataListImpl list;

    public CustDataListFunction(CTCustomerDataListImpl cTCustomerDataListImpl, int i) {
        this.variant = i;
        this.list = cTCustomerDataListImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                return this.list.getCustDataArray(((Integer) obj).intValue());
            default:
                return this.list.insertNewCustData(((Integer) obj).intValue());
        }
    }
}
