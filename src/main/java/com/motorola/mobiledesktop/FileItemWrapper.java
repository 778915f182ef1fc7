package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.mobiledesktop.service.beans.FileSearchBean;

/**
 * One row of FileSearchAdapter. kind is also the view type: 0 and 1 group headers (1 for a bean
 * without a remote client), 2 a grid cell, 3 a linear row, 4 a loading placeholder. bean is the
 * search result the row belongs to, item the file of a cell or row (null for headers and
 * placeholders), hasMore set on a header whose group shows fewer items than it holds.
 */
public final class FileItemWrapper {
    public int kind;
    public FileSearchBean bean;
    public AIPluginOutputBean.AIPluginOutputFileItem item;
    public boolean hasMore;
}
