package com.motorola.mobiledesktop;

/**
 * Starts the native RDP server on the phone's addresses, off the state machine's thread (the
 * server's run loop does not return while it serves).
 */
public final class StartServerTask implements Runnable {
    public final RemoteControllerService.RdpServerStateMachine stateMachine;
    public final String[] phoneIps;

    public StartServerTask(RemoteControllerService.RdpServerStateMachine stateMachine, String[] phoneIps) {
        this.stateMachine = stateMachine;
        this.phoneIps = phoneIps;
    }

    @Override
    public void run() {
        RdpServerManager.startServer(stateMachine.getService(), phoneIps);
    }
}
