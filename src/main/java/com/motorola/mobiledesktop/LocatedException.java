/*
 * Carries an error message with an optional start and end index plus an optional ErrorContext, and
 * formats them in toString.
 */
package com.motorola.mobiledesktop;

public final class LocatedException extends RuntimeException {
    public ErrorContext cause;
    public int endIndex;
    public String message;
    public int startIndex;

    public LocatedException() {
        this.cause = null;
    }

    public LocatedException(String message, int startIndex, int endIndex) {
        this.cause = null;
        this.message = message;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override // java.lang.Throwable
    public final String toString() {
        String suffix;
        ErrorContext context = this.cause;
        if (context != null) {
            suffix = "\n" + context.toString();
        } else {
            suffix = "";
        }
        int start = this.startIndex;
        String text = this.message;
        int end = this.endIndex;
        // Examples with message "bad": indices -1 and -1 give "bad", 5 and 5 give "bad : [5]", and
        // 3 and 7 give "bad : [3, 7]". A non-null cause adds a newline and its text after each
        // form.
        if (start == -1 && end == -1) {
            return TextHelper.concat(text, suffix);
        }
        if (start == end) {
            return text + " : [" + end + "]" + suffix;
        }
        return BuilderHelper.finish(new StringBuilder().append(text).append(" : [").append(start).append(", ").append(end), "]", suffix);
    }
}
