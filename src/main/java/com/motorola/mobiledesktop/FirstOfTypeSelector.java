/*
 * An IndexedSelector whose string form is always :first-of-type, whatever indices it holds.
 */
package com.motorola.mobiledesktop;

public final class FirstOfTypeSelector extends IndexedSelector {

    public FirstOfTypeSelector(int idx, int idName, int idValue) {
        super(idx, idName, idValue);
    }

    @Override
    public final String toString() {
        return ":first-of-type";
    }
}
