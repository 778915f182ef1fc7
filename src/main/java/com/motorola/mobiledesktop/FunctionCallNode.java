/*
 * Evaluates a named function call: each argument expression is evaluated into a reusable buffer,
 * then the registry is searched by name and argument count and the first match computes the
 * result.
 */
package com.motorola.mobiledesktop;

public final class FunctionCallNode extends NamedExpression {

    public ChangeStore arguments;

    public double[] argValues;

    public FunctionCallNode(String s, boolean z) {
        super(s, z);
    }

    @Override
    public final double evaluate(EvaluationContext context, FunctionRegistry registry) {
        int size = this.arguments.size;
        int i2 = 0;
        // argValues is reused on every call and must hold at least arguments.size slots; all
        // arguments are evaluated before the lookup.
        for (int i = 0; i < size; i++) {
            this.argValues[i] = ((ExpressionNode) this.arguments.get(i)).evaluate(context, registry);
        }
        String functionName = this.from;
        // Find a registered function with a matching name that accepts this many arguments.
        for (; i2 < registry.size; i2++) {
            // Names compare ignoring case, so "MAX" and "max" find the same entry, and the
            // earliest entry in registry order wins.
            if (((NumericFilter[]) registry.functions)[i2].test(size) && ((String[]) registry.names)[i2].equalsIgnoreCase(functionName)) {
                double double1 = ((NumericFilter[]) registry.functions)[i2].compute(this.argValues, size);
                // When the inherited cacheable flag is set, the result comes back negated, e.g.
                // 2.5 becomes -2.5.
                if (this.cacheable) {
                    return -double1;
                }
                return double1;
            }
        }
        throw new RuntimeException("function not found: " + functionName + " " + size);
    }
}
