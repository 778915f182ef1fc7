/*
 * Coroutine body that runs a phrase search for keyword over the Lucene index of a
 * LuceneFileSearcher and returns up to 100 matches as a list. The keyword is escaped, quoted and
 * parsed against the content field with the searcher's analyzer, and each hit's stored document
 * becomes a result through toSearchResult. A missing index yields an empty list, and the reader is
 * closed once the hits are read. No step suspends, so each run finishes within one invokeSuspend
 * call.
 */
package com.motorola.mobiledesktop;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.store.NIOFSDirectory;
import kotlin.jvm.internal.Intrinsics;

public final class FileContentSearch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String keyword;
    public final LuceneFileSearcher searcher;

    /**
     * Arity 2 matches the scope and continuation that invoke receives.
     */
    public FileContentSearch(final String keyword, final LuceneFileSearcher searcher, final Continuation $completion) {
        super(2, $completion);
        this.keyword = keyword;
        this.searcher = searcher;
    }

    @Override
    public final Continuation create(final Object value, final Continuation $completion) {
        // Each start gets a fresh instance carrying the same keyword and searcher.
        return new FileContentSearch(this.keyword, this.searcher, $completion);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((FileContentSearch) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        try {
            final CoroutineSingletons label;
            label = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows a failure handed in as the resume value before any work starts.
            ResultKt.throwOnFailure(o);
            final boolean debug = LuceneFileSearcher.DEBUG;
            final String keyword = this.keyword;
            if (debug) {
                MiscUtils.logDebug("+++++searchFiles start: ", keyword, "LuceneFileSearcher");
            }
            final long uptimeMillis = SystemClock.uptimeMillis();
            final ArrayList list = new ArrayList();
            final LuceneFileSearcher searcher = this.searcher;
            final QueryParser queryParser = new QueryParser("content", searcher.analyzer);
            final StringBuilder sb = new StringBuilder();
            // Escaping and then quoting yields one phrase query: the keyword a+b becomes "a\+b",
            // so query syntax in the keyword is matched as plain text.
            final String append = "\"";
            sb.append(append);
            sb.append(QueryParser.escape(keyword));
            sb.append(append);
            final Query parse = queryParser.parse(sb.toString());
            Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
            final NIOFSDirectory directory = searcher.directory;
            // Checked first, so a search before anything has been indexed returns the empty list
            // instead of failing to open the directory.
            if (!DirectoryReader.indexExists(directory)) {
                MiscUtils.logDebug("+++++searchFiles end index NOT exists: ", keyword, "LuceneFileSearcher");
                return list;
            }
            else {
                final IndexReader open = DirectoryReader.open(directory);
                try {
                    final IndexSearcher indexSearcher = new IndexSearcher(open);
                    // Hits come back ordered by score, at most 100 of them.
                    final ScoreDoc[] array = indexSearcher.search(parse, 100).scoreDocs;
                    Intrinsics.checkNotNullExpressionValue((Object) array, "scoreDocs");
                    final int length = array.length;
                    for (int i = 0; i < length; ++i) {
                        final Document doc = indexSearcher.doc(array[i].doc);
                        Intrinsics.checkNotNullExpressionValue((Object) doc, "doc(...)");
                        list.add((Object) searcher.toSearchResult(doc));
                    }
                } finally {
                    // Runs even when reading a hit throws, so the reader is closed on both paths.
                    open.close();
                }
                if (LuceneFileSearcher.DEBUG) {
                    Log.d("LuceneFileSearcher", LogFormatter2.newBuilder("-----searchFiles end: ", keyword, ", time: ").append(SystemClock.uptimeMillis() - uptimeMillis).append("ms").toString());
                }
                return list;
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, reaches the coroutine's caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
