/*
 * Iterator over the lines of a string that splits on "\n", "\r" or "\r\n" and leaves separators
 * out of the results. hasNext finds the next line lazily and caches the result in state, and next
 * hands that line back and moves start past its separator. Trace for "a\r\nb": the first line is
 * "a", with end 1 and separator 2, so start becomes 3. The next line is "b", ending at 4, after
 * which hasNext returns false.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public final class LineIterator implements Iterator, KMappedMarker {
    /**
     * State 0 means the next line is not yet computed, 1 means a line is ready, and 2 means
     * iteration is finished.
     */
    public int state;
    public int start;
    public int end;
    public int separatorLength;
    public final String text;

    public LineIterator(String str) {
        Intrinsics.checkNotNullParameter(str, "string");
        this.text = str;
    }

    @Override
    public final boolean hasNext() {
        int currentState = this.state;
        if (currentState != 0) {
            return currentState == 1;
        }
        int lastSeparator = this.separatorLength;
        int separator = 2;
        // A negative separator length means the last line, the one with no separator after it, has
        // already been returned.
        if (lastSeparator < 0) {
            this.state = 2;
            return false;
        }
        String str = this.text;
        int length = str.length();
        int index = this.start;
        int textLength = str.length();
        while (true) {
            // With no separator left, the line runs to the end of the text, and the separator
            // length -1 marks it as the last line. As a result, "" yields one empty line and "a\n"
            // yields "a" and then "".
            if (index >= textLength) {
                separator = -1;
                break;
            }
            char charAt = str.charAt(index);
            if (charAt != '\n' && charAt != '\r') {
                index++;
                continue;
            }
            int nextIndex;
            // A "\r\n" pair keeps the two-character separator.
            if (charAt != '\r' || (nextIndex = index + 1) >= str.length() || str.charAt(nextIndex) != '\n') {
                separator = 1;
            }
            length = index;
            break;
        }
        this.state = 1;
        this.separatorLength = separator;
        this.end = length;
        return true;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.state = 0;
        int lineEnd = this.end;
        int lineStart = this.start;
        // Moves start just past the separator. After the last line this is end - 1, but hasNext
        // stops before start is read again.
        this.start = this.separatorLength + lineEnd;
        return this.text.subSequence(lineStart, lineEnd).toString();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
