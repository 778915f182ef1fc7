package com.motorola.mobiledesktop;

/**
 * Countdown callback (CountdownTimer's TimeoutListener), switching on the kind given with the
 * target. Kind 18: the 20 s for answering ConnectionConfirmActivity's prompt ran out; the view
 * model answers as if nobody accepted (deny, then quit).
 */
public final class IndexedTask implements TimeoutListener {
    public final Object target;
    public final int kind;

    public IndexedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onTimeout() {
        switch (this.kind) {
            case 18:
                MotoDesktopLog.debug("ConnectionConfirmViewModel", "confirm timeout");
                ((ConnectionConfirmViewModel) this.target).acceptOrDenyService();
                return;
            default:
                MotoDesktopLog.warnNoDetail("IndexedTask", "no timeout action for kind " + this.kind);
        }
    }
}
