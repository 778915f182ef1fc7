package com.motorola.mobiledesktop;

/**
 * Unchecked failure shared by several callers; kind tells which one. Made without arguments (kind 0)
 * it is a built message that is missing required fields; kind 7 is a value that matched no branch of
 * a switch over all cases; kinds 9 and 10 wrap the checked exception that stopped the work.
 */
public final class ErrorCodeException3 extends RuntimeException {
    public final int kind;

    public ErrorCodeException3() {
        super("Message was missing required fields.");
        this.kind = 0;
    }

    public ErrorCodeException3(int kind) {
        super(kind == 7 ? "No branch matched the value." : null);
        this.kind = kind;
    }

    public ErrorCodeException3(Throwable cause, int kind) {
        super(cause);
        this.kind = kind;
    }
}
