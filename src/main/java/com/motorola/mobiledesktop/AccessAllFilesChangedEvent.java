package com.motorola.mobiledesktop;

/**
 * Posted on EventBus when a connected device reports whether this app may access all its files.
 */
public final class AccessAllFilesChangedEvent {
}
