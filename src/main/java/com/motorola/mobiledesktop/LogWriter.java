/*
 * Adapts a Writer to Android's debug log. Characters are buffered until a newline, and each
 * finished line is logged under the FragmentManager tag. flush and close log any partial line.
 * Empty lines are dropped, because flushLine skips an empty buffer.
 */
package com.motorola.mobiledesktop;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    public final StringBuilder buffer;
    public final String tag;

    public LogWriter() {
        this.tag = "FragmentManager";
        this.buffer = new StringBuilder(128);
    }

    public final void flushLine() {
        StringBuilder buffer = this.buffer;
        if (buffer.length() > 0) {
            Log.d(this.tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public final void close() {
        flushLine();
    }

    @Override
    public final void flush() {
        flushLine();
    }

    @Override
    public final void write(char[] cbuf, int off, int len) {
        for (int index = 0; index < len; index++) {
            char character = cbuf[off + index];
            // The newline itself is not kept: writing "a\nb" logs "a" at once, and "b" only on
            // flush or close.
            if (character == '\n') {
                flushLine();
            } else {
                this.buffer.append(character);
            }
        }
    }
}
