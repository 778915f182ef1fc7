package com.motorola.mobiledesktop;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Merged holder serving several roles, chosen by the constructor (kind):
 * <ul>
 *   <li>kind 0 ({@code new AppInfoBinding(0)}): a repository holder - one database handle
 *       ({@code database}), one single-thread {@code executor}, the last loaded {@code items}
 *       and the {@code listener} told of them (ExecutorHolder, TaskDispatcher2 case 25);</li>
 *   <li>kind 1 ({@code new AppInfoBinding(notificationBuilder)}): the platform side of a
 *       NotificationBuilder - {@code owner} is the NotificationBuilder, {@code builder} (also
 *       {@code platformBuilder}) the Notification.Builder filled from it, {@code context} its
 *       context; styles put themselves onto {@code builder};</li>
 *   <li>kind 6: app list row (root/container RelativeLayout, icon, name, checkBox);</li>
 *   <li>kind 7: permission row (root LinearLayout, descView, imageView, titleView);</li>
 *   <li>kind 11: connected-icon view (viewConnectedIconImg, viewConnectedIconLayout,
 *       viewConnectedIconSummary, viewConnectedIconTitle);</li>
 *   <li>kind 12 ({@link #inflate}): the "check device status" dialog of the files screens (root
 *       LinearLayout, titleView, descriptionView, actionButton).</li>
 * </ul>
 * Fields are untyped: each role's callers cast them to what they hold.
 */
public final class AppInfoBinding {
    public final int kind;

    // kind 0: repository holder
    public Object database;
    public Object executor;
    public Object items;
    public Object listener;
    public Object devices;
    public Object settings;
    public Object appList;
    public Object ppdGroupListener;

    // kind 1: notification builder
    public Object owner;
    public Object builder;
    public Object platformBuilder;
    public Object context;

    // kinds 6 and 7: list rows
    public Object root;
    public Object container;
    public Object icon;
    public Object name;
    public Object checkBox;
    public Object descView;
    public Object imageView;
    public Object titleView;

    // kind 12: check device status dialog
    public Object descriptionView;
    public Object actionButton;

    // kind 11: connected icon
    public Object viewConnectedIconImg;
    public Object viewConnectedIconLayout;
    public Object viewConnectedIconSummary;
    public Object viewConnectedIconTitle;

    /**
     * Inflates the "check device status" dialog (kind 12) without a parent.
     */
    public static AppInfoBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_check_device_status, null, false);
        AppInfoBinding binding = new AppInfoBinding(12);
        binding.root = (LinearLayout) view;
        binding.titleView = (TextView) view.findViewById(R.id.checkDeviceTitleTv);
        binding.descriptionView = (TextView) view.findViewById(R.id.checkDeviceDescTv);
        binding.actionButton = (TextView) view.findViewById(R.id.checkDeviceBtn);
        return binding;
    }

    public AppInfoBinding(int kind) {
        this.kind = kind;
    }

    /**
     * Builds the platform Notification.Builder from a NotificationBuilder's fields (kind 1).
     * Channels exist from API 26, so the builder is made with the channel id there.
     */
    public AppInfoBinding(NotificationBuilder b) {
        this.kind = 1;
        this.owner = b;
        Context ctx = b.context;
        this.context = ctx;
        Notification.Builder nb = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(ctx, b.channelId)
                : new Notification.Builder(ctx);
        Notification n = b.notification;
        nb.setWhen(n.when)
                .setSmallIcon(n.icon, n.iconLevel)
                .setContent(n.contentView)
                .setTicker(n.tickerText, null)
                .setVibrate(n.vibrate)
                .setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
                .setOngoing((n.flags & 2) != 0)
                .setOnlyAlertOnce((n.flags & 8) != 0)
                .setAutoCancel((n.flags & 16) != 0)
                .setDefaults(n.defaults)
                .setContentTitle(b.contentTitle)
                .setContentText(b.contentText)
                .setContentIntent(b.contentIntent)
                .setDeleteIntent(n.deleteIntent)
                .setFullScreenIntent(n.fullScreenIntent, (n.flags & 128) != 0)
                .setNumber(b.number)
                .setProgress(b.progressMax, b.progress, b.indeterminate);
        if (b.deleteIntent != null) {
            nb.setDeleteIntent(b.deleteIntent);
        }
        nb.setLargeIcon(b.largeIcon == null ? null : b.largeIcon.toIcon(ctx));
        nb.setSubText(b.subText).setPriority(b.priority);
        for (Object o : b.actions) {
            NotificationAction action = (NotificationAction) o;
            Icon actionIcon = action.getIcon() == null ? null : action.getIcon().toIcon(null);
            Notification.Action.Builder ab = new Notification.Action.Builder(actionIcon, action.title, action.actionIntent);
            if (action.remoteInputs != null) {
                for (RemoteInputFactory input : action.remoteInputs) {
                    RemoteInput remoteInput = RemoteInputFactory.buildRemoteInput(input);
                    ab.addRemoteInput(remoteInput);
                }
            }
            Bundle actionExtras = action.extras != null ? new Bundle(action.extras) : new Bundle();
            actionExtras.putBoolean("android.support.allowGeneratedReplies", action.allowGeneratedReplies);
            ab.setAllowGeneratedReplies(action.allowGeneratedReplies);
            ab.addExtras(actionExtras);
            nb.addAction(ab.build());
        }
        if (b.extras != null) {
            nb.addExtras(b.extras);
        }
        nb.setShowWhen(b.showWhen);
        nb.setLocalOnly(b.localOnly).setGroup(b.groupKey).setGroupSummary(b.groupSummary);
        nb.setColor(b.color).setVisibility(b.visibility).setSound(n.sound, n.audioAttributes);
        if (Build.VERSION.SDK_INT >= 26) {
            nb.setTimeoutAfter(b.timeoutAfter);
        }
        ArrayList people = b.people;
        for (Object person : people) {
            nb.addPerson(String.valueOf(person));
        }
        if (b.contentView != null) {
            nb.setCustomContentView(b.contentView);
        }
        if (b.bigContentView != null) {
            nb.setCustomBigContentView(b.bigContentView);
        }
        if (b.headsUpContentView != null) {
            nb.setCustomHeadsUpContentView(b.headsUpContentView);
        }
        this.builder = nb;
        this.platformBuilder = nb;
    }

    /**
     * The view-binding roles: four views from a row or widget layout, stored in the order the
     * layout's finder passes them.
     */
    public AppInfoBinding(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                this.root = first;
                this.container = first;
                this.icon = second;
                this.name = third;
                this.checkBox = fourth;
                return;
            case 7:
                this.root = first;
                this.descView = second;
                this.imageView = third;
                this.titleView = fourth;
                return;
            default:
                this.viewConnectedIconImg = first;
                this.viewConnectedIconLayout = second;
                this.viewConnectedIconSummary = third;
                this.viewConnectedIconTitle = fourth;
        }
    }
}
