package com.motorola.mobiledesktop;

/**
 * Supertype of ResolverExtension. Callers reach the hooks through ResolverExtension only, so this
 * declares no members of its own.
 */
public interface PluginExtension {
}
