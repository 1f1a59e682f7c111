package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics, which is not served here and reports to Google's servers.
 * It keeps the log lines and exceptions the app hands it in memory instead of uploading them.
 */
public class FirebaseCrashlytics {

    private static final int MAX_LINES = 200;
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final java.util.LinkedList<String> mLog = new java.util.LinkedList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        mLog.add(message);
        if (mLog.size() > MAX_LINES) {
            mLog.removeFirst();
        }
    }

    public synchronized void recordException(Throwable throwable) {
        log("exception:" + throwable);
    }
}
