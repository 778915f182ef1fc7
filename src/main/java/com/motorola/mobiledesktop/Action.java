/*
 * Single-method callback contract: implementers do their work when execute() is called.
 */
package com.motorola.mobiledesktop;

public interface Action {
    void execute();
}
