/*
 * Keeps a Lucene index of file text under the app's files directory and turns its stored entries
 * back into Document2 results. searchFile drives the usual path: prepareIndex deletes any entry
 * for the path, then searchIndex reads the file, truncates its text and passes it to
 * indexFileContent, which opens, writes and closes its own IndexWriter. Every public entry point
 * first checks that java.lang.ClassValue loads, and returns false or an empty list when it does
 * not. All calls share one NIOFSDirectory and one StandardAnalyzer.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.util.Log

import java.io.File
import java.nio.file.Paths

import kotlinx.coroutines.withContext

import org.apache.lucene.analysis.standard.StandardAnalyzer
import org.apache.lucene.document.Document
import org.apache.lucene.document.Field
import org.apache.lucene.document.StringField
import org.apache.lucene.document.TextField
import org.apache.lucene.index.DirectoryReader
import org.apache.lucene.index.IndexWriter
import org.apache.lucene.index.IndexWriterConfig
import org.apache.lucene.index.MultiBits
import org.apache.lucene.index.Term
import org.apache.lucene.store.NIOFSDirectory

class LuceneFileSearcher(context: Context) : BaseSearcher(context) {
    companion object {
        @JvmField
        val DEBUG = !Build.TYPE.equals("user")
        /**
         * Uses the smaller of Lucene's stored-string limit and 1,048,576 characters, so a
         * 3,000,000-character file keeps only its first 1,048,576.
         */
        val MAX_CONTENT_LENGTH = minOf(IndexWriter.MAX_STORED_STRING_LENGTH, 1024 * 1024)
        @JvmField
        var cachedInstance: LuceneFileSearcher? = null

        /**
         * Synchronized so concurrent first calls create only one instance, which holds the
         * application context rather than the caller's context.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(context: Context): LuceneFileSearcher {
            var instance = cachedInstance
            if (instance == null) {
                val applicationContext = context.applicationContext
                instance = LuceneFileSearcher(applicationContext)
                cachedInstance = instance
            }
            return instance
        }

        /**
         * The lookup is not cached, so every entry point repeats it.
         */
        fun isClassValueAvailable(): Boolean {
            return try {
                Class.forName("java.lang.ClassValue")
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }
    }
    @JvmField
    val analyzer = StandardAnalyzer()
    @JvmField
    val directory: NIOFSDirectory

    init {
        val directory = File(context.filesDir, "LuceneDirectory")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        this.directory = NIOFSDirectory(directory.toPath())
    }

    /**
     * 为指定文件的内容创建索引
     *
     * @param filePath 要索引的文件的路径
     * @param content 要索引的文件的内容
     * @param lastModified 文件的最后修改时间
     * @throws IOException 如果在索引过程中发生I/O错误
     */
    fun indexFileContent(filePath: String, content: String, lastModified: Long) {
        val startTs = SystemClock.uptimeMillis()
        if (DEBUG) {
            Log.d("LuceneFileSearcher", " ++++indexFileContent start: $filePath, size: ${content.length}")
        }
        // Path and lastModified are stored whole so toSearchResult can read them back, while
        // content is tokenized but not stored.
        val document = Document()
        document.add(StringField("path", filePath, Field.Store.YES))
        // 内容只索引，不存储
        document.add(TextField("content", content, Field.Store.NO))
        document.add(StringField("lastModified", lastModified.toString(), Field.Store.YES))
        val conf = IndexWriterConfig(analyzer)
        val iwriter = IndexWriter(directory, conf)
        // Each call uses a fresh writer, and closing it through use commits the added document.
        iwriter.use { it.addDocument(document) }
        if (DEBUG) {
            val endTs = SystemClock.uptimeMillis()
            Log.d("LuceneFileSearcher", " ----indexFileContent end: $filePath, size: ${content.length}, time: ${endTs - startTs}ms")
        }
    }

    /**
     * 将Lucene Document转换为Document2
     *
     * @param doc Lucene搜索结果中的Document
     * @return 转换后的Document2对象
     */
    fun toSearchResult(doc: Document): Document2 {
        val path = doc.get("path")
        val file = File(path)
        val fileName = Paths.get(path).fileName.toString()
        val lastModified = doc.get("lastModified").toLong()
        // Size comes from the file on disk at this moment, not from the index.
        val size = file.length()
        val type = FileType3.DOCUMENT
        val uri = ResultFactory.fileUri(file)
        return Document2(fileName, path, lastModified, size, type, uri)
    }

    /**
     * Every document in the index (deleted ones skipped), as Document2; empty before anything is
     * indexed or when java.lang.ClassValue cannot be loaded, like the other entry points.
     */
    suspend fun loadIndexedDocuments(): List<Document2> {
        if (!isClassValueAvailable()) {
            return emptyList()
        }
        return withContext(kotlinx.coroutines.Dispatchers.IO) {
            // Opening a reader with no index present would throw, so an index that was never
            // written yields an empty list.
            if (!DirectoryReader.indexExists(directory)) {
                emptyList()
            } else {
                DirectoryReader.open(directory).use { reader ->
                    val liveDocs = MultiBits.getLiveDocs(reader)
                    val documents = ArrayList<Document2>()
                    for (i in 0 until reader.maxDoc()) {
                        if (liveDocs == null || liveDocs.get(i)) {
                            documents.add(toSearchResult(reader.document(i)))
                        }
                    }
                    documents
                }
            }
        }
    }

    override suspend fun searchIndex(query: String): Any? {
        if (!isClassValueAvailable()) {
            return false
        }
        return withContext(kotlinx.coroutines.Dispatchers.Default) {
            // Here query is a file path. The whole file is read into memory before truncation, and
            // a missing file makes readText throw to the caller.
            val file = File(query)
            val content = file.readText()
            indexFileContent(query, content.take(MAX_CONTENT_LENGTH), file.lastModified())
            true
        }
    }

    override suspend fun prepareIndex(query: String): Any? {
        if (!isClassValueAvailable()) {
            return false
        }
        return withContext(kotlinx.coroutines.Dispatchers.Default) {
            val iwriter = IndexWriter(directory, IndexWriterConfig(analyzer))
            iwriter.use {
                // Path is an untokenized StringField, so this deletes only exact matches, and
                // deletes nothing when the path is absent.
                it.deleteDocuments(Term("path", query))
            }
            true
        }
    }

    override suspend fun searchFile(query: String): Any? {
        if (!isClassValueAvailable()) {
            return false
        }
        // Deleting first keeps one entry per path, since otherwise each call would add another
        // document for the same file. Only searchIndex's result is returned.
        prepareIndex(query)
        return searchIndex(query)
    }

}
