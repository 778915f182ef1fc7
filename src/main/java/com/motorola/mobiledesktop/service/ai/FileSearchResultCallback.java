/*
 * Acts as a Kotlin continuation that receives a file search result, converts it into plugin file
 * items and reports them through a callback channel. resumeWith round-trips the raw result through
 * Gson JSON to get a List of Document2 via DocumentListTypeToken. It then maps each document to an
 * AIPluginOutputFileItem with a numeric type code and a desktop category flag. The items are
 * wrapped in an AIPluginOutputBean, serialized to JSON and handed to the channel's callback with
 * the stored session, message id and input.
 */
package com.motorola.mobiledesktop.service.ai;

import com.google.gson.Gson;
import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.mobiledesktop.AiCapabilityCallback;
import com.motorola.mobiledesktop.Document2;
import com.motorola.mobiledesktop.FileSearchManager;
import com.motorola.mobiledesktop.FileType3;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Receives the result of a file search and sends it back as an AI plugin output.
 */
public final class FileSearchResultCallback implements Continuation {
    /**
     * Supplies desktopKey, the path prefix that marks a result item as category 1.
     */
    public final FileSearchManager searchConfig;
    public final long msgId;
    public final String input;
    /**
     * Holds the session and the callback that receive the serialized output.
     */
    public final AiCapabilityCallback channel;

    public FileSearchResultCallback(FileSearchManager cfg, long msgId, AiCapabilityCallback channelC, String input) {
        this.searchConfig = cfg;
        this.msgId = msgId;
        this.channel = channelC;
        this.input = input;

    }

    @Override
    public CoroutineContext getContext() {
        // No dispatcher or job is supplied, so nothing in the context controls where or when
        // resumeWith runs.
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object obj) {
        MotoDesktopLog.info("FileSearchManager", "executeFileSearch result: msgId " + msgId + " result " + obj);
        List documents = new ArrayList();
        boolean failed = false;
        try {
            // Serializing obj and parsing it back turns whatever shape the result has into typed
            // Document2 objects; if parsing throws, or yields null so addAll throws, documents
            // stays empty and failed is set, so an empty file list is still sent.
            documents.addAll(new Gson().fromJson(new Gson().toJson(obj), new DocumentListTypeToken().getType()));
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("FileSearchManager", "executeFileSearch() Exception", e);
            failed = true;
        }
        List fileItems = new ArrayList();
        Iterator it = documents.iterator();
        while (it.hasNext()) {
            Document2 document = (Document2) it.next();
            AIPluginOutputBean.AIPluginOutputFileItem fileItem =
                    new AIPluginOutputBean.AIPluginOutputFileItem();
            fileItem.setPath(document.path);
            fileItem.setSize(document.size);
            // Map the file type to the plugin's numeric type
            int type = 0;
            FileType3 fileType = document.fileType;
            if (fileType == FileType3.DIRECTORY) {
                type = 1;
            } else if (fileType == FileType3.IMAGE) {
                type = 2;
            } else if (fileType == FileType3.VIDEO) {
                type = 3;
            } else if (fileType == FileType3.AUDIO) {
                type = 4;
            } else if (fileType == FileType3.COMPRESSED) {
                type = 6;
            } else if (fileType == FileType3.DOCUMENT) {
                type = 5;
            }
            fileItem.setType(type);
            // A plain string prefix test; paths that do not match leave category at the item's
            // default.
            if (document.path.startsWith(searchConfig.desktopKey)) {
                fileItem.setCategory(1);
            }
            fileItem.setModifyTime(document.modifyTime);
            fileItem.setName(document.name);
            fileItems.add(fileItem);
        }
        MotoDesktopLog.info("LocalSCInnerAICapability",
                "onFileSearchResult() msgId " + msgId + " input " + input + " fileInfos " + new Gson().toJson(fileItems));
        AIPluginOutputBean outputBean = new AIPluginOutputBean();
        // The result is false when parsing failed; code 0 is set on every path.
        outputBean.setResult(!failed);
        outputBean.setErrorMsg("");
        // Plugin name and source come from the application's label and package name, so the
        // receiver can identify which plugin answered.
        outputBean.setPluginName(MobileDesktopApplication.instance.getString(R.string.app_name));
        outputBean.setPluginSource(MobileDesktopApplication.instance.getPackageName());
        outputBean.setErrorCode(0);
        // Items are wrapped and set as data even when the list is empty, as happens on a failed
        // parse.
        AIPluginOutputBean.AIPluginFileOutputItemBean fileOutput = new AIPluginOutputBean.AIPluginFileOutputItemBean();
        fileOutput.setFiles(fileItems);
        outputBean.setData(fileOutput);
        try {
            // Any exception from the callback is logged and swallowed, so resumeWith returns
            // normally.
            this.channel.callback.onResult(this.channel.session, this.msgId, this.input, new Gson().toJson(outputBean));
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("LocalSCInnerAICapability", "onFileSearchResult() ", e);
        }
    }
}
