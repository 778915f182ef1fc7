// Stand-in for motorola.core_services.window.IntentStartListener, the callback Motorola's window
// manager extension calls with each intent that starts an activity (Motorola builds only; served by
// no registry). Subclasses implement onIntentStart.
package motorola.core_services.window;

import android.content.Intent;

public abstract class IntentStartListener {
    public abstract void onIntentStart(Intent intent);
}
