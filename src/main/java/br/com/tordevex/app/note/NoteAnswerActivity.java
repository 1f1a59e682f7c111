/*
 * Shows one note with its answer, or a form to write one. onCreate reads the answer, note and
 * student id from the launching intent, and populateScreen shows a stored answer read-only or the
 * editor when there is none. Sending goes through NoteAnswerApi with this activity as listener,
 * and every exit returns RESULT_OK with a flag saying whether an answer was sent.
 */
package br.com.tordevex.app.note;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.tordevex.app.R;
import br.com.tordevex.app.domain.model.DetailedNote;
import br.com.tordevex.app.domain.model.NoteAnswer;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.network.api.NoteAnswerApi;
import br.com.tordevex.app.util.DateUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class NoteAnswerActivity extends AppCompatActivity implements NoteAnswerApi.OnNoteAnswerListener {

    /**
     * Intent extra keys: the first three are read in onCreate, and the last names the boolean put
     * on the result.
     */
    public static final String ANSWER_KEY = "answer";
    public static final String NOTE_KEY = "note";
    public static final String STUDENT_ID_KEY = "student_id";
    public static final String HAS_SEND_ANSWER = "has_send_answer";

    @BindView(R.id.note_title)
    TextView mNoteTitle;
    @BindView(R.id.note_content)
    TextView mNoteContent;
    @BindView(R.id.note_date)
    TextView mNoteDate;

    @BindView(R.id.answer_content)
    EditText mAnswerContent;
    @BindView(R.id.answer_date)
    TextView mAnswerDate;
    @BindView(R.id.answer_write_holder)
    View mAnswerReadHolder;
    @BindView(R.id.answer_edit_holder)
    View mAnswerEditHolder;
    @BindView(R.id.answer_text)
    TextView mAnswerReadText;
    @BindView(R.id.answer_title)
    TextView mAnswerTitle;

    private DetailedNote mDetailedNote;
    private NoteAnswer mNoteAnswer;
    private String mStudentId;
    /**
     * Set only by the send callbacks and read when the result is built in onBackPressed.
     */
    private boolean hasSendAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_note);
        ButterKnife.bind(this);

        // A null mNoteAnswer means no answer exists yet; mDetailedNote is used without a null
        // check, so the note extra must be present.
        mNoteAnswer = getIntent().getParcelableExtra(ANSWER_KEY);
        mDetailedNote = getIntent().getParcelableExtra(NOTE_KEY);
        mStudentId = getIntent().getStringExtra(STUDENT_ID_KEY);

        populateScreen();
    }

    private void populateScreen() {
        mNoteTitle.setText(mDetailedNote.getTitle());
        mNoteContent.setText(mDetailedNote.getContent());

        String date = DateUtil.convertDate(mDetailedNote.getDate(),
                DateUtil.DateType.YEAR_MONTH_DAY, DateUtil.DateType.LIST_NOTE_PATTERN);

        // Cuts the time at its last colon, so "14:30:00" becomes "14:30"; a time with no colon
        // makes substring throw.
        String time = mDetailedNote.getTime().substring(0, mDetailedNote.getTime().lastIndexOf(":"));

        // Keeps the converted date up to one character past its first "-" and appends the
        // shortened time, so "Mon - rest" and "14:30" give "Mon - 14:30".
        final String completeDate = date.substring(0, date.indexOf("-") + 2) + time;
        mNoteDate.setText(completeDate);

        if (mNoteAnswer != null) {
            mAnswerReadText.setText(mNoteAnswer.getAnswerContent());
            mAnswerDate.setText(mNoteAnswer.getCompleteDate());
            makeAnswerEditable(false);
        } else {
            makeAnswerEditable(true);
        }
    }

    private void makeAnswerEditable(boolean editable) {
        if (editable) {
            mAnswerDate.setVisibility(View.GONE);
            mAnswerEditHolder.setVisibility(View.VISIBLE);
            mAnswerReadHolder.setVisibility(View.GONE);
            mAnswerTitle.setText(R.string.answer_title);
        } else {
            mAnswerDate.setVisibility(View.VISIBLE);
            mAnswerEditHolder.setVisibility(View.GONE);
            mAnswerReadHolder.setVisibility(View.VISIBLE);
            mAnswerTitle.setText(R.string.answer_title_done);
        }
    }

    @OnClick(R.id.send_answer)
    public void onClickSendAnswer() {
        // Empty or null answer text only shows a toast, and nothing is sent.
        if (TextUtils.isEmpty(mAnswerContent.getText())) {
            Toast.makeText(this, R.string.answer_missing_content, Toast.LENGTH_SHORT).show();
            return;
        }

        // The outcome is reported to onNoteSentWithSuccess or onNoteSentWithError, since this
        // activity is passed as the listener.
        final NoteAnswerApi noteAnswerApi = new NoteAnswerApi();
        noteAnswerApi.sendNoteAnswer(this, mDetailedNote.getNoteId(),
                mStudentId, mAnswerContent.getText().toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Always finishes with RESULT_OK, so the caller tells a sent answer from a plain exit only by
     * the HAS_SEND_ANSWER extra.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(HAS_SEND_ANSWER, hasSendAnswer);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onNoteSentWithSuccess() {

        Toast.makeText(this, R.string.answer_success, Toast.LENGTH_SHORT).show();

        hasSendAnswer = true;
        // Reuses the back path so the returned result carries hasSendAnswer as true.
        onBackPressed();
    }

    @Override
    public void onNoteSentWithError(ServerError errorCode) {
        Toast.makeText(this, R.string.answer_error, Toast.LENGTH_SHORT).show();
        // On error the screen stays open with the typed text still in the editor, so sending can
        // be tried again.
        hasSendAnswer = false;
    }
}
