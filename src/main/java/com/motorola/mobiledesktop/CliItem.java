package com.motorola.mobiledesktop;

/**
 * One feature tile of the PC feature screens and the PC panel: type is the feature's service id
 * (1 desktop/mirror, 3 webcam, 13 share mobile data, 15 app streaming, 20 file explorer, 11 cast,
 * 10/99 the cover-screen entries). supported says whether the phone offers it, enabled whether it
 * can be used now, state its connection progress (0 idle, 1 connecting, 2 connected). Panel tiles
 * carry their own title and icon resources.
 */
public final class CliItem {
    public final int type;
    public boolean supported;
    public boolean enabled;
    public int state;
    public int titleRes;
    public int iconRes;
    public boolean fromPcPanel;

    public CliItem(int type) {
        this.type = type;
    }

    @Override
    public final String toString() {
        return "CliItem{type=" + this.type + ", supported=" + this.supported + ", enabled=" + this.enabled + ", state=" + this.state + '}';
    }
}
