package com.motorola.mobiledesktop;

/**
 * The two view sets of activity_webcam: the external-display (CLI) tools and the phone-screen
 * main layout. Both are bound in onCreate even though only one of them goes on screen.
 */
public final class ActivityWebcamBinding {
    public final WebcamToolsBinding cliBinding;
    public final WebcamMainBinding mainBinding;

    public ActivityWebcamBinding(WebcamToolsBinding cliBinding, WebcamMainBinding mainBinding) {
        this.cliBinding = cliBinding;
        this.mainBinding = mainBinding;
    }
}
