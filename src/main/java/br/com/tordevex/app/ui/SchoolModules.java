/*
 * A vertical list of module buttons for the school screen. The constructor creates both buttons
 * hidden, loadSchool shows those the school has and sets the chat label, and start supplies the
 * activity used to open the chat, show the student chooser and report errors. start and loadSchool
 * must both have run before a button is tapped, since the click handlers read mActivity and
 * mSchoolInfo. Calling a student picks one (directly when there is only one) and sends a
 * CallStudentApi request with the freshest last known location. This view receives the reply as
 * its listener.
 */
package br.com.tordevex.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import br.com.tordevex.app.R;
import br.com.tordevex.app.chat.ChatActivity;
import br.com.tordevex.app.domain.model.SchoolInfo;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.model.SimpleServerMessage;
import br.com.tordevex.app.domain.model.Student;
import br.com.tordevex.app.network.NetworkErrorHandler;
import br.com.tordevex.app.network.api.CallStudentApi;
import br.com.tordevex.app.util.LocationUtil;
import br.com.tordevex.app.util.TordeVexToast;

import java.util.List;

/**
 * One button per module of the loaded school: the chat (opens ChatActivity) and calling a student
 * (GPS_MODULE, with the last known position when location is on).
 */
public class SchoolModules extends LinearLayout implements CallStudentApi.OnCallStudentListener {

    private Activity mActivity;
    private SchoolInfo mSchoolInfo;
    private Button mChatModule;
    private Button mCallStudentModule;

    public SchoolModules(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mChatModule = addModule(R.string.school_module_chat);
        mChatModule.setOnClickListener(v -> mActivity.startActivity(new Intent(mActivity, ChatActivity.class)));
        mCallStudentModule = addModule(R.string.school_module_call_student);
        mCallStudentModule.setOnClickListener(v -> onCallStudentClick());
    }

    private Button addModule(int textId) {
        Button button = new Button(getContext());
        button.setText(textId);
        // Hidden until loadSchool finds the module enabled for the school.
        button.setVisibility(GONE);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    /**
     * The modules' dialogs are AlertDialogs on the activity, so the fragment manager is not kept.
     */
    public void start(FragmentManager fragmentManager, Activity activity) {
        mActivity = activity;
    }

    public void loadSchool(SchoolInfo schoolInfo) {
        // A null school leaves the buttons and mSchoolInfo as they were.
        if (schoolInfo == null) {
            return;
        }
        mSchoolInfo = schoolInfo;
        int unread = schoolInfo.getUnreadChatMessages();
        // The count is both the plural selector and the format argument: 3 unread picks the plural
        // form for 3 and formats 3 into it. Zero falls back to the plain label.
        mChatModule.setText(unread > 0
                ? getResources().getQuantityString(R.plurals.school_module_chat_unread, unread, unread)
                : getResources().getString(R.string.school_module_chat));
        mChatModule.setVisibility(schoolInfo.hasChatModule() ? VISIBLE : GONE);
        mCallStudentModule.setVisibility(schoolInfo.hasCallStudentModule() ? VISIBLE : GONE);
    }

    private void onCallStudentClick() {
        final List<Student> students = mSchoolInfo.getStudents();
        // One student needs no choice, so the dialog is skipped.
        if (students.size() == 1) {
            callStudent(students.get(0));
            return;
        }

        String[] names = new String[students.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = students.get(i).getName();
        }
        // names follows the order of students, so the tapped index which maps back to the same
        // Student.
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.school_call_student_choose)
                .setItems(names, (dialog, which) -> callStudent(students.get(which)))
                .show();
    }

    private void callStudent(Student student) {
        new CallStudentApi().callStudent(this, student.getStudentId(), getLastKnownLocation());
    }

    /**
     * Null when location is off or not permitted, or when no provider knows a position yet.
     */
    private Location getLastKnownLocation() {
        // Either the fine or the coarse permission is enough; with both missing, or with location
        // switched off, the result is null.
        if (!LocationUtil.isLocationEnabled()
                || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return null;
        }

        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // Only enabled providers are asked, and the fix with the latest time wins: gps at 1000 ms
        // and network at 2000 ms gives the network fix.
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
        return location;
    }

    @Override
    public void onStudentCalled(SimpleServerMessage message) {
        TordeVexToast.show(message.getMessage());
    }

    @Override
    public void onCallStudentError(ServerError error) {
        // Showing the error needs the activity passed to start.
        NetworkErrorHandler.handleError(mActivity, error);
    }
}
