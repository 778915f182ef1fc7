// Stand-in for motorola.core_services.os.MotoAppClone, Motorola's dual-app (app clone) service
// (Motorola builds only; served by no registry). The app looks isAppCloneUser up by reflection;
// the host clones no apps, so no user is a clone user.
package motorola.core_services.os;

public class MotoAppClone {
    private MotoAppClone() {
    }

    public static boolean isAppCloneUser(int userId) {
        return false;
    }
}
