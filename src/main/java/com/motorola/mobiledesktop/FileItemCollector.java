/*
 * Consumer that adds each file item passing FileUtils4.matchesCategory for the filter's mode to a
 * list, which lets a forEach collect the matches.
 */
package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class FileItemCollector implements Consumer {
    public final FileSearchResultFilter filter;
    public final ArrayList items;

    public FileItemCollector(FileSearchResultFilter fileSearchResultFilter, ArrayList arrayList) {
        this.filter = fileSearchResultFilter;
        this.items = arrayList;
    }

    @Override
    public final void accept(Object obj) {
        // Each element must be an AIPluginOutputFileItem. The list is the caller's own reference,
        // so matches show up there directly, and items that fail the check are skipped.
        AIPluginOutputBean.AIPluginOutputFileItem item = (AIPluginOutputBean.AIPluginOutputFileItem) obj;
        FileSearchResultFilter fileSearchResultFilter = this.filter;
        if (FileUtils4.matchesCategory(
                item,
                fileSearchResultFilter.mode)) {
            this.items.add(item);
        }
    }
}
