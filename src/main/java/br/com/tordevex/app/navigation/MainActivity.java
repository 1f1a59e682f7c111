/*
 * Hosts the main screen. On creation it loads the school info, falling back to the splash screen
 * if that fails, then builds a NavigationManager over the drawer and fragment container and shows
 * the home item. Picking a student in the dropdown action bar starts a category fetch, and the
 * results become drawer items placed between the fixed entries; resume repeats that fetch for the
 * selected student. NavigationManager reports each fragment it is about to show, so the action bar
 * can switch between a plain title and the student dropdown, and it forwards non-fragment menu
 * actions here. On Android 13 and later it also asks for notification permission.
 */
package br.com.tordevex.app.navigation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.com.tordevex.app.R;
import br.com.tordevex.app.config.ConfigFragment;
import br.com.tordevex.app.domain.model.Category;
import br.com.tordevex.app.domain.model.SchoolInfo;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.model.Student;
import br.com.tordevex.app.fcm.FcmRegisterManager;
import br.com.tordevex.app.navigation.placeholder.ConnectionProblemCallback;
import br.com.tordevex.app.navigation.placeholder.NoInternetFragment;
import br.com.tordevex.app.network.NetworkErrorHandler;
import br.com.tordevex.app.network.api.AccessApi;
import br.com.tordevex.app.network.api.CategoryApi;
import br.com.tordevex.app.note.NoteDetailFragment;
import br.com.tordevex.app.note.NoteListFragment;
import br.com.tordevex.app.ui.DropdownStudentsActionBar;
import br.com.tordevex.app.util.TordeVexApplication;
import br.com.tordevex.app.util.TordeVexDialog;
import br.com.tordevex.app.util.TordeVexToast;
import br.com.tordevex.app.util.Log;
import br.com.tordevex.app.util.contact.ContactUtil;
import br.com.tordevex.app.util.notification.NotificationUtil;
import br.com.tordevex.app.welcome.SplashActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class MainActivity extends AppCompatActivity implements NoteListFragment.OnNoteListListener,
        NoteDetailFragment.OnNoteDetailListener, NavigationManager.NavigationManagerCallbacks,
        DropdownStudentsActionBar.DropdownActionBarListener, ConnectionProblemCallback {

    // *********************************************************************************************
    // Constants
    // *********************************************************************************************
    private static final String TAG = "tordevexMain";

    /**
     * Bundle keys for the two school values kept across recreation; onSaveInstanceState writes
     * them and restoreState reads them back under the same keys.
     */
    private static final String KEY_PARENT_NAME = "parent_name";
    private static final String KEY_SCHOOL_ID = "school_id";

    // *********************************************************************************************
    // Private variables
    // *********************************************************************************************
    private NavigationManager mNavigationManager;
    private DropdownStudentsActionBar mStudentsActionBar;
    private TordeVexDialog mDialog;
    private AlertDialog mAlertDialog;
    /**
     * Stays null until the user picks a student in the dropdown, and onResume reloads categories
     * only once it is set.
     */
    private Student mSelectedStudent = null;

    @BindView(R.id.floating_view)
    LinearLayout mFloatingView;

    /**
     * Copied from the school info in onCreate. The parent name becomes the action bar title while
     * the config screen is shown, and the school id is passed to each note detail screen.
     */
    private String mParentName;
    private String mSchoolId;

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches the started state; registering later throws.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // The explanation dialog is shown only on a denial while the one-argument check
                // returns true; right after showing it, false is passed to the two-argument
                // overload.
                if (!isGranted && NotificationUtil.shouldShowNotificationDialog(MainActivity.this)) {
                    showNotificationNotGrantedDialog();
                    NotificationUtil.shouldShowNotificationDialog(MainActivity.this, false);
                }
            });

    // *********************************************************************************************
    // Lifecycle hooks
    // *********************************************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        mDialog = new TordeVexDialog(this);

        SchoolInfo schoolInfo;
        // Any exception while reading the school info, like a missing school, sends the user back
        // to the splash screen and returns early, so nothing below runs and mNavigationManager
        // stays null.
        try {
            schoolInfo = TordeVexApplication.getSchoolProvider().getSchoolInfo();
            if (schoolInfo.getSchool() == null) {
                TordeVexToast.show(R.string.cannot_load_school);
                goToSplashActivity();
                return;
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception " + e.getMessage() + "\nGoing to splash activity");
            goToSplashActivity();
            return;
        }
        // These values are read here only on the normal path; after recreation restoreState
        // overwrites them with the saved copies.
        mParentName = schoolInfo.getSchool().getParentName();
        mSchoolId = schoolInfo.getSchool().getSchoolId();

        // The NavigationManager constructor looks up the drawer fragment in the inflated layout
        // and installs the three fixed menu items, so setContentView must come first.
        mNavigationManager = new NavigationManager(getSupportFragmentManager(), findViewById(R.id.drawer_layout), this);
        mNavigationManager.setCallbacks(this);

        // The student dropdown exists only for schools with students. It starts disabled and is
        // installed right away as the action bar's custom view.
        if (mStudentsActionBar == null && schoolInfo.hasStudents()) {
            mStudentsActionBar = new DropdownStudentsActionBar(mFloatingView, this);
            mStudentsActionBar.setDropdownEnabled(false);
            setCustomActionBar();
        }

        // A fresh start shows the home item. After recreation the fragment manager brings back the
        // fragments itself, so only the two school strings are restored here.
        if (savedInstanceState == null) {
            Log.d(TAG, "Nothing on bundle");
            mNavigationManager.goToRootFragment();
        } else {
            Log.d(TAG, "Restore state");
            restoreState(savedInstanceState);
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); on older
        // versions notifications need no prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission();
        }
    }

    private void requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Directly ask for the permission.
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    private void showNotificationNotGrantedDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.permission_denied));
        alertDialog.setMessage(getString(R.string.permission_notification_denied));
        alertDialog.setPositiveButton(getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());
        mAlertDialog = alertDialog.create();
        mAlertDialog.show();
    }

    /**
     * Runs on every start, including a return from the background, so the access notification and
     * the token registration are sent each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        sendAccessNotification();
        sendFcmToken();
    }

    private void sendFcmToken() {
        FcmRegisterManager.getInstance().registerToken(false);
    }

    /**
     * CLEAR_TASK together with NEW_TASK discards this task's activities before the splash screen
     * starts, and finish ends this one, so back cannot return here.
     */
    private void goToSplashActivity() {
        Intent i = new Intent(this, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only these two strings are saved. The selected student is not, so after recreation
        // onResume skips the category reload until a student is picked again.
        outState.putString(KEY_PARENT_NAME, mParentName);
        outState.putString(KEY_SCHOOL_ID, mSchoolId);
        super.onSaveInstanceState(outState);
    }

    private void restoreState(Bundle savedState) {
        mParentName = savedState.getString(KEY_PARENT_NAME);
        mSchoolId = savedState.getString(KEY_SCHOOL_ID);
    }

    private void sendAccessNotification() {
        Log.d(TAG, "Sending access notification");
        AccessApi accessApi = new AccessApi();
        accessApi.sendAccessNotification();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the drawer for the current student without leaving the current screen, so
        // category items and new-message counts are refreshed on each return to the activity.
        if (mSelectedStudent != null) {
            loadCategories(mSelectedStudent, false);
        }
    }

    @Override
    public void onNoteSelected(String studentId, String noteId, Category category) {
        // Opens the note detail through the NavigationManager, which puts it on the back stack so
        // back returns to the list.
        mNavigationManager.showFragment(NoteDetailFragment.newInstance(studentId, noteId, category.getName(), category.getImage(), mSchoolId));
    }

    @Override
    public void onStudentSelected(Student student) {
        // Picking a student stores it for onResume, reloads the categories and then jumps to the
        // home item.
        mSelectedStudent = student;
        loadCategories(student, true);
    }

    private void loadCategories(Student student, final boolean goToHomeScreen) {
        // The progress dialog is dismissed in both callbacks; on success this happens after the
        // drawer is rebuilt and the optional move to home is made.
        mDialog.show();

        CategoryApi categoryApi = new CategoryApi();
        categoryApi.loadCategories(student.getStudentId(), new CategoryApi.CategoryListener() {
            @Override
            public void onCategoriesReceived(String studentId, Category[] categories) {
                addCategoriesIntoDrawer(studentId, categories);
                if (goToHomeScreen) {
                    mNavigationManager.goToRootFragment();
                }
                mDialog.dismiss();
            }

            @Override
            public void onCategoriesError(ServerError e) {
                mDialog.dismiss();
                // On error the drawer keeps its previous items.
                NetworkErrorHandler.handleError(MainActivity.this, e);
            }
        });
    }

    private void addCategoriesIntoDrawer(String studentId, Category[] categories) {
        // Clearing first keeps the three fixed items. Categories are then inserted in array order
        // before config and about, so categories A and B give Home, A, B, Config, About, and an
        // empty array leaves only the fixed items. Each call builds new list fragments.
        mNavigationManager.clearNavigationItems();
        for (Category category : categories) {
            Fragment fragment = NoteListFragment.newInstance(studentId, category);
            NavigationMenuItem navigationMenuItem = new NavigationMenuItem(fragment, category);
            mNavigationManager.addNavigationItem(navigationMenuItem);
        }
        // The drawer adapter sees the rebuilt list only after this push.
        mNavigationManager.updateDrawer();
    }

    @Override
    public void onConnectionProblem() {
        // Bypasses NavigationManager, so the back stack is not cleared and no action bar callback
        // runs. State loss is allowed so the replace can still run after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new NoInternetFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onCategoriesReceived(String studentId, Category[] categories) {
        // Rebuilds the drawer from categories delivered by a note list, without showing the dialog
        // or navigating.
        addCategoriesIntoDrawer(studentId, categories);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the notification-denied dialog when the activity leaves the foreground, so it
        // does not stay attached to a window that may go away.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }


    // *********************************************************************************************
    // NavigationManager.NavigationManagerCallbacks interface
    // *********************************************************************************************

    @Override
    public void willShowFragmentWithClass(Class<? extends Fragment> _class) {
        // The config screen gets the parent name as a plain title. Other screens get the app name
        // when the school has no students, and the student dropdown otherwise.
        if (_class.equals(ConfigFragment.class)) {
            setDefaultActionBar(mParentName);
        } else {
            if (!TordeVexApplication.getSchoolProvider().getSchoolInfo().hasStudents()) {
                setDefaultActionBar(getString(R.string.app_name));
            } else {
                setCustomActionBar();
            }
        }
    }

    @Override
    public void performAction(int action) {
        // Only the about action is handled; other action values are ignored.
        if (action == NavigationMenuItem.ACTION_SHOW_ABOUT) {
            String aboutUrl = getString(R.string.about_url);
            ContactUtil.openWebsite(this, aboutUrl);
        }
    }

    // *********************************************************************************************
    // Public API
    // *********************************************************************************************
    public void setCustomActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The dropdown view is installed only while custom display is off, so repeated calls
            // while it is shown do nothing. Requires mStudentsActionBar, which onCreate sets only
            // for schools with students.
            if ((actionBar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) == 0) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setCustomView(mStudentsActionBar.getView());
                actionBar.setDisplayShowCustomEnabled(true);
            }
        }
    }

    public void setDefaultActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Turning custom display off clears the DISPLAY_SHOW_CUSTOM bit that
            // setCustomActionBar checks, so its next call installs the dropdown again.
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Config is shown with the back stack cleared, so back from it goes to the home item
        // instead of the default handling.
        if (mNavigationManager.getVisibleFragment() == ConfigFragment.class) {
            mNavigationManager.goToRootFragment();
        } else {
            super.onBackPressed();
        }
    }
}
