package com.motorola.mobiledesktop.webcam;

/**
 * A task of the webcam screen's model, run on its executor, chosen by kind. Kind 8: the screen is
 * closing; the stream to the PC stops (WebcamManager.stop stops a streaming session and forgets
 * it). (Other kinds are not written.)
 */
public final class DpadStartTask implements Runnable {
    public final Object target;
    public final int kind;

    public DpadStartTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 8:
                WebcamViewModel model = (WebcamViewModel) this.target;
                if (model.webcamManager != null) {
                    model.webcamManager.stop();
                }
                return;
            default:
        }
    }
}
