package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the portal stand-in and the app as Android does, then prints
 * the activity shown and the texts on its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AndroidHost.startPortal();
        AndroidHost.launch();
        System.out.println("Activity: " + AndroidHost.current().getClass().getName());
        for (String text : AndroidHost.screenTexts()) {
            System.out.println("  " + text);
        }
        AndroidHost.portal.stop();
    }
}
