/*
 * Puts the PDF download behind a WRITE_EXTERNAL_STORAGE check. If the permission is held it
 * downloads at once; if a rationale is due it shows one with a request object; otherwise it asks
 * the system. onRequestPermissionsResult then sends the outcome to downloadPdf,
 * onStorageNeverAskAgain or onStorageDenied.
 */
package br.com.tordevex.app.note;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NoteDetailFragmentPermissionsDispatcher {
	/**
	 * The same code is used for both requests and is checked in onRequestPermissionsResult, so
	 * results for other codes are ignored.
	 */
	private static final int REQUEST_DOWNLOADPDF = 1;

	private static final String[] PERMISSION_DOWNLOADPDF = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};

	private NoteDetailFragmentPermissionsDispatcher() {
	}

	static void downloadPdfWithPermissionCheck(NoteDetailFragment target) {
		FragmentActivity activity = target.requireActivity();
		if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_DOWNLOADPDF)) {
			target.downloadPdf();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADPDF)) {
			target.showRationalForStorage(new NoteDetailFragmentDownloadPdfPermissionRequest(target));
		} else {
			target.requestPermissions(PERMISSION_DOWNLOADPDF, REQUEST_DOWNLOADPDF);
		}
	}

	static void onRequestPermissionsResult(NoteDetailFragment target, int requestCode, int[] grantResults) {
		if (requestCode == REQUEST_DOWNLOADPDF) {
			if (PermissionUtils.verifyPermissions(grantResults)) {
				target.downloadPdf();
			} else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADPDF)) {
				target.onStorageNeverAskAgain();
			} else {
				target.onStorageDenied();
			}
		}
	}

	private static final class NoteDetailFragmentDownloadPdfPermissionRequest implements PermissionRequest {
		/**
		 * A weak reference keeps the pending rationale dialog from holding on to the fragment; if
		 * the fragment has been collected, proceed and cancel do nothing.
		 */
		private final WeakReference<NoteDetailFragment> weakTarget;

		private NoteDetailFragmentDownloadPdfPermissionRequest(NoteDetailFragment target) {
			this.weakTarget = new WeakReference<>(target);
		}

		@Override
		public void proceed() {
			NoteDetailFragment target = this.weakTarget.get();
			if (target == null) {
				return;
			}

			target.requestPermissions(PERMISSION_DOWNLOADPDF, REQUEST_DOWNLOADPDF);
		}

		@Override
		public void cancel() {
			NoteDetailFragment target = this.weakTarget.get();
			if (target == null) {
				return;
			}

			target.onStorageDenied();
		}
	}
}
