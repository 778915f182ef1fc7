/*
 * Abstract task with a required execute step and an optional onStart hook that does nothing unless
 * overridden.
 */
package com.motorola.mobiledesktop;

public abstract class Callback2 {
    public abstract void execute();

    public void onStart() {
    }
}
