package br.com.tordevex.app;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AndroidHost;
import portal.PortalServer;

/**
 * Each test starts a fresh portal stand-in and the app from its launcher, through AndroidHost.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        portal = AndroidHost.startPortal();
    }

    /** Screens left open would keep their receivers registered into the next test. */
    @After
    public void stopPortal() {
        AndroidHost.closeAll();
        portal.stop();
    }

    protected Activity launch() throws Exception {
        return AndroidHost.launch();
    }

    /** Launches the app and logs in through the login screen; answers the activity shown after. */
    protected Activity login(String email, String password) throws Exception {
        launch();
        type(R.id.login_email, email);
        type(R.id.login_password, password);
        return click(R.id.login_button);
    }

    protected Activity current() {
        return AndroidHost.current();
    }

    protected <T extends View> T view(int id) {
        return current().findViewById(id);
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected Activity click(int id) {
        return click(view(id));
    }

    protected Activity click(View view) {
        view.performClick();
        AndroidHost.settle();
        return current();
    }

    /** A finger touches the view at (x, y0), moves to (x, y1) and lifts. */
    protected static void drag(View view, int x, int y0, int y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int k = 1; k <= 10; k++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * k / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y1, 0));
        AndroidHost.settle();
    }

    /** Clicks the row of a list that shows the text. */
    protected Activity clickRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                list.performItemClick(row, list.getFirstVisiblePosition() + i, list.getItemIdAtPosition(i));
                AndroidHost.settle();
                return current();
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    protected List<String> screen() {
        return AndroidHost.screenTexts();
    }

    protected static List<String> texts(View view) {
        List<String> texts = new java.util.ArrayList<>();
        AndroidHost.collectTexts(view, texts);
        return texts;
    }

    /** The text of the last toast, TordeVexToast's own view or a plain one. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() != null ? toast.getView().findViewById(R.id.toast_text) : null;
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
