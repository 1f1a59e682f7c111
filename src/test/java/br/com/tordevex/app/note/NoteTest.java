/*
 * Covers the notes under Comunicados: the paged list and its search, the detail with check, answer
 * and attachments, and how the row and drawer badge show what was done. open logs in and goes
 * through the drawer; find searches and opens a note in the current list. Attachments leave the
 * app as external intents or DownloadManager requests, which the tests read back and complete by
 * hand.
 */
package br.com.tordevex.app.note;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import br.com.tordevex.app.AppTestCase;
import br.com.tordevex.app.R;
import br.com.tordevex.app.navigation.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

import static host.AndroidHost.back;
import static host.AndroidHost.externalIntents;
import static host.AndroidHost.settle;
import static br.com.tordevex.app.navigation.MainScreenTest.drawer;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

public class NoteTest extends AppTestCase {

    /** Logs in as Ana, opens Comunicados from the drawer, searches and opens the note with the title. */
    private void open(String search, String title) throws Exception {
        clickRow(drawer(login("ana@escola.test", "senha123")), "Comunicados");
        find(search, title);
    }

    private void find(String search, String title) {
        // A null search keeps the current list; a null title leaves the list open without opening
        // a note.
        if (search != null) {
            type(R.id.search_content, search);
            click(R.id.search_button);
        }
        if (title != null) {
            clickRow(list(), title);
        }
    }

    private ListView list() {
        return view(R.id.note_list);
    }

    private Intent lastIntent() {
        // The latest intent sent outside the app; the list must not be empty.
        return externalIntents.get(externalIntents.size() - 1);
    }

    /** The one download the app asked for. */
    private Cursor download() {
        // Queries every download; exactly one must exist, and the cursor is moved onto it before
        // it is returned.
        Cursor c = getApplication().getSystemService(DownloadManager.class).query(new DownloadManager.Query());
        assertEquals(1, c.getCount());
        c.moveToFirst();
        return c;
    }

    private static int icon(View row, int id) {
        // Reads the drawable resource the image view was given, so status icons compare by
        // resource id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagesOnScrollAndSearches() throws Exception {
        open(null, null);
        assertEquals(10, list().getCount());
        // Dragging from near the bottom to near the top reaches the end and loads the next page:
        // 10 rows become 13.
        drag(list(), 10, list().getHeight() - 10, 10);
        assertEquals(13, list().getCount());
        find("MUSEU", null);
        assertEquals(1, list().getCount());
        View box = view(R.id.search_content);
        // A drag starting at the box's right edge clears the search, and the list goes back to the
        // first page of 10.
        drag(box, box.getWidth() - 2, 5, 5);
        assertEquals(10, list().getCount());
    }

    @Test
    public void detailShowsNoteChecksItAndOpensImageLinkAndPdf() throws Exception {
        open("museu", "Passeio ao museu");
        assertTrue(screen().containsAll(List.of("Passeio ao museu", "Paulo Lima", "Coordenação", "Marcar como ciente",
                "No dia 15 de setembro o 5º ano visita o Museu de Ciências. Veja a foto do ônibus que levará a turma.")));
        assertTrue(view(R.id.note_detail_date).isShown());
        click(R.id.note_detail_check);
        // Checking is sent to the portal for note 110, and the button then reads Ciente.
        assertTrue(portal.isChecked("110"));
        assertEquals("Ciente", ((TextView) view(R.id.note_detail_check)).getText().toString());
        assertTrue(click(R.id.note_detail_attachment) instanceof NoteAttachmentViewerActivity);
        ImageView image = view(R.id.note_attachment_image);
        // The image arrives asynchronously, so settle runs up to 50 times until a drawable
        // appears.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) settle();
        assertNotNull(image.getDrawable());
        // Two backs leave the viewer and the detail, back to the list where the next search runs.
        back();
        back();
        find("pesquisa", "Pesquisa de satisfação");
        click(R.id.note_detail_link);
        assertEquals(Intent.ACTION_VIEW + " http://monteazul.test/pesquisa", lastIntent().getAction() + " " + lastIntent().getData());
        back();
        find("calend", "Calendário de provas");
        // Gives DownloadManager a public directory to save into, which the PDF request needs.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        click(R.id.note_pdf_attachment);
        // download() queries anew on each call; here it yields the single request's id.
        long id = download().getLong(download().getColumnIndex(DownloadManager.COLUMN_ID));
        // Marks the request successful and broadcasts its completion, as the system does when the
        // file arrives; the app then opens it.
        shadowOf(shadowOf(getApplication().getSystemService(DownloadManager.class)).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        settle();
        // The file is offered through the app's FileProvider as a content URI with the PDF type.
        assertEquals(Intent.ACTION_VIEW + " content://br.com.tordevex.tordevex.fileProvider/downloads/calendario.pdf application/pdf",
                lastIntent().getAction() + " " + lastIntent().getData() + " " + lastIntent().getType());
        // Creates the file at the local URI the download recorded, so there is something for the
        // app to delete.
        File pdf = new File(Uri.parse(download().getString(download().getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath());
        pdf.getParentFile().mkdirs();
        assertTrue(pdf.createNewFile());
        // The viewer app covers this one, and the user comes back.
        getInstrumentation().callActivityOnStop(current());
        getInstrumentation().callActivityOnStart(current());
        assertFalse(pdf.exists());
    }

    @Test
    public void answersANote() throws Exception {
        open("rematr", "Rematrícula 2027");
        click(R.id.note_detail_write_answer);
        click(R.id.send_answer);
        assertEquals("Escreva a resposta antes de enviar", toast());
        // An empty answer is refused before sending, so the portal holds none for note 113.
        assertTrue(portal.answers("113").isEmpty());
        type(R.id.answer_content, "   ");
        // Blanks are not refused as empty; the send fails, shows its toast and keeps the answer
        // screen open.
        assertTrue(click(R.id.send_answer) instanceof NoteAnswerActivity);
        assertEquals("Não foi possível enviar a resposta", toast());
        type(R.id.answer_content, "Sim, quero a vaga.");
        // A sent answer returns to MainActivity and is stored for note 113 as typed.
        assertTrue(click(R.id.send_answer) instanceof MainActivity);
        assertEquals(List.of("Sim, quero a vaga."), portal.answers("113"));
        click(R.id.note_detail_read_answer);
        assertTrue(screen().contains("Sim, quero a vaga."));
    }

    @Test
    public void savesTheImageAttachment() throws Exception {
        open("museu", "Passeio ao museu");
        click(R.id.note_detail_attachment);
        shadowOf(current()).clickMenuItem(R.id.action_save_attachment);
        Cursor c = download();
        assertTrue(c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)).endsWith("/passeio.png"));
    }

    @Test
    public void aNoteReadCheckedAndAnsweredInTheDetailShowsSoInItsRowAndTheBadge() throws Exception {
        open("museu", "Passeio ao museu");
        click(R.id.note_detail_check);
        click(R.id.note_detail_write_answer);
        type(R.id.answer_content, "Autorizo.");
        click(R.id.send_answer);
        back();
        assertEquals(1, list().getCount());
        View row = list().getChildAt(0);
        // The read note's row turns white, and its check and answer icons switch to the checked
        // and answered drawables.
        assertEquals(getApplication().getColor(R.color.white), ((ColorDrawable) row.findViewById(R.id.note_holder).getBackground()).getColor());
        assertEquals(R.drawable.note_checked, icon(row, R.id.note_check_status));
        assertEquals(R.drawable.has_answer, icon(row, R.id.note_answer_status));
        // Reading this note lowers the Comunicados badge from 4 to 3 novas.
        assertTrue(texts(view(R.id.navigation_drawer)).contains("3 novas"));
    }
}
