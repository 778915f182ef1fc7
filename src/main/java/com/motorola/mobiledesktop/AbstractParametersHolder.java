package com.motorola.mobiledesktop;

public abstract class AbstractParametersHolder extends SecureRandomBase {
    public final CurveParams parameters;

    /**
     * The critical flag goes to the superclass. Passing null parameters throws at construction.
     */
    public AbstractParametersHolder(boolean critical, CurveParams parameters) {
        super(critical);
        if (parameters == null) {
            throw new NullPointerException("'parameters' cannot be null");
        }
        this.parameters = parameters;
    }
}
