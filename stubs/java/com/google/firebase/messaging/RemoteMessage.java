// Stand-in for RemoteMessage of Firebase Cloud Messaging (com.google.firebase.messaging), which
// can't be had here: messages come only from Google's servers, which build them. A caller builds
// one here from its data payload and, optionally, a notification title and body.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    /**
     * With a null title and a null body the message has no notification part.
     */
    public RemoteMessage(Map<String, String> data, String title, String body) {
        this.data = data;
        if (title != null || body != null) {
            notification = new Notification(title, body);
        } else {
            notification = null;
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
