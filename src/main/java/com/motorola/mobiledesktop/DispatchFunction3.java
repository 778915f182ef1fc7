/*
 * Provides one Function type that performs one of several unrelated conversions, chosen by the id
 * fixed at construction: string forms, reflection lookups, a stream over a method array, device
 * timestamps, copies of POI records, or a supplier's value. Ids without a case throw
 * IllegalStateException when applied.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.desktop.pc.DeviceBean;

import java.lang.reflect.Method;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.apache.poi.hssf.record.SubRecord;
import org.apache.poi.hwpf.model.TabDescriptor;
import org.apache.xmlbeans.XmlError;

public final class DispatchFunction3 implements Function {
    public final int id;

    public DispatchFunction3(int i) {
        this.id = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Id 11 takes an XmlError; 15 and 18 a Class; 16 a Method; 19 a Method array; 24 a
        // SubRecord; 25 a Supplier; 26 a TabDescriptor.
        switch (this.id) {
            case 11:
                return ((XmlError) obj).toString();
            case 15:
                return String.valueOf((Class) obj);
            case 16:
                return ((Method) obj).toString();
            case 18:
                return ((Class) obj).getDeclaredMethods();
            case 19:
                return Stream.of((Method[]) obj);
            case 22:
                // Ids 22 and 23 read the timestamp from two different DeviceBean classes that
                // share a simple name, so each expects its own class.
                return ((DeviceBean) obj).getTimestamp();
            case 23:
                return ((com.motorola.readyforassist.beans.DeviceBean) obj).getTimestamp();
            case 24:
                return ((SubRecord) obj).copy();
            case 25:
                return ((Supplier) obj).get();
            case 26:
                return ((TabDescriptor) obj).copy();
            // The id is only checked here, when apply runs, so the constructor accepts any value.
            default:
                throw new IllegalStateException("no conversion for id " + this.id);
        }
    }
}
