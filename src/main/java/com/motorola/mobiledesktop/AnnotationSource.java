package com.motorola.mobiledesktop;

/**
 * Supertype that ProtoAnnotationLoader and DownstreamConfig declare beside ResolverExtension. No
 * caller goes through this type, so it declares no members.
 */
public interface AnnotationSource {
}
