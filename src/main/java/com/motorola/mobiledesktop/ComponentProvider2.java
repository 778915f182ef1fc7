/*
 * Hilt component-manager interface that exposes the generated component as a plain Object.
 */
package com.motorola.mobiledesktop;

import dagger.hilt.internal.GeneratedComponentManager;

public interface ComponentProvider2 extends GeneratedComponentManager<Object> {
    Object generatedComponent();
}
