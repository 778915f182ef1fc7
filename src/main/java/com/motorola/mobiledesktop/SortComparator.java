/*
 * A single comparator whose ordering is chosen by comparatorKind. Kinds 0 and 1 both sort
 * Map.Entry objects by Integer key, ascending. Kind 2 sorts RecentAppEntry by timestamp, newest
 * first. Kind 3 sorts FileSearchBean by error code, highest first. Kind 23 orders ObjectPool2 by
 * tier height, and any other kind falls through to the file-type ordering, so an unlisted kind
 * with other element types throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.mobiledesktop.service.beans.FileSearchBean;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import java.util.Map;

public final class SortComparator implements Comparator {
    public final int comparatorKind;

    public SortComparator(int i) {
        this.comparatorKind = i;
    }

    @Override 
    public final int compare(Object obj, Object obj2) {
        switch (this.comparatorKind) {
            case 0: 
                // Kotlin's compareValues treats a null key as smaller than any non-null key.
                return ComparisonsKt.compareValues((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 1: 
                return ComparisonsKt.compareValues((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 2: 
                RecentAppEntry recentAppEntry = (RecentAppEntry) obj;
                RecentAppEntry recentAppEntry2 = (RecentAppEntry) obj2;
                long j = recentAppEntry2.timestamp;
                long j2 = recentAppEntry.timestamp;
                // Arguments are compared in reverse; for example, timestamps 100 and 200 return 1,
                // so the newer 200 sorts first.
                return j == j2 ? 0 : j > j2 ? 1 : -1;
            case 3: 
                FileSearchBean fileSearchBean = (FileSearchBean) obj;
                FileSearchBean fileSearchBean2 = (FileSearchBean) obj2;
                // Higher error codes come first; equal codes compare as 0.
                return fileSearchBean.getErrorCode() == fileSearchBean2.getErrorCode() ? 0 : fileSearchBean.getErrorCode() > fileSearchBean2.getErrorCode() ? -1 : 1;
            case 23: 
                // Pools by tier height, highest first; equal heights fall back to their text.
                int heightDiff = ((ObjectPool2) obj2).tier.getTierHeight() - ((ObjectPool2) obj).tier.getTierHeight();
                return heightDiff == 0 ? obj.toString().compareTo(obj2.toString()) : heightDiff;
            default: 
                // Kind 25: AI search file results by file type (folders, pictures, videos, audio,
                // documents, archives).
                return ((AIPluginOutputBean.AIPluginOutputFileItem) obj).getType() - ((AIPluginOutputBean.AIPluginOutputFileItem) obj2).getType();
        }
    }
}
