/*
 * Single BiConsumer class that can serve as many different two-argument operations. The kind field
 * selects one case in accept, and target is cast to the type that case expects. Most cases treat
 * the first argument as an Integer index and call an XMLBeans array setter on the target with the
 * second argument. The others forward to library calls: text attributes, map predicate validation,
 * string joining and other static helpers.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.visio.x2012.main.MasterType;
import com.microsoft.schemas.office.visio.x2012.main.PageType;
import com.microsoft.schemas.office.visio.x2012.main.ShapeSheetType;
import com.microsoft.schemas.office.visio.x2012.main.StyleSheetType;
import com.microsoft.schemas.office.visio.x2012.main.impl.MastersTypeImpl;
import com.microsoft.schemas.office.visio.x2012.main.impl.PagesTypeImpl;
import com.microsoft.schemas.office.visio.x2012.main.impl.ShapesTypeImpl;
import com.microsoft.schemas.office.visio.x2012.main.impl.StyleSheetsTypeImpl;

import java.awt.font.TextAttribute;
import java.io.StringWriter;
import java.text.AttributedString;
import java.util.LinkedHashMap;
import java.util.StringJoiner;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.apache.commons.collections4.map.PredicatedMap;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.stream.LangCollectors;
import org.apache.poi.hslf.model.textproperties.TextProp;
import org.apache.poi.hslf.model.textproperties.TextPropCollection;
import org.apache.xmlbeans.impl.xb.ltgfmt.FileDesc;
import org.apache.xmlbeans.impl.xb.ltgfmt.TestCase;
import org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestCaseImpl;
import org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.FieldDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.LocalSimpleType;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.KeybaseImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.UnionDocumentImpl;

public final class SetterBiConsumer implements BiConsumer {
    public final Object target;
    /**
     * Chooses the case in accept. Values 0 to 13 have their own cases, and any other value falls
     * to the last case. target must match the type that case casts to, or accept throws
     * ClassCastException.
     */
    public final int kind;

    public SetterBiConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Passes the target, taken as a failable bi-consumer, and both arguments to the
                // static Functions.j helper.
                Functions.j((Functions.FailableBiConsumer) this.target, first, second);
                return;
            case 1:
                ((AttributedString) this.target).addAttribute((TextAttribute) first, second);
                return;
            case 2:
                ((KeybaseImpl) this.target).setFieldArray(((Integer) first).intValue(), (FieldDocument.Field) second);
                return;
            case 3:
                LangCollectors.a((Function) this.target, (StringJoiner) first, second);
                return;
            case 4:
                ((MastersTypeImpl) this.target).setMasterArray(((Integer) first).intValue(), (MasterType) second);
                return;
            case 5:
                ((PagesTypeImpl) this.target).setPageArray(((Integer) first).intValue(), (PageType) second);
                return;
            case 6:
                ((PredicatedMap) this.target).validate(first, second);
                return;
            case 7:
                ((ShapesTypeImpl) this.target).setShapeArray(((Integer) first).intValue(), (ShapeSheetType) second);
                return;
            case 8:
                ((StyleSheetsTypeImpl) this.target).setStyleSheetArray(((Integer) first).intValue(), (StyleSheetType) second);
                return;
            case 9:
                // The target is a StringWriter and both arguments must be Strings for the static
                // tar helper.
                TarArchiveOutputStream.e((StringWriter) this.target, (String) first, (String) second);
                return;
            case 10:
                ((TestCaseImpl.FilesImpl) this.target).setFileArray(((Integer) first).intValue(), (FileDesc) second);
                return;
            case 11:
                ((TestsDocumentImpl.TestsImpl) this.target).setTestArray(((Integer) first).intValue(), (TestCase) second);
                return;
            case 12:
                TextPropCollection.b((TextPropCollection) this.target, (String) first, (TextProp) second);
                return;
            case 13:
                // Unlike case 12, the target here is a plain LinkedHashMap, not a
                // TextPropCollection.
                TextPropCollection.c((LinkedHashMap) this.target, (String) first, (TextProp) second);
                return;
            default:
                ((UnionDocumentImpl.UnionImpl) this.target).setSimpleTypeArray(((Integer) first).intValue(), (LocalSimpleType) second);
                return;
        }
    }
}
