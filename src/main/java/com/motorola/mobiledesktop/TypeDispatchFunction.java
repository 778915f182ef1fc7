/*
 * One Function class that applies one of many unrelated single-argument operations chosen by kind:
 * queries on XmlBeans DomImpl nodes, a colour transform, a field read, jsoup node handling, and
 * copies of POI records and helper objects. The argument is cast to the type each case expects, so
 * a caller must pair each kind with the matching input type or get a ClassCastException. Kinds 11,
 * 13, 20 and 26 have no case and go to the default, which copies a CellRangeAddress.
 */
package com.motorola.mobiledesktop;

import java.text.AttributedCharacterIterator;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ddf.EscherPropertyTypes;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherRecordTypes;
import org.apache.poi.hssf.record.ExtSSTRecord;
import org.apache.poi.hssf.record.common.PhRun;
import org.apache.poi.poifs.filesystem.Entry;
import org.apache.poi.sl.draw.DrawPaint;
import org.apache.poi.sl.usermodel.ColorStyle;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xslf.util.DummyGraphics2d;
import org.apache.xmlbeans.impl.store.DomImpl;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import kotlin.jvm.internal.Intrinsics;

public final class TypeDispatchFunction implements Function {
    public final int kind;

    public TypeDispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        // Cases 0 to 10 each call a static DomImpl accessor; the primitive results of cases 2 and
        // 5 are boxed to fit the Object return type.
        switch (this.kind) {
            case 0:
                return DomImpl.getXmlStreamReader((DomImpl.Dom) obj);
            case 1:
                return DomImpl.document_getDoctype((DomImpl.Dom) obj);
            case 2:
                return Boolean.valueOf(DomImpl.node_hasAttributes((DomImpl.Dom) obj));
            case 3:
                return DomImpl.impl_saajCallback_getSaajData((DomImpl.Dom) obj);
            case 4:
                return DomImpl.node_getNextSibling((DomImpl.Dom) obj);
            case 5:
                return Integer.valueOf(DomImpl.childNodes_getLength((DomImpl.Dom) obj));
            case 6:
                return DomImpl.getXmlCursor((DomImpl.Dom) obj);
            case 7:
                return DomImpl.attr_getOwnerElement((DomImpl.Dom) obj);
            case 8:
                return DomImpl.node_getLastChild((DomImpl.Dom) obj);
            case 9:
                return DomImpl.getXmlObject((DomImpl.Dom) obj);
            case 10:
                return DomImpl.node_getNodeValue((DomImpl.Dom) obj);
            case 12:
                return DrawPaint.applyColorTransform((ColorStyle) obj);
            case 14:
                return ((EcosystemDevice) obj).orderNumber;
            case 15:
                Intrinsics.checkNotNull(obj);
                throw null;
            case 16:
                Intrinsics.checkNotNull(obj);
                throw null;
            case 17:
                // Throws ClassCastException unless the node really is a TextNode.
                return TextNode.class.cast((Node) obj);
            case 18:
                // Returns a read-only view backed by the given list, so later changes to that list
                // still show through.
                return Collections.unmodifiableList((List) obj);
            case 19:
                Node element = (Node) obj;
                // Text nodes give their whole text, br elements a line break and every other node
                // an empty string.
                return element instanceof TextNode ? ((TextNode) element).getWholeText() : "br".equals(element.normalName()) ? "\n" : "";
            case 21:
                return ((Entry) obj).getName();
            case 22:
                return ((Enum) obj).name();
            case 23:
                // Cases 23, 24, 27 and 28 return new objects built from the argument with copy()
                // or a copy constructor, not the argument itself.
                return ((EscherRecord) obj).copy();
            case 24:
                return new EscherDggRecord.FileIdCluster((EscherDggRecord.FileIdCluster) obj);
            case 25:
                // The property id is a short, boxed here to Short.
                return Short.valueOf(((EscherPropertyTypes) obj).getPropertyId());
            case 27:
                return new PhRun((PhRun) obj);
            case 28:
                return new ExtSSTRecord.InfoSubRecord((ExtSSTRecord.InfoSubRecord) obj);
            default:
                return ((CellRangeAddress) obj).copy();
        }
    }
}
