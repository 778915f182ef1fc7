package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.AIUniqueKeyBean;

import java.util.function.Predicate;

/**
 * Filter over the AI plugin keys (AIUniqueKeyBean) a search is dispatched to. Kind 0 matches the
 * phone's own plugins (no real device id): the searches drop them when the "include phone results"
 * setting is off.
 */
public final class PluginKeyFilter implements Predicate {
    public final int kind;

    public PluginKeyFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            default:
                return !((AIUniqueKeyBean) obj).isRemote();
        }
    }
}
