package com.motorola.mobiledesktop;

/**
 * Returns the generated component as a plain Object.
 */
public interface ComponentProvider2 {
    Object generatedComponent();
}
