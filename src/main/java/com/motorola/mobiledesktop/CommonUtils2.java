/*
 * Stateless static helpers shared by unrelated callers. They cover varint sizing, appending to a
 * StringBuilder before logging, and building Firebase encoder field descriptors tagged with a
 * protobuf field number. Others create Kotlin property references, do integer arithmetic, fill
 * XMSS^MT parameter maps, validate parameters and write a shared preference. None depends on
 * another, and no fields are shared.
 */
package com.motorola.mobiledesktop;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.util.ArrayList;
import java.util.HashMap;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KProperty1;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;
import org.jsoup.helper.ValidationException;

public abstract class CommonUtils2 {
    /**
     * Returns the varint size of i (unsigned 32-bit) plus i2 plus i3.
     */
    public static int addEncodedSize(int i, int i2, int i3) {
        return CodedOutputStream.computeUInt32SizeNoTag(i) + i2 + i3;
    }

    /**
     * Records i in the list as a side effect, but the return value is only i2 + i3, for example
     * (5, list, 2, 3) appends 5 and returns 5.
     */
    public static int addAndSum(int i, ArrayList arrayList, int i2, int i3) {
        arrayList.add(Integer.valueOf(i));
        return i2 + i3;
    }

    /**
     * The caller's builder is changed in place, and the exception message is added at its end
     * before logging at error level.
     */
    public static void appendAndLogError(Exception exc, StringBuilder sb, String str) {
        sb.append(exc.getMessage());
        Log.e(str, sb.toString());
    }

    public static void appendBooleanAndLog(StringBuilder sb, String str, boolean z) {
        sb.append(z);
        MotoDesktopLog.debug(str, sb.toString());
    }

    /**
     * Attaches i as the protobuf tag and returns the finished descriptor. The next two helpers do
     * the same thing under other names.
     */
    public static FieldDescriptor buildWithFieldProperty(int i, FieldDescriptor.Builder builder) {
        AtProtobuf zzfaVar = new AtProtobuf();
        zzfaVar.tag(i);
        return builder.withProperty(zzfaVar.build()).build();
    }

    public static FieldDescriptor buildWithIntProperty(int i, FieldDescriptor.Builder builder) {
        AtProtobuf zzaeVar = new AtProtobuf();
        zzaeVar.tag(i);
        return builder.withProperty(zzaeVar.build()).build();
    }

    public static FieldDescriptor buildWithLongProperty(int i, FieldDescriptor.Builder builder) {
        AtProtobuf zzayVar = new AtProtobuf();
        zzayVar.tag(i);
        return builder.withProperty(zzayVar.build()).build();
    }

    /**
     * Builds the descriptor but drops it, so callers see only the effect on the builder passed in.
     */
    public static void addIntProperty(int i, FieldDescriptor.Builder builder) {
        AtProtobuf zzayVar = new AtProtobuf();
        zzayVar.tag(i);
        builder.withProperty(zzayVar.build()).build();
    }

    public static void addLongProperty(int i, FieldDescriptor.Builder builder) {
        AtProtobuf zzfaVar = new AtProtobuf();
        zzfaVar.tag(i);
        builder.withProperty(zzfaVar.build()).build();
    }

    public static KProperty1 createRequest(Class cls, String str, String str2, ReflectionFactory reflectionFactory) {
        // The trailing 0 is the flags value given to PropertyReference1Impl.
        return reflectionFactory.property1(new PropertyReference1Impl(cls, str, str2, 0));
    }

    /**
     * Integer division truncates before the offset is added, so (7, 3, 2, 1) gives 21 / 2 + 1 =
     * 11. The product i * i2 can overflow, and i3 of 0 throws ArithmeticException.
     */
    public static int scaleAndOffset(int i, int i2, int i3, int i4) {
        return ((i * i2) / i3) + i4;
    }

    /**
     * An existing entry for the same key is replaced.
     */
    public static void putTreeSpec(int i, int i2, ASN1ObjectIdentifier asn1ObjectIdentifier, HashMap hashMap, Integer num) {
        hashMap.put(num, new XMSSMTParameters(i, i2, asn1ObjectIdentifier));
    }

    public static void logErrorWithMessage(Exception exc, String str, String str2) {
        MotoDesktopLog.error(str2, str + exc);
    }

    /**
     * Finishes the current field and then starts a fresh builder named str, which is returned so
     * the caller can chain the next field.
     */
    public static FieldDescriptor.Builder withIntPropertyAndName(int i, FieldDescriptor.Builder builder, String str) {
        AtProtobuf zzayVar = new AtProtobuf();
        zzayVar.tag(i);
        builder.withProperty(zzayVar.build()).build();
        return FieldDescriptor.builder(str);
    }

    public static FieldDescriptor.Builder withLongPropertyAndName(int i, FieldDescriptor.Builder builder, String str) {
        AtProtobuf zzfaVar = new AtProtobuf();
        zzfaVar.tag(i);
        builder.withProperty(zzfaVar.build()).build();
        return FieldDescriptor.builder(str);
    }

    /**
     * Only 0 counts as missing, so any other value passes. The message names the parameter.
     */
    public static void requireParameter(int i, String str) {
        if (i == 0) {
            throw new ValidationException(MiscUtils.concat3("The parameter '", str, "' must not be null."));
        }
    }

    /**
     * apply() updates memory at once and writes to disk in the background, unlike commit(), which
     * blocks.
     */
    public static void putBooleanPreference(MobileDesktopApplication mobileDesktopApplication, String str, int i, String str2, boolean z) {
        SharedPreferences.Editor edit = mobileDesktopApplication.getSharedPreferences(str, i).edit();
        edit.putBoolean(str2, z);
        edit.apply();
    }
}
