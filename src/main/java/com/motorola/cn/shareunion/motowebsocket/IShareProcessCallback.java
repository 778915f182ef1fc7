/*
 * Callback for the stages of a share task, each call keyed by the task id; here onShareCompleted
 * receives the real paths of the received files after renaming.
 */
package com.motorola.cn.shareunion.motowebsocket;

import java.util.ArrayList;

public interface IShareProcessCallback {

    void onShareConfirmed(String taskId, long offset);

    void onShareStart(String taskId, int filesCount, long totalFileSize);

    void onShareProgress(String taskId, int fileId, long transData, long pageNum);

    void onShareCompleted(String taskId, ArrayList<String> shareFiles, boolean isSuccess);

    void onShareFinish(String taskId, int filesCount, long totalFileSize);

    void onShareCancelled(String taskId, Boolean isToAll, Integer reason);

    void onShareError(String taskId, int errorCode, int isFrom);

}
