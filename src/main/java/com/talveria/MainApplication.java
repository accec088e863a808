/*
 * Keeps the running Application in a static field so that code without a Context can reach it and
 * read the device's ANDROID_ID. The field is set only in App.onCreate, so both getters work only
 * after that has run.
 */
package com.talveria;

import android.app.Application;
import android.provider.Settings;

/**
 * Reaches the running application from anywhere. The application object itself is the nested
 * App, which the manifest names: a Context may not declare the static getDeviceId() that callers
 * use, since Context has an instance method of that name.
 */
public final class MainApplication {

    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            instance = this;
        }
    }
}
