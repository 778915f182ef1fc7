/*
 * A PluginExtension with two hooks that take the same owner, context and KotlinType, one named for
 * before resolution and one for after.
 */
package com.motorola.mobiledesktop;

public interface ResolverExtension extends PluginExtension {
    Object resolveAfter(Owner owner, ResolutionContext context, KotlinType kotlinType);

    Object resolveBefore(Owner owner, ResolutionContext context, KotlinType kotlinType);
}
