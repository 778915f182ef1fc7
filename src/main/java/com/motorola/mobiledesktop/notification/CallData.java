/*
 * Extracts the caller, call type, video flag and the positions of flagged actions from a
 * call-style notification, after SimpleData.init has run. The caller's icon is loaded through the
 * posting package's context and stored as Base64 text.
 */
package com.motorola.mobiledesktop.notification;

import android.app.Notification;
import android.app.Person;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import java.util.ArrayList;

public class CallData extends SimpleData {
    public String person_name;
    public String person_icon;
    /**
     * Holds the positions of flagged actions, counted among non-null titled actions only, the way
     * ActionData numbers its ids. It stays null when the notification has no actions.
     */
    public ArrayList<Integer> callStyleActions;
    public int callType;
    public boolean isVideo;
    private static final String KEY_ACTION_PRIORITY = "key_action_priority";

    @Override
    public void init(Context c, StatusBarNotification statusBarNotification) {
        super.init(c, statusBarNotification);
        Notification notification = statusBarNotification.getNotification();
        Person person = null;
        // API 33 added the typed getParcelable overload; older releases use the untyped call with
        // the same key.
        if (Build.VERSION.SDK_INT >= 33) {
            person = notification.extras.getParcelable(Notification.EXTRA_CALL_PERSON, Person.class);
        } else {
            person = (Person) notification.extras.getParcelable("android.callPerson");
        }
        if (person != null) {
            person_name = CharSequenceToStr(person.getName());
            try {
                Context remoteCtx = c.createPackageContext(package_name, 0);
                // If the package context cannot be created, the trace is printed and person_icon
                // stays null, while person_name is kept.
                person_icon = JsonImageData.IconToBase64(remoteCtx, person.getIcon());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // callType and isVideo keep their defaults, 0 and false, when their keys are absent.
        if (notification.extras.containsKey("android.callType")) {
            callType = notification.extras.getInt("android.callType", 0);
        }
        if (notification.extras.containsKey("android.callIsVideo")) {
            isVideo = notification.extras.getBoolean("android.callIsVideo");
        }
        if (notification.actions == null || notification.actions.length == 0) {
            return;
        }
        int i = 0;
        callStyleActions = new ArrayList<>();
        // Example: Decline and Answer, both flagged, then an untitled action, then a titled
        // unflagged one, give [0, 1]. The untitled action takes no index.
        for (Notification.Action action : notification.actions) {
            if (action != null && !TextUtils.isEmpty(action.title)) {
                boolean addedByCallStyle = isActionAddedByCallStyle(action);
                if (addedByCallStyle) {
                    callStyleActions.add(i);
                }
                i++;
            }
        }
    }

    /**
     * True only when the action's extras hold a true key_action_priority boolean; missing extras
     * or a missing key give false.
     */
    private boolean isActionAddedByCallStyle(Notification.Action action) {
        if (action != null && action.getExtras() != null) {
            boolean isPriority = action.getExtras().getBoolean(KEY_ACTION_PRIORITY);
            return isPriority;
        }
        return false;
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append(",person_name:").append(person_name);
        // Only the first character of the icon's Base64 text is printed. callStyleActions is not
        // printed.
        sb.append(",person_icon:").append(TextUtils.isEmpty(person_icon) ? "none" : person_icon.substring(0, 1));
        sb.append(",callType:").append(callType);
        sb.append(",isVideo:").append(isVideo);
        sb.append("}");
        return sb.toString();
    }
}
