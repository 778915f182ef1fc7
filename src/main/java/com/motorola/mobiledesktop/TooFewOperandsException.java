/*
 * IOException naming a content operator and listing the operands it had, raised when it received
 * too few.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.List;

public final class TooFewOperandsException extends IOException {
    public TooFewOperandsException(ContentOperator operator, List operands) {
        super("Operator " + operator.name + " has too few operands: " + operands);
    }
}
