package com.motorola.mobiledesktop;

/**
 * Unchecked failure shared by several callers; kind tells which one. Made without arguments (kind 0)
 * it is a built message that is missing required fields; kinds 9 and 10 wrap the checked exception
 * that stopped the work. (A value that matches no branch throws kotlin's NoWhenBranchMatchedException.)
 */
public final class ErrorCodeException3 extends RuntimeException {
    public final int kind;

    public ErrorCodeException3() {
        super("Message was missing required fields.");
        this.kind = 0;
    }

    public ErrorCodeException3(Throwable cause, int kind) {
        super(cause);
        this.kind = kind;
    }
}
