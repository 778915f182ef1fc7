/*
 * Passes false and the curve parameters to the base class, and stores the buffer entry wrapped
 * with those parameters' curve.
 */
package com.motorola.mobiledesktop;

public final class WrappedBinding extends AbstractParametersHolder {
    public final BufferEntry binding;

    public WrappedBinding(BufferEntry bufferEntry, CurveParams curveParams) {
        super(false, curveParams);
        this.binding = CurveParams.wrap(curveParams.curve, bufferEntry);
    }
}
