package com.motorola.mobiledesktop;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.lucene.index.MergePolicy;
import org.apache.lucene.queries.mlt.MoreLikeThis;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.hslf.record.PPDrawing;
import org.apache.poi.hsmf.parsers.POIFSChunkParser;
import org.apache.poi.hssf.record.SubRecord;
import org.apache.poi.hwpf.model.TabDescriptor;
import org.apache.xmlbeans.XmlError;

/**
 * Unrelated conversions share one Function class keyed by id. The input must have the type its
 * case casts to, or a ClassCastException is thrown.
 */
public final class DispatchFunction3 implements Function {
    public final int id;

    public DispatchFunction3(int i) {
        this.id = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Ids 0 to 10 take a DynamicScheme; 11 an XmlError; 12 a OneMerge; 13, 14 and 28 a
        // Map.Entry; 15 and 18 a Class; 16 a Method; 17 and 27 an Integer; 19 a Method array; 20
        // and 21 a String; 24 a SubRecord; 25 a Supplier; 26 a TabDescriptor.
        switch (this.id) {
            case 0:
                return MaterialDynamicColors.Y1((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.P((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.d((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.K((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.S0((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.X0((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.p0((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.h0((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.W1((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.P1((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.h1((DynamicScheme) obj);
            case 11:
                return ((XmlError) obj).toString();
            case 12:
                return MergePolicy.MergeSpecification.a((MergePolicy.OneMerge) obj);
            case 13:
                return MergePolicy.OneMergeProgress.a((Map.Entry) obj);
            case 14:
                return MergePolicy.OneMergeProgress.b((Map.Entry) obj);
            case 15:
                // String.valueOf gives "null" for a null input, whereas the toString calls in
                // cases 11 and 16 throw.
                return String.valueOf((Class) obj);
            case 16:
                return ((Method) obj).toString();
            case 17:
                return MethodUtils.j((Integer) obj);
            case 18:
                return ((Class) obj).getDeclaredMethods();
            case 19:
                // The array is taken as varargs, so the stream holds each method, not one array
                // element.
                return Stream.of((Method[]) obj);
            case 20:
                return MoreLikeThis.b((String) obj);
            case 21:
                return MoreLikeThis.a((String) obj);
            case 22:
                // Cases 22 and 23 take DeviceBean classes from two different packages, so swapping
                // these ids fails the cast.
                return ((DeviceBean) obj).getTimestamp();
            case 23:
                return ((com.motorola.readyforassist.beans.DeviceBean) obj).getTimestamp();
            case 24:
                return ((SubRecord) obj).copy();
            case 25:
                // Calls the supplier on every apply; nothing is cached.
                return ((Supplier) obj).get();
            case 26:
                return ((TabDescriptor) obj).copy();
            case 27:
                return POIFSChunkParser.a((Integer) obj);
            case 28:
                return POIFSChunkParser.b((Map.Entry) obj);
            // Any id above 28, or a negative id, lands here and expects an EscherContainerRecord.
            default:
                return PPDrawing.g((EscherContainerRecord) obj);
        }
    }
}
