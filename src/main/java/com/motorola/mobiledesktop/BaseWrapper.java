package com.motorola.mobiledesktop;

/**
 * Declares no members; all behavior comes from BaseCommon.
 */
public abstract class BaseWrapper extends BaseCommon {}
