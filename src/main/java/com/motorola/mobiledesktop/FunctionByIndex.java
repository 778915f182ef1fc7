/*
 * Wraps a fixed choice among Apache POI spreadsheet functions behind one Function, so a single
 * class stands for fourteen cases plus a fallback. index is fixed at construction. evaluate passes
 * args, srcRowIndex and srcColumnIndex unchanged to the chosen static method and returns its
 * result as is.
 */
package com.motorola.mobiledesktop;

import org.apache.poi.ss.formula.eval.ValueEval;
import org.apache.poi.ss.formula.functions.BooleanFunction;
import org.apache.poi.ss.formula.functions.Column;
import org.apache.poi.ss.formula.functions.Function;
import org.apache.poi.ss.formula.functions.Log;
import org.apache.poi.ss.formula.functions.Na;
import org.apache.poi.ss.formula.functions.Now;
import org.apache.poi.ss.formula.functions.NumericFunction;
import org.apache.poi.ss.formula.functions.Poisson;
import org.apache.poi.ss.formula.functions.RowFunc;
import org.apache.poi.ss.formula.functions.TextFunction;
import org.apache.poi.ss.formula.functions.Today;

public final class FunctionByIndex implements Function {
    /**
     * Selects the target: 0 to 13 each map to one case, and any other value, including a negative
     * one, uses the default.
     */
    public final int index;

    public FunctionByIndex(int index) {
        super();
        this.index = index;
    }

    @Override
    public final ValueEval evaluate(ValueEval[] args, int srcRowIndex, int srcColumnIndex) {
        ValueEval functionText;
        // No error handling is added here, so whatever the chosen method returns or throws reaches
        // the caller.
        switch(this.index) {
            // Cases 0 to 2 call three different static methods of BooleanFunction, and cases 8, 9,
            // 11 and 12 call four of NumericFunction, so the index, not the class, tells them
            // apart.
            case 0: {
                functionText = BooleanFunction.b(args, srcRowIndex, srcColumnIndex);
                break;
            }
            case 1: {
                functionText = BooleanFunction.d(args, srcRowIndex, srcColumnIndex);
                break;
            }
            case 2: {
                functionText = BooleanFunction.a(args, srcRowIndex, srcColumnIndex);
                break;
            }
            case 3: {
                functionText = RowFunc.evaluate(args, srcRowIndex, srcColumnIndex);
                break;
            }
            case 4: {
                functionText = Column.evaluate(args, srcRowIndex, srcColumnIndex);
                break;
            }
            case 5: {
                functionText = Na.evaluate(args, srcRowIndex, srcColumnIndex);
                break;
            }
            case 6: {
                // Cases 6 and 7 depend on the current clock, so their results can change between
                // evaluations.
                functionText = Now.evaluate(args, srcRowIndex, srcColumnIndex);
                break;
            }
            case 7: {
                functionText = Today.evaluate(args, srcRowIndex, srcColumnIndex);
                break;
            }
            case 8: {
                functionText = NumericFunction.o(args, srcRowIndex, srcColumnIndex);
                break;
            }
            case 9: {
                functionText = NumericFunction.d(args, srcRowIndex, srcColumnIndex);
                break;
            }
            case 10: {
                functionText = Log.evaluate(args, srcRowIndex, srcColumnIndex);
                break;
            }
            case 11: {
                functionText = NumericFunction.b(args, srcRowIndex, srcColumnIndex);
                break;
            }
            case 12: {
                functionText = NumericFunction.h(args, srcRowIndex, srcColumnIndex);
                break;
            }
            case 13: {
                functionText = Poisson.evaluate(args, srcRowIndex, srcColumnIndex);
                break;
            }
            // Example: index 14 and index -1 both reach TextFunction.b.
            default: {
                functionText = TextFunction.b(args, srcRowIndex, srcColumnIndex);
            }
        }
        return functionText;
    }
}
