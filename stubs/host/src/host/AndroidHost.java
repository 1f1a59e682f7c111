/*
 * Stands in for the Android system that hosts the app, on Robolectric: it starts the school portal
 * stand-in, creates the manifest's content providers (Robolectric 4.18.1 does not), launches the
 * manifest's launcher activity, starts the app's own activities as the app asks, hands activity
 * results back, delivers pushes to the manifest's messaging service and lets the main looper run until
 * the app's network answers have arrived. Intents for other apps (browser, dialer, ...) are kept.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.tordevex.app.network.AsyncHttpClientNetworkApi;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.loopj.android.http.AsyncHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import portal.PortalServer;

import static org.robolectric.Shadows.shadowOf;

public final class AndroidHost {

    public static PortalServer portal;
    /** Intents the app sent to other apps, oldest first. */
    public static final List<Intent> externalIntents = new ArrayList<>();

    private static final List<ActivityController<? extends Activity>> sStack = new ArrayList<>();
    private static final List<Intent> sStartIntents = new ArrayList<>();
    private static final List<Activity> sCallers = new ArrayList<>();

    private AndroidHost() {
    }

    /** Starts a fresh portal stand-in (stopping the last one) whose pushes reach this device's app. */
    public static PortalServer startPortal() throws Exception {
        if (portal != null) {
            portal.stop();
        }
        sStack.clear();
        sStartIntents.clear();
        sCallers.clear();
        externalIntents.clear();
        portal = PortalServer.start();
        portal.setPushSink(AndroidHost::deliverPush);
        return portal;
    }

    /** Creates the manifest's providers, then launches the launcher activity and runs until it rests. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        ProviderInfo[] providers = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class)).create(info);
        }
        Intent launcher = pm.getLaunchIntentForPackage(app.getPackageName());
        start(launcher, null);
        settle();
        return current();
    }

    /** The activity on top: the last one started that has not finished. */
    public static Activity current() {
        return sStack.isEmpty() ? null : sStack.get(sStack.size() - 1).get();
    }

    /** Closes every screen left open, top first, as the system does when the app's task ends. */
    public static void closeAll() {
        for (Activity top; (top = current()) != null; settle()) {
            top.finish();
        }
    }

    /** Presses back on the activity on top, as the system's back button does. */
    public static void back() {
        current().onBackPressed();
        settle();
    }

    /** Runs the main looper (and its clock) until no request of the app is running and all is quiet. */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int i = 0; i < 2000 && quiet < 10; i++) {
            boolean idle = looper.isIdle() && runningRequests() == 0;
            looper.idleFor(Duration.ofMillis(10));
            boolean moved = followActivities();
            quiet = idle && !moved ? quiet + 1 : 0;
            try {
                Thread.sleep(4);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Requests running on the app's shared asynchronous HTTP client. */
    private static int runningRequests() {
        try {
            Field field = AsyncHttpClientNetworkApi.class.getDeclaredField("client");
            field.setAccessible(true);
            return ((ThreadPoolExecutor) ((AsyncHttpClient) field.get(null)).getThreadPool()).getActiveCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts (or hints of empty fields) of the top activity's visible views, in layout order. */
    public static List<String> screenTexts() {
        List<String> texts = new ArrayList<>();
        collectTexts(current().getWindow().getDecorView(), texts);
        return texts;
    }

    public static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A push sent to this device's token reaches the app's messaging service, as FCM delivers it. */
    static void deliverPush(String token, Map<String, String> data) {
        final String[] ours = new String[1];
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(t -> ours[0] = t);
        if (!token.equals(ours[0])) {
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(event, 0);
        try {
            Class<? extends Service> cls = Class.forName(services.get(0).serviceInfo.name).asSubclass(Service.class);
            ((FirebaseMessagingService) Robolectric.buildService(cls).create().get()).onMessageReceived(new RemoteMessage(data));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean followActivities() {
        boolean moved = false;
        // Finished activities leave the stack; one started for a result hands it to its caller.
        for (int i = sStack.size() - 1; i >= 0; i--) {
            Activity activity = sStack.get(i).get();
            if (activity.isFinishing()) {
                sStack.get(i).pause().stop().destroy();
                Activity caller = sCallers.get(i);
                if (caller != null && !caller.isFinishing()) {
                    shadowOf(caller).receiveResult(sStartIntents.get(i), shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
                sStack.remove(i);
                sStartIntents.remove(i);
                sCallers.remove(i);
                if (i > 0 && i == sStack.size()) {
                    sStack.get(i - 1).resume();
                }
                moved = true;
            }
        }
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ComponentName component = intent.getComponent();
            if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                externalIntents.add(intent);
                continue;
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (Activity activity : activities()) {
                    activity.finish();
                }
            }
            Activity caller = current();
            start(intent, caller != null && shadowOf(caller).getNextStartedActivityForResult() != null ? caller : null);
            moved = true;
        }
        return moved;
    }

    private static List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : sStack) {
            list.add(controller.get());
        }
        return list;
    }

    private static void start(Intent intent, Activity caller) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!sStack.isEmpty()) {
                sStack.get(sStack.size() - 1).pause();
            }
            sStack.add(Robolectric.buildActivity(cls, intent).setup());
            sStartIntents.add(intent);
            sCallers.add(caller);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
