package com.motorola.mobiledesktop;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TonalPalette;
import com.lenovo.nfsserver.filemanagement.ClientAccessTracker;
import com.syteza.continuity.board.ShareData;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.apache.commons.collections4.properties.OrderedProperties;
import org.apache.commons.collections4.properties.SortedProperties;
import org.apache.commons.compress.compressors.FileNameUtil;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.concurrent.Computable;
import org.apache.commons.lang3.concurrent.Memoizer;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableFunction;
import org.apache.lucene.geo.Component2D;
import org.apache.lucene.geo.GeoEncodingUtils;
import org.apache.lucene.geo.Rectangle;
import org.apache.lucene.index.MergePolicy;
import org.apache.lucene.index.SegmentCommitInfo;
import org.apache.lucene.util.IOUtils;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecordTypes;
import org.apache.poi.hslf.model.textproperties.HSLFTabStop;
import org.apache.poi.hslf.record.PPDrawing;
import org.apache.poi.hslf.usermodel.HSLFPictureData;
import org.apache.poi.hslf.usermodel.HSLFSlideShowEncrypted;
import org.apache.poi.hslf.usermodel.HSLFSlideShowImpl;
import org.apache.poi.hslf.usermodel.HSLFTextParagraph;
import org.apache.poi.ss.formula.eval.ValueEval;
import org.apache.poi.ss.formula.functions.LogicalFunction;
import org.apache.poi.util.GenericRecordXmlWriter;
import org.apache.xmlbeans.impl.schema.SchemaTypeLoaderImpl;
import org.apache.xmlbeans.impl.soap.Detail;
import org.apache.xmlbeans.impl.soap.Text;
import org.apache.xmlbeans.impl.store.DomImpl;
import org.apache.xmlbeans.impl.tool.MavenPlugin;

/**
 * kind picks the function, and target must be the type that case casts to. Any kind outside 0 to
 * 28 falls to the default branch.
 */
public final class FunctionDispatcher2 implements Function {
    public final int kind;
    public final Object target;

    public FunctionDispatcher2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ClientAccessTracker.computeClientCache((PacketTable) this.target, obj);
            case 1:
                return DomImpl.w0((Detail) this.target, (DomImpl.Dom) obj);
            case 2:
                return DomImpl.i0((Text) this.target, (DomImpl.Dom) obj);
            case 3:
                String str = (String) obj;
                // The input string does not affect the result. Every call returns the next counter
                // value, so repeated calls with the same key give different ids.
                return Integer.valueOf(((DeviceBeanCache) this.target).nextId.incrementAndGet());
            case 4:
                return DynamicColor.b((TonalPalette) this.target, (DynamicScheme) obj);
            case 5:
                return DynamicColor.a((Hct) this.target, (DynamicScheme) obj);
            case 6:
                return ExceptionUtils.a((String) obj, (Throwable) this.target);
            case 7:
                return Failable.s((FailableFunction) this.target, obj);
            case 8:
                return FileNameUtil.a((Map.Entry) this.target, (String) obj);
            case 9:
                return Functions.n((Functions.FailableFunction) this.target, obj);
            case 10:
                return ((GenericRecordXmlWriter) this.target).writeProp((Map.Entry) obj);
            case 11:
                return GeoEncodingUtils.b((Component2D) this.target, (Rectangle) obj);
            case 12:
                return HSLFSlideShowImpl.Y((HSLFSlideShowEncrypted) this.target, (HSLFPictureData) obj);
            case 13:
                return HSLFTextParagraph.b((HSLFTextParagraph) this.target, (HSLFTabStop) obj);
            case 14:
                return IOUtils.b((IOUtils.IOConsumer) this.target, obj);
            case 15:
                // This mapping always fails.
                ((ThrowingSource) this.target).getClass();
                // throw null raises NullPointerException, which is caught and rethrown inside
                // ExceptionWrapper. Callers therefore see ExceptionWrapper, never a bare
                // NullPointerException.
                try {
                    throw null;
                } catch (Exception exc) {
                    throw new ExceptionWrapper(new ErrorHolder(exc, 0));
                }
            case 16:
                return LogicalFunction.a((LogicalFunction) this.target, (ValueEval) obj);
            case 17:
                return MavenPlugin.b((File) this.target, (String) obj);
            case 18:
                return Memoizer.d((Computable) this.target, obj);
            case 19:
                return MergePolicy.a((MergePolicy.MergeContext) this.target, (SegmentCommitInfo) obj);
            case 20:
                return OrderedProperties.k((OrderedProperties) this.target, obj);
            case 21:
                return PPDrawing.m((EscherRecordTypes) this.target, (EscherContainerRecord) obj);
            case 22:
                // target is the base path. relativize throws IllegalArgumentException when the two
                // paths differ in root or kind.
                return ((Path) this.target).relativize((Path) obj);
            case 23:
                String str2 = (String) obj;
                // Same counter rule as case 3: the key is ignored and each call gets a new id.
                return Integer.valueOf(((Pc2PhoneFileStateCache) this.target).nextRequestId.incrementAndGet());
            case 24:
                // An absent key yields null, not an empty list.
                return (List) ((Map) this.target).get((String) obj);
            case 25:
                return SchemaTypeLoaderImpl.a((SchemaTypeLoaderImpl) this.target, (String) obj);
            case 26:
                // A null input passes through as null. A value of another type throws
                // ClassCastException.
                return ((Class) this.target).cast(obj);
            case 27:
                ShareHubDetailViewModel shareHubDetailViewModel = (ShareHubDetailViewModel) this.target;
                String str3 = (String) obj;
                shareHubDetailViewModel.getClass();
                // A null id returns null without scanning.
                if (str3 != null) {
                    // Scans a copy of shareHubList. The first entry whose id matches wins, and no
                    // match returns null.
                    Iterator it = new ArrayList(shareHubDetailViewModel.shareHubList).iterator();
                    while (it.hasNext()) {
                        ShareData shareData = (ShareData) it.next();
                        if (shareData != null && str3.equals(shareData.getId())) {
                            return shareData.getName();
                        }
                    }
                }
                return null;
            case 28:
                return SortedProperties.e((SortedProperties) this.target, (String) obj);
            default:
                ItemValue itemValue = (ItemValue) obj;
                ((ItemValueImpl) itemValue).getClass();
                // 0 when findFirst finds no ValueFlag in target, otherwise 2. For example, a list
                // holding one ValueFlag gives 2.
                Integer numValueOf = ((ValueFlag) ByteOps.findFirst(ValueFlag.class, (ArrayList) this.target)) == null ? 0 : 2;
                return new IndexedItem(numValueOf, itemValue);
        }
    }
}
