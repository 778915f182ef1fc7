package com.motorola.mobiledesktop;

/**
 * Has a single invoke method taking one argument.
 */
public interface BooleanPredicate extends InvokableFunction {
   Object invoke(Object argument);
}
