/*
 * Shows a note's image attachment and lets the user save it. onCreate builds the image URL from
 * the school id and file name in the intent and has Picasso load it into the image view; when
 * either extra is empty nothing is loaded. The save menu item reaches startDownload, either
 * directly on Android 13 and later or through the permission dispatcher, which asks for storage
 * write access and calls back the rationale, denied and never-ask-again handlers here.
 * startDownload hands the URL and file name to DownloadUtil and shows a toast.
 */
package br.com.tordevex.app.note;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import br.com.tordevex.app.R;
import br.com.tordevex.app.network.NetworkApi;
import br.com.tordevex.app.util.TordeVexToast;
import br.com.tordevex.app.util.DownloadUtil;
import br.com.tordevex.app.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotated methods below are the ones NoteAttachmentViewerActivityPermissionsDispatcher calls
 * during the permission flow.
 */
@RuntimePermissions
public class NoteAttachmentViewerActivity extends AppCompatActivity {

    public static final String ATTACHMENT_SCHOOL_ID_KEY = "school_id";
    public static final String ATTACHMENT_FILE_NAME_KEY = "file_name";

    private static final String TAG = "NoteAttachment";

    @BindView(R.id.note_attachment_image)
    ImageView mAttachmentImage;

    /**
     * Both stay null when the intent lacks either extra, and startDownload checks for that before
     * downloading.
     */
    private String mImageUrl;
    private String mFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_attachment_viewer);
        ButterKnife.bind(this);

        String schoolId = getIntent().getStringExtra(ATTACHMENT_SCHOOL_ID_KEY);
        String imagePath = getIntent().getStringExtra(ATTACHMENT_FILE_NAME_KEY);

        Log.d(TAG, "schoolId=" + schoolId + " imagePath=" + imagePath);

        if (TextUtils.isEmpty(schoolId) || TextUtils.isEmpty(imagePath)) {
            return;
        }

        mImageUrl = NetworkApi.RequestApi.NOTE_DETAIL_IMAGE.getPath(schoolId, imagePath);
        // The file name from the intent is also the file name passed to DownloadUtil.
        mFileName = imagePath;

        Log.d(TAG, "imageUrl=" + mImageUrl);

        Picasso.get()
                .load(mImageUrl)
                .into(mAttachmentImage);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void startDownload() {
        if (TextUtils.isEmpty(mImageUrl) || TextUtils.isEmpty(mFileName)) return;

        final DownloadUtil downloadUtil = new DownloadUtil(this);
        downloadUtil.downloadFile(mImageUrl, mFileName);
        TordeVexToast.show(getString(R.string.saving_image));
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void showRationalForStorage(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_storage_message)
                .setPositiveButton(R.string.button_allow, (dialog, button) -> request.proceed())
                .setNegativeButton(R.string.button_deny, (dialog, button) -> request.cancel())
                .show();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void onStorageDenied() {
        TordeVexToast.show(R.string.permission_denied);
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void onStorageNeverAskAgain() {
        TordeVexToast.show(R.string.permission_storage_never_ask_again);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the grant results to the dispatcher, which matches the request code and calls
        // startDownload or one of the denial handlers.
        NoteAttachmentViewerActivityPermissionsDispatcher
                .onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image_viewer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_save_attachment) {
            // No storage permission is requested on Android 13 and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // startDownload is called here with no permission check at all.
                startDownload();
            } else {
                NoteAttachmentViewerActivityPermissionsDispatcher.startDownloadWithPermissionCheck(this);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
