package com.google.firebase.messaging;

import java.util.Map;

/** Stand-in for Firebase Cloud Messaging's push message: the data the sender put in it. */
public class RemoteMessage {

    private final Map<String, String> mData;

    public RemoteMessage(Map<String, String> data) {
        mData = data;
    }

    public Map<String, String> getData() {
        return mData;
    }
}
