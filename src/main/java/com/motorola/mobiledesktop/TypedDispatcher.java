/*
 * Acts as one callback object for many single-method interfaces from AndroidX transitions,
 * Material text fields, Apache POI and Apache Commons IO. The int kind fixed in the constructor
 * picks the target in each method that switches on it, while the other methods ignore it. The same
 * kind is checked by every switch, and values outside a switch's cases fall to that switch's
 * default. For example, kind 14 sends applyTransition to onTransitionStart, but in accumulate the
 * same 14 selects the default Sumxmy2 step. No state besides kind is held, so an instance can be
 * reused for repeated calls.
 */
package com.motorola.mobiledesktop;

import android.text.Editable;

import androidx.transition.Transition;

import com.google.android.material.textfield.TextInputLayout;
import com.motorola.readyfor.trygeturl.TryGetUriCoverWindow;
import com.motorola.readyfor.trygeturl.TryGetUrlManager;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.stream.XMLStreamReader;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.output.AbstractByteArrayOutputStream;
import org.apache.commons.io.output.ThresholdingOutputStream;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;
import org.apache.poi.hssf.record.EmbeddedObjectRefSubRecord;
import org.apache.poi.hssf.record.EndSubRecord;
import org.apache.poi.hssf.record.FtCblsSubRecord;
import org.apache.poi.hssf.record.FtCfSubRecord;
import org.apache.poi.hssf.record.FtPioGrbitSubRecord;
import org.apache.poi.hssf.record.GroupMarkerSubRecord;
import org.apache.poi.hssf.record.LbsDataSubRecord;
import org.apache.poi.hssf.record.NoteStructureSubRecord;
import org.apache.poi.hssf.record.SubRecord;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.ooxml.POIXMLRelation;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.ss.formula.functions.Sumx2my2;
import org.apache.poi.ss.formula.functions.Sumx2py2;
import org.apache.poi.ss.formula.functions.Sumxmy2;
import org.apache.poi.ss.formula.functions.XYNumericFunction;
import org.apache.poi.util.LittleEndianInput;
import org.apache.poi.xdgf.usermodel.XDGFMasterContents;
import org.apache.poi.xdgf.usermodel.XDGFMasters;
import org.apache.poi.xdgf.usermodel.XDGFPageContents;
import org.apache.poi.xdgf.usermodel.XDGFPages;
import org.apache.poi.xslf.model.TextBodyPropertyFetcher;
import org.apache.poi.xslf.usermodel.XSLFDiagramDrawing;
import org.apache.poi.xslf.usermodel.XSLFNotes;
import org.apache.poi.xslf.usermodel.XSLFObjectShape;
import org.apache.poi.xslf.usermodel.XSLFPictureShape;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

public final class TypedDispatcher implements SubRecord.SubRecordTypes.RecordConstructor, XYNumericFunction.Accumulator, XSLFShape.ReparseFactory, TextInputLayout.LengthCounter, IOFunction, TransitionListener2, TryGetUriCoverWindow.TryGetUrlCoverWindowListener, AbstractByteArrayOutputStream.InputStreamConstructor, POIXMLRelation.PackagePartConstructor, POIXMLRelation.NoArgConstructor {
    /**
     * Case values in use: 0–6 for sub-records, 8–9 for accumulate, 11 and 25 for parse, 14–17 for
     * transitions, and 21–24 and 28 for init. Each switch maps every other value to its default
     * branch.
     */
    public final int kind;

    @Override // org.apache.commons.io.output.AbstractByteArrayOutputStream.InputStreamConstructor
    public final InputStream construct(byte[] bs, int i, int i2) {
        // Kind is ignored, and the array is passed after the two int arguments, reversing the
        // parameter order of this method.
        return UnsynchronizedByteArrayOutputStream.e(i, i2, bs);
    }

    public TypedDispatcher(int i) {
        this.kind = i;
    }

    @Override // com.motorola.mobiledesktop.TransitionListener2
    public final void applyTransition(TransitionListener transitionListener, Transition transition, boolean z) {
        // 14 and 15 forward the boolean as well as the transition, while 16 and 17 forward the
        // transition only. Any value outside 14–17, including kinds meant for other interfaces,
        // goes to onTransitionResume.
        switch (this.kind) {
            case 14:
                transitionListener.onTransitionStart(transition, z);
                return;
            case 15:
                transitionListener.onTransitionEnd(transition, z);
                return;
            case 16:
                transitionListener.onTransitionCancel(transition);
                return;
            case 17:
                transitionListener.onTransitionPause(transition);
                return;
            default:
                transitionListener.onTransitionResume(transition);
                return;
        }
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public final int countLength(Editable editable) {
        // Kind is ignored, and the count comes from TextInputLayout's own static helper.
        return TextInputLayout.b(editable);
    }

    @Override // org.apache.poi.ss.formula.functions.XYNumericFunction.Accumulator
    public final double accumulate(double d, double d2) {
        // Gives the per-pair step for an XYNumericFunction: 8 uses Sumx2my2, 9 uses Sumx2py2, and
        // any other kind uses Sumxmy2.
        switch (this.kind) {
            case 8:
                return Sumx2my2.a(d, d2);
            case 9:
                return Sumx2py2.a(d, d2);
            default:
                return Sumxmy2.a(d, d2);
        }
    }

    @Override // org.apache.poi.hssf.record.SubRecord.SubRecordTypes.RecordConstructor
    public final SubRecord apply(LittleEndianInput littleEndianInput, int i, int i2) {
        // Kinds 0–6 each build one specific sub-record type, and any other kind builds an
        // LbsDataSubRecord. The input and both ints are passed on unchanged to the chosen
        // constructor.
        switch (this.kind) {
            case 0:
                return new EndSubRecord(littleEndianInput, i, i2);
            case 1:
                return new GroupMarkerSubRecord(littleEndianInput, i, i2);
            case 2:
                return new FtCfSubRecord(littleEndianInput, i, i2);
            case 3:
                return new FtPioGrbitSubRecord(littleEndianInput, i, i2);
            case 4:
                return new EmbeddedObjectRefSubRecord(littleEndianInput, i, i2);
            case 5:
                return new FtCblsSubRecord(littleEndianInput, i, i2);
            case 6:
                return new NoteStructureSubRecord(littleEndianInput, i, i2);
            default:
                return new LbsDataSubRecord(littleEndianInput, i, i2);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final Object apply(Object obj) {
        // Kind is ignored, and the argument is cast, so a non-ThresholdingOutputStream argument
        // throws ClassCastException.
        return ThresholdingOutputStream.e((ThresholdingOutputStream) obj);
    }

    @Override // org.apache.poi.xslf.usermodel.XSLFShape.ReparseFactory
    public final XmlObject parse(XMLStreamReader xMLStreamReader) {
        // 11 parses through TextBodyPropertyFetcher, 25 through XSLFObjectShape, and any other
        // kind through XSLFPictureShape.
        switch (this.kind) {
            case 11:
                return TextBodyPropertyFetcher.a(xMLStreamReader);
            case 25:
                return XSLFObjectShape.a(xMLStreamReader);
            default:
                return XSLFPictureShape.c(xMLStreamReader);
        }
    }

    @Override // org.apache.poi.ooxml.POIXMLRelation.PackagePartConstructor
    public final POIXMLDocumentPart init(PackagePart element) throws IOException, XmlException {
        // 21–24 build the four XDGF part types, 28 builds a diagram drawing, and any other kind
        // builds XSLFNotes. IOException or XmlException from those constructors propagates to the
        // caller.
        switch (this.kind) {
            case 21:
                return new XDGFMasters(element);
            case 22:
                return new XDGFMasterContents(element);
            case 23:
                return new XDGFPages(element);
            case 24:
                return new XDGFPageContents(element);
            case 28:
                return new XSLFDiagramDrawing(element);
            default:
                return new XSLFNotes(element);
        }
    }

    @Override // org.apache.poi.ooxml.POIXMLRelation.NoArgConstructor
    public final POIXMLDocumentPart init() {
        // Unlike the PackagePart overload, this variant ignores kind and always returns a new,
        // empty XSLFNotes.
        return new XSLFNotes();
    }

    @Override // com.motorola.readyfor.trygeturl.TryGetUriCoverWindow.TryGetUrlCoverWindowListener
    public final void onClickCancel() {
        // The cancel click is forwarded to a static manager method regardless of kind.
        TryGetUrlManager.onCoverWindowCancel();
    }
}
