package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.AIUniqueKeyBean;
import com.motorola.mobiledesktop.service.beans.AICapabilityData;
import com.motorola.mobiledesktop.service.beans.FileSearchBean;

import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.apache.poi.sl.draw.DrawTextParagraph;

/**
 * Appends into the list passed to the constructor. ArrayList has no locking, so it must not be fed
 * from several threads at once.
 */
public final class ResultCollector2 implements BiConsumer {
    public final int kind;
    public final ArrayList results;

    public ResultCollector2(int i, ArrayList arrayList) {
        this.kind = i;
        this.results = arrayList;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Kind 0 adds one FileSearchBean per title and file list (kind 1 was POI's own
        // DrawTextParagraph lambda, served by the poi jar). Any other kind adds one AIUniqueKeyBean per item, built from the
        // string key and that item's plugin source.
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                List list = (List) obj2;
                FileSearchBean fileSearchBean = new FileSearchBean();
                fileSearchBean.setFileInfos(list);
                fileSearchBean.setTitle(str);
                this.results.add(fileSearchBean);
                return;
            default:
                String str2 = (String) obj;
                for (AICapabilityData.AICapabilityItemData itemData : (List<AICapabilityData.AICapabilityItemData>) obj2) {
                    this.results.add(new AIUniqueKeyBean().createRemote(str2, itemData.getPluginSource()));
                }
                return;
        }
    }
}
