// Stand-in for FirebaseInstanceId of Firebase Instance ID (com.google.firebase.iid), which can't be
// had here: a real token comes only from Google's servers. This one makes the token on the device,
// a random UUID, once per process; the app itself keeps it in its preferences ("fcmId").
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token;

    private FirebaseInstanceId() {
        token = UUID.randomUUID().toString();
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * A task already complete with the token. Listeners added to it still run later, on the main
     * thread.
     */
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult(token));
    }
}
