/*
 * Reads a text file in chunks of trimmed, non-empty lines, decoding them with a charset detected
 * from the file's bytes at construction. The constructor only detects the charset. next opens the
 * file on its first call and keeps the LineReader open across calls until close. process passes
 * this reader to ActivityHelper.readWithTimeout with a 30-second limit.
 */
package com.motorola.mobiledesktop;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import kotlin.jvm.internal.Intrinsics;

public final class TextFileReader implements ValueCursor {
    /**
     * The detected charset, or CharsetDefaults.DEFAULT_CHARSET when detection returns null or a
     * name this JVM doesn't support.
     */
    public final Charset charset;
    public final String filePath;
    /**
     * Null until next first opens the file, and null again after close.
     */
    public LineReader reader;

    public TextFileReader(String str) throws IOException {
        Intrinsics.checkNotNullParameter(str, "filePath");
        this.filePath = str;
        Path path = new File(str).toPath();
        // This stream serves charset detection only and is closed right after; next opens the file
        // again for reading.
        BufferedInputStream bufferedInputStream = new BufferedInputStream(Files.newInputStream(path));
        String detect;
        try {
            detect = CharsetDetector.detect(bufferedInputStream);
        } catch (Throwable th) {
            try {
                bufferedInputStream.close();
            } catch (Throwable e) {
                th.addSuppressed(e);
            }
            throw th;
        }
        bufferedInputStream.close();
        Charset charset2 = CharsetDefaults.DEFAULT_CHARSET;
        if (detect != null) {
            // An unsupported name leaves charset2 at the default rather than throwing.
            if (Charset.isSupported(detect)) {
                charset2 = Charset.forName(detect);
            }
            charset2 = charset2 == null ? CharsetDefaults.DEFAULT_CHARSET : charset2;
        }
        this.charset = charset2;
    }

    @Override
    public void close() throws IOException {
        // Nulls the reader, so a second close does nothing and a later next reopens the file from
        // its start.
        LineReader lineReader = this.reader;
        if (lineReader != null) {
            lineReader.close();
            this.reader = null;
        }
    }

    /**
     * Appends trimmed lines, each followed by '\n', until the text reaches minpos characters or
     * the file ends, so a chunk can overshoot minpos by up to one line. Returns null when the file
     * is over the size limit, missing or not a regular file. It returns "" once the file is
     * exhausted or when minpos is 0 or less.
     */
    @Override
    public String next(int minpos) {
        try {
            LineReader lineReader = this.reader;
            String result = null;
            if (lineReader == null) {
                String path = this.filePath;
                // 20971520 bytes is 20 × 1024 × 1024, i.e. 20 MiB; the check runs only while no
                // reader is open.
                if (!ActivityHelper.isWithinSizeLimit(20971520L, path)) {
                    return result;
                }
                File file = new File(path);
                if (!file.exists() || !file.isFile()) {
                    file = null;
                }
                InputStreamReader inputStreamReader;
                if (file != null) {
                    inputStreamReader = new InputStreamReader(new FileInputStream(file), this.charset);
                } else {
                    inputStreamReader = null;
                }
                if (inputStreamReader != null) {
                    this.reader = new LineReader(inputStreamReader);
                }
            }
            LineReader current = this.reader;
            if (current != null) {
                StringBuilder builder = new StringBuilder();
                try {
                    // Example: minpos 10 with lines "abc", "  " and "defghij" gives "abc\n" (4
                    // chars), skips the blank line, then adds "defghij\n" to reach 12 and stops,
                    // returning "abc\ndefghij\n".
                    while (builder.length() < minpos) {
                        String line = current.readLine();
                        if (line == null) {
                            break;
                        }
                        String trimmed = StringUtils3.trim(line).toString();
                        if (trimmed.length() <= 0) {
                            trimmed = null;
                        }
                        if (trimmed != null) {
                            builder.append(trimmed + "\n");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                result = builder.toString();
            }
            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public Object process(int i, IndexFileJob indexFileJob) {
        // 30000 ms is the 30-second limit for each read through ActivityHelper.
        return ActivityHelper.readWithTimeout(this, i, 30000L, indexFileJob);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
