/*
 * Exercises the main screen after login: the drawer, the student picker in the action bar, the
 * notification permission request and the no-connection fallback. Static helpers read the drawer
 * list, the action bar and the fragment in the container, and other tests reuse drawer. Each test
 * logs in as Ana, whose two students have different badges.
 */
package br.com.tordevex.app.navigation;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import br.com.tordevex.app.AppTestCase;
import br.com.tordevex.app.R;
import br.com.tordevex.app.config.ConfigFragment;
import br.com.tordevex.app.navigation.placeholder.NoInternetFragment;
import br.com.tordevex.app.school.SchoolFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import host.AndroidHost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestCase {

    /** Opens the drawer and answers its list. */
    public static ListView drawer(Activity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Opening without animation and settling lets the list be read straight away.
        AndroidHost.settle();
        return main.findViewById(R.id.navigation_drawer);
    }

    static ActionBar bar(Activity main) {
        return ((AppCompatActivity) main).getSupportActionBar();
    }

    static Fragment shown(Activity main) {
        // Answers the fragment now in the container view, which is how the tests tell which drawer
        // entry took effect.
        return ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    Activity ana() throws Exception {
        return login("ana@escola.test", "senha123");
    }

    @Test
    public void drawerShowsCategoriesHomeConfigAndAbout() throws Exception {
        Activity main = ana();
        ListView list = drawer(main);
        // Badge texts such as "4 novas" come right after their category in the list.
        assertEquals(List.of("Início", "Comunicados", "4 novas", "Tarefas", "1 nova", "Eventos", "1 nova",
                "Configurações", "Sobre"), texts(list));
        clickRow(list, "Configurações");
        assertTrue(shown(main) instanceof ConfigFragment);
        assertEquals("Ana Ribeiro", bar(main).getTitle());
        clickRow(drawer(main), "Início");
        assertTrue(shown(main) instanceof SchoolFragment);
        // On the home fragment the bar's custom view is the student picker, showing the selected
        // student's name.
        assertEquals(List.of("Lucas Ribeiro"), texts(bar(main).getCustomView()));
        clickRow(drawer(main), "Sobre");
        // Sobre opens no fragment; it sends the about URL to another app, read back as the latest
        // external intent.
        assertEquals(Uri.parse(main.getString(R.string.about_url)),
                AndroidHost.externalIntents.get(AndroidHost.externalIntents.size() - 1).getData());
    }

    /** Picks a student in the action bar's dropdown. */
    void pick(Activity main, String name) {
        // Tapping the bar's custom view opens the floating list of students, whose rows are then
        // searched by text.
        click(bar(main).getCustomView());
        ViewGroup rows = main.findViewById(R.id.floating_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (texts(row).contains(name)) {
                click(row);
                return;
            }
        }
        // Reached only when no row holds the name.
        fail(name);
    }

    @Test
    public void switchingStudentReloadsItsCategories() throws Exception {
        Activity main = ana();
        pick(main, "Júlia Ribeiro");
        assertEquals(List.of("Júlia Ribeiro"), texts(bar(main).getCustomView()));
        // Júlia's categories come back without a Comunicados badge, so her list is one text
        // shorter than Ana's first student's.
        assertEquals(List.of("Início", "Comunicados", "Tarefas", "1 nova", "Eventos", "1 nova",
                "Configurações", "Sobre"), texts(drawer(main)));
    }

    /** Denies the notification permission the main screen asked for; answers the alerts shown so far. */
    List<Dialog> deny(Activity main) {
        // The main screen's last permission request must be POST_NOTIFICATIONS; the denial is fed
        // straight into its callback.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        AndroidHost.settle();
        // Keeps every dialog shown so far, filtered to AlertDialogs, so a second call answers the
        // same list when no new alert appeared.
        List<Dialog> alerts = new ArrayList<>(ShadowDialog.getShownDialogs());
        alerts.removeIf(d -> !(d instanceof AlertDialog));
        return alerts;
    }

    @Test
    public void notificationDeniedDialogShowsOnce() throws Exception {
        List<Dialog> alerts = deny(ana());
        assertEquals(List.of(current().getString(R.string.permission_denied),
                current().getString(R.string.permission_notification_denied), "OK"),
                texts(alerts.get(0).getWindow().getDecorView()));
        // Launching and denying again must add no alert, so the list is unchanged.
        assertEquals(alerts, deny(launch()));
    }

    @Test
    public void lostConnectionShowsNoInternet() throws Exception {
        Activity main = ana();
        // With the portal stopped, the request made by switching students fails; the app shows the
        // no-internet fragment and its toast.
        portal.stop();
        pick(main, "Júlia Ribeiro");
        assertTrue(shown(main) instanceof NoInternetFragment);
        assertEquals(main.getString(R.string.server_error_no_internet), toast());
    }
}
