/*
 * Holds one linear equation of a constraint solver, read as variable = constantValue plus each
 * stored coefficient times its variable. The setTerms methods and addError fill a row, pivot
 * solves it for a chosen variable, and updateFromRow and updateFromFinalVariable substitute other
 * rows or settled values into it. Once no terms remain, those two methods flag both the row and
 * the MeasureResult passed in as holding a simple definition.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public class ArrayRow {

    /**
     * The equation's subject; it stays null until pivot assigns one, and toString prints 0 in its
     * place while null.
     */
    public SolverVariable variable = null;

    public float constantValue = 0.0f;

    public final ArrayList updateList = new ArrayList();

    /**
     * Set when substitution has removed every term, so the subject equals constantValue alone.
     */
    public boolean isSimpleDefinition = false;

    public final ArrayRowVariables variables;

    public ArrayRow(WifiHelper wifiHelper) {
        this.variables = new ArrayRowVariables(this, wifiHelper);
    }

    /**
     * Picks the most negative coefficient among variables of type 3 or 4, skipping ids flagged
     * true in zArr and the excluded variable. Only a strictly smaller value replaces the pick, so
     * for eligible coefficients -1, -2.5 and -2.5 the first -2.5 wins. Returns null when nothing
     * qualifies, including for a row with no terms.
     */
    public final SolverVariable pickPivotCandidate(boolean[] zArr, SolverVariable solverVariable) {
        SolverVariable solverVariable2 = null;
        float f10 = 0.0f;
        int i = 0;
        for (int d10 = this.variables.getCurrentSize(); i < d10; d10 = d10) {
            float f11 = this.variables.getVariableValue(i);
            if (f11 < 0.0f) {
                SolverVariable e10 = this.variables.getVariable(i);
                if ((zArr == null || !zArr[e10.id]) && e10 != solverVariable) {
                    int i10 = e10.type;
                    if ((i10 == 3 || i10 == 4) && f11 < f10) {
                        solverVariable2 = e10;
                        f10 = f11;
                    }
                }
            }
            i++;
        }
        return solverVariable2;
    }

    /**
     * Adds two error variables, both made with the same errorBit, at coefficients +1 and -1.
     */
    public final void addError(MeasureResult system, int errorBit) {
        this.variables.put(system.createErrorVariable(errorBit), 1.0f);
        this.variables.put(system.createErrorVariable(errorBit), -1.0f);
    }

    /**
     * A non-zero i becomes a positive constant, and its sign sets the term signs: i = -5 gives 5
     * with +a, -b, -c, while i = 5 gives 5 with -a, +b, +c. With i = 0 the constant is left as it
     * was and the non-negative pattern is used.
     */
    public final void setTermsWithSlack(SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, int i) {
        boolean z10 = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                z10 = true;
            }
            this.constantValue = i;
        }
        if (z10) {
            this.variables.put(solverVariable, 1.0f);
            this.variables.put(solverVariable2, -1.0f);
            this.variables.put(solverVariable3, -1.0f);
        } else {
            this.variables.put(solverVariable, -1.0f);
            this.variables.put(solverVariable2, 1.0f);
            this.variables.put(solverVariable3, 1.0f);
        }
    }

    /**
     * Like setTermsWithSlack, except the third variable shares the first one's sign: i = -5 gives
     * constant 5 with +a, -b, +c.
     */
    public final void setTermsWithNegatedSlack(SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, int i) {
        boolean z10 = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                z10 = true;
            }
            this.constantValue = i;
        }
        if (z10) {
            this.variables.put(solverVariable, 1.0f);
            this.variables.put(solverVariable2, -1.0f);
            this.variables.put(solverVariable3, 1.0f);
        } else {
            this.variables.put(solverVariable, -1.0f);
            this.variables.put(solverVariable2, 1.0f);
            this.variables.put(solverVariable3, -1.0f);
        }
    }

    /**
     * Solves the row for solverVariable. Any old subject first moves into the terms at -1, with
     * its definitionId cleared. The new variable's coefficient is then removed and negated, and
     * that value divides the constant and every remaining term. For example, y = 6 - 2x pivoted on
     * x becomes x = 3 - 0.5 y.
     */
    public final void pivot(SolverVariable solverVariable) {
        SolverVariable solverVariable2 = this.variable;
        if (solverVariable2 != null) {
            this.variables.put(solverVariable2, -1.0f);
            SolverVariable solverVariable3 = this.variable;
            solverVariable3.definitionId = -1;
            this.variable = null;
        }
        float h10 = this.variables.remove(solverVariable, true) * (-1.0f);
        this.variable = solverVariable;
        // A removed coefficient of exactly -1 leaves a divisor of 1, so the scaling pass is
        // skipped.
        if (h10 == 1.0f) {
            return;
        }
        this.constantValue /= h10;
        ArrayRowVariables arrayRowVariables = this.variables;
        int i = arrayRowVariables.head;
        int i10 = 0;
        // Walks the internal linked list from head through next, capped at currentSize entries,
        // and divides each stored value in place.
        while (i != -1 && i10 < arrayRowVariables.currentSize) {
            float[] fArr = arrayRowVariables.values;
            fArr[i] = fArr[i] / h10;
            i = arrayRowVariables.next[i];
            i10++;
        }
    }

    /**
     * Folds a final variable's computedValue times its coefficient into the constant and drops the
     * term, so y = 1 + 2x with x fixed at 4 becomes y = 9. Null or non-final variables are
     * ignored. When z10 is true, the variable also unlinks itself from this row.
     */
    public final void updateFromFinalVariable(MeasureResult system, SolverVariable solverVariable, boolean z10) {
        if (solverVariable != null && solverVariable.isFinalValue) {
            float c10 = this.variables.get(solverVariable);
            float f10 = this.constantValue;
            this.constantValue = (solverVariable.computedValue * c10) + f10;
            this.variables.remove(solverVariable, z10);
            if (z10) {
                solverVariable.removeFromRow(this);
            }
            // Unlike updateFromRow, this marks the row simple even when it has no subject.
            if (this.variables.getCurrentSize() == 0) {
                this.isSimpleDefinition = true;
                system.hasSimpleDefinition = true;
            }
        }
    }

    public boolean isEmpty() {
        return this.variable == null && this.constantValue == 0.0f && this.variables.getCurrentSize() == 0;
    }

    /**
     * Substitutes row's definition for row.variable. Its coefficient c here is removed, each of
     * row's terms is added scaled by c, and row's constant times c joins this constant. So y = 1 +
     * 2x with x = 3 + z gives y = 7 + 2z. When z10 is true, row's subject is also unlinked from
     * this row.
     */
    public void updateFromRow(MeasureResult system, ArrayRow row, boolean z10) {
        ArrayRowVariables arrayRowVariables = this.variables;
        float c10 = arrayRowVariables.get(row.variable);
        arrayRowVariables.remove(row.variable, z10);
        ArrayRowVariables arrayRowVariables2 = row.variables;
        int d10 = arrayRowVariables2.getCurrentSize();
        for (int i = 0; i < d10; i++) {
            SolverVariable e10 = arrayRowVariables2.getVariable(i);
            arrayRowVariables.add(e10, arrayRowVariables2.get(e10) * c10, z10);
        }
        float f10 = this.constantValue;
        this.constantValue = (row.constantValue * c10) + f10;
        if (z10) {
            row.variable.removeFromRow(this);
        }
        if (this.variable != null && this.variables.getCurrentSize() == 0) {
            this.isSimpleDefinition = true;
            system.hasSimpleDefinition = true;
        }
    }

    /**
     * Same choice as pickPivotCandidate, with no variable excluded.
     */
    public SolverVariable getPivotCandidate(boolean[] zArr) {
        return pickPivotCandidate(zArr, null);
    }

    @Override
    public String toString() {
        // Skips zero coefficients, gives the first term a bare leading minus, joins later terms
        // with + or -, and omits a magnitude of 1. A row with subject y, constant 3, x at -1 and z
        // at 2 reads y = 3.0 - x + 2.0 z when variables print as their names. With nothing on the
        // right, 0.0 is appended.
        String s = StringUtils4.concat(this.variable == null ? "0" : "" + this.variable, " = ");
        float f10 = this.constantValue;
        boolean hasTerm = false;
        if (f10 != 0.0f) {
            s = StringUtils4.newBuilder(s).append(this.constantValue).toString();
            hasTerm = true;
        }
        int d10 = this.variables.getCurrentSize();
        for (int i = 0; i < d10; i++) {
            SolverVariable e10 = this.variables.getVariable(i);
            if (e10 != null) {
                float f11 = this.variables.getVariableValue(i);
                if (f11 != 0.0f) {
                    String solverVariable = e10.toString();
                    if (!hasTerm) {
                        if (f11 < 0.0f) {
                            s = StringUtils4.concat(s, "- ");
                            f11 *= -1.0f;
                        }
                    } else if (f11 > 0.0f) {
                        s = StringUtils4.concat(s, " + ");
                    } else {
                        s = StringUtils4.concat(s, " - ");
                        f11 *= -1.0f;
                    }
                    if (f11 == 1.0f) {
                        s = StringUtils4.concat(s, solverVariable);
                    } else {
                        s = s + f11 + " " + solverVariable;
                    }
                    hasTerm = true;
                }
            }
        }
        return hasTerm ? s : StringUtils4.concat(s, "0.0");
    }
}
