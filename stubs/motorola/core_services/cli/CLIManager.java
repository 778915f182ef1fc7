// Stand-in for motorola.core_services.cli.CLIManager, Motorola's cover (CLI) display service
// (Motorola builds only; served by no registry). The host has no cover display. Its lid states are the
// platform's (WindowManagerPolicy LID_ABSENT / LID_CLOSED / LID_OPEN), the values the lid broadcast carries.
package motorola.core_services.cli;

public class CLIManager {
    public static final int LID_ABSENT = -1;
    public static final int LID_CLOSED = 0;
    public static final int LID_OPEN = 1;

    private CLIManager() {
    }

    public static boolean isCLISupported() {
        return false;
    }
}
