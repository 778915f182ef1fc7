/*
 * Holds a package name, a user id and a task id, and converts them to and from a JSON object under
 * the keys pkg, userId and taskId. fromJSONObject and toJSONObject use the same three keys, so an
 * object written by one reads back through the other.
 */
package com.syteza.continuity.board;

import com.syteza.continuity.board.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStreamItem {

    private static final String TAG = "AppStreamItem";

    private static final String KEY_PKG = "pkg";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_TASK_ID = "taskId";

    private String pkg;
    private int userId;
    private int taskId;

    public AppStreamItem(String pkg, int userId, int taskId) {
        this.pkg = pkg;
        this.userId = userId;
        this.taskId = taskId;
    }

    @Override
    public String toString() {
        return "AppStreamItem{" +
                "pkg='" + pkg + '\'' +
                ", userId=" + userId +
                ", taskId=" + taskId +
                '}';
    }

    /**
     * Returns null for null input, or when any of the three keys is missing or holds a value that
     * can't be converted to the needed type. The JSONException is only logged, so callers must
     * check for null.
     */
    public static AppStreamItem fromJSONObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            String pkg = json.getString(KEY_PKG);
            int userId = json.getInt(KEY_USER_ID);
            int taskId = json.getInt(KEY_TASK_ID);
            return new AppStreamItem(pkg, userId, taskId);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage());
            return null;
        }
    }

    public String getPkg() {
        return pkg;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getUserId() {
        return userId;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_PKG, pkg);
            jsonObject.put(KEY_USER_ID, userId);
            jsonObject.put(KEY_TASK_ID, taskId);
        } catch (JSONException e) {
            // A failed put is logged and the partly filled object is still returned.
            LogUtils.e(TAG, e.getMessage(), e);
        }
        return jsonObject;
    }

}
