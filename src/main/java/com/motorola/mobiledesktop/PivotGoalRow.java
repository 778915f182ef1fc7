/*
 * A goal row for an equation solver that holds its variables in an ordered array, each with a
 * nine-slot strength vector, plus a constant. pickPivot chooses the variable to enter next, and
 * updateFromRow substitutes another row's definition into the goal. addGoal and removeGoal keep
 * the array, goalCount and each variable's inGoal flag in step. The shared cursor is scratch state
 * that every method overwrites, so calls must not interleave.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;

public final class PivotGoalRow extends EquationRow {
    /**
     * Only the first goalCount slots are live, and entries past them are stale.
     */
    public RowVariable[] goals;
    public ActionBinding cursor;
    public int goalCount;
    /**
     * Scratch copy used only while addGoal reorders the goals.
     */
    public RowVariable[] sortBuffer;

    public PivotGoalRow(MultiTypeHolder holder) {
        super(holder);
    }

    @Override // com.motorola.mobiledesktop.EquationRow
    public final RowVariable pickPivot(boolean[] excluded) {
        // Returns the non-excluded goal with the smallest strength vector, comparing slots from 8
        // down to 0, and only if its highest non-zero slot is negative. An all-zero or
        // positive-led vector is never chosen, ties keep the earlier goal, and null means no
        // candidate. Example: with slot 8 zero, slot 7 values of -1 then -3 pick the -3 variable.
        int i2 = -1;
        search:
        for (int i = 0; i < this.goalCount; i++) {
            RowVariable solverVariable = this.goals[i];
            if (!excluded[solverVariable.id]) {
                ActionBinding bindingVar = this.cursor;
                bindingVar.variable = solverVariable;
                if (i2 == -1) {
                    int i3 = 8;
                    while (true) {
                        // Running past slot 0 means every slot is zero, so the variable is
                        // skipped.
                        if (i3 < 0) {
                            continue search;
                        }
                        float f = ((RowVariable) bindingVar.variable).strengths[i3];
                        if (f > 0.0f) {
                            continue search;
                        }
                        if (f < 0.0f) {
                            break;
                        }
                        i3--;
                    }
                } else {
                    RowVariable solverVariable2 = this.goals[i2];
                    int i4 = 8;
                    while (true) {
                        if (i4 >= 0) {
                            float f2 = solverVariable2.strengths[i4];
                            float f3 = ((RowVariable) bindingVar.variable).strengths[i4];
                            if (f3 == f2) {
                                i4--;
                                continue;
                            }
                            // The first slot that differs decides: the new variable wins only when
                            // smaller there, and a vector equal in all nine slots is skipped.
                            if (f3 < f2) {
                                break;
                            }
                        }
                        continue search;
                    }
                }
                i2 = i;
            }
        }
        if (i2 == -1) {
            return null;
        }
        return this.goals[i2];
    }

    @Override // com.motorola.mobiledesktop.EquationRow
    public final boolean isEmpty() {
        return this.goalCount == 0;
    }

    @Override // com.motorola.mobiledesktop.EquationRow
    public final void updateFromRow(EquationSystem system, EquationRow arrayRow, boolean z) {
        RowVariable solverVariable = arrayRow.variable;
        // A row with no defining variable has nothing to substitute, so the goal is left
        // unchanged.
        if (solverVariable == null) {
            return;
        }
        RowVariables entries = arrayRow.variableEntries;
        int d = entries.count();
        for (int i = 0; i < d; i++) {
            RowVariable e = entries.variableAt(i);
            float f = entries.valueAt(i);
            ActionBinding bindingVar = this.cursor;
            bindingVar.variable = e;
            // For a variable already in the goal, the solver's strengths times the coefficient are
            // added, and any slot within 1e-4 of zero snaps to 0. If all nine end at zero, the
            // variable leaves the goal. Example: 0.5 plus 0.25 times -2 gives 0, so that slot is
            // cleared.
            if (e.inGoal) {
                boolean z2 = true;
                for (int i2 = 0; i2 < 9; i2++) {
                    float[] fArr = ((RowVariable) bindingVar.variable).strengths;
                    float f2 = fArr[i2];
                    fArr[i2] = solverVariable.strengths[i2] * f + f2;
                    if (Math.abs(fArr[i2]) < 1.0E-4f) {
                        ((RowVariable) bindingVar.variable).strengths[i2] = 0.0f;
                    } else {
                        z2 = false;
                    }
                }
                if (z2) {
                    RowVariable variable = (RowVariable) bindingVar.variable;
                    ((PivotGoalRow) bindingVar.row).removeGoal(variable);
                }
            } else {
                // A new variable gets the solver's strengths scaled by its coefficient,
                // overwriting its old values, and then joins through addGoal.
                for (int i3 = 0; i3 < 9; i3++) {
                    float f3 = solverVariable.strengths[i3];
                    if (f3 != 0.0f) {
                        float f4 = f3 * f;
                        if (Math.abs(f4) < 1.0E-4f) {
                            f4 = 0.0f;
                        }
                        ((RowVariable) bindingVar.variable).strengths[i3] = f4;
                    } else {
                        ((RowVariable) bindingVar.variable).strengths[i3] = 0.0f;
                    }
                }
                addGoal(e);
            }
            this.constant = (arrayRow.constant * f) + this.constant;
        }
        // The substituted variable leaves the goal last, once its definition has been spread over
        // its entries.
        removeGoal(solverVariable);
    }

    public final void addGoal(RowVariable solverVariable) {
        int i = this.goalCount + 1;
        RowVariable[] solverVariableArr = this.goals;
        // Example: a full goals array of length 8 grows to 16 on the ninth add, and sortBuffer to
        // 32.
        if (i > solverVariableArr.length) {
            this.goals = (RowVariable[]) Arrays.copyOf(solverVariableArr, solverVariableArr.length * 2);
            this.sortBuffer = (RowVariable[]) Arrays.copyOf(this.goals, this.goals.length * 2);
        }
        RowVariable[] solverVariableArr2 = this.goals;
        int i2 = this.goalCount;
        solverVariableArr2[i2] = solverVariable;
        int i3 = i2 + 1;
        this.goalCount = i3;
        // Reordering runs only when the new id is below the previous last id, so appends in rising
        // id order skip the sort.
        if (i3 > 1 && solverVariableArr2[i3 - 2].id > solverVariable.id) {
            int i4 = 0;
            int i5;
            while (true) {
                i5 = this.goalCount;
                if (i4 >= i5) {
                    break;
                }
                this.sortBuffer[i4] = this.goals[i4];
                i4++;
            }
            Arrays.sort(this.sortBuffer, 0, i5, new SwitchComparator(29));
            for (int i6 = 0; i6 < this.goalCount; i6++) {
                this.goals[i6] = this.sortBuffer[i6];
            }
        }
        // There is no duplicate check here, so callers test inGoal first, as updateFromRow does.
        solverVariable.inGoal = true;
        solverVariable.addToRow(this);
    }

    public final void removeGoal(RowVariable solverVariable) {
        for (int i = 0; i < this.goalCount; i++) {
            // Matches by identity, and later entries shift left one place to keep the order; a
            // variable not present leaves goalCount and its inGoal flag unchanged.
            if (this.goals[i] == solverVariable) {
                int i3;
                while (true) {
                    i3 = this.goalCount;
                    if (i >= i3 - 1) {
                        break;
                    }
                    RowVariable[] solverVariableArr = this.goals;
                    int i4 = i + 1;
                    solverVariableArr[i] = solverVariableArr[i4];
                    i = i4;
                }
                this.goalCount = i3 - 1;
                solverVariable.inGoal = false;
                return;
            }
        }
    }

    @Override
    public final String toString() {
        // The constant comes first, then each goal rendered through the cursor, which ends up
        // pointing at the last goal.
        String str = StringUtils4.appendValue(new StringBuilder(" goal -> ("), this.constant, ") : ");
        for (int i = 0; i < this.goalCount; i++) {
            RowVariable solverVariable = this.goals[i];
            ActionBinding bindingVar = this.cursor;
            bindingVar.variable = solverVariable;
            str = str + bindingVar + " ";
        }
        return str;
    }
}
