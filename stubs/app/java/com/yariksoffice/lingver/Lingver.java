// Stand-in for Lingver (com.yariksoffice:lingver): sets the app's locale and layout direction.
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

/**
 * Unlike Lingver, whose init returns an instance and saves the language as a default, this stub
 * returns nothing, saves nothing and always applies the given language.
 */
public class Lingver {

    /** Applies the language to the application now and to every activity created later. */
    public static void init(Application application, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        apply(application.getResources(), locale);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                apply(activity.getResources(), locale);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void apply(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
