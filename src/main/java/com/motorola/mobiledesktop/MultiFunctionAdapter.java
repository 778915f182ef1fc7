package com.motorola.mobiledesktop;

import api.Api;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.internal.ChunkedAesCmacImpl;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.lenovo.hec.vault.views.api.ApiInitializer;
import com.syteza.continuity.board.impl.IShareHubOpManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.List;

import org.apache.commons.collections4.bloomfilter.BloomFilter;
import org.apache.commons.collections4.bloomfilter.LongBiPredicate;
import org.apache.commons.io.output.AbstractByteArrayOutputStream;
import org.apache.commons.lang3.function.FailableDoubleFunction;
import org.apache.commons.lang3.function.FailableDoubleToIntFunction;
import org.apache.commons.lang3.function.FailableDoubleToLongFunction;
import org.apache.commons.lang3.function.FailableIntFunction;
import org.apache.commons.lang3.function.FailableIntToDoubleFunction;
import org.apache.commons.lang3.function.FailableIntToLongFunction;
import org.apache.commons.lang3.function.FailableLongFunction;
import org.apache.commons.lang3.function.FailableLongToDoubleFunction;
import org.apache.commons.lang3.function.FailableLongToIntFunction;
import org.apache.commons.lang3.function.FailableObjDoubleConsumer;
import org.apache.commons.lang3.function.FailableObjIntConsumer;
import org.apache.commons.lang3.function.FailableObjLongConsumer;
import org.apache.commons.lang3.function.FailableToDoubleBiFunction;
import org.apache.commons.lang3.function.FailableToDoubleFunction;
import org.apache.commons.lang3.function.FailableToIntBiFunction;
import org.apache.commons.lang3.function.FailableToIntFunction;
import org.apache.lucene.util.BytesRef;
import org.apache.lucene.util.BytesRefIterator;
import org.apache.poi.ss.formula.eval.ValueEval;
import org.apache.poi.ss.formula.functions.Count;
import org.apache.poi.ss.formula.functions.CountUtils;
import org.apache.poi.ss.formula.functions.Counta;
import org.apache.poi.ss.formula.functions.Countblank;

/**
 * One class implementing many unrelated callback interfaces. Each method forwards to a fixed
 * helper, and only matches reads kind.
 */
final public class MultiFunctionAdapter implements Dispatcher, PrimitiveConstructor.PrimitiveConstructionFunction, IShareHubOpManager.ShareHubUpdateCallback, LongBiPredicate, AbstractByteArrayOutputStream.InputStreamConstructor, BytesRefIterator, OnFailureListener, SendFilesCallback2, ComponentRegistrarProcessor, CountUtils.I_MatchPredicate, CacheCallback, FailableDoubleFunction, FailableDoubleToIntFunction, FailableDoubleToLongFunction, FailableIntFunction, FailableIntToDoubleFunction, FailableIntToLongFunction, FailableLongFunction, FailableLongToDoubleFunction, FailableLongToIntFunction, FailableObjDoubleConsumer, FailableObjIntConsumer, FailableObjLongConsumer, FailableToDoubleBiFunction, FailableToDoubleFunction, FailableToIntBiFunction, FailableToIntFunction {
    final public int kind;

    /**
     * kind selects the count predicate used by matches: 10, 11, or any other value.
     */
    public MultiFunctionAdapter(int i) {
        this.kind = i;
    }

    /**
     * Each Failable overload below forwards to a static helper on the interface it implements. The
     * overloads are told apart only by parameter types.
     */
    @Override
    public void accept(Object obj, double d) {
        FailableObjDoubleConsumer.p(obj, d);
    }

    @Override
    public Object apply(double d) {
        return FailableDoubleFunction.r(d);
    }

    @Override
    public double applyAsDouble(int i) {
        return FailableIntToDoubleFunction.k(i);
    }

    @Override
    public int applyAsLong(double d) {
        return FailableDoubleToLongFunction.q(d);
    }

    @Override
    public void accept(Object obj, int i) {
        FailableObjIntConsumer.j(i, obj);
    }

    @Override
    public Object apply(int i) {
        return FailableIntFunction.g(i);
    }

    @Override
    public double applyAsDouble(Object obj) {
        return FailableToDoubleFunction.h(obj);
    }

    @Override
    public int applyAsInt(long j) {
        return FailableLongToIntFunction.i(j);
    }

    @Override
    public void accept(Object obj, long j) {
        FailableObjLongConsumer.e(j, obj);
    }

    @Override
    public Object apply(long j) {
        return FailableLongFunction.d(j);
    }

    @Override
    public double applyAsDouble(Object obj, Object obj2) {
        return FailableToDoubleBiFunction.l(obj, obj2);
    }

    @Override
    public double applyAsDouble(long j) {
        return FailableLongToDoubleFunction.a(j);
    }

    @Override
    public int applyAsInt(Object obj, Object obj2) {
        return FailableToIntBiFunction.n(obj, obj2);
    }

    @Override
    public int applyAsInt(Object obj) {
        return FailableToIntFunction.t(obj);
    }

    @Override
    public int applyAsInt(double d) {
        return FailableDoubleToIntFunction.b(d);
    }

    @Override
    public long applyAsLong(int i) {
        return FailableIntToLongFunction.s(i);
    }

    /**
     * The argument is ignored and kind is fixed at 6, which matches treats as the Countblank case.
     */
    public MultiFunctionAdapter(EventDispatcher3 eventDispatcher3) {
        this.kind = 6;
    }

    @Override
    public void cancelDownload(String taskId) {
        // The task id is passed through unchanged.
        Api.fileTransfer_CancelCloudTransfer(taskId);
    }

    @Override
    public void onShareHubListUpdated(List list) {
        ApiInitializer.a(list);
    }

    @Override
    public boolean test(long j, long j2) {
        return BloomFilter.t(j, j2);
    }

    /**
     * The failure is only logged under the Camera2Source tag and is not rethrown.
     */
    @Override
    public void onFailure(Exception error) {
        MotoDesktopLog.errorWithThrowable("Camera2Source", "onImageAvailable", error);
    }

    @Override
    public void dispatch(Object obj, Identifiable identifiable) {
        CallbackLogger logger = MapCache.logger;
    }

    /**
     * The key is cast to AesCmacKey, so any other Key type throws ClassCastException here.
     */
    @Override
    public Object constructPrimitive(Key key) throws GeneralSecurityException {
        return new ChunkedAesCmacImpl((AesCmacKey) key);
    }

    /**
     * Always false, so no pair of objects ever satisfies this predicate.
     */
    @Override
    public boolean compare(Object obj, Object obj2) {
        return false;
    }

    /**
     * ByteArrayInputStream reads bArr in place, i2 bytes from offset i, so later writes to the
     * array are visible to the stream.
     */
    @Override
    public InputStream construct(byte[] bArr, int i, int i2) {
        return new ByteArrayInputStream(bArr, i, i2);
    }

    /**
     * Returns the registrar's own list, with no filtering or copying here.
     */
    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public BytesRef next() {
        return BytesRefIterator.o();
    }

    /**
     * 10 uses Count and 11 uses Counta. Every other kind, including the 6 set by the
     * EventDispatcher3 constructor, uses Countblank.
     */
    @Override
    public boolean matches(ValueEval valueEval) {
        switch (this.kind) {
            case 10:
                return Count.a(valueEval);
            case 11:
                return Counta.a(valueEval);
            default:
                return Countblank.a(valueEval);
        }
    }
}
