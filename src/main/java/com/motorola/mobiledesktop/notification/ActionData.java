/*
 * Converts the actions of a posted notification into plain records. Each record holds a title, a
 * sequential id, whether the action takes text input, and any preset reply choices. getActions
 * walks the actions and calls init for each one with a non-empty title.
 */
package com.motorola.mobiledesktop.notification;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class ActionData {
    public String action_name;
    public int action_id;
    public boolean remote_input;
    public ArrayList<CharSequence> choices;

    /**
     * Returns null when the notification has no actions, but an empty list when every action lacks
     * a title.
     */
    public static ArrayList<ActionData> getActions(Context context, StatusBarNotification statusBarNotification) {
        Notification notification = statusBarNotification.getNotification();
        if (notification.actions == null || notification.actions.length == 0) {
            return null;
        }
        ArrayList<ActionData> dataArrayList = new ArrayList<>();
        int i = 0;
        for (Notification.Action action : notification.actions) {
            if (!TextUtils.isEmpty(action.title)) {
                dataArrayList.add(init(action, i));
                // The id counts only kept actions, so it indexes the returned list rather than
                // notification.actions. Titles ["Reply", "", "Mark read"] give ids 0 and 1.
                i++;
            }
        }
        return dataArrayList;
    }

    public static ActionData init( Notification.Action action,
                                   int action_id) {
        ActionData data = new ActionData();
        if (action.title != null) {
            data.action_name = action.title.toString();
        }

        data.action_id = action_id;
        // Only the first RemoteInput supplies choices; any further inputs are ignored.
        if (action.getRemoteInputs() != null && action.getRemoteInputs().length > 0) {
            data.remote_input = true;
            RemoteInput remoteInput = action.getRemoteInputs()[0];
            if (remoteInput.getChoices() != null && remoteInput.getChoices().length > 0) {
                data.choices = new ArrayList<>(Arrays.asList(remoteInput.getChoices()));
            }
        }

        return data;
    }


    @Override
    public String toString() {
        return new StringBuilder().append("{action_name:").append(action_name)
                .append(",action_id:").append(action_id)
                .append(",remote_input:").append(remote_input)
                .append(",choices:").append(choices != null && choices.size() > 0 ? choices.toString() : "null")
                .append("}").toString();
    }

}
