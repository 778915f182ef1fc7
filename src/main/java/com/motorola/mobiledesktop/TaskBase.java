/*
 * Base type for tasks that are run through one no-argument execute call.
 */
package com.motorola.mobiledesktop;

public abstract class TaskBase {
   public abstract void execute();
}
