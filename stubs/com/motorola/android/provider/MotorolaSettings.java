// Stand-in for com.motorola.android.provider.MotorolaSettings, the Motorola framework's own
// settings tables (Motorola builds only; served by no registry). Here Motorola's settings are kept
// in the platform's matching Settings tables, so values, URIs and change notices agree.
package com.motorola.android.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;

public final class MotorolaSettings {
    private MotorolaSettings() {
    }

    public static final class Global {
        private Global() {
        }

        public static int getInt(ContentResolver resolver, String name, int defaultValue) {
            return Settings.Global.getInt(resolver, name, defaultValue);
        }

        public static String getString(ContentResolver resolver, String name) {
            return Settings.Global.getString(resolver, name);
        }

        public static Uri getUriFor(String name) {
            return Settings.Global.getUriFor(name);
        }
    }

    public static final class Secure {
        private Secure() {
        }

        public static int getInt(ContentResolver resolver, String name, int defaultValue) {
            return Settings.Secure.getInt(resolver, name, defaultValue);
        }

        public static Uri getUriFor(String name) {
            return Settings.Secure.getUriFor(name);
        }
    }

    public static final class System {
        private System() {
        }

        public static int getInt(ContentResolver resolver, String name) throws Settings.SettingNotFoundException {
            return Settings.System.getInt(resolver, name);
        }

        public static int getInt(ContentResolver resolver, String name, int defaultValue) {
            return Settings.System.getInt(resolver, name, defaultValue);
        }

        public static Uri getUriFor(String name) {
            return Settings.System.getUriFor(name);
        }
    }
}
