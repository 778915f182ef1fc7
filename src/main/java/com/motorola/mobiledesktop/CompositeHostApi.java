package com.motorola.mobiledesktop;

/**
 * Declares no members of its own and only combines seven interfaces.
 */
public interface CompositeHostApi extends Producer, BooleanPredicate, TriFunction, PanelCallback, QuadFunction, ReflectableFunction, MarkerInterface16 {
}
