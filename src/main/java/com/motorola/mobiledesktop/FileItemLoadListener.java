package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Logs the result of a search result's thumbnail load by path (FileSearchAdapter.setIconImage2,
 * cloud files). The document-URI loads log through ImageLoadCallbackAdapter the same way. Both
 * callbacks return false, so Glide still shows the resource or the error drawable.
 */
public final class FileItemLoadListener implements RequestListener {
    public final AIPluginOutputBean.AIPluginOutputFileItem fileItem;

    public FileItemLoadListener(AIPluginOutputBean.AIPluginOutputFileItem fileItem) {
        this.fileItem = fileItem;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        // A null exception logs an empty message.
        String message = exception == null ? "" : exception.getMessage();
        MotoDesktopLog.warn("AIFileImageAdapter", "photos path:" + this.fileItem.getPath() + ", fail, " + message);
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        MotoDesktopLog.debug("AIFileImageAdapter", "photos path:" + this.fileItem.getPath() + ", success");
        return false;
    }
}
