/*
 * Returns text gathered from a file by a StreamParser whose only handler is a TextCollector. The
 * first next() call passes the path and 5242880 to ByteUtil.isWithinLimit, opens the file and
 * builds the parser. Every call then resets the collector to the requested count and runs the
 * parser once with the next position. close() releases the file stream and the parser's input, and
 * process() hands this reader, the count and 30000 ms to ByteUtil.readWithTimeout.
 */
package com.motorola.mobiledesktop;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class FileLineReader implements ValueCursor {
    public int position;
    public final String filePath;
    public FileInputStream stream;
    public final TextCollector buffer;
    public StreamParser reader;

    public FileLineReader(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        this.filePath = filePath;
        TextCollector htmlBuffer = new TextCollector();
        // Initial settings only; next() replaces them on every call with the caller's count.
        htmlBuffer.maxLength = 1048576;
        htmlBuffer.builder = new StringBuilder();
        htmlBuffer.hasMore = true;
        this.buffer = htmlBuffer;
    }

    @Override
    public final void close() throws IOException {
        FileInputStream fileInputStream = stream;
        if (fileInputStream != null) {
            fileInputStream.close();
        }

        stream = null;
        StreamParser xmlStreamWrapper = reader;
        if (xmlStreamWrapper != null) {
            if (xmlStreamWrapper.input != null) {
                xmlStreamWrapper.input.close();
            }
        }
        StreamParser xmlStreamWrapper2 = reader;
        if (xmlStreamWrapper2 != null) {
            if (xmlStreamWrapper2.input != null) {
                xmlStreamWrapper2.input.close();
            }
        }
    }

    @Override
    public final String next(int maxCount) {
        String path = filePath;
        StreamParser htmlParserWrapper = reader;
        TextCollector htmlBuffer = buffer;
        // Setup runs while reader is null; if the limit check fails or opening throws, null is
        // returned and reader stays null, so the next call tries again.
        if (htmlParserWrapper == null) {
            try {
                if (!ByteUtil.isWithinLimit(5242880L, path)) {
                    return null;
                }
                File mobileDesktopFile = new File(path);
                FileInputStream fileInputStream = new FileInputStream(mobileDesktopFile);
                stream = fileInputStream;
                StreamWrapper xmlStreamWrapper = new StreamWrapper();
                xmlStreamWrapper.stream = fileInputStream;
                if (xmlStreamWrapper.handlers == null) {
                    xmlStreamWrapper.handlers = new ArrayList();
                }
                xmlStreamWrapper.handlers.add(htmlBuffer);
                xmlStreamWrapper.mode = 0;
                reader = new StreamParser(xmlStreamWrapper);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
        htmlBuffer.maxLength = maxCount;
        // A fresh builder each call means the result holds only this run's text.
        htmlBuffer.builder = new StringBuilder(maxCount);
        htmlBuffer.hasMore = true;
        try {
            StreamParser xmlStreamWrapper2 = reader;
            if (xmlStreamWrapper2 != null) {
                ConnectParams[] connectParamsArr = new ConnectParams[1];
                // position starts at 0 and advances before execute, so it still grows when the run
                // throws.
                int i = position;
                position = i + 1;
                ConnectParams params = new ConnectParams();
                params.value = Integer.valueOf(i);
                connectParamsArr[0] = params;
                xmlStreamWrapper2.execute(connectParamsArr);
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
        // If execute threw, the text collected before the failure is still returned.
        return htmlBuffer.builder.toString();
    }

    @Override
    public final Object process(int i, po5 continuation) {
        return ByteUtil.readWithTimeout(this, i, 30000L, continuation);
    }
}
