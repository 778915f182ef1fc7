/*
 * Holds three strings describing a task: a sender name, a mission and a task id. The constructor
 * sets all three, and each has a plain getter and setter with no checks, so null or empty values
 * are kept as given.
 */
package com.motorola.mobiledesktop.service.beans;

public class FileExUnionRemote2PhoneParamsData {
    private String mission;
    private String senderName;
    private String taskId;

    public FileExUnionRemote2PhoneParamsData(String senderName, String mission, String taskId) {
        this.senderName = senderName;
        this.mission = mission;
        this.taskId = taskId;
    }

    public String getMission() {
        return this.mission;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public void setMission(String mission) {
        this.mission = mission;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
