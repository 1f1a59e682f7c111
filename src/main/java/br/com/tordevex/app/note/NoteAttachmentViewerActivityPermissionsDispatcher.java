/*
 * Runs the storage-permission flow for the attachment viewer's download.
 * startDownloadWithPermissionCheck starts the download at once if write access is held, shows the
 * activity's rationale dialog with a pending request when the system says one is due, and
 * otherwise asks the system directly. The answer comes back through onRequestPermissionsResult
 * under the same request code.
 */
package br.com.tordevex.app.note;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NoteAttachmentViewerActivityPermissionsDispatcher {
    private static final String[] PERMISSION_STARTDOWNLOAD = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The only code handled in onRequestPermissionsResult; any other code falls to the default
     * branch and is ignored.
     */
    private static final int REQUEST_STARTDOWNLOAD = 0;

    private NoteAttachmentViewerActivityPermissionsDispatcher() {
    }

    static void startDownloadWithPermissionCheck(NoteAttachmentViewerActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTDOWNLOAD)) {
            target.startDownload();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTDOWNLOAD)) {
            target.showRationalForStorage(new NoteAttachmentViewerActivityStartDownloadPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTDOWNLOAD, REQUEST_STARTDOWNLOAD);
        }
    }

    static void onRequestPermissionsResult(NoteAttachmentViewerActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTDOWNLOAD:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startDownload();
                } else {
                    // After a refusal, no rationale being due means the user chose not to be asked
                    // again, so that handler runs; otherwise it counts as a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTDOWNLOAD)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStorageDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class NoteAttachmentViewerActivityStartDownloadPermissionRequest implements PermissionRequest {
        /**
         * A weak reference lets the activity be collected while the rationale dialog's request is
         * pending; proceed and cancel then do nothing.
         */
        private final WeakReference<NoteAttachmentViewerActivity> weakTarget;

        private NoteAttachmentViewerActivityStartDownloadPermissionRequest(NoteAttachmentViewerActivity target) {
            this.weakTarget = new WeakReference<NoteAttachmentViewerActivity>(target);
        }

        @Override
        public void proceed() {
            NoteAttachmentViewerActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTDOWNLOAD, REQUEST_STARTDOWNLOAD
            );
        }

        @Override
        public void cancel() {
            NoteAttachmentViewerActivity target = weakTarget.get();
            if (target == null) return;
            target.onStorageDenied();
        }
    }
}
