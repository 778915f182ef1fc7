// Stand-in for motorola.core_services.misc.MotoExtendManager, the Motorola framework's game-mode
// service (Motorola builds only; served by no registry). The host has no game mode: it reports no
// game-mode abilities, and keeps the last state it was given.
package motorola.core_services.misc;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;

public class MotoExtendManager {
    private static MotoExtendManager sInstance;

    private MotoExtendManager() {
    }

    public static synchronized MotoExtendManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MotoExtendManager();
        }
        return sInstance;
    }

    /** The game-mode settings the platform accepts (keys of setGameModeState's bundle); none here. */
    public List<String> getGameModeStateAbilities() {
        return Collections.emptyList();
    }

    public void setGameModeState(boolean active, Bundle extras) {
    }
}
