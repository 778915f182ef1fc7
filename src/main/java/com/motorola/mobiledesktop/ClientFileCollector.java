package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Keeps each file item of one client that matches the file category. Items are appended in place
 * to the caller's list, in the order they arrive.
 */
public final class ClientFileCollector implements Consumer {
    public final int category;
    public final ArrayList items;

    public ClientFileCollector(int category, ArrayList items) {
        this.category = category;
        this.items = items;
    }

    @Override
    public final void accept(Object obj) {
        AIPluginOutputBean.AIPluginOutputFileItem item = (AIPluginOutputBean.AIPluginOutputFileItem) obj;
        if (FileUtils4.matchesCategory(item, this.category)) {
            this.items.add(item);
        }
    }
}
