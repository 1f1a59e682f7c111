/*
 * Shows one category's notes for one student as a paged, searchable list, taking the student id
 * and Category from the arguments set by newInstance. onCreateView binds the views, fills the
 * category header and sends the first NoteApi request. Later pages are requested when the list
 * comes to rest, using the date of the last shown note as the cursor. Results arrive through
 * onNotesReceived, which merges them into mNotes, or through onNoteError, which offers a retry.
 * The host activity must implement OnNoteListListener, and taps on notes are forwarded to it.
 */
package br.com.tordevex.app.note;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import br.com.tordevex.app.R;
import br.com.tordevex.app.domain.model.Category;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.model.SimpleNote;
import br.com.tordevex.app.network.NetworkApi;
import br.com.tordevex.app.network.NetworkErrorHandler;
import br.com.tordevex.app.network.api.NoteApi;
import br.com.tordevex.app.ui.ClearableEditText;
import br.com.tordevex.app.util.TordeVexDialog;
import br.com.tordevex.app.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NoteListFragment extends Fragment implements
        NoteApi.OnNoteListener, AdapterView.OnItemClickListener {

    private static final String TAG = "NoteListFragment";
    private Category mCategory;
    private String mStudentId;
    private String mSearchString;

    @BindView(R.id.note_category_name)
    TextView mNoteCategoryName;

    @BindView(R.id.note_category_icon)
    ImageView mNoteCategoryIcon;

    @BindView(R.id.note_list)
    ListView mNoteList;

    @BindView(R.id.search_content)
    ClearableEditText mSearchEditText;

    private static final String CATEGORY_KEY = "category_key";
    private static final String STUDENT_ID_KEY = "student_key";

    /**
     * Every note received so far, merged across pages; the adapter is refilled from this list
     * after each response.
     */
    private List<SimpleNote> mNotes = new ArrayList<>();
    private NoteAdapter mAdapter;
    private OnNoteListListener mListener;
    private TordeVexDialog mDialog;
    private AlertDialog mRetryDialog;
    /**
     * Visible row count and scroll state recorded by the list's scroll listener, read together
     * when deciding whether to request another page.
     */
    private int mCurrentVisibleItemCount;
    private int mCurrentScrollState;
    /**
     * Set when a scroll-triggered request starts and cleared only in populateList, so no second
     * scroll request is sent while one is pending.
     */
    private boolean mIsLoading = false;
    private boolean mShouldLoadMoreData = true;
    Unbinder unbinder;

    public NoteListFragment() {
    }

    /**
     * The values go into the arguments Bundle so they survive the fragment being recreated by the
     * system.
     */
    public static NoteListFragment newInstance(String studentId, Category category) {
        NoteListFragment fragment = new NoteListFragment();
        Bundle args = new Bundle();
        args.putString(STUDENT_ID_KEY, studentId);
        args.putParcelable(CATEGORY_KEY, category);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStudentId = getArguments().getString(STUDENT_ID_KEY);
            mCategory = getArguments().getParcelable(CATEGORY_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        // mCategory must already have been read from the arguments in onCreate; the header image
        // path is built from the category's image name and loaded by Picasso.
        String path = NetworkApi.RequestApi.CATEGORY_IMAGE.getPath(mCategory.getImage());
        Picasso.get().load(path).into(mNoteCategoryIcon);
        mNoteCategoryName.setText(mCategory.getName());
        mAdapter = new NoteAdapter();
        mNoteList.setAdapter(mAdapter);
        mNoteList.setOnItemClickListener(this);
        mNoteList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mCurrentScrollState = scrollState;
                isScrollCompleted();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mCurrentVisibleItemCount = visibleItemCount;
            }

            // Requests a page when the list goes idle, at least one row is visible, the last
            // response was not empty and no request is pending. Example: scrolling stops with 8
            // rows visible and nothing in flight, so mIsLoading becomes true and the next page is
            // requested.
            private void isScrollCompleted() {
                if (mShouldLoadMoreData && mCurrentVisibleItemCount > 0 && mCurrentScrollState == SCROLL_STATE_IDLE) {
                    if (!mIsLoading) {
                        mIsLoading = true;
                        loadMoreData();
                    }
                }
            }
        });

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Reacts only when the box becomes empty while a search was active. Resetting
                // mSearchString stops later empty edits from reloading again, and emptying the
                // adapter makes loadMoreData take its first-page branch.
                if (TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(mSearchString)) {
                    mSearchString = "";
                    mDialog.show();
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                    loadMoreData();
                }
            }
        });

        Log.d(TAG, "Loading note list from network");
        // mDialog was created in onAttach, which the fragment lifecycle runs before onCreateView.
        mDialog.show();
        loadMoreData();

        return view;
    }

    private void showRetryAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.dialog_connection_problem_title));
        builder.setMessage(getString(R.string.dialog_connection_problem_message));
        builder.setPositiveButton(getString(R.string.dialog_retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mRetryDialog = null;
                loadMoreData();
            }
        });
        mRetryDialog = builder.create();
        mRetryDialog.show();
    }

    /**
     * An empty adapter means a first page, requested with no cursor. Otherwise the last item's
     * date is the cursor: with 20 notes shown, the request passes the date of item 19. The current
     * search string is sent in both cases.
     */
    private void loadMoreData() {
        NoteApi api = new NoteApi();
        if (mAdapter.isEmpty()) {
            api.getNoteList(this, mCategory.getCategoryId(), mStudentId, mSearchString);
        } else {
            api.getNoteList(this, mCategory.getCategoryId(), mStudentId,
                    mAdapter.getItem(mAdapter.getCount() - 1).getDateTime(), mSearchString);
        }
    }

    private void populateList() {
        // Responses can arrive after the view was destroyed or the fragment detached, so the
        // adapter is touched only while the list view exists and the fragment is added.
        if (mNoteList != null && isAdded()) {
            mAdapter.setItems(mNotes);
            mAdapter.notifyDataSetChanged();
            mIsLoading = false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast checks the host contract at attach time; the progress dialog is built here
        // because it needs the activity as its context.
        try {
            mListener = (OnNoteListListener) activity;
            mDialog = new TordeVexDialog(activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnNoteListListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Dismissing open dialogs as the view goes away keeps them from outliving the window they
        // are shown in.
        if (mDialog != null) {
            mDialog.dismiss();
        }

        if (mRetryDialog != null) {
            mRetryDialog.dismiss();
        }
    }

    @Override
    public void onNotesReceived(SimpleNote[] simpleNotes) {
        // The progress dialog is dismissed even when the fragment is no longer added.
        mDialog.dismiss();
        if (isAdded()) {
            // A note already present, as decided by SimpleNote.equals, keeps its list position and
            // only has its read, checked and answer-count values refreshed; any other note is
            // appended.
            for (SimpleNote simpleNote : simpleNotes) {
                if (!mNotes.contains(simpleNote)) {
                    mNotes.add(simpleNote);
                } else {
                    int position = mNotes.indexOf(simpleNote);
                    mNotes.get(position).setRead(simpleNote.isRead());
                    mNotes.get(position).setChecked(simpleNote.isChecked());
                    mNotes.get(position).setAnswerQuantity(simpleNote.getAnswerQuantity());
                }
            }
            // An empty page stops scroll-triggered paging; any non-empty page, such as one from a
            // new search, turns it back on.
            mShouldLoadMoreData = simpleNotes.length != 0;
            populateList();
        }
    }

    @Override
    public void onNoteError(ServerError error) {
        if (isAdded()) {
            mDialog.dismiss();
            // The retry button calls loadMoreData again with the same cursor and search string.
            showRetryAlert();
            NetworkErrorHandler.handleError(getActivity(), error);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The host receives the student id, the tapped note's id and this list's category.
        mListener.onNoteSelected(mStudentId, mAdapter.getItem(position).getNoteId(), mCategory);
    }

    @OnClick(R.id.note_list_back)
    public void onClickBack() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.search_button)
    public void onClickSearch() {
        // An empty search box is ignored here, because clearing the box is handled by the text
        // watcher. A non-empty term empties the adapter, so loadMoreData starts again from the
        // first page.
        if (!TextUtils.isEmpty(mSearchEditText.getText().toString())) {
            mSearchString = mSearchEditText.getText().toString();
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            mDialog.show();
            loadMoreData();
        }
    }

    /**
     * The host activity implements this to open a selected note, and onAttach enforces it.
     */
    public interface OnNoteListListener {
        void onNoteSelected(String studentId, String noteId, Category category);
    }
}
