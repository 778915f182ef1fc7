package com.motorola.mobiledesktop;

/**
 * Role type StateHolder4 implements; no caller in the tree calls a member through it, so it
 * declares none.
 */
public interface ValueSupplier {}
