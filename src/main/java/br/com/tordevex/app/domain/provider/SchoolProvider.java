/*
 * Process-wide holder that fetches the school through SchoolApi and caches it; callers start
 * loadSchoolInfo and read getSchoolInfo once their listener reports success.
 */
package br.com.tordevex.app.domain.provider;

import br.com.tordevex.app.domain.model.SchoolInfo;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.network.api.SchoolApi;

/**
 * Loads the logged parent's school and keeps the last one loaded.
 */
public class SchoolProvider {

    private static SchoolProvider sInstance;

    private SchoolInfo mSchoolInfo;

    /**
     * Lazy singleton, synchronized so that two threads asking at once still share one instance.
     */
    public static synchronized SchoolProvider getInstance() {
        if (sInstance == null) {
            sInstance = new SchoolProvider();
        }
        return sInstance;
    }

    /**
     * The last school loaded, null before the first load.
     */
    public SchoolInfo getSchoolInfo() {
        return mSchoolInfo;
    }

    /**
     * Each call starts a new request; the listener must not be null.
     */
    public void loadSchoolInfo(final OnSchoolProviderListener listener) {
        new SchoolApi().loadSchool(new SchoolApi.OnSchoolListener() {
            @Override
            public void onSchoolReceived(SchoolInfo schoolInfo) {
                // Cached before the listener runs, so the listener can read getSchoolInfo right
                // away; an error keeps the previous school.
                mSchoolInfo = schoolInfo;
                listener.onSchoolLoadedSuccessfully();
            }

            @Override
            public void onSchoolError(ServerError e) {
                listener.onSchoolNotLoaded(e);
            }
        });
    }

    public interface OnSchoolProviderListener {
        void onSchoolLoadedSuccessfully();

        void onSchoolNotLoaded(ServerError e);
    }
}
