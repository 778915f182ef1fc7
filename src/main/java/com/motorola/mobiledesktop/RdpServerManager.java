/*
 * Starts the native remote desktop server. Before calling runServer, startServer adds the loopback
 * address when a USB proxy is connected, generates a key and certificate in the app's files
 * directory, sets a native setting, and creates the input and EFS manager singletons. The other
 * members are native entry points used elsewhere.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.content.Context;

import com.motorola.mobiledesktop.efs.RdpEfsManager;
import com.motorola.mobiledesktop.RdpNetworkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RdpServerManager {
    static {
        // When the flag is off, the class loads without loading the native library here.
        if (MobileDesktopApplication.ENABLE_NATIVE_LOAD_LIB) {
            System.loadLibrary("android-server");
        }
    }

    private static final String TAG = "RdpServerManager";

    public static String keyPath;

    /**
     * Interface for the callback of RdpServerManager.
     */
    public interface RdpServerManagerListener {
        void onRdpCertificateReady(String certFilePath);
    }

    public static void startServer(Context context, String[] phoneIps) {
        // phoneIps must not be null, since its length is read before anything else.
        MotoDesktopLog.info(TAG, "runServer - phoneIps:" + phoneIps.length);
        if (RdpNetworkManager.getInstance(context).usbProxyConnected) {
            boolean needAddLoop = true;
            for (String ip : phoneIps) {
                if ("127.0.0.1".equals(ip)) {
                    needAddLoop = false;
                    break;
                }
            }
            if (needAddLoop) {
                MotoDesktopLog.info(TAG, "runServer - add loopback ip.");
                List<String> ipList = new ArrayList<String>(Arrays.asList(phoneIps));
                ipList.add("127.0.0.1");
                phoneIps = ipList.toArray(new String[0]);
            }
        }

        String certPath = context.getFilesDir().getAbsolutePath();
        try {
            MotoDesktopLog.info(TAG, "autoGenKeyAndCrt start");
            // save certificate to this app proprietary directory
            CertificateGenerator certificateGenerator = new CertificateGenerator(certPath);
            certPath = CertificateGenerator.keyPath;
            keyPath = CertificateGenerator.certPath;
            MotoDesktopLog.info(TAG, "autoGenKeyAndCrt end");
        } catch (Exception e) {
            // A generation failure is only logged, and the server still starts.
            MotoDesktopLog.info(TAG, "autoGenKeyAndCrt start" + e.toString());
        }

        RdpSettingsUtils.nativeSetInt(1, 1);
        // Creating the input manager runs nativeInit and registers its listeners before the server
        // runs.
        RdpInputManager.getInstance(context);
        // Reading the holder instance creates the EFS manager before the server starts.
        RdpEfsManager rdpEfsManager = RdpEfsManager.InstanceHolder.INSTANCE;
        runServer(phoneIps);
    }

    private static native void runServer(String[] phoneIps);

    public static native void initJniEnv(String bitmapCncrdName);

    public static native void nativeStopServer();

    public static native void updateClientByByteViaH264(byte[] bmpbytes);

    public static native void updateAudioData(byte[] audioData, int size);

    public static native void resizeClientDesktop(int desktopWidth, int desktopHeight, float scale,
                                                  int offsetX, int offsetY);

    public static native void nativeSuspendClientDisplay();

    public static native void nativeSetDisplayId(int displayId);

    public static native void onAuthorized();

    public static native void disconnectClient();

    public static native String getClientIp();

    public static native void setServerResponse(IServerResponse iserverResponse);
}
