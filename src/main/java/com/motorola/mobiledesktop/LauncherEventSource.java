/*
 * Marker interface that adds nothing to AnnotatedMember.
 */
package com.motorola.mobiledesktop;

public interface LauncherEventSource extends AnnotatedMember {}
