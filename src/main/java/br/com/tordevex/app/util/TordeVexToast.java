/*
 * Shows a long toast using the custom layout_toast view, with the message placed in toast_text. It
 * is built on the application context, so it can be called without an activity; the int overload
 * resolves the string, then delegates.
 */
package br.com.tordevex.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import br.com.tordevex.app.R;

public class TordeVexToast {

    public static void show(String message) {
        Context context = TordeVexApplication.getContext();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is given, because the Toast, not a view group, hosts the inflated layout.
        View layout = inflater.inflate(R.layout.layout_toast, null);

        TextView text = layout.findViewById(R.id.toast_text);
        text.setText(message);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public static void show(int resId) {
        show(TordeVexApplication.getContext().getResources().getString(resId));
    }
}
