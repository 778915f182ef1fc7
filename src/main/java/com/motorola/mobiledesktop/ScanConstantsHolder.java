package com.motorola.mobiledesktop;

/**
 * Implementers see the defaults field below as a shared constant; they add no members of their
 * own.
 */
public interface ScanConstantsHolder extends ResultTransformer, Cancellable2 {
    /**
     * Interface fields are implicitly static and final, so all implementers share this one
     * ChannelDefaults.INSTANCE reference.
     */
    ChannelDefaults defaults = ChannelDefaults.INSTANCE;
}
