/*
 * Describes a rule on a function's target. Kind 0 requires a dispatch receiver, and any other kind
 * accepts either a dispatch or an extension receiver. The description string goes to DescribedItem
 * together with 0.
 */
package com.motorola.mobiledesktop;

public final class RuleTargetKind extends DescribedItem {
    public final int kind;
    public static final RuleTargetKind MEMBER_FUNCTION = new RuleTargetKind("must be a member function", 0);
    public static final RuleTargetKind MEMBER_OR_EXTENSION_FUNCTION = new RuleTargetKind("must be a member or an extension function", 1);

    public RuleTargetKind(String string, int kind) {
        super(string, 0);
        this.kind = kind;
    }

    @Override // com.motorola.mobiledesktop.DescribedItem
    public final boolean check(FunctionInfo function) {
        switch (this.kind) {
            case 0:
                return function.dispatchReceiver != null;
            default:
                return function.dispatchReceiver != null || function.extensionReceiver != null;
        }
    }
}
