/*
 * Holds the process-wide Application instance and its preference store so any class can reach
 * settings statically; both stay null until onCreate runs.
 */
package com.jalvifen.ghctpms.Global;

import android.app.Application;

public class AppApplication extends Application {

    private static AppApplication mAppInstance;
    private AppSharedPreferences mAppSharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();

        mAppInstance = this;

        mAppSharedPreferences = new AppSharedPreferences(this);

    }

    public static AppApplication getAppApplication() {
        return mAppInstance;
    }

    public AppSharedPreferences getSp() {
        return mAppSharedPreferences;
    }
}
