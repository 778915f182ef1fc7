package com.motorola.mobiledesktop;

public final class ActionListener implements ActionCallback {
    public final Object target;
    public final int kind;

    public ActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClose() {
        // Only kind 0 reacts to close; other kinds ignore it.
        switch (this.kind) {
            case 0:
                ((AppStreamViewModel) this.target).handleClose();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onOpen() {
        switch (this.kind) {
            case 0:
                ((AppStreamViewModel) this.target).handleOpen();
                return;
            default:
                ((DelegateType) this.target).setTimeout(5000);
                return;
        }
    }

    private final void onStart() {
    }
}
