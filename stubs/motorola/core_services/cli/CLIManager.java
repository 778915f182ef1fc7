// Stand-in for motorola.core_services.cli.CLIManager, Motorola's cover (CLI) display service
// (Motorola builds only; served by no registry). The host has no cover display.
package motorola.core_services.cli;

public class CLIManager {
    private CLIManager() {
    }

    public static boolean isCLISupported() {
        return false;
    }
}
