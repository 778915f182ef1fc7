/*
 * Coroutine body that collects MediaStore search results for one query, scope and file type. It
 * first queries the combined "external" volume through BaseSearcher.queryVolume. If that throws,
 * it queries each non-empty external volume name in turn instead. It returns the list directly and
 * never suspends, so callers get the items from a single invokeSuspend run.
 */
package com.motorola.mobiledesktop;

import android.provider.MediaStore;

import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MediaVolumeLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseSearcher owner;
    public final String volumeQuery;
    public final SearchScope request;
    public final FileType2 selectionArgs;

    public MediaVolumeLoader(BaseSearcher baseSearcher, SearchScope searchScope, Continuation continuation, FileType2 fileType, String query) {
        super(2, continuation);
        this.owner = baseSearcher;
        this.volumeQuery = query;
        this.request = searchScope;
        this.selectionArgs = fileType;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SearchScope searchScope = this.request;
        FileType2 fileType = this.selectionArgs;
        return new MediaVolumeLoader(this.owner, searchScope, continuation, fileType, this.volumeQuery);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Entry point used by coroutine builders: it creates a new instance and runs its body at
        // once.
        return ((MediaVolumeLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        FileType2 fileType = this.selectionArgs;
        SearchScope searchScope = this.request;
        String query = this.volumeQuery;
        BaseSearcher baseSearcher = this.owner;
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in carries a failure, before any query runs.
        ResultKt.throwOnFailure(result);
        ArrayList items = new ArrayList();
        try {
            // If this call throws, nothing from it was added, so the fallback below starts with an
            // empty list.
            items.addAll(BaseSearcher.queryVolume(baseSearcher, query, searchScope, fileType, "external"));
        } catch (Throwable error) {
            error.printStackTrace();
            // Fall back to querying each named external volume separately.
            try {
                Iterable externalVolumeNames = MediaStore.getExternalVolumeNames(baseSearcher.context);
                ArrayList volumeNames = new ArrayList();
                for (Object next : externalVolumeNames) {
                    String name = (String) next;
                    // Null and empty names are skipped, not queried.
                    if (!(name == null || name.length() == 0)) {
                        volumeNames.add(next);
                    }
                }
                for (String volumeName : (ArrayList<String>) volumeNames) {
                    items.addAll(BaseSearcher.queryVolume(baseSearcher, query, searchScope, fileType, volumeName));
                }
            } catch (Throwable volumeError) {
                // A failure here ends the fallback; volumes queried before it keep their results
                // in the returned list.
                volumeError.printStackTrace();
            }
        }
        return items;
    }
}
