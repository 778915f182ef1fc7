// Stand-in for motorola.core_services.systemui.ScreenHelperLite, the client of the screen-reading
// helper in Motorola's System UI (Motorola builds only; served by no registry). The host's System UI
// has no such helper: its service version is 0, which callers read as "not supported".
package motorola.core_services.systemui;

public class ScreenHelperLite {
    private ScreenHelperLite() {
    }

    public static int getServiceVersion() {
        return 0;
    }
}
