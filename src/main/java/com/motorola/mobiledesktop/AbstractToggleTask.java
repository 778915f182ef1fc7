/*
 * Abstract base that implements ToggleTask and adds no members.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractToggleTask implements ToggleTask {
}
