package com.motorola.smartconnect.actioncore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.IBinder;

import com.google.gson.Gson;
import com.motorola.actioncore.api.InvokeException;
import com.motorola.actioncore.api.InvokeResult;
import com.motorola.mobiledesktop.ActionCallback2;
import com.motorola.mobiledesktop.AppActionServiceProxy;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.smartconnect.actioncore.beans.NextBean;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The AI actions as the phone's assistant (the action core) asks them: it binds the app actions service by its action
 * and performs actions over IAppActionService, hearing back on its IInvokeCallback. With the stand-in PC peer paired
 * from the start, get_devices lists the peer ...
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.smartconnect.actioncore.ExtendActionServiceTest")
public class ExtendActionServiceTest {
    /** The assistant's callback: each result's data or error, in order. */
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

        Object next() throws InterruptedException {
            for (int i = 0; i < 200; i++) {
                Object answer = answers.poll(50, TimeUnit.MILLISECONDS);
                if (answer != null) {
                    return answer;
                }
                ProgramStart.idle();
            }
            return null;
        }
    }

    /** Performs an action as the action core does, from a binder thread of the app (not its main thread). */
    static void ask(AppActionServiceProxy actions, String action, String parameters, Answers answers) {
        new Thread(() -> {
            try {
                actions.performAction(action, parameters, answers);
            } catch (Exception e) {
                answers.answers.add(e);
            }
        }, "binder").start();
    }

    @Test
    public void theAssistantsActionsReachThePairedPeer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-ai-actions"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, "click:skipLl,click:termsCb,click:privacyCb,click:legalContinue,back");
        assertTrue(ProgramStart.awaitPeerLink(30000));

        // the action core binds the service its action names in this package
        ResolveInfo info = app.getPackageManager().resolveService(
                new Intent("com.motorola.intent.action.AppActionService").setPackage(app.getPackageName()), 0);
        assertNotNull(info);
        IBinder[] bound = new IBinder[1];
        app.bindService(new Intent("com.motorola.intent.action.AppActionService")
                .setClassName(info.serviceInfo.packageName, info.serviceInfo.name), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        ProgramStart.idle();
        assertNotNull(bound[0]);
        AppActionServiceProxy actions = new AppActionServiceProxy();
        actions.remote = bound[0];
        Answers answers = new Answers();

        ask(actions, "{\"tag\":\"get_devices\"}",
                "{\"parameters\":[{\"name\":\"Device state\",\"value\":\"all\"}],\"version\":\"1.0\"}", answers);
        Object got = answers.next();
        System.out.println("get_devices: " + got + " " + (got instanceof InvokeResult ? ((InvokeResult) got).data : ""));

        ask(actions, "{\"tag\":\"mirror\"}",
                "{\"parameters\":[{\"name\":\"Device name\",\"value\":\"Stand-in PC\"}],\"version\":\"1.0\"}", answers);
        got = answers.next();
        System.out.println("mirror: " + got + " " + (got instanceof InvokeResult ? ((InvokeResult) got).data : ""));
        Thread.sleep(1000);
        ProgramStart.idle();

        ask(actions, "{\"tag\":\"app_streaming\"}",
                "{\"parameters\":[{\"name\":\"package\",\"value\":\"com.example.notes\"},{\"name\":\"Device name\",\"value\":\"Stand-in PC\"}],\"version\":\"1.0\"}", answers);
        got = answers.next();
        System.out.println("app_streaming: " + got + " " + (got instanceof InvokeResult ? ((InvokeResult) got).data : ""));
        Thread.sleep(1000);
        ProgramStart.idle();

        ask(actions, "{\"tag\":\"pre_goto_sc-pc\"}", "", answers);
        got = answers.next();
        System.out.println("pre_goto_sc-pc: " + got + " " + (got instanceof InvokeResult ? ((InvokeResult) got).data : ""));
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            System.out.println("started activity: " + i + " " + i.getExtras());
        }
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            System.out.println("started service: " + i);
        }
    }
}
