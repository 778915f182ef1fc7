/*
 * Streams the text of a PDF file page by page, handing out chunks of at least a requested length
 * through the ValueCursor interface. The first call to next loads the document lazily, reads the
 * page count from the page tree root and starts at page 1. Later calls resume from currentPage, so
 * the pages come out in order. close releases the document, and the next call after it reloads the
 * file and starts again from page 1. process hands this source to ByteUtil.readWithTimeout with a
 * 30-second limit and the given IndexFileJob.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class PdfTextPageSource implements ValueCursor {
    /**
     * The 1-based number of the next page to extract. Once it exceeds pageCount, next returns
     * null.
     */
    public int currentPage;
    public PdfFile document;
    public final String filePath;
    public final Context context;
    /**
     * Read from the COUNT entry of the page tree root when the document is loaded.
     */
    public int pageCount;

    @Override
    public final void close() {
        // An IOException from closing is only logged. The field is cleared either way, so a later
        // call to next reloads the file.
        try {
            PdfFile doc = this.document;
            if (doc != null) {
                doc.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.document = null;
    }

    @Override
    public final String next(int n) {
        String path = null;
        PdfFile doc = this.document;
        if (doc == null) {
            try {
                // files over 10 MiB are skipped
                if (!ByteUtil.isFileWithinSize(10485760L, this.filePath)) {
                    // The document stays unloaded, so every later call repeats the size check and
                    // returns null again.
                    return null;
                }
                // The asset manager is set from the application context only when isReady reports
                // false.
                if (!PdfResourceLoader.isReady()) {
                    PdfResourceLoader.assetManager = this.context.getApplicationContext().getAssets();
                }
                PdfFile doc2 = this.document = PdfFile.load(new File(this.filePath));
                Object root = doc2.getCatalog().dictionary;
                PdfDictionary sanitizedpageTreeRoot =
                        (PdfDictionary) ((PdfDictionary) root).getDictionary(PdfName.PAGES);
                HashSet<Object> processed = new HashSet<>();
                PdfDictionary pageTreeRoot = sanitizedpageTreeRoot;
                if (pageTreeRoot != null) {
                    // A root that is itself a single Page is wrapped in a new Pages node with that
                    // page as its only kid and COUNT 1. The page count read below is then 1.
                    if (PdfName.PAGE.equals(pageTreeRoot.getName(PdfName.TYPE))) {
                        PdfArray kids = new PdfArray();
                        kids.addItem(pageTreeRoot);
                        pageTreeRoot = new PdfDictionary();
                        pageTreeRoot.setItem(PdfName.KIDS, kids);
                        pageTreeRoot.setInt(PdfName.COUNT, 1);
                    }
                } else {
                    // Thrown inside the try. By then the document field is already set, so later
                    // calls skip loading and, with pageCount still 0, return null.
                    throw new IllegalArgumentException("page tree root cannot be null");
                }
                this.pageCount = pageTreeRoot.getInt(PdfName.COUNT, null, 0);
                this.currentPage = 1;
            } catch (Throwable th) {
                // Any failure during loading, including Errors, is logged and turned into a null
                // result.
                th.printStackTrace();
                return null;
            }
        }
        if (this.currentPage <= this.pageCount) {
            if (this.document != null) {
                // n is both the builder's starting capacity and the target length. Whole pages are
                // appended, so a chunk can run past n.
                StringBuilder builder = new StringBuilder(n);
                PdfTextParser textParser = new PdfTextParser();
                // Pages end with the platform line separator and words are joined by one space;
                // all other markers are empty strings.
                String prop = System.getProperty("line.separator");
                textParser.lineSeparator = prop;
                textParser.wordSeparator = " ";
                String word = "";
                textParser.paragraphStart = word;
                textParser.paragraphEnd = word;
                textParser.pageStart = word;
                textParser.pageEnd = prop;
                textParser.articleStart = word;
                textParser.articleEnd = word;
                textParser.currentPageNo = 0;
                textParser.startPage = 1;
                textParser.endPage = Integer.MAX_VALUE;
                textParser.startBookmarkPageNumber = -1;
                textParser.endBookmarkPageNumber = -1;
                textParser.suppressDuplicateOverlappingText = true;
                textParser.shouldSeparateByBeads = true;
                textParser.indentThreshold = PdfTextParser.DEFAULT_INDENT_THRESHOLD;
                textParser.dropThreshold = PdfTextParser.DEFAULT_DROP_THRESHOLD;
                textParser.spacingTolerance = 0.5f;
                textParser.averageCharTolerance = 0.3f;
                textParser.beadRectangles = null;
                textParser.charactersByArticle = new ArrayList();
                textParser.characterListMapping = new HashMap();
                textParser.output = null;
                try {
                    while (true) {
                        // Example: with n = 100 and pages that yield 60 and 70 characters, two
                        // pages are read and 130 characters are returned. currentPage moves
                        // forward before getText, so a page that throws is not retried.
                        if (builder.length() < n && this.currentPage <= this.pageCount) {
                            int page = this.currentPage;
                            textParser.startPage = page;
                            textParser.endPage = page;
                            this.currentPage = page + 1;
                            String text = textParser.getText(this.document);
                            if (text != null) {
                                builder.append(text);
                            }
                        } else {
                            break;
                        }
                    }
                } catch (Throwable th4) {
                    // After an error, the text collected before it is still returned.
                    th4.printStackTrace();
                }
                path = builder.toString();
            }
            return path;
        }
        return null;
    }

    public PdfTextPageSource(Context context, String filePath) {
        super();
        this.context = context;
        this.filePath = filePath;
        currentPage = 1;
    }

    @Override
    public final Object process(int request, IndexFileJob task) {
        // 30000 milliseconds is the timeout handed to ByteUtil.readWithTimeout.
        return ByteUtil.readWithTimeout(this, request, 30000L, task);
    }
}
