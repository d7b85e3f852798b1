// Stand-in for firebase-iid's FirebaseInstanceId: a locally made id (a random UUID), kept across starts, as the token.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The id stored in the application's preferences, made and stored on first use. */
    public Task<InstanceIdResult> getInstanceId() {
        try {
            // There is no context argument, so the running application is looked up.
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            SharedPreferences prefs = application.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
            String token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString("token", token).apply();
            }
            return Tasks.forResult(new InstanceIdResult(token));
        } catch (ReflectiveOperationException e) {
            return Tasks.forException(e);
        }
    }
}
