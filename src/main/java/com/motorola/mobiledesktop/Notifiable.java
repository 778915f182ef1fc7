package com.motorola.mobiledesktop;

/**
 * Told of a change it must redraw for, e.g. a wall-clock change (TimeChangeNotifier.listeners): the
 * clipboard downtime countdowns re-read their end time.
 */
public interface Notifiable {
    void onNotify();
}
