package com.motorola.smartconnect.actioncore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.IBinder;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.motorola.actioncore.api.InvokeException;
import com.motorola.actioncore.api.InvokeResult;
import com.motorola.mobiledesktop.ActionCallback2;
import com.motorola.mobiledesktop.AppActionServiceProxy;
import com.motorola.mobiledesktop.peer.AppStreamSourceChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.pairing.ui.InstallOnPcActivity;
import com.motorola.readyfor.view.OutsideJumpActivity;
import com.motorola.smartconnect.actioncore.beans.NextBean;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The AI actions as the phone's assistant (the action core, another app) asks them: it binds the app actions service
 * (ExtendActionService) by its action and performs actions over IAppActionService from a binder thread, hearing back
 * on its IInvokeCallback. With the stand-in PC peer paired from the start: get_devices lists the peer; mirror and
 * app_streaming to the peer by its name answer with success, and the peer is asked for a window for the app;
 * pre_goto_sc-pc opens the pairing screen for a PC.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.smartconnect.actioncore.ExtendActionServiceTest")
public class ExtendActionServiceTest {
    @Test
    public void theAssistantsActionsListAndTargetThePairedPeer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // an app the user has on the phone, by its launcher label
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes).nonLocalizedLabel = "Notes";
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, launcher);
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-ai-actions"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.toDashboard(screen);
        assertTrue(ProgramStart.awaitPeerLink(30000));

        // the action core binds the service that answers its action in this package
        ResolveInfo info = app.getPackageManager().resolveService(
                new Intent("com.motorola.intent.action.AppActionService").setPackage(app.getPackageName()), 0);
        IBinder[] bound = new IBinder[1];
        app.bindService(new Intent("com.motorola.intent.action.AppActionService")
                .setClassName(app, info.serviceInfo.name), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        ProgramStart.idle();
        assertEquals(ExtendActionService.class.getName(), info.serviceInfo.name);
        AppActionServiceProxy actions = new AppActionServiceProxy();
        actions.remote = bound[0];

        NextBean devices = ask(actions, "get_devices", "Device state", "all");
        assertEquals("Success: get 1 devices.", devices.getTextHint());
        assertEquals(peer.deviceName, devices.getNextaction().get(0).getName());
        assertEquals("pre_device_id-" + peer.deviceName, devices.getNextaction().get(0).getTag());

        NextBean mirror = ask(actions, "mirror", "Device name", peer.deviceName);
        assertEquals("Success: Mirroring robolectric on Stand-in PC.", mirror.getTextHint());

        NextBean stream = ask(actions, "app_streaming", "App name", "Notes", "Device name", peer.deviceName);
        assertEquals("Success: Streaming Notes on Stand-in PC.", stream.getTextHint());
        AppStreamSourceChannel channel = AppStreamSourceChannel.of(peer);
        for (int i = 0; i < 100 && !channel.offered.containsKey(notes.getPackageName()); i++) {
            ProgramStart.idle();
            Thread.sleep(50);
        }
        assertTrue("the peer is asked for a window for the app", channel.offered.containsKey(notes.getPackageName()));

        NextBean gotoSc = ask(actions, "pre_goto_sc-pc");
        assertEquals("Success: launch to Smart Connect for pairing.", gotoSc.getTextHint());
        // the core service launched the trampoline: Android tells it its calling package
        ActivityController<OutsideJumpActivity> jump = Robolectric.buildActivity(OutsideJumpActivity.class,
                shadowOf(app).getNextStartedActivity());
        shadowOf(jump.get()).setCallingPackage("com.motorola.mobiledesktop.core");
        jump.setup();
        Activity pairing = start.startActivity(shadowOf(jump.get()).getNextStartedActivity());
        assertEquals(InstallOnPcActivity.class, pairing.getClass());
        System.out.println(ProgramStart.describe(pairing));
    }

    /** Performs tag with its parameters (name, value, ...) from a binder thread, as the action core's call arrives; its answer. */
    private static NextBean ask(AppActionServiceProxy actions, String tag, String... namesAndValues) throws InterruptedException {
        JsonArray list = new JsonArray();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            JsonObject parameter = new JsonObject();
            parameter.addProperty("name", namesAndValues[i]);
            parameter.addProperty("value", namesAndValues[i + 1]);
            list.add(parameter);
        }
        JsonObject given = new JsonObject();
        given.add("parameters", list);
        given.addProperty("version", "1.0");
        String parameters = list.isEmpty() ? "" : given.toString();
        Answers answers = new Answers();
        new Thread(() -> {
            try {
                actions.performAction("{\"tag\":\"" + tag + "\"}", parameters, answers);
            } catch (Exception e) {
                answers.answers.add(e);
            }
        }, "binder").start();
        for (int i = 0; i < 200 && answers.answers.isEmpty(); i++) {
            ProgramStart.idle();
            Thread.sleep(50);
        }
        Object answer = answers.answers.poll(1, TimeUnit.SECONDS);
        System.out.println(tag + ": " + answer);
        assertTrue(tag + " answered " + answer, answer instanceof InvokeResult);
        return new Gson().fromJson(((InvokeResult) answer).data, NextBean.class);
    }

    /** The action core's callback: what the action answered. */
    static final class Answers extends Binder implements ActionCallback2 {
        final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();

        Answers() {
            attachInterface(this, "com.motorola.actioncore.api.IInvokeCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void onResult(InvokeResult result) {
            answers.add(result);
        }

        @Override
        public void onError(InvokeException error) {
            answers.add(error);
        }

        @Override
        public void onStateChanged(int newState) {
        }
    }
}
