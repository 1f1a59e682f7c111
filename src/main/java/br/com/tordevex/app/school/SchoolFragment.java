/*
 * Shows the school's profile and module list, and reloads it from the application-wide school
 * loader each time the fragment resumes and whenever a local new-message broadcast arrives while
 * it is resumed. A successful load copies the provider's SchoolInfo into mSchoolInfo, passes it to
 * SchoolModules and refreshes the views. A failed load offers a retry dialog that starts the load
 * again. The view fields and click handlers are wired by SchoolFragment_ViewBinding in
 * onCreateView and released in onDestroyView, and mSchoolInfo survives recreation through the
 * saved-state bundle.
 */
package br.com.tordevex.app.school;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.tordevex.app.R;
import br.com.tordevex.app.chat.ChatActivity;
import br.com.tordevex.app.domain.model.School;
import br.com.tordevex.app.domain.model.SchoolInfo;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.provider.SchoolProvider;
import br.com.tordevex.app.network.NetworkApi;
import br.com.tordevex.app.network.NetworkErrorHandler;
import br.com.tordevex.app.network.api.NoStudentApi;
import br.com.tordevex.app.ui.SchoolModules;
import br.com.tordevex.app.util.TordeVexApplication;
import br.com.tordevex.app.util.TordeVexDialog;
import br.com.tordevex.app.util.TordeVexToast;
import br.com.tordevex.app.util.contact.ContactUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

public class SchoolFragment extends Fragment implements NoStudentApi.OnNoStudentResponseListener{

    private static final String TAG = SchoolFragment.class.getSimpleName();
    /**
     * Bundle key under which onSaveInstanceState stores mSchoolInfo and onCreate reads it back.
     */
    private static final String SCHOOL_INFO_KEY = "school_info";

    @BindView(R.id.school_logo)
    ImageView mSchoolLogo;
    @BindView(R.id.school_name)
    TextView mSchoolName;

    @BindView(R.id.school_address) TextView mSchoolAddress;
    @BindView(R.id.school_phone) TextView mSchoolPhone;
    @BindView(R.id.school_cellphone) TextView mSchoolCellphone;
    @BindView(R.id.school_email) TextView mSchoolEmail;
    @BindView(R.id.school_website) TextView mSchoolWebsite;
    @BindView(R.id.school_info_holder) ViewGroup mSchoolInfoHolder;
    @BindView(R.id.school_no_student) ViewGroup mSchoolNoStudentHolder;
    @BindView(R.id.school_modules) SchoolModules mSchoolModules;
    @BindView(R.id.school_available_modules_label) TextView mAvailableModulesLabel;

    /**
     * Receiver for new-message broadcasts; set in onResume and cleared in onPause, so calling
     * unRegisterReceiver again does nothing.
     */
    private BroadcastReceiver mReceiver;
    private SchoolInfo mSchoolInfo;
    /**
     * Progress dialog shared by school loading and the no-student request; it is created in
     * onCreateView, which runs before onResume first calls loadSchoolInfo.
     */
    private TordeVexDialog mDialog;
    /**
     * Returned by ButterKnife.bind; its unbind throws IllegalStateException if called a second
     * time.
     */
    Unbinder unbinder;
    /**
     * Retry alert currently showing, kept so onDestroyView can dismiss it; it is cleared when its
     * button is pressed.
     */
    private Dialog mRetryDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the last loaded info; the next successful load in onResume replaces it.
        if (savedInstanceState != null && savedInstanceState.containsKey(SCHOOL_INFO_KEY)) {
            mSchoolInfo = savedInstanceState.getParcelable(SCHOOL_INFO_KEY);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // SchoolModules receives the fragment manager and activity here, before onResume starts
        // the load whose success calls loadSchool.
        mSchoolModules.start(getFragmentManager(), getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means broadcast-driven reloads happen only
        // while the fragment is resumed.
        registerReceiver();
        loadSchoolInfo(true);
    }

    @Override
    public void onPause() {
        unRegisterReceiver();
        super.onPause();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter(ChatActivity.NEW_MESSAGE_ACTION);

        // A new receiver is built on every resume; it reloads without the progress dialog when a
        // chat message broadcast arrives.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadSchoolInfo(false);
            }
        };

        LocalBroadcastManager.getInstance(TordeVexApplication.getContext()).registerReceiver(mReceiver, filter);
    }

    private void unRegisterReceiver() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(TordeVexApplication.getContext()).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * True opens the progress dialog before loading; false, used by the broadcast reload, loads
     * without it. Both callbacks dismiss the dialog.
     */
    private void loadSchoolInfo(boolean showProgress) {
        if (showProgress) {
            mDialog.show();
        }

        TordeVexApplication.loadSchoolInfo(new SchoolProvider.OnSchoolProviderListener() {
            @Override
            public void onSchoolLoadedSuccessfully() {
                // The callback can arrive after the fragment is detached; the isAdded check keeps
                // view updates from running then.
                if (isAdded()) {
                    mDialog.dismiss();
                    // The info is read back from the shared provider, because the success callback
                    // carries no data.
                    mSchoolInfo = TordeVexApplication.getSchoolProvider().getSchoolInfo();
                    mSchoolModules.loadSchool(mSchoolInfo);
                    populateViews();
                }
            }

            @Override
            public void onSchoolNotLoaded(ServerError e) {
                mDialog.dismiss();
                if (isAdded()) {
                    showRetryAlert();
                }
            }
        });
    }

    private void showRetryAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.dialog_connection_problem_title));
        builder.setMessage(getString(R.string.dialog_connection_problem_message));
        // Pressing retry clears mRetryDialog and restarts the load with the progress dialog, so a
        // further failure shows a new alert.
        builder.setPositiveButton(getString(R.string.dialog_retry), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mRetryDialog = null;
                loadSchoolInfo(true);
            }
        });

        mRetryDialog = builder.create();
        mRetryDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The progress dialog is created together with the view, after binding.
        mDialog =  new TordeVexDialog(getActivity());
        return view;
    }

    /**
     * Either outcome shows a toast while the fragment is still added, and hides the progress
     * dialog opened by notifyNoStudent.
     */
    @Override
    public void onNoStudentResponse(boolean success) {
        if (isAdded()) {
            if (success) {
                TordeVexToast.show(getString(R.string.no_student_notification_sucess));
            } else {
                TordeVexToast.show(getString(R.string.no_student_notification_failed));
            }
        }
        mDialog.dismiss();
    }

    @Override
    public void onNoStudentError(ServerError e) {
        // Dismisses the progress dialog and passes the ServerError to NetworkErrorHandler along
        // with the host activity.
        mDialog.dismiss();
        NetworkErrorHandler.handleError(getActivity(), e);
    }

    private void populateViews() {
        // The no-students panel shows only when info exists and has no students. With no info,
        // both that panel and the info block are hidden.
        showNoStudentsHolder(mSchoolInfo != null && !mSchoolInfo.hasStudents());
        mSchoolInfoHolder.setVisibility(mSchoolInfo == null ? View.GONE : View.VISIBLE);
        if (mSchoolInfo != null) {
            School school = mSchoolInfo.getSchool();

            // With no image name the logo is hidden; otherwise the URL is built from the school id
            // and image name, and Picasso loads it asynchronously.
            if (school.getImage() == null) {
                mSchoolLogo.setVisibility(View.GONE);
            } else {
                String path = NetworkApi.RequestApi.SCHOOL_IMAGE.getPath(school.getSchoolId(), school.getImage());
                Picasso.get().load(path).into(mSchoolLogo);
            }

            mSchoolName.setText(school.getSchoolName());
            mSchoolAddress.setText(school.getFormattedAddress());
            mSchoolPhone.setText(school.getPhone());
            mSchoolCellphone.setText(school.getCellPhone());
            mSchoolEmail.setText(school.getEmail());
            mSchoolWebsite.setText(school.getWebsite());
        }
    }

    private void showNoStudentsHolder(boolean show) {
        mSchoolNoStudentHolder.setVisibility(show ? View.VISIBLE : View.GONE);
        // The modules label becomes INVISIBLE rather than GONE, so it keeps its space in the
        // layout, while the modules view itself is removed.
        mAvailableModulesLabel.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mSchoolModules.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.school_website)
    public void onWebsiteClick() {
        // Each contact handler passes the matching field of the loaded school and the host
        // activity to ContactUtil.
        ContactUtil.openWebsite(getActivity(), mSchoolInfo.getSchool().getWebsite());
    }

    @OnClick(R.id.school_address)
    public void onAddressClick() {
        ContactUtil.startNavigation(getActivity(), mSchoolInfo.getSchool().getFormattedAddress());
    }

    @OnClick(R.id.school_phone)
    public void onPhoneClick() {
        ContactUtil.makeCall(getActivity(), mSchoolInfo.getSchool().getPhone());
    }

    @OnClick(R.id.school_cellphone)
    public void onCellphoneClick() {
        ContactUtil.makeCall(getActivity(), mSchoolInfo.getSchool().getCellPhone());
    }

    @OnClick(R.id.school_email)
    public void onEmailClick() {
        ContactUtil.sendEmail(getActivity(), mSchoolInfo.getSchool().getEmail());
    }

    @OnClick(R.id.school_notify_no_student)
    public void notifyNoStudent() {
        (new NoStudentApi()).notifyNoStudent(this);
        // The request is sent before the progress dialog opens; onNoStudentResponse or
        // onNoStudentError dismisses the dialog.
        mDialog.show();
    }

    @OnClick(R.id.school_exit_app)
    public void exitApp() {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields; both dialogs are then dismissed so neither stays
        // open once the view is gone.
        unbinder.unbind();
        if (mDialog != null) {
            mDialog.dismiss();
        }

        if (mRetryDialog != null) {
            mRetryDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Nothing is stored while no info has loaded, so the containsKey check in onCreate then
        // skips restoring.
        if (mSchoolInfo != null) {
            outState.putParcelable(SCHOOL_INFO_KEY, mSchoolInfo);
        }

        super.onSaveInstanceState(outState);
    }
}
