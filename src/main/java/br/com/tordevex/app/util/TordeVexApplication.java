/*
 * Application subclass that, in onCreate, stores itself in a static field so getContext works from
 * anywhere, then creates the shared SchoolProvider. It also holds the id of the employee whose
 * chat is open, with NO_CHAT_ACTIVE meaning none. The static accessors are synchronized on the
 * class, so they share one lock.
 */
package br.com.tordevex.app.util;

import android.content.Context;

import br.com.tordevex.app.domain.provider.SchoolProvider;

import com.orm.SugarApp;

public class TordeVexApplication extends SugarApp {

    static final public String NO_CHAT_ACTIVE = "no_chat_active";

    private static TordeVexApplication instance;

    private static SchoolProvider sSchoolProvider;

    /**
     * Starts at the sentinel, so until setCurrentEmployeeOnChat runs no chat is reported as open.
     */
    private static String sCurrentEmployeeOnChat = NO_CHAT_ACTIVE;

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public TordeVexApplication getInstance() {
        if (instance == null) {
            instance = new TordeVexApplication();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        // instance is assigned first, so any getContext call made during super.onCreate or
        // SchoolProvider.getInstance finds it set.
        instance = this;
        super.onCreate();
        sSchoolProvider = SchoolProvider.getInstance();
    }

    public static synchronized SchoolProvider getSchoolProvider() {
        return sSchoolProvider;
    }

    public static synchronized void loadSchoolInfo(SchoolProvider.OnSchoolProviderListener schoolProviderListener) {
        sSchoolProvider.loadSchoolInfo(schoolProviderListener);
    }

    public static synchronized String getCurrentEmployeeOnChat() {
        return sCurrentEmployeeOnChat;
    }

    public static synchronized void setCurrentEmployeeOnChat(String employeeId) {
        sCurrentEmployeeOnChat = employeeId;
    }

}
