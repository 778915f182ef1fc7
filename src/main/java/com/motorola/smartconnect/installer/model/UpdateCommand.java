/*
 * Pairs an app id and a package name with a command string, and moves such commands to and from
 * JSON, singly through toString or in bulk through a JsonArray. arrayListToJson and
 * arrayListFromJson are inverses over the three fields. A list written by one therefore comes back
 * from the other with the same values in the same order.
 */
package com.motorola.smartconnect.installer.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class UpdateCommand {
    String appId;
    String packageName;
    String command;

    public UpdateCommand(String appId, String packageName, String command) {
        this.appId = appId;
        this.packageName = packageName;
        this.command = command;
    }

    public UpdateCommand() {
        //default constructor
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static String arrayListToJson(List<UpdateCommand> list) {
        Gson gson = new Gson();
        JsonArray jArray = new JsonArray();
        for (UpdateCommand obj : list) {
            JsonObject jObject = gson.toJsonTree(obj).getAsJsonObject();
            jArray.add(jObject);
        }
        return jArray.toString();
    }

    /**
     * arrayListToJson does not write a null field, and its absence reads back as null, so nulls
     * survive the round trip. An element that is not an object makes getAsJsonObject throw
     * IllegalStateException.
     */
    public static List<UpdateCommand> arrayListFromJson(String str) {
        Gson gson = new Gson();
        JsonArray jArray = gson.fromJson(str, JsonArray.class);
        List<UpdateCommand> list = new ArrayList<>();
        for (int i = 0; i < jArray.size(); ++i) {
            JsonObject jObject = jArray.get(i).getAsJsonObject();
            UpdateCommand pkgObj = gson.fromJson(jObject, UpdateCommand.class);
            list.add(pkgObj);
        }
        return list;
    }
}
