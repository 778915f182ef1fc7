/*
 * Declares an empty abstract type that combines SupportDatabase and StageMarker.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractStage implements SupportDatabase, StageMarker {
}
