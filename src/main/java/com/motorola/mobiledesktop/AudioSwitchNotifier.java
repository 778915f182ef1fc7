/*
 * Watches the phone's audio state and posts one of two notifications that let the user move audio
 * between phone and client: a call-switch notification (id 405) while a call or communication mode
 * is active, and a media-switch notification (id 404) while media plays. The constructor samples
 * the current state once and posts whichever applies; later changes reach the class through
 * switchListener, which is registered with the RfAudioReceiver. The call notification outranks the
 * media one: showing it closes the media one, and the media one is never shown while the call flag
 * is set. Posting and closing the call notification lock on the class object, so the check and the
 * flag change happen together.
 */
package com.motorola.mobiledesktop;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import java.util.Timer;

public final class AudioSwitchNotifier {
    /**
     * 2 while the audio manager reports communication mode, otherwise 0;
     * closeCallSwitchNotification reads it.
     */
    public int callmode;
    public final Context context;
    public boolean mediaSwitchShown;
    public final NotificationManager notificationManager;
    public final RfAudioReceiver audioSource;
    public boolean callSwitchShown = false;
    /**
     * 1 while getMode returns one of the communication modes, otherwise 0; it also keeps the call
     * notification from being closed.
     */
    public int mediaMode;
    public boolean mediaPlaying;
    /**
     * True only when the secure setting is_allow_rdp_audio_output equals 1; a missing setting
     * reads as the default 0, so it is false.
     */
    public boolean rdpAudioOutput;
    public boolean switchPending;
    public Timer switchTimer;

    public AudioSwitchNotifier(Context context, AudioManager audioManager, RfAudioReceiver rfAudioReceiver) {
        boolean showCallSwitch = false;
        this.callmode = 0;
        this.mediaMode = 0;
        this.callSwitchShown = false;
        this.mediaSwitchShown = false;
        this.mediaPlaying = false;
        this.switchPending = false;
        MotoDesktopLog.debug("RFAudioNotification", "RFAudioNotification");
        this.context = context;
        this.audioSource = rfAudioReceiver;
        this.rdpAudioOutput = MotorolaSettingsCompat.getSecureInt(context.getContentResolver(), "is_allow_rdp_audio_output", 0) == 1;
        if (rfAudioReceiver != null) {
            // switchListener is declared at the end of the class, but Java runs every field
            // initializer before the constructor body, so it is already non-null here.
            rfAudioReceiver.addListener(this.switchListener);
        }
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
        // Either this check or the audio mode check below is enough to set showCallSwitch, so the
        // call notification is posted at most once even if both match.
        boolean isInCommunicationMode = StreamUtils.isInCommunicationMode(audioManager);
        if (isInCommunicationMode) {
            this.callmode = 2;
            showCallSwitch = true;
        } else {
            this.callmode = 0;
        }
        int audioMode;
        try {
            audioMode = audioManager.getMode();
        } catch (Exception e) {
            MotoDesktopLog.debug("RFAudioUtils", "getAudioMode error return MODE_INVALID");
            // -2 matches neither communication mode, so a failed getMode leaves mediaMode at 0 and
            // shows no call notification for that reason.
            audioMode = -2;
        }
        // communication audio modes
        if (audioMode == 3 || audioMode == 6) {
            this.mediaMode = 1;
            showCallSwitch = true;
        } else {
            this.mediaMode = 0;
        }
        if (showCallSwitch) {
            postCallSwitchNotification();
        }
        // Media playback is only checked when no call notification was posted; during a call the
        // media notification is skipped entirely.
        if (!this.callSwitchShown) {
            boolean playing = StreamUtils.hasActiveMediaPlayback(audioManager.getActivePlaybackConfigurations());
            this.mediaPlaying = playing;
            if (playing) {
                updateMediaSwitchNotification(true);
            }
        }
    }

    public final void showCallSwitchNotification() {
        MotoDesktopLog.debug("RFAudioNotification", "callSwitchNotification " + this.rdpAudioOutput);
        // Removes any media notification first, so the two never appear together.
        closeMediaSwitchNotification();
        // Both strings follow rdpAudioOutput. For example, when it is true the text says audio is
        // on the client, the action offers to switch to the phone, and the broadcast carries
        // switch_to = 0.
        String string = this.rdpAudioOutput ? this.context.getString(R.string.audio_notification_audio_in_client) : this.context.getString(R.string.audio_notification_audio_in_phone);
        String string2 = this.rdpAudioOutput ? this.context.getString(R.string.audio_notification_switch_to_phone) : this.context.getString(R.string.audio_notification_switch_to_client);
        boolean switchTo = !this.rdpAudioOutput;
        Context context = this.context;
        // 201326592 = FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
        NotificationAction notificationAction = new NotificationAction(0, string2, PendingIntent.getBroadcast(context, 1, new Intent("com.motorola.mobiledesktop.action.call_audio_switch").setPackage("com.motorola.mobiledesktop.core").putExtra("switch_to", switchTo ? 1 : 0), 201326592));
        NotificationChannelHelper.createChannels(this.context);
        NotificationBuilder notificationCompatBuilder = new NotificationBuilder(this.context, "Audio");
        notificationCompatBuilder.notification.icon = R.drawable.ic_notification_mobile_desktop;
        notificationCompatBuilder.contentText = NotificationBuilder.limitLength(string);
        notificationCompatBuilder.addAction(notificationAction);
        notificationCompatBuilder.setFlag(2, true);
        notificationCompatBuilder.setFlag(8, true);
        // Reusing id 405 replaces any call notification already posted instead of adding a second
        // one.
        this.notificationManager.notify(405, notificationCompatBuilder.build2());
    }

    public final void closeCallSwitchNotification() {
        synchronized (AudioSwitchNotifier.class) {
            if (this.callSwitchShown) {
                // Stays open while either mode is still active. For example, with callmode 2
                // nothing is cancelled and callSwitchShown stays true, so callers must reset the
                // mode fields before closing.
                if (this.callmode != 2 && this.mediaMode != 1) {
                    MotoDesktopLog.debug("RFAudioNotification", "closeCallSwitchNotification");
                    this.notificationManager.cancel(405);
                    this.callSwitchShown = false;
                }
            }
        }
    }

    /**
     * Does not take the class lock; it is idempotent, because the flag makes repeated calls
     * no-ops.
     */
    public final void closeMediaSwitchNotification() {
        if (this.mediaSwitchShown) {
            MotoDesktopLog.debug("RFAudioNotification", "closeMediaSwitchNotification");
            this.notificationManager.cancel(404);
            this.mediaSwitchShown = false;
        }
    }

    public final void postCallSwitchNotification() {
        synchronized (AudioSwitchNotifier.class) {
            // The flag is set only after the notification has been built and posted, inside the
            // lock, so two concurrent callers cannot both post it.
            if (!this.callSwitchShown) {
                showCallSwitchNotification();
                this.callSwitchShown = true;
            }
        }
    }

    public final void updateMediaSwitchNotification(boolean show) {
        MiscUtils.logConcatBool("updateMediaSwitchNotification ", "RFAudioNotification", show);
        if (show) {
            // Does nothing when the call notification is showing or the media one already is. For
            // example, show = true during a call leaves everything unchanged.
            if (!this.callSwitchShown && !this.mediaSwitchShown) {
                MotoDesktopLog.debug("RFAudioNotification", "createMediaSwitchNotification");
                // The flag is set before the notification is built, so a repeated call returns
                // early at the check above.
                this.mediaSwitchShown = true;
                String string = this.context.getString(R.string.audio_notification_media_title);
                Context context = this.context;
                String string2 = context.getString(R.string.audio_notification_media_action);
                PendingIntent activity = PendingIntent.getActivity(context, 0, new Intent("com.motorola.mobiledesktop.action.MEDIA_OUTPUT"), 201326592);
                NotificationAction notificationAction = new NotificationAction(0, string2, activity);
                NotificationChannelHelper.createChannels(this.context);
                NotificationBuilder notificationCompatBuilder = new NotificationBuilder(this.context, "Audio");
                notificationCompatBuilder.notification.icon = R.drawable.ic_notification_mobile_desktop;
                notificationCompatBuilder.contentTitle = NotificationBuilder.limitLength(string);
                // The body tap and the action button fire the same PendingIntent, which opens the
                // MEDIA_OUTPUT activity.
                notificationCompatBuilder.contentIntent = activity;
                notificationCompatBuilder.addAction(notificationAction);
                notificationCompatBuilder.setFlag(2, true);
                notificationCompatBuilder.setFlag(8, false);
                notificationCompatBuilder.setFlag(8, true);
                this.notificationManager.notify(404, notificationCompatBuilder.build2());
                return;
            }
            return;
        }
        // Only show = false reaches this line, and it removes the media notification if one is
        // showing.
        closeMediaSwitchNotification();
    }

    public final AudioStateListener switchListener = new AudioStateListener(this, 1);
}
