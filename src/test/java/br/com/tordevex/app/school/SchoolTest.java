/*
 * Covers the school home screen: its data and contact links, the case with no students, and the
 * call-student-at-exit module that can send the parent's location. tap and call read back what a
 * tap sent to another app or to the portal. Ana has students and Bruno has none, which decides
 * which branch of the screen appears.
 */
package br.com.tordevex.app.school;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import br.com.tordevex.app.AppTestCase;
import br.com.tordevex.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static host.AndroidHost.externalIntents;
import static host.AndroidHost.settle;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

public class SchoolTest extends AppTestCase {

    /** Taps the view; answers the intent it sent to another app, its data decoded. */
    private String tap(int id) {
        click(id);
        Intent i = externalIntents.get(externalIntents.size() - 1);
        // Decoding the data string lets addresses and phone numbers compare as typed rather than
        // percent-encoded.
        return i.getAction() + " " + Uri.decode(i.getDataString());
    }

    @Test
    public void showsTheSchoolAndOpensItsContacts() throws Exception {
        login("ana@escola.test", "senha123");
        assertTrue(screen().containsAll(Arrays.asList("Colégio Monte Azul", "Rua das Acácias, 250 - Campinas/SP",
                "(19) 3234-5678", "(19) 99876-5432", "secretaria@monteazul.test", "http://monteazul.test")));
        ImageView logo = view(R.id.school_logo);
        // The logo arrives asynchronously; settle runs up to 50 times until it has a drawable.
        for (int i = 0; i < 50 && logo.getDrawable() == null; i++) {
            settle();
        }
        assertNotNull(logo.getDrawable());
        // The address goes out as a geo query at 0,0, asking the maps app to search by the text.
        assertEquals(Intent.ACTION_VIEW + " geo:0,0?q=Rua das Acácias, 250 - Campinas/SP", tap(R.id.school_address));
        assertEquals(Intent.ACTION_DIAL + " tel:(19) 3234-5678", tap(R.id.school_phone));
        assertEquals(Intent.ACTION_DIAL + " tel:(19) 99876-5432", tap(R.id.school_cellphone));
        assertEquals(Intent.ACTION_SENDTO + " mailto:secretaria@monteazul.test", tap(R.id.school_email));
        assertEquals(Intent.ACTION_VIEW + " http://monteazul.test", tap(R.id.school_website));
    }

    @Test
    public void withoutStudentsNotifiesTheSchoolAndExits() throws Exception {
        Activity main = login("bruno@escola.test", "senha123");
        // Without students the modules are hidden, and the screen offers to notify the school or
        // exit instead.
        assertTrue(view(R.id.school_no_student).isShown());
        assertFalse(view(R.id.school_modules).isShown());
        click(R.id.school_notify_no_student);
        // The portal records one notice, for id 11.
        assertEquals(List.of("11"), portal.noStudentNotices());
        assertEquals("A escola foi avisada", toast());
        click(R.id.school_exit_app);
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingBeforeTheNoticeIsAnswered() throws Exception {
        login("bruno@escola.test", "senha123");
        // A second thread takes the portal's lock and keeps it for 500 ms; the latch waits until
        // it holds it, so the tap below happens while the lock is held.
        CountDownLatch held = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (portal) {
                held.countDown();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }).start();
        held.await();
        // The tap is made with performClick and a main-looper idle, and exit is pressed straight
        // after.
        view(R.id.school_notify_no_student).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.school_exit_app);
        // Even though the screen was leaving, the portal ends up with exactly one notice.
        assertEquals(List.of("11"), portal.noStudentNotices());
    }

    /** Taps the call-student module and picks the student from the dialog; answers the call recorded. */
    private Map<String, Object> call(int student) {
        ViewGroup modules = view(R.id.school_modules);
        for (int i = 0; i < modules.getChildCount(); i++) {
            View module = modules.getChildAt(i);
            // Modules are found by label rather than position.
            if (texts(module).contains("Chamar aluno na saída")) {
                click(module);
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, student, student);
        settle();
        // Answers the most recent call the portal recorded.
        List<Map<String, Object>> calls = portal.calls();
        return calls.get(calls.size() - 1);
    }

    @Test
    public void callsTheChosenStudentWithTheLastKnownFixWhenLocationIsOn() throws Exception {
        login("ana@escola.test", "senha123");
        ShadowLocationManager locations = shadowOf(getApplication().getSystemService(LocationManager.class));
        shadowOf(getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        locations.setProviderEnabled(GPS_PROVIDER, true);
        Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(-22.9);
        fix.setLongitude(-47.06);
        locations.setLastKnownLocation(GPS_PROVIDER, fix);
        // With the GPS provider on but location off overall, the call goes without coordinates and
        // latitude is null.
        locations.setLocationEnabled(false);
        Map<String, Object> call = call(0);
        assertEquals(Arrays.asList("10", "21", null), Arrays.asList(call.get("parent_id"), call.get("student_id"), call.get("latitude")));
        locations.setLocationEnabled(true);
        call = call(1);
        // With location on, the last known fix is sent as strings, -22.9 and -47.06.
        assertEquals(Arrays.asList("22", "-22.9", "-47.06"), Arrays.asList(call.get("student_id"), call.get("latitude"), call.get("longitude")));
        assertEquals("A escola foi avisada e vai chamar Júlia Ribeiro.", toast());
    }
}
