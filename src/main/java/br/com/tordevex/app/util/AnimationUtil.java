package br.com.tordevex.app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Singleton with no locking in getInstance; calls from more than one thread could create separate
 * instances, which holds no state anyway.
 */
public class AnimationUtil {

    public interface OnAnimationListener {
        void onAnimationEnd();
    }

    private static AnimationUtil instance;

    private AnimationUtil() {}

    public static AnimationUtil getInstance() {
        if (instance == null) {
            instance = new AnimationUtil();
        }
        return instance;
    }

    /** Starts the animation defined on resource on the view. */
    public void animateView(View view, int animResId) {
        animateView(view, animResId, null, null);
    }

    /**
     * Starts the animation defined on resource on the view with a custom <code>Interpolator</code> and
     * an <code>OnAnimationListener</code>.
     * @param animResId The id of the animation resource
     * @param customInterpolator Change, if necessary, the interpolator set on the animation (in case
     *                           you need more than one animation with the same interpolator).
     * @param animationListener Listens and receives the ending notification of the animation
     */
    public void animateView(View view, int animResId, Interpolator customInterpolator, final OnAnimationListener animationListener) {
        // Loads through the application context, so TordeVexApplication.onCreate must have run
        // before any view is animated.
        Animation anim = AnimationUtils.loadAnimation(TordeVexApplication.getContext(), animResId);
        // A null interpolator keeps the one declared in the animation resource.
        if (customInterpolator != null) {
            anim.setInterpolator(customInterpolator);
        }
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // A null listener is allowed; the end event is then dropped.
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        view.startAnimation(anim);
    }

}
