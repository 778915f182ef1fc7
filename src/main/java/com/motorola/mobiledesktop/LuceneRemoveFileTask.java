/*
 * Runs as a coroutine body that removes from the searcher's Lucene index every document whose path
 * term equals the given file path. Each run opens a fresh IndexWriter on the searcher's directory
 * and analyzer, deletes by term and closes the writer. It times the work with uptime when
 * LuceneFileSearcher.DEBUG is set.
 */
package com.motorola.mobiledesktop;

import android.os.SystemClock;
import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;

public final class LuceneRemoveFileTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;
    public final LuceneFileSearcher searcher;

    public LuceneRemoveFileTask(String path, LuceneFileSearcher searcher, Continuation continuation2) {
        super(2, continuation2);
        this.path = path;
        this.searcher = searcher;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Gives each start its own instance, bound to the given continuation and carrying the same
        // path and searcher.
        return new LuceneRemoveFileTask(this.path, this.searcher, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((LuceneRemoveFileTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        // The body never suspends, so invoke runs it to completion on a fresh instance and returns
        // TRUE; any failure escapes as an exception instead.
        return Boolean.TRUE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if the coroutine was resumed with a failure, before any index work starts.
            ResultKt.throwOnFailure(obj);
            long uptimeMillis = SystemClock.uptimeMillis();
            boolean z = LuceneFileSearcher.DEBUG;
            String str = this.path;
            if (z) {
                MiscUtils.logDebug("+++++removeFile start: ", str, "LuceneFileSearcher");
            }
            LuceneFileSearcher luceneFileSearcher = this.searcher;
            IndexWriter indexWriter = new IndexWriter(luceneFileSearcher.directory, new IndexWriterConfig(luceneFileSearcher.analyzer));
            try {
                // Deletion matches the exact term in the path field; if nothing matches, the index
                // is left unchanged.
                indexWriter.deleteDocuments(new Term("path", str));
            } finally {
                // Closing in finally releases the index write lock even when the delete throws;
                // under the default config, close also commits the deletion.
                indexWriter.close();
            }
            if (z) {
                Log.d("LuceneFileSearcher", StringUtils4.builderOf("-----removeFile end: ", str, ", time: ").append(SystemClock.uptimeMillis() - uptimeMillis).append("ms").toString());
            }
            return Boolean.TRUE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
