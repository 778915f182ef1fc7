package com.motorola.mobiledesktop;

/**
 * Implemented by the application component: the type the application checks its generated
 * component against before startup goes on. Nothing is injected into the application.
 */
public interface ApplicationInjector {
}
