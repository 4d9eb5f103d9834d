// Stand-in for InstanceIdResult of Firebase Instance ID (com.google.firebase.iid), which can't be
// had here: a real token comes only from Google's servers. Carries the token FirebaseInstanceId
// made on the device.
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
