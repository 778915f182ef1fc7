/*
 * Sends text or binary payloads to a RemoteClient by queuing tasks on its own single-thread
 * executor, with mode choosing which task type carries them. getInstance shares one mode-0 sender,
 * while the constructors create independent senders for the other modes.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class R4AccDelegate extends RemoteMessageHandler
{
    /**
     * volatile lets the double-checked null test in getInstance see a fully built instance without
     * locking on every call.
     */
    public static volatile R4AccDelegate instance = null;

    public final ExecutorService executor;

    public final int mode; // 0: TaskDispatcher, 1: RemoteTaskRunnable, 2: TaskRunnable7

    /** Mode 0 is the MQTT channel (id 6): R4Apis sets itself here while the core is connected. */
    public com.motorola.mobiledesktop.apis.intf.IMqttApis mqttApis;
    /** The context the MQTT channel's frames are encrypted with (null for the plain-constructor sender). */
    public Context context;

    /** The MQTT channel (mode 0), the one DownstreamConfig lists under id 6. */
    public static R4AccDelegate getInstance(Context context) {
        // The second check inside the lock stops two threads that both saw null from creating two
        // senders. Only the first caller's context is kept.
        if (instance == null) {
            synchronized (R4AccDelegate.class) {
                if (instance == null) {
                    instance = new R4AccDelegate(context, 0);
                }
            }
        }
        return instance;
    }


    @Override
    public final void sendText(RemoteClient remoteClient, String jsonString, boolean profileValid, SendCallback callback) {
        switch (mode) {
            case 0:  {
                TaskDispatcher task = new TaskDispatcher(this, jsonString, remoteClient, profileValid, callback);
                executor.execute(task);
               break;
            }

            case 1: {
                MotoDesktopLog.debug("R4AccChannel", "send acc data:" + jsonString);
                // Mode 1 turns the text into bytes with the platform default charset and reuses
                // the binary path, so both payload kinds share one task type.
                sendBinary(remoteClient, jsonString.getBytes(), profileValid, callback);
                break;
            }

            default:
            {
                TaskRunnable7 task = new TaskRunnable7(this, jsonString, remoteClient, callback, 8);
                executor.execute(task);
                break;
            }
    
            
        }
    }


    @Override
    public final void sendBinary(RemoteClient remoteClient, byte[] binary, boolean profileValid,
            SendCallback callback) {

            switch (mode) {
            case 0: {
                // In mode 0 the callback is cast to ChannelSendCallback, so passing another
                // SendCallback type throws ClassCastException before anything is queued.
                TaskDispatcher task = new TaskDispatcher(this, binary, remoteClient, (ChannelSendCallback) callback);
         
                executor.execute(task);
                break;
            }

            case 1: {
                RemoteTaskRunnable task = new RemoteTaskRunnable(remoteClient, 0, binary, callback);
                executor.execute(task);
                break;
            }
            default:
                sendText(remoteClient, "", true, callback);

           }
   
    }

    public R4AccDelegate(Context context, int mode) {
        this.mode = mode;
        this.context = context;
        // A single worker thread runs queued sends one at a time, in submission order.
        executor = Executors.newSingleThreadExecutor();

        switch(mode) {
            case 1: {
                // Mode 1 installs itself as the network manager's connectivity listener, replacing
                // whatever was set before; modes 0 and 2 register nothing.
                ConnectivityState listener = new ConnectivityState(this, 17);
                RdpNetworkManager.getInstance(context).connectivityState = listener;
                return;
            }
        }
    }

    public R4AccDelegate() {
        // This constructor leaves context null.
        this.mode = 2; //triggers default in both sendText()/sendBinary()
        executor = Executors.newSingleThreadExecutor();
    }

}
