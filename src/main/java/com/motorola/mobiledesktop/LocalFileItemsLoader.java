/*
 * Coroutine body that collects media file items for FileSearcherAutoIndexer into one list. It
 * first queries the combined external volume; if that throws, it queries each named external
 * volume instead and appends their results. Nothing in it suspends, so invokeSuspend returns the
 * list directly rather than a suspension marker, and failures are printed instead of thrown, so
 * callers get whatever was gathered, possibly an empty list.
 */
package com.motorola.mobiledesktop;

import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class LocalFileItemsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FileSearcherAutoIndexer indexer;

    public LocalFileItemsLoader(FileSearcherAutoIndexer indexer2, Continuation continuation) {
        super(2, continuation);
        this.indexer = indexer2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance bound to the same indexer.
        return new LocalFileItemsLoader(this.indexer, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LocalFileItemsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the resumed result before any work starts.
        ResultKt.throwOnFailure(obj);
        FileSearcherAutoIndexer fileSearcherAutoIndexer = this.indexer;
        ArrayList arrayList = new ArrayList();
        try {
            arrayList.addAll(fileSearcherAutoIndexer.queryMediaFiles("external"));
        } catch (Throwable th) {
            th.printStackTrace();
            // Fall back to querying each external volume separately
            try {
                Iterable externalVolumeNames = MediaStore.getExternalVolumeNames(fileSearcherAutoIndexer.context);
                Intrinsics.checkNotNullExpressionValue(externalVolumeNames, "getExternalVolumeNames(...)");
                ArrayList arrayList2 = new ArrayList();
                // Null and empty volume names are dropped before querying.
                for (Object next : externalVolumeNames) {
                    if (next != null && !((String) next).isEmpty()) {
                        arrayList2.add(next);
                    }
                }
                // Results from volumes queried before a later failure stay in the list, since the
                // outer catch only prints the error.
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    Log.d("FileSearcherAutoIndexer", "loadLocalFileItems volume: ".concat(str));
                    Intrinsics.checkNotNull(str);
                    arrayList.addAll(fileSearcherAutoIndexer.queryMediaFiles(str));
                }
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
        return arrayList;
    }
}
