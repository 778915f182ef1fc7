/*
 * Appends each item it receives to a list fixed at construction, casting the item to the element
 * type chosen by kind.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.compress.harmony.unpack200.bytecode.CodeAttribute;
import org.apache.commons.compress.harmony.unpack200.bytecode.ExceptionTableEntry;
import org.apache.poi.hemf.record.emfplus.HemfPlusRecord;
import org.apache.poi.poifs.filesystem.Entry;

public final class ListAdder implements Consumer {
    public final int kind;
    public final List list;

    public ListAdder(List list, int i) {
        this.kind = i;
        this.list = list;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Kind 0 hands the list and an ExceptionTableEntry to CodeAttribute.e; kinds 1 and 2 add
        // HemfPlusRecord and Method items, and any other kind adds Entry items. An item of the
        // wrong type throws ClassCastException before the list is touched.
        switch (this.kind) {
            case 0:
                CodeAttribute.e(this.list, (ExceptionTableEntry) obj);
                return;
            case 1:
                this.list.add((HemfPlusRecord) obj);
                return;
            case 2:
                this.list.add((Method) obj);
                return;
            default:
                this.list.add((Entry) obj);
                return;
        }
    }
}
