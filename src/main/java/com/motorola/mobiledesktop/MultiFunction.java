package com.motorola.mobiledesktop;

import android.view.View;

import com.google.android.datatransport.Transformer;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.InterruptibleChannel;
import java.security.GeneralSecurityException;
import java.util.Objects;

import javax.xml.stream.XMLStreamReader;

import org.apache.commons.io.function.IOPredicate;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOUnaryOperator;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.SegmentCommitInfo;
import org.apache.lucene.util.IOUtils;
import org.apache.poi.hslf.record.ColorSchemeAtom;
import org.apache.poi.hslf.record.Document;
import org.apache.poi.hslf.record.DocumentAtom;
import org.apache.poi.hslf.record.ExObjRefAtom;
import org.apache.poi.hslf.record.FontCollection;
import org.apache.poi.hslf.record.MasterTextPropAtom;
import org.apache.poi.hslf.record.OEPlaceholderAtom;
import org.apache.poi.hslf.record.OutlineTextRefAtom;
import org.apache.poi.hslf.record.Record;
import org.apache.poi.hslf.record.RecordTypes;
import org.apache.poi.hslf.record.SSSlideInfoAtom;
import org.apache.poi.hslf.record.Sound;
import org.apache.poi.hslf.record.SoundCollection;
import org.apache.poi.hslf.record.SoundData;
import org.apache.poi.hslf.record.StyleTextPropAtom;
import org.apache.poi.hslf.record.TextCharsAtom;
import org.apache.poi.hslf.record.TextHeaderAtom;
import org.apache.poi.hslf.record.UnknownRecordPlaceholder;
import org.apache.poi.ss.formula.IStabilityClassifier;
import org.apache.poi.xslf.model.ParagraphPropertyFetcher;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

/**
 * One instance serves many single-method interfaces. Only apply(Object), truncateOrSize and
 * apply(byte[], int, int) look at kind; every other method ignores it.
 */
public final class MultiFunction implements PrimitiveConstructor.PrimitiveConstructionFunction, IOPredicate, IOUnaryOperator, IOSupplier, IStabilityClassifier, IOUtils.IOConsumer, ChannelFunction, ShapeAppearanceModel.CornerSizeUnaryOperator, Transformer, EntryPredicate, InsetsListener, EntryCallback, XSLFShape.ReparseFactory, RecordTypes.RecordConstructor {
    public final int kind;

    public MultiFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        // Kind 2 goes to IOUnaryOperator.F. Every other kind expects a
        // MessagingClientEventExtension and returns its bytes.
        switch (this.kind) {
            default:
                return ((MessagingClientEventExtension) value).toByteArray();
            case 2:
                return IOUnaryOperator.F(value);
        }
    }

    @Override
    public final Object truncateOrSize(InterruptibleChannel channel) throws IOException {
        FileChannel fileChannel = (FileChannel) channel;
        switch (this.kind) {
            // Kind 6 truncates the file to zero length and returns the channel. Every other kind
            // returns the current size, boxed.
            case 6:
                return fileChannel.truncate(0L);
            default:
                return fileChannel.size();
        }
    }

    @Override
    public final boolean isFlagSet(Object first, Object second) {
        // first is ignored; the result is the second entry's sizeFixed flag.
        return ((SizedStoreEntry) second).sizeFixed;
    }

    @Override
    public final CornerSize apply(CornerSize cornerSize) {
        return MaskableFrameLayout.a(cornerSize);
    }

    @Override
    public final boolean test(Object value) {
        // True only for null.
        return Objects.isNull(value);
    }

    @Override
    public final void accept(Object value) {
        IndexWriter.U0((SegmentCommitInfo) value);
    }

    @Override
    public final Object constructPrimitive(Key key) throws GeneralSecurityException {
        // key must be an HmacKey, or a ClassCastException is thrown.
        return new ChunkedHmacImpl((HmacKey) key);
    }

    @Override
    public final void dispatch(Object value, ExpiringEntry expiringEntry) {
        EntryHandler handler = EntryStore.defaultHandler;
    }

    @Override
    public final Object get() {
        return org.apache.commons.io.IOUtils.a();
    }

    @Override
    public final boolean isCellFinal(int sheetIndex, int rowIndex, int columnIndex) {
        return IStabilityClassifier.c(sheetIndex, rowIndex, columnIndex);
    }

    @Override
    public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        // Only the bottom padding is replaced, with the bottom inset. The other paddings are kept,
        // and the insets are returned unchanged.
        InsetsValues values = insets.impl.getInsets(7);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), values.bottom);
        return insets;
    }

    @Override
    public final Record apply(byte[] source, int start, int length) {
        // Kinds 14 to 28 each pick one record class. Any other kind, including those below 14,
        // builds a MasterTextPropAtom. Each record reads length bytes of source from start.
        switch (this.kind) {
            case 14:
                return new UnknownRecordPlaceholder(source, start, length);
            case 15:
                return new FontCollection(source, start, length);
            case 16:
                return new Document(source, start, length);
            case 17:
                return new SoundCollection(source, start, length);
            case 18:
                return new Sound(source, start, length);
            case 19:
                return new SoundData(source, start, length);
            case 20:
                return new ColorSchemeAtom(source, start, length);
            case 21:
                return new ExObjRefAtom(source, start, length);
            case 22:
                return new OEPlaceholderAtom(source, start, length);
            case 23:
                return new OutlineTextRefAtom(source, start, length);
            case 24:
                return new TextHeaderAtom(source, start, length);
            case 25:
                return new SSSlideInfoAtom(source, start, length);
            case 26:
                return new TextCharsAtom(source, start, length);
            case 27:
                return new StyleTextPropAtom(source, start, length);
            case 28:
                return new DocumentAtom(source, start, length);
            default:
                return new MasterTextPropAtom(source, start, length);
        }
    }

    @Override
    public final XmlObject parse(XMLStreamReader xMLStreamReader) throws XmlException {
        return ParagraphPropertyFetcher.parse(xMLStreamReader);
    }
}
