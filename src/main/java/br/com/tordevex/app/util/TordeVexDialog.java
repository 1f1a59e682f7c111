/*
 * A progress dialog that shows a spinner image with a logo drawn over its centre, starting the
 * spinner animation on each show. Back presses and outside touches do not cancel it, so its cancel
 * handling runs only when cancel is called in code. That handling shows a toast, starts a thread
 * that cancels all HTTP requests, then notifies the optional listener. The activity is held weakly
 * and read again in show and in the cancel handler.
 */
package br.com.tordevex.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import br.com.tordevex.app.R;
import br.com.tordevex.app.network.AsyncHttpClientNetworkApi;

import java.lang.ref.WeakReference;

public class TordeVexDialog extends Dialog {

    public interface TordeVexDialogListener {
        void onCancel();
    }

    /**
     * Weak, so an open or leaked dialog does not keep the activity alive.
     */
    private WeakReference<Activity> mActivity;
    private ImageView mSpinner;

    private TordeVexDialogListener mListener;

    public void setTordeVexDialogListener(TordeVexDialogListener listener) {
        mListener = listener;
    }

    public TordeVexDialog(Activity activity) {
        super(activity, R.style.TransparentProgressDialog);

        mActivity =  new WeakReference<>(activity);

        WindowManager.LayoutParams wlmp = getWindow().getAttributes();
        wlmp.gravity = Gravity.CENTER_HORIZONTAL;

        getWindow().setAttributes(wlmp);
        // Makes the dialog ignore the back key and outside touches; the cancel listener below
        // still runs when cancel is called directly.
        setCancelable(false);

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The activity is used only to resolve the string; the toast itself is built on
                // the application context.
                TordeVexToast.show(mActivity.get().getString(R.string.cancel_request));

                // Cancel all active http requests
                new Thread() {
                    @Override
                    public void run() {
                        // This runs on its own thread, so onCancel goes on to the listener without
                        // waiting; the listener may run before the requests are cancelled.
                        AsyncHttpClientNetworkApi.cancelAllRequests();
                    }
                }.start();

                // Listener
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });


        RelativeLayout rl = new RelativeLayout(activity);
        LayoutParams centerSpinnerParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Spinner and logo share the centre, and the logo, added second, is drawn on top.
        centerSpinnerParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        mSpinner = new ImageView(activity);
        mSpinner.setImageResource(R.drawable.spinner);

        LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        ImageView logo = new ImageView(activity);
        logo.setImageResource(R.drawable.spinner_center);

        rl.addView(mSpinner, centerSpinnerParam);
        rl.addView(logo, logoParams);

        // The MATCH_PARENT layout fills the dialog window, so CENTER_IN_PARENT centres both images
        // in the whole window.
        addContentView(rl, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        // No window is added for an activity that is finishing; otherwise the animation restarts
        // on every show, even if the dialog is already showing.
        if (!mActivity.get().isFinishing()) {
            super.show();
            AnimationUtil.getInstance().animateView(mSpinner, R.anim.spinner);
        }
    }
}
