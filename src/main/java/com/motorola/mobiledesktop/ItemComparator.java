package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;

import java.util.Comparator;

/**
 * Comparator chosen by kind. Kind 0 (AIFileImageGridProvider.buildSections) orders AI search file
 * items by modification time, newest first, before they are grouped into day sections.
 */
public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            default:
                return Long.compare(((AIPluginOutputBean.AIPluginOutputFileItem) b).getModifyTime(),
                        ((AIPluginOutputBean.AIPluginOutputFileItem) a).getModifyTime());
        }
    }
}
