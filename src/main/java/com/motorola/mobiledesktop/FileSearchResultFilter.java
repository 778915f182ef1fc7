/*
 * Takes file search results one at a time. For each it builds a copy with the same remote client
 * and only the file items that FileItemCollector adds, and appends that copy to the shared results
 * list.
 */
package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.mobiledesktop.service.beans.FileSearchBean;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class FileSearchResultFilter implements Consumer {

    public final int mode;

    public final ArrayList results;

    public FileSearchResultFilter(int i, ArrayList arrayList) {
        this.mode = i;
        this.results = arrayList;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        FileSearchBean fileSearchBean = (FileSearchBean) obj;
        FileSearchBean fileSearchBean2 = new FileSearchBean();
        fileSearchBean2.setRemoteClient(fileSearchBean.getRemoteClient());
        ArrayList<AIPluginOutputBean.AIPluginOutputFileItem> arrayList = new ArrayList<>();
        // FileItemCollector gets this consumer and the fresh item list, and fills the list from
        // the original bean's file infos.
        fileSearchBean.getFileInfos().forEach(new FileItemCollector(this, arrayList));
        fileSearchBean2.setFileInfos(arrayList);
        // A result whose filtered item list is empty is dropped, so results only ever gains beans
        // with at least one file.
        if (!arrayList.isEmpty()) {
            this.results.add(fileSearchBean2);
        }
    }
}
