/*
 * Wraps the system DownloadManager to enqueue a file into the public Downloads folder, look up its
 * local URI once finished, delete that file and cancel a download. The ids returned by
 * downloadFile are what the lookup, delete and cancel methods take. Each enqueue also stores its
 * id in the private "downloadPref" preferences, so the latest id can be read back later.
 * deleteDownloadedFile goes through getDownloadedFileUri, so it removes a file only for a download
 * that finished successfully.
 */
package br.com.tordevex.app.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import br.com.tordevex.app.R;

import java.io.File;

public class DownloadUtil {
    private static final String TAG = DownloadUtil.class.getSimpleName();

    private DownloadManager mDownloadManager;
    private Context mContext;

    /**
     * Only one id is kept, and each downloadFile call overwrites it; -1 comes back when none has
     * been stored yet.
     */
    public long getLastDownloadedFileReference() {
        return mContext.getSharedPreferences("downloadPref", Context.MODE_PRIVATE).getLong("lastDownloadReference", -1);
    }

    private void saveLastDownloadedFileReference(long reference) {
        mContext.getSharedPreferences("downloadPref", Context.MODE_PRIVATE).edit().putLong("lastDownloadReference", reference).apply();
    }

    public DownloadUtil(Context context) {
        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        mContext = context;
    }

    /**
     * The file name serves both as the notification title and as the destination name under
     * Downloads, and either Wi-Fi or mobile data may carry the transfer.
     */
    public long downloadFile(String url, String fileName) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setDescription(mContext.getString(R.string.app_name));
        request.setTitle(fileName);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // set the notification status
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        long downloadReference = mDownloadManager.enqueue(request);
        saveLastDownloadedFileReference(downloadReference);
        Log.d(TAG, "downloadFile: "+downloadReference);

        return downloadReference;
    }

    /**
     * Returns null when the id matches no row or when its status is anything but successful, such
     * as pending, running, paused or failed; the cursor is closed on both paths.
     */
    public String getDownloadedFileUri(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = mDownloadManager.query(query);
        String fileUri = null;
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (DownloadManager.STATUS_SUCCESSFUL == status) {
                fileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            }
        }
        c.close();
        return fileUri;
    }

    public void deleteDownloadedFile(long downloadId) {
        Log.d(TAG, "deleteDownloadedFile: "+downloadId);
        String fileUri = getDownloadedFileUri(downloadId);
        if (fileUri != null) {
            File file = new File(Uri.parse(fileUri).getPath());
            file.delete();
        }
    }

    public void cancelDownload(long downloadId) {
        try {
            Log.d(TAG, "cancelDownload: "+downloadId);
            // Any exception thrown by remove is discarded, so the caller gets no signal when the
            // id cannot be removed.
            mDownloadManager.remove(downloadId);
        } catch (Exception e) {

        }
    }

}
