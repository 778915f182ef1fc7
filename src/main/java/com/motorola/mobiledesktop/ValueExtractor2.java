/*
 * A Function whose kind, fixed by the constructor, selects one extraction. Each case casts the
 * argument to a single type and returns a copy, name, key, value, address or identifier from it.
 * Kinds with no case, such as 0, 2, 3, 6, 11, 15, negatives or values above 28, fall through to
 * the default, which reads the package name of an IotProviderBean.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;

import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.iot.bean.IotDeviceInfo;
import com.motorola.mobiledesktop.iot.bean.IotProviderBean;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import org.apache.commons.compress.harmony.unpack200.IcBands;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.search.SortField;
import org.apache.poi.hslf.model.textproperties.HSLFTabStop;
import org.apache.poi.hslf.usermodel.HSLFSlideShowImpl;
import org.apache.poi.hslf.usermodel.HSLFTextRun;
import org.apache.poi.hssf.eventusermodel.HSSFRequest;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.cf.Threshold;
import org.apache.poi.openxml4j.opc.PackageRelationship;
import org.apache.poi.sl.usermodel.TextParagraph;
import org.apache.poi.sl.usermodel.TextRun;
import org.apache.poi.sl.usermodel.TextShape;

public final class ValueExtractor2 implements Function {
    public final int kind;

    @Override // java.util.function.Function
    public final Object apply(Object t) {
        // An argument of the wrong type throws ClassCastException. A null passes the casts but
        // throws NullPointerException in the cases that call a method on the argument or read its
        // field.
        switch (this.kind) {
            case 1:
                HSLFTabStop hslfTabStop = (HSLFTabStop) t;
                return hslfTabStop.copy();
            case 4:
                TextRun this_run = (TextRun) t;
                return this_run.getFieldType();
            case 5:
                HSSFRecordTypes it3 = (HSSFRecordTypes) t;
                return it3.getSid();
            case 7:
                Field it4 = (Field) t;
                return it4.getName();
            case 8:
                Map.Entry it5 = (Map.Entry) t;
                // The cast checks that the entry's key is a Float; a null key is returned as null.
                return (Float) it5.getKey();
            case 9:
                Map.Entry it6 = (Map.Entry) t;
                // Likewise the value must be a java.awt Color or null.
                return (Color) it6.getValue();
            case 10:
                PackageRelationship it7 = (PackageRelationship) t;
                return it7.getTargetURI();
            case 12:
                return ((Threshold) t).copy();
            case 13:
                ComponentName componentName = (ComponentName) t;
                return componentName.getPackageName();
            case 14:
                // Returns null when the text has no slash separator. A class part beginning with a
                // dot is prefixed with the package, so "pkg/.Main" gives the class "pkg.Main".
                return ComponentName.unflattenFromString((String) t);
            case 16:
                return ((SortField) t).getField();
            case 17:
                return ((BluetoothGattService) t).getUuid();
            case 18:
                // Produces the standard hyphenated 36-character UUID text.
                return ((UUID) t).toString();
            case 19:
                return ((IotDeviceType2) t).label;
            case 20:
                return ((Platform) t).displayName;
            case 21:
                return ((ScopeLevel) t).name();
            case 22:
                return ((PairingType) t).name();
            case 23:
                return ((ServiceType) t).name();
            case 24:
                return ((IotTemp) t).mac;
            case 25:
                return ((BluetoothDevice) t).getAddress();
            case 26:
                return ((IotDevice) t).mac;
            case 27:
                return ((CompanionAppInfo) t).getPkgName();
            case 28:
                return ((IotDeviceInfo) t).getSku();
            default:
                // Reached for kind 29 and every other value without a case.
                return ((IotProviderBean) t).getPkgName();
        }
    }

    public ValueExtractor2(int i) {
        this.kind = i;
    }
}
