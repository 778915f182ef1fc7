/*
 * Reports one package's install progress or outcome as an id, a package name, a free-form status
 * string and an optional ExtraInfo detail. A record serializes to JSON with its field names as
 * keys, singly through toString or as a list through arrayListToJson. arrayListFromJson rebuilds
 * the list from such an array in the same order.
 */
package com.motorola.smartconnect.installer.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class InstallStatus {
    String id;
    String packageName;
    String status;
    ExtraInfo extraInfo;

    public InstallStatus(String id, String packageName, String status, ExtraInfo extraInfo) {
        this.id = id;
        this.packageName = packageName;
        this.status = status;
        this.extraInfo = extraInfo;
    }

    public InstallStatus() {
        //default constructor
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * An empty list gives "[]". Every element must be non-null, because a null one becomes
     * JsonNull and getAsJsonObject then throws.
     */
    public static String arrayListToJson(List<InstallStatus> list) {
        Gson gson = new Gson();
        JsonArray jArray = new JsonArray();
        for (InstallStatus obj : list) {
            JsonObject jObject = gson.toJsonTree(obj).getAsJsonObject();
            jArray.add(jObject);
        }
        return jArray.toString();
    }

    /**
     * Expects a JSON array whose elements are all objects. Gson ignores keys that do not match a
     * field, and a missing key leaves its field null. An element that is not an object makes
     * getAsJsonObject throw IllegalStateException.
     */
    public static List<InstallStatus> arrayListFromJson(String str) {
        Gson gson = new Gson();
        JsonArray jArray = gson.fromJson(str, JsonArray.class);
        List<InstallStatus> list = new ArrayList<>();
        for (int i = 0; i < jArray.size(); ++i) {
            JsonObject jObject = jArray.get(i).getAsJsonObject();
            InstallStatus pkgObj = gson.fromJson(jObject, InstallStatus.class);
            list.add(pkgObj);
        }
        return list;
    }

    /**
     * percentage and statusCode are boxed so they can be absent. The message-only constructor
     * leaves both null, so Gson's default output holds just the message, as in
     * {"message":"failed"}. The three-argument constructor boxes the longs and gives output such
     * as {"percentage":40,"statusCode":0,"message":"ok"}.
     */
    public static class ExtraInfo {
        Long percentage;
        Long statusCode;
        String message;

        public ExtraInfo(long percentage, long statusCode, String message) {
            this.percentage = percentage;
            this.statusCode = statusCode;
            this.message = message;
        }

        public ExtraInfo(String message) {
            this.message = message;
        }

        public Long getPercentage() {
            return percentage;
        }

        public void setPercentage(Long percentage) {
            this.percentage = percentage;
        }

        public Long getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(Long statusCode) {
            this.statusCode = statusCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
