package com.motorola.mobiledesktop;

/**
 * Combines CallbackHost and BooleanPredicate without declaring anything of its own.
 */
public interface CombinedCallback extends CallbackHost, BooleanPredicate
{
}
