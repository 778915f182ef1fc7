/*
 * One Function class that maps a single value to another; the operation field, fixed at
 * construction, picks the mapping inside apply. The mappings are unrelated one-step conversions:
 * names and types read from XmlBeans schema objects, document descriptor copies, thread names, and
 * DrawingML beans handed to XDDF helpers. Most of them cast the argument to the type they expect,
 * so passing any other type fails with ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.util.HashSet;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.xml.namespace.QName;

import org.apache.commons.io.serialization.ValidatingObjectInputStream;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.concurrent.UncheckedFuture;
import org.apache.poi.hssf.record.SubRecord;
import org.apache.poi.hssf.record.common.FormatRun;
import org.apache.poi.hwpf.model.TextPiece;
import org.apache.poi.hwpf.model.TextPieceTable;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor;
import org.apache.poi.hwpf.usermodel.TableCellDescriptor;
import org.apache.poi.xddf.usermodel.XDDFCustomGeometry2D;
import org.apache.poi.xddf.usermodel.XDDFGradientStop;
import org.apache.poi.xddf.usermodel.XDDFLineProperties;
import org.apache.poi.xddf.usermodel.XDDFPresetGeometry2D;
import org.apache.poi.xddf.usermodel.chart.XDDFChartLegend;
import org.apache.poi.xddf.usermodel.text.XDDFParagraphProperties;
import org.apache.xmlbeans.SchemaLocalAttribute;
import org.apache.xmlbeans.SchemaProperty;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.common.QNameHelper;
import org.apache.xmlbeans.impl.xb.xsdschema.Group;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTLegendEntry;
import org.openxmlformats.schemas.drawingml.x2006.main.CTConnectionSite;
import org.openxmlformats.schemas.drawingml.x2006.main.CTDashStop;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGeomGuide;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientStop;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2D;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPolarAdjustHandle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextTabStop;
import org.openxmlformats.schemas.drawingml.x2006.main.CTXYAdjustHandle;

public final class ObjectMapper implements Function {

    /**
     * Chosen once per instance; values above 28 or below 0 fall through to the default mapping.
     */
    public final int operation;

    public ObjectMapper(int i) {
        this.operation = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.operation) {
            case 0:
                // Reads the buffer as a string, then releases the holder's reference to it; a
                // second apply on the same holder passes null to asString.
                BufferHolder holder = (BufferHolder) obj;
                String text = StringUtils2.asString(holder.buffer);
                holder.buffer = null;
                return text;
            case 1:
                return StringUtils.a(obj);
            case 2:
                // Calls the supplier and casts its result to Group, so a result of any other type
                // throws ClassCastException here.
                return (Group) ((Supplier) obj).get();
            case 3:
                // Cases 3 to 6 only read a name, type or reference from XmlBeans schema objects
                // and change nothing.
                return ((SchemaLocalAttribute) obj).getName();
            case 4:
                return ((SchemaProperty) obj).getName();
            case 5:
                return ((SchemaProperty) obj).getType();
            case 6:
                return ((SchemaType) obj).getRef();
            case 7:
                return ((SubRecord.SubRecordTypes) obj).getSid();
            case 8:
                return ((TableCellDescriptor) obj).copy();
            case 9:
                return ((ShadingDescriptor) obj).copy();
            case 10:
                return TextPieceTable.a((TextPiece) obj);
            case 11:
                return ((ThreadGroup) obj).getName();
            case 12:
                return ((Thread) obj).getName();
            case 13:
                // Wraps the future with commons-lang3 UncheckedFuture, whose get rethrows checked
                // failures as unchecked exceptions.
                return UncheckedFuture.on((Future) obj);
            case 14:
                // Copy constructor: builds a new FormatRun from the given one.
                return new FormatRun((FormatRun) obj);
            case 15:
                return ValidatingObjectInputStream.o((Class) obj);
            case 16:
                return ValidatingObjectInputStream.e((Class) obj);
            case 17:
                // QNameHelper.pretty renders the qualified name as readable text.
                return QNameHelper.pretty((QName) obj);
            case 18:
                // Ignores its argument and returns a new empty set on every call.
                return new HashSet();
            case 19:
                // Cases 19 to 28 pass DrawingML XML beans to XDDF static helpers or, in case 26,
                // to the XDDFGradientStop constructor.
                return XDDFChartLegend.a((CTLegendEntry) obj);
            case 20:
                return XDDFCustomGeometry2D.c((CTGeomGuide) obj);
            case 21:
                return XDDFCustomGeometry2D.b((CTPolarAdjustHandle) obj);
            case 22:
                return XDDFCustomGeometry2D.e((CTXYAdjustHandle) obj);
            case 23:
                return XDDFCustomGeometry2D.a((CTPath2D) obj);
            case 24:
                return XDDFCustomGeometry2D.d((CTConnectionSite) obj);
            case 25:
                return XDDFCustomGeometry2D.f((CTGeomGuide) obj);
            case 26:
                return new XDDFGradientStop((CTGradientStop) obj);
            case 27:
                return XDDFLineProperties.a((CTDashStop) obj);
            case 28:
                return XDDFParagraphProperties.a((CTTextTabStop) obj);
            default:
                // Every other operation value treats obj as a CTGeomGuide and passes it to
                // XDDFPresetGeometry2D.
                return XDDFPresetGeometry2D.a((CTGeomGuide) obj);
        }
    }
}
