/*
 * Shows the full detail of one note for one student and lets the user mark it as checked, read or
 * write an answer, follow its link, view its image attachment and download and open its PDF. The
 * ids and category come in through the arguments Bundle. The note either comes from saved state or
 * is fetched through NoteDetailApi, whose callbacks fill mNote and mNoteAnswer and then call
 * populateViews. A check, a sent answer or a retry each call loadNote again, so the screen is
 * always redrawn from a fresh server copy. PDF downloads go through DownloadUtil, and a receiver
 * registered between onStart and onStop opens the finished file.
 */
package br.com.tordevex.app.note;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import br.com.tordevex.app.R;
import br.com.tordevex.app.domain.model.Category;
import br.com.tordevex.app.domain.model.DetailedNote;
import br.com.tordevex.app.domain.model.DetailedNoteInfo;
import br.com.tordevex.app.domain.model.NoteAnswer;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.network.NetworkApi;
import br.com.tordevex.app.network.NetworkErrorHandler;
import br.com.tordevex.app.network.api.CheckNoteApi;
import br.com.tordevex.app.network.api.NoteDetailApi;
import br.com.tordevex.app.util.TordeVexDialog;
import br.com.tordevex.app.util.TordeVexToast;
import br.com.tordevex.app.util.DateUtil;
import br.com.tordevex.app.util.DownloadUtil;
import br.com.tordevex.app.util.Log;
import br.com.tordevex.app.util.contact.ContactUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.io.File;

import permissions.dispatcher.PermissionRequest;

public class NoteDetailFragment extends Fragment implements
		NoteDetailApi.OnNoteDetailListener,
		CheckNoteApi.OnCheckNoteListener{
	
	private static final String TAG = "NoteDetailFragment";

	/**
	 * Keys of the arguments Bundle, written by newInstance and read back in onCreate.
	 */
	private static final String NOTE_ID_PARAM = "note_id";
	private static final String STUDENT_ID_PARAM = "student_id";
	private static final String CATEGORY_NAME_PARAM = "category_name";
	private static final String CATEGORY_IMAGE_PARAM = "category_image";
	private static final String SCHOOL_ID_PARAM = "school_id";
	/**
	 * Keys under which the loaded note and its answer survive recreation, so onCreateView can skip
	 * the network call.
	 */
	private static final String DETAILED_NOTE_KEY = "detailed_note_key";
	private static final String NOTE_ANSWER_KEY = "note_answer_key";

	/**
	 * Request code that onActivityResult matches to recognise the answer screen's result.
	 */
	private static final int ANSWER_RQ = 1000;

	private String mNoteId;
	private String mStudentId;
	private String mCategoryName;
	private String mCategoryImage;
	private String mSchoolId;

	private OnNoteDetailListener mListener;
	private TordeVexDialog mDialog;
	private AlertDialog mRetryDialog;
	/**
	 * Null until a load succeeds or saved state restores it; onCreateView uses this to choose
	 * between loading and drawing.
	 */
	private DetailedNote mNote;
	private NoteAnswer mNoteAnswer;

	private DownloadUtil mDownloadUtil;

	@BindView(R.id.note_detail_department)
	TextView mDepartment;
	@BindView(R.id.note_detail_employee)
	TextView mEmployee;
	@BindView(R.id.note_detail_check)
	Button mNoteCheck;
	@BindView(R.id.note_detail_date)
	TextView mNoteDate;
	@BindView(R.id.note_detail_link)
	TextView mNoteLink;
	@BindView(R.id.note_detail_attachment)
	ViewGroup mNoteAttachment;
	@BindView(R.id.note_pdf_attachment)
	ViewGroup mPdfAttachment;
	@BindView(R.id.note_detail_content)
	TextView mNoteContent;
	@BindView(R.id.note_detail_title)
	TextView mNoteTitle;
	@BindView(R.id.note_detail_category_name)
	TextView mNoteCategoryName;
	@BindView(R.id.note_detail_category_icon)
	ImageView mNoteCategoryIcon;
	@BindView(R.id.note_detail_read_answer)
	View mNoteDetailReadAnswer;
	@BindView(R.id.note_detail_write_answer)
	View mNoteDetailWriteAnswer;

	Unbinder unbind;

	public NoteDetailFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param studentId   StudentId.
	 * @param noteId Note Id.
	 * @return A new instance of fragment NoteDetailFragment.
	 */
	public static NoteDetailFragment newInstance(String studentId, String noteId, String categoryName, String categoryImage,
												 String schoolId) {
		NoteDetailFragment fragment = new NoteDetailFragment();

		// Any of the five values may be null; onCreate reads them back under the same keys.
		Bundle args = new Bundle();
		args.putString(STUDENT_ID_PARAM, studentId);
		args.putString(NOTE_ID_PARAM, noteId);
		args.putString(CATEGORY_NAME_PARAM, categoryName);
		args.putString(CATEGORY_IMAGE_PARAM, categoryImage);
		args.putString(SCHOOL_ID_PARAM, schoolId);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mNoteId = getArguments().getString(NOTE_ID_PARAM);
			mStudentId = getArguments().getString(STUDENT_ID_PARAM);
			mCategoryName = getArguments().getString(CATEGORY_NAME_PARAM);
			mCategoryImage = getArguments().getString(CATEGORY_IMAGE_PARAM);
			mSchoolId = getArguments().getString(SCHOOL_ID_PARAM);
		}

		// Restoring the note here lets onCreateView call populateViews directly after a
		// configuration change.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(DETAILED_NOTE_KEY)) {
				mNote = savedInstanceState.getParcelable(DETAILED_NOTE_KEY);
			}
			if (savedInstanceState.containsKey(NOTE_ANSWER_KEY)) {
				mNoteAnswer = savedInstanceState.getParcelable(NOTE_ANSWER_KEY);
			}
		}

		// Built from the host activity; onStart, downloadPdf, the receiver and onDetach all go
		// through this instance.
		mDownloadUtil = new DownloadUtil(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_note_detail, container, false);
		unbind = ButterKnife.bind(this, view);

		if (mNote == null) {
			Log.d(TAG, "Loading note detail from network");
			// Every field starts hidden, so nothing shows until the response arrives and
			// populateViews reveals the fields that have data.
			initViews();
			loadNote();
		}
		else {
			Log.d(TAG, "Note detail already loaded");
			populateViews();
		}

		return view;
	}

	private void initViews() {
		mDepartment.setVisibility(View.GONE);
		mEmployee.setVisibility(View.GONE);
		mNoteCheck.setVisibility(View.GONE);
		mNoteDate.setVisibility(View.GONE);
		mNoteLink.setVisibility(View.GONE);
		mNoteAttachment.setVisibility(View.GONE);
		mPdfAttachment.setVisibility(View.GONE);
		mNoteContent.setVisibility(View.GONE);
		mNoteTitle.setVisibility(View.GONE);
		mNoteCategoryName.setVisibility(View.GONE);
		mNoteCategoryIcon.setVisibility(View.GONE);
		mNoteDetailWriteAnswer.setVisibility(View.GONE);
		mNoteDetailReadAnswer.setVisibility(View.GONE);
	}

	private void loadNote() {
		// mDialog is created in onAttach, so this needs the fragment to be attached; the result
		// arrives in onNoteDetailReceived or onNoteDetailError.
		mDialog.show();
		NoteDetailApi apiCall = new NoteDetailApi();
		apiCall.getNoteDetails(this, mStudentId, mNoteId);
	}

	private void populateViews() {

		// Network callbacks can arrive after the fragment has been detached, when the views can no
		// longer be touched.
		if (!isAdded()) return;

		// The category name and icon come from the arguments, not from mNote, so they appear even
		// before the note has loaded.
		if (!TextUtils.isEmpty(mCategoryName)) {
			mNoteCategoryName.setText(mCategoryName);
			mNoteCategoryName.setVisibility(View.VISIBLE);
		}
		else {
			mNoteCategoryName.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mCategoryImage)) {
			String imageUrl = NetworkApi.RequestApi.CATEGORY_IMAGE.getPath(mCategoryImage);
			Picasso.get()
					.load(imageUrl)
					.into(mNoteCategoryIcon);
			mNoteCategoryIcon.setVisibility(View.VISIBLE);
		}
		else {
			mNoteCategoryIcon.setVisibility(View.GONE);
		}

		if (mNote != null) {
			// Example: needCheck true and isChecked false shows an enabled button with the
			// not-checked icon and text; once isChecked is true the button is disabled, so the
			// note cannot be checked again from here.
			if (mNote.needCheck()) {
				int checkedIconId, checkedMessageId;
				mNoteCheck.setVisibility(View.VISIBLE);
				if (mNote.isChecked()) {
					checkedIconId = R.drawable.button_checked;
					checkedMessageId = R.string.button_checked;
				}
				else {
					checkedIconId = R.drawable.button_not_checked;
					checkedMessageId = R.string.button_not_checked;
				}
				mNoteCheck.setEnabled(!mNote.isChecked());
				mNoteCheck.setCompoundDrawablesWithIntrinsicBounds(checkedIconId, 0, 0, 0);
				mNoteCheck.setText(checkedMessageId);
			}
			else {
				mNoteCheck.setVisibility(View.GONE);
			}

			// Example: allowAnswer true and hasAnswer false shows the write view and hides the
			// read view; allowAnswer false hides both.
			mNoteDetailReadAnswer.setVisibility(mNote.allowAnswer() && mNote.hasAnswer() ? View.VISIBLE : View.GONE);

			mNoteDetailWriteAnswer.setVisibility(mNote.allowAnswer() && !mNote.hasAnswer() ? View.VISIBLE : View.GONE);

			if (mNote.allowAnswer()) {
				if (mNote.hasAnswer()) {
					mNoteDetailReadAnswer.setVisibility(View.VISIBLE);
					mNoteDetailWriteAnswer.setVisibility(View.GONE);
				}
				else {
					mNoteDetailReadAnswer.setVisibility(View.GONE);
					mNoteDetailWriteAnswer.setVisibility(View.VISIBLE);
				}
			}
			else {
				mNoteDetailWriteAnswer.setVisibility(View.GONE);
				mNoteDetailReadAnswer.setVisibility(View.GONE);
			}

			// TextUtils.isEmpty is true for both null and "", so any missing optional field is
			// hidden rather than shown blank.
			if (TextUtils.isEmpty(mNote.getTitle())) {
				mNoteTitle.setVisibility(View.GONE);
			}
			else {
				mNoteTitle.setVisibility(View.VISIBLE);
				mNoteTitle.setText(mNote.getTitle());
			}
			if (TextUtils.isEmpty(mNote.getContent())) {
				mNoteContent.setVisibility(View.GONE);
			}
			else {
				mNoteContent.setVisibility(View.VISIBLE);
				mNoteContent.setText(mNote.getContent());
			}
			// Only the container's visibility depends on the image; the file name itself is read
			// later by downloadAttachment.
			if (TextUtils.isEmpty(mNote.getImage())) {
				mNoteAttachment.setVisibility(View.GONE);
			}
			else {
				mNoteAttachment.setVisibility(View.VISIBLE);
			}
			if (mNote.hasPdfAttached()) {
				mPdfAttachment.setVisibility(View.VISIBLE);
			}
			else {
				mPdfAttachment.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(mNote.getLink())) {
				mNoteLink.setVisibility(View.GONE);
			}
			else {
				mNoteLink.setVisibility(View.VISIBLE);
				mNoteLink.setText(mNote.getLink());
			}
			if (TextUtils.isEmpty(mNote.getDate())) {
				mNoteDate.setVisibility(View.GONE);
			}
			else {
				mNoteDate.setVisibility(View.VISIBLE);
				// The server date is converted from the YEAR_MONTH_DAY format to the
				// WEEK_DAY_MONTH_YEAR format before display.
				String date = DateUtil.convertDate(mNote.getDate(), DateUtil.DateType.YEAR_MONTH_DAY, DateUtil.DateType.WEEK_DAY_MONTH_YEAR);
				mNoteDate.setText(date);
			}
			if (TextUtils.isEmpty(mNote.getEmployee())) {
				mEmployee.setVisibility(View.GONE);
			}
			else {
				mEmployee.setVisibility(View.VISIBLE);
				mEmployee.setText(mNote.getEmployee());
			}
			if (TextUtils.isEmpty(mNote.getDepartment())) {
				mDepartment.setVisibility(View.GONE);
			}
			else {
				mDepartment.setVisibility(View.VISIBLE);
				mDepartment.setText(mNote.getDepartment());
			}
		}
	}

	@OnClick(R.id.note_detail_check)
	public void checkNote() {
		// On success onNoteChecked reloads the note, which redraws the button as checked.
		CheckNoteApi api = new CheckNoteApi();
		api.checkNote(this, mStudentId, mNoteId);
	}

	@OnClick(R.id.note_detail_link)
	public void openBrowser() {
		// populateViews shows the link view only when mNote has a non-empty link, so mNote is set
		// whenever this click can happen.
		ContactUtil.openWebsite(getActivity(), mNote.getLink());
	}

	@OnClick(R.id.note_detail_back)
	public void goBack() {
		getActivity().onBackPressed();
	}

	@OnClick(R.id.note_detail_attachment)
	public void downloadAttachment() {
		// Nothing is downloaded here; the viewer activity gets the school id and the image file
		// name and does the work itself.
		Intent intent = new Intent(getActivity(), NoteAttachmentViewerActivity.class);
		intent.putExtra(NoteAttachmentViewerActivity.ATTACHMENT_SCHOOL_ID_KEY, mSchoolId);
		intent.putExtra(NoteAttachmentViewerActivity.ATTACHMENT_FILE_NAME_KEY, mNote.getImage());
		startActivity(intent);
	}

	/**
	 * Both the read and the write view open the same screen; mNoteAnswer may be null when the note
	 * has no answer yet.
	 */
	@OnClick({ R.id.note_detail_read_answer, R.id.note_detail_write_answer })
	public void onClickReadAnswer() {
		Intent intent = new Intent(getActivity(), NoteAnswerActivity.class);
		intent.putExtra(NoteAnswerActivity.NOTE_KEY, mNote);
		intent.putExtra(NoteAnswerActivity.ANSWER_KEY, mNoteAnswer);
		intent.putExtra(NoteAnswerActivity.STUDENT_ID_KEY, mStudentId);
		startActivityForResult(intent, ANSWER_RQ);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result that reports a sent answer triggers a reload; a cancel or a false flag
		// leaves the note as it is.
		if (requestCode == ANSWER_RQ
				&& resultCode == Activity.RESULT_OK) {
			boolean hasSendAnswerSuccess = data.getBooleanExtra(NoteAnswerActivity.HAS_SEND_ANSWER, false);
			if (hasSendAnswerSuccess) {
				loadNote();
			}
		}
	}

	@OnClick(R.id.note_pdf_attachment)
	public void openPdfAttachment() {
		// From API 33 the download starts with no storage permission request; older versions first
		// go through the dispatcher's WRITE_EXTERNAL_STORAGE check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			downloadPdf();
		}
		else {
			NoteDetailFragmentPermissionsDispatcher.downloadPdfWithPermissionCheck(NoteDetailFragment.this);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding the result lets the dispatcher match its own request code and call
		// downloadPdf or one of the denial handlers.
		NoteDetailFragmentPermissionsDispatcher.onRequestPermissionsResult(NoteDetailFragment.this, requestCode, grantResults);
	}

	public void downloadPdf() {
		// The download id is kept in mFileReference so the completion receiver can tell this
		// download apart from others.
		String pdfUrl = NetworkApi.RequestApi.PDF_URL.getPath(mSchoolId, mNote.getPdf());
		mFileReference = mDownloadUtil.downloadFile(pdfUrl, mNote.getPdf());
		TordeVexToast.show(getString(R.string.saving_pdf));
	}

	/**
	 * Called by the dispatcher when a rationale is due; Allow asks for the permission again, and
	 * Deny ends in onStorageDenied.
	 */
	public void showRationalForStorage(final PermissionRequest request) {
		new AlertDialog.Builder(requireContext())
				.setMessage(R.string.permission_storage_message)
				.setPositiveButton(R.string.button_allow, (dialog, which) -> request.proceed())
				.setNegativeButton(R.string.button_deny, (dialog, which) -> request.cancel())
				.show();
	}

	public void onStorageDenied() {
		TordeVexToast.show(R.string.permission_denied);
	}

	public void onStorageNeverAskAgain() {
		TordeVexToast.show(R.string.permission_storage_never_ask_again);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The previous download's file is deleted before the receiver starts listening. The
		// receiver is not exported and stays registered only until onStop.
		deleteOldDownloads();
		ContextCompat.registerReceiver(requireContext(),
				mOnDownloadCompleteReceiver,
				new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
				ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	private void deleteOldDownloads() {
		long fileReference = mDownloadUtil.getLastDownloadedFileReference();
		mDownloadUtil.deleteDownloadedFile(fileReference);
	}

	/**
	 * Stays at -1 until downloadPdf stores a DownloadManager id.
	 */
	private long mFileReference = -1;

    BroadcastReceiver mOnDownloadCompleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any completed download dismisses the progress dialog, even one this fragment did not
			// start.
			if (mDialog != null) {
				mDialog.dismiss();
			}

			// Only a completion whose id equals mFileReference goes on to open the file.
			long downloadId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if (mFileReference == downloadId) {
				String uriStr = mDownloadUtil.getDownloadedFileUri(mFileReference);
				if (uriStr != null) {
					try {
						// The file path is turned into a content URI through FileProvider and
						// granted read access for the PDF viewer. A path the provider cannot map,
						// or a device with no viewer, throws and leads to the toast.
						Uri localUri = FileProvider.getUriForFile(context,
								"br.com.tordevex.tordevex.fileProvider",
								new File(Uri.parse(uriStr).getPath()));
						Intent openPDFFileIntent = new Intent(Intent.ACTION_VIEW);
						openPDFFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						openPDFFileIntent.setDataAndType(localUri, "application/pdf");
						startActivity(openPDFFileIntent);
					}
					catch (Exception e) {
						TordeVexToast.show(R.string.error_cant_open_file);
					}
				}
				else {
					// Try to open attachment on browser, as default action
					openAttachmentOnBrowser();
				}
			}
		}
	};

	@Override
	public void onStop() {
		// unregisterReceiver throws when the receiver is not registered; that case is caught so
		// onStop still completes.
		try {
			requireContext().unregisterReceiver(mOnDownloadCompleteReceiver);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void openAttachmentOnBrowser() {
		// Does nothing when the note has no PDF; otherwise it hands the same server URL used for
		// the download to a browser.
		if (mNote.hasPdfAttached()) {
			String pdfUrl = NetworkApi.RequestApi.PDF_URL.getPath(mSchoolId, mNote.getPdf());
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(pdfUrl));
			startActivity(browserIntent);
		}
	}

	@Override
	public void onNoteDetailReceived(DetailedNoteInfo noteInfo) {

		if (!isAdded()) return;

		mDialog.dismiss();

		// Both values are replaced by the new response; the answer may be null when the note has
		// none.
		mNote = noteInfo.getDetailedNote();
		mNoteAnswer = noteInfo.getNoteAnswer();

		// Categories are optional in the response and go to the host activity only when present.
		if (noteInfo.getCategories() != null) {
			mListener.onCategoriesReceived(mStudentId, noteInfo.getCategories());
		}

		populateViews();
	}

	@Override
	public void onNoteDetailError(ServerError error) {

		if (!isAdded()) return;

		// The progress dialog is dismissed first, then the retry alert is shown, and the error is
		// handed to the shared handler last.
		mDialog.dismiss();
		showRetryAlert();
		NetworkErrorHandler.handleError(getActivity(), error);
	}

	private void showRetryAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.dialog_connection_problem_title));
		builder.setMessage(getString(R.string.dialog_connection_problem_message));
		// The alert has only a retry button; it clears mRetryDialog before reloading, so
		// onDestroyView does not dismiss a dialog that is already gone.
		builder.setPositiveButton(getString(R.string.dialog_retry), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mRetryDialog = null;
				loadNote();
			}
		});
		mRetryDialog = builder.create();
		mRetryDialog.show();
	}

	@Override
	public void onNoteChecked() {

		if (!isAdded()) return;

		// Reloading fetches the note's new checked state, which populateViews then draws.
		TordeVexToast.show(getString(R.string.checked_note));
		loadNote();
	}

	@Override
	public void onNoteCheckError(ServerError error) {

		if (!isAdded()) return;

		NetworkErrorHandler.handleError(getActivity(), error);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Views are released with the layout, and any open dialog is dismissed so it does not
		// outlive the view.
		unbind.unbind();
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (mRetryDialog != null) {
			mRetryDialog.dismiss();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only non-null values are stored, which is why onCreate checks containsKey before reading
		// them.
		if (mNote != null)
			outState.putParcelable(DETAILED_NOTE_KEY, mNote);
		if (mNoteAnswer != null)
			outState.putParcelable(NOTE_ANSWER_KEY, mNoteAnswer);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement OnNoteDetailListener. The progress dialog is
			// created here, before onCreateView can call loadNote.
			mListener = (OnNoteDetailListener) activity;
			mDialog = new TordeVexDialog(activity);
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnNoteDetailListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Cancels the download this fragment started; mFileReference is still -1 if no download
		// was ever started.
		mDownloadUtil.cancelDownload(mFileReference);
	}

	public interface OnNoteDetailListener {
		void onCategoriesReceived(String studentId, Category[] categories);
	}
}
