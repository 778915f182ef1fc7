package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;

import java.util.function.Predicate;

/**
 * Predicate over an int value, chosen by kind. Kind 4 (AIFileImageGridProvider.buildSections)
 * takes a file category code and matches the AI search items that do not belong to it, so
 * removeIf keeps only that category's items.
 */
public final class IndexedIntPredicate implements Predicate {
    public final int value;
    public final int kind;

    public IndexedIntPredicate(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            default:
                return !FileUtils4.matchesCategory((AIPluginOutputBean.AIPluginOutputFileItem) obj, this.value);
        }
    }
}
