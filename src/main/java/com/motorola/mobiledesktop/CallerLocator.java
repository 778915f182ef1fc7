package com.motorola.mobiledesktop;

/**
 * The stack frame of the code that called the logger (AndroidLogger's CALLER name mode). A
 * Throwable records the stack where it is made; the logger's own frames start at index 0
 * (the JVM leaves out the constructor frames), so depth counts the frames above the formatter.
 */
final class CallerLocator extends Throwable {
    private static final long serialVersionUID = 1L;
    public static final StackTraceElement UNKNOWN = new StackTraceElement("<unknown class>", "<unknown method>", null, -1);
    public final StackTraceElement caller;

    public CallerLocator(int depth) {
        StackTraceElement[] stack = getStackTrace();
        this.caller = depth >= 0 && depth < stack.length ? stack[depth] : UNKNOWN;
    }

    @Override
    public final String toString() {
        return this.caller.toString();
    }
}
