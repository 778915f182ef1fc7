package com.motorola.mobiledesktop;

/**
 * Thrown when a disk store's directory (or space) cannot be created, reused or found.
 */
public class DirectoryCreationException extends Exception {
    public DirectoryCreationException(String message) {
        super(message);
    }

    public DirectoryCreationException(String message, Throwable cause) {
        super(message, cause);
    }
}
