/*
 * Coroutine body that fills a MatrixCursor with the entries of the root directory of an NFS share.
 * The share is looked up by path through the NFSHelper singleton, wrapped as an Nfs3File at "/",
 * and passed with the cursor to NFSFileProvider.loadFiles. invokeSuspend has no suspension point,
 * so invoke runs it straight through and returns Unit; create copies the captured cursor, path and
 * provider into a fresh instance per continuation.
 */
package com.motorola.mobiledesktop;

import android.database.MatrixCursor;

import com.emc.ecs.nfsclient.nfs.io.Nfs3File;
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NfsCursorLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MatrixCursor cursor;
    public final String path;
    public final NFSFileProvider provider;

    public NfsCursorLoader(MatrixCursor matrixCursor, Continuation continuation2, NFSFileProvider nFSFileProvider, String str) {
        super(2, continuation2);
        this.path = str;
        this.provider = nFSFileProvider;
        this.cursor = matrixCursor;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        String str = this.path;
        NFSFileProvider nFSFileProvider = this.provider;
        return new NfsCursorLoader(this.cursor, continuation2, nFSFileProvider, str);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Arguments are cast to CoroutineScope and Continuation, so other types fail with
        // ClassCastException.
        NfsCursorLoader nfsCursorLoader = (NfsCursorLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        nfsCursorLoader.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows at once if the resumption value carries a failure.
            kotlin.ResultKt.throwOnFailure(obj);
            NFSHelper.Companion companion = NFSHelper.Companion;
            Nfs3File nfs3File = new Nfs3File(companion.getInstance().getNfs3By(this.path), "/");
            MatrixCursor matrixCursor = this.cursor;
            NFSFileProvider.loadFiles(this.provider, matrixCursor, nfs3File);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves unchanged; rethrow never returns, and
            // its RuntimeException return type only lets the call follow throw.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
