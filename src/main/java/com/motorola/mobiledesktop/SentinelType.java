/*
 * Provides twelve Parameters constants, each created once when the class loads. They have no
 * fields, so they can be told apart only by reference identity. Any comparison against them
 * therefore depends on identity, which is all the inherited equals checks.
 */
package com.motorola.mobiledesktop;

public final class SentinelType
        implements Parameters {
    public static final SentinelType typeA = new SentinelType();
    public static final SentinelType typeB = new SentinelType();
    public static final SentinelType typeC = new SentinelType();
    public static final SentinelType typeD = new SentinelType();
    public static final SentinelType typeE = new SentinelType();
    public static final SentinelType typeF = new SentinelType();
    public static final SentinelType typeG = new SentinelType();
    public static final SentinelType typeH = new SentinelType();
    public static final SentinelType typeI = new SentinelType();
    public static final SentinelType typeJ = new SentinelType();
    public static final SentinelType typeK = new SentinelType();
    public static final SentinelType typeM = new SentinelType();
}
