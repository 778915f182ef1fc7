package com.motorola.mobiledesktop;

public final class CryptoException extends Exception {
    /**
     * The cause lives here rather than in the superclass, so getCause is overridden to return it;
     * the one-argument constructor leaves it null and initCause does not change it.
     */
    public Exception cause;

    /**
     * Construct a new CryptoException with the specified detail string.
     * @param message The detail message
     */
    public CryptoException(String message) {
        super(message);
    }

    /**
     * Constructs a new CryptoException saving a reference to the Throwable
     * for later retrieval by the getCause() method.(A null value is permitted,
     * and indicates that the cause is non-existent or unknown.)
     *
     * @param message the detail message (which is saved for later retrieval by the getMessage() method)
     * @param cause the cause (which is saved for later retrieval by the getCause() method).
     *              (A null value is permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public CryptoException(String message, Exception cause) {
        super(message);
        this.cause = cause;

    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
