/*
 * Initialises Lingver with Arabic as the default app language when the application process starts.
 */
package com.calvalin.skyfood.utils;

import android.app.Application;

import com.yariksoffice.lingver.Lingver;

public class ApplicationClass extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Lingver.init(this, "ar");
    }
}
