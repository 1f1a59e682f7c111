/*
 * Binds MainActivity's mFloatingView from its layout and clears it again on unbind; the
 * one-argument constructor uses the activity's decor view as root.
 */
package br.com.tordevex.app.navigation;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.com.tordevex.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's floating view, which holds the student dropdown list.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws if floating_view is absent or is not a LinearLayout.
    target.mFloatingView = Utils.findRequiredViewAsType(source, R.id.floating_view, "field 'mFloatingView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFloatingView = null;
  }
}
