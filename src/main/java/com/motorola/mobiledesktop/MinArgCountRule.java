/*
 * Checks a FunctionCall's argument count against a fixed number and carries a readable message for
 * the rule. Mode 0 treats the number as a minimum. Mode 1 requires exactly 2.
 */
package com.motorola.mobiledesktop;

public final class MinArgCountRule extends DescribedItem {
    public final int mode;
    public final int expected;

    public MinArgCountRule(int count) {
        // The plural s is appended only when count is greater than 1.
        super(MiscUtils.buildIntString(count, "must have at least ", " value parameter").append(count > 1 ? "s" : "").toString(), 1);
        this.mode = 0;
        this.expected = count;
    }

    public MinArgCountRule() {
        super("must have exactly 2 value parameters", 1);
        this.mode = 1;
        this.expected = 2;
    }

    @Override // com.motorola.mobiledesktop.DescribedItem
    public final boolean accepts(FunctionCall functionCall) {
        switch (this.mode) {
            case 0:
                return functionCall.getArguments().size() >= this.expected;
            // Any mode other than 0 compares for exact equality.
            default:
                return functionCall.getArguments().size() == this.expected;
        }
    }
}
