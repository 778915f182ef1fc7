package com.motorola.mobiledesktop;

/**
 * Declares no members; it carries no state or behaviour at all.
 */
public final class UnusedHolder2 {
}
