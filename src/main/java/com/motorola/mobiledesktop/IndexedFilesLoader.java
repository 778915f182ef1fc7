/*
 * Coroutine body that reads every document from the searcher's Lucene index and returns them as
 * search results. invoke builds a fresh instance per call and runs invokeSuspend, which finishes
 * without suspending. A missing index yields an empty list, and the reader is always closed.
 */
package com.motorola.mobiledesktop;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.MatchAllDocsQuery;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.store.NIOFSDirectory;

public final class IndexedFilesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplies the index directory and converts each stored document to a result.
     */
    public final LuceneFileSearcher fileSearcher;

    public IndexedFilesLoader(LuceneFileSearcher luceneFileSearcher, Continuation continuation2) {
        super(2, continuation2);
        this.fileSearcher = luceneFileSearcher;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Standard coroutine lambda copy, bound to the same searcher and the new continuation.
        return new IndexedFilesLoader(this.fileSearcher, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((IndexedFilesLoader) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows a failure carried in by the resumed result before any work starts.
            kotlin.ResultKt.throwOnFailure(obj);
            Log.d("LuceneFileSearcher", "+++++getIndexedFiles start");
            long startTime = SystemClock.uptimeMillis();
            ArrayList arrayList = new ArrayList();
            LuceneFileSearcher luceneFileSearcher = this.fileSearcher;
            NIOFSDirectory directory = luceneFileSearcher.directory;
            // With no index no reader is opened, and the empty list is returned.
            if (!DirectoryReader.indexExists(directory)) {
                Log.d("LuceneFileSearcher", "+++++getIndexedFiles end index NOT exists");
                return arrayList;
            }
            DirectoryReader reader = DirectoryReader.open(directory);
            try {
                IndexSearcher indexSearcher = new IndexSearcher(reader);
                // maxDoc counts deleted documents too, so as a hit limit it covers every live
                // document in one search. An empty index skips the search.
                int maxDoc = reader.maxDoc();
                if (maxDoc > 0) {
                    for (ScoreDoc scoreDoc : indexSearcher.search(new MatchAllDocsQuery(), maxDoc).scoreDocs) {
                        Document document = indexSearcher.doc(scoreDoc.doc);
                        arrayList.add(luceneFileSearcher.toSearchResult(document));
                    }
                }
            } finally {
                // The reader closes even if converting a document throws.
                reader.close();
            }
            Log.d("LuceneFileSearcher", "-----getIndexedFiles end, time: " + (SystemClock.uptimeMillis() - startTime) + "ms");
            return arrayList;
        } catch (Throwable throwable) {
            // Checked Lucene exceptions pass on unchanged.
            throw rethrowUnchecked(throwable);
        }
    }

    // Lets checked exceptions from Lucene pass without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
