/*
 * Wraps one int value and offers six shared instances so a choice can be passed around as
 * `Parameters`. The constructor is public, so instances with other values can still be made.
 */
package com.motorola.mobiledesktop;

public final class ParameterSet implements Parameters {
    public static final ParameterSet SIZE_897 = new ParameterSet(897);
    public static final ParameterSet SIZE_1039 = new ParameterSet(1039);
    public static final ParameterSet SIZE_1184 = new ParameterSet(1184);
    public static final ParameterSet SIZE_1349 = new ParameterSet(1349);
    public static final ParameterSet SIZE_1455 = new ParameterSet(1455);
    public static final ParameterSet SIZE_1847 = new ParameterSet(1847);
    public final int value;

    public ParameterSet(int i) {
        this.value = i;
    }
}
