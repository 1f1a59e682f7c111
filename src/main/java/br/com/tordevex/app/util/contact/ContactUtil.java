package br.com.tordevex.app.util.contact;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import br.com.tordevex.app.R;
import br.com.tordevex.app.util.TordeVexToast;

/**
 * Hands a website, an address, a phone number or an e-mail address to the app that handles it.
 */
public class ContactUtil {

    public static void openWebsite(Context context, String url) {
        // A site stored without a scheme would match no browser.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void startNavigation(Context context, String address) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
    }

    public static void makeCall(Context context, String phone) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
    }

    public static void sendEmail(Context context, String address) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null)));
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TordeVexToast.show(R.string.contact_no_app);
        }
    }
}
