package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;

import java.util.Comparator;

/**
 * Comparator chosen by kind. Kind 0 (AIFileImageGridProvider.buildSections) orders AI search file
 * items by modification time, newest first, before they are grouped into day sections; kind 26
 * does the same for share hub FileItems.
 */
public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 0:
                return Long.compare(((AIPluginOutputBean.AIPluginOutputFileItem) b).getModifyTime(),
                        ((AIPluginOutputBean.AIPluginOutputFileItem) a).getModifyTime());
            default:
                // Kind 26 (SharehubFilesViewModel.groupByDate): share hub files, newest timestamp
                // first, so the date groups and the files in them run from newest to oldest.
                return Long.compare(((FileItem) b).timestamp, ((FileItem) a).timestamp);
        }
    }
}
