/*
 * Carries a phone notification on top of the base notification fields: an untyped payload, a type
 * number and the user actions offered. All fields are public and are set directly.
 */
package com.motorola.readyforassist.connectivity.bean;

import com.motorola.mobiledesktop.notification.BaseNotificationData;

import java.util.ArrayList;

public class PhoneNotificationData extends BaseNotificationData {
    /**
     * data is not included in toString.
     */
    public Object data;
    public int type;
    public ArrayList<ActionData> actions;

    @Override
    public String toString() {
        return "{" + super.toString() + " type=" + type + ", actions=" + (actions == null ? null : actions) + '}';
    }

    /**
     * One action button: its name and id, whether it takes typed input, and any preset reply
     * choices.
     */
    public static class ActionData {
        public String action_name;
        public int action_id;
        public boolean remote_input;
        public ArrayList<String> choices;

        @Override
        public String toString() {
            return "ActionData{" +
                    "action_name='" + action_name + '\'' +
                    ", action_id=" + action_id +
                    ", remote_input=" + remote_input +
                    ",choices:" + (choices != null && choices.size() > 0 ? choices.toString() : "null") +
                    '}';
        }
    }
}
