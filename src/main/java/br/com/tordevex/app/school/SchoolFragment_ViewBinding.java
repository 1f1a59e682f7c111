/*
 * Connects SchoolFragment to its inflated layout. The constructor looks up each required view by
 * id, assigns it to the matching fragment field and attaches click listeners that call the
 * fragment's handler methods. The views that carry listeners are also kept in private fields so
 * that unbind can detach the listeners. unbind nulls the fragment's view fields and removes every
 * listener, and it can run only once: it clears target first, so a second call throws
 * IllegalStateException.
 */
package br.com.tordevex.app.school;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.tordevex.app.R;
import br.com.tordevex.app.ui.SchoolModules;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SchoolFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private SchoolFragment target;

  /**
   * Each of these click-target views is kept only so unbind can remove its listener.
   */
  private View addressClickView;

  private View phoneClickView;

  private View cellphoneClickView;

  private View emailClickView;

  private View websiteClickView;

  private View notifyNoStudentView;

  private View exitAppView;

  public SchoolFragment_ViewBinding(SchoolFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has a
    // different type; the description string names the field in that error.
    target.mSchoolLogo = Utils.findRequiredViewAsType(source, R.id.school_logo, "field 'mSchoolLogo'", ImageView.class);
    target.mSchoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'mSchoolName'", TextView.class);
    View view;
    // A view that is both a field and a click target is looked up once and used for both:
    // findRequiredView, then castView, with the description naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.school_address, "field 'mSchoolAddress' and method 'onAddressClick'");
    target.mSchoolAddress = Utils.castView(view, R.id.school_address, "field 'mSchoolAddress'", TextView.class);
    addressClickView = view;
    // DebouncingOnClickListener forwards clicks to doClick and filters out rapid repeated taps, so
    // a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.school_phone, "field 'mSchoolPhone' and method 'onPhoneClick'");
    target.mSchoolPhone = Utils.castView(view, R.id.school_phone, "field 'mSchoolPhone'", TextView.class);
    phoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.school_cellphone, "field 'mSchoolCellphone' and method 'onCellphoneClick'");
    target.mSchoolCellphone = Utils.castView(view, R.id.school_cellphone, "field 'mSchoolCellphone'", TextView.class);
    cellphoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCellphoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.school_email, "field 'mSchoolEmail' and method 'onEmailClick'");
    target.mSchoolEmail = Utils.castView(view, R.id.school_email, "field 'mSchoolEmail'", TextView.class);
    emailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEmailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.school_website, "field 'mSchoolWebsite' and method 'onWebsiteClick'");
    target.mSchoolWebsite = Utils.castView(view, R.id.school_website, "field 'mSchoolWebsite'", TextView.class);
    websiteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWebsiteClick();
      }
    });
    target.mSchoolInfoHolder = Utils.findRequiredViewAsType(source, R.id.school_info_holder, "field 'mSchoolInfoHolder'", ViewGroup.class);
    target.mSchoolNoStudentHolder = Utils.findRequiredViewAsType(source, R.id.school_no_student, "field 'mSchoolNoStudentHolder'", ViewGroup.class);
    target.mSchoolModules = Utils.findRequiredViewAsType(source, R.id.school_modules, "field 'mSchoolModules'", SchoolModules.class);
    target.mAvailableModulesLabel = Utils.findRequiredViewAsType(source, R.id.school_available_modules_label, "field 'mAvailableModulesLabel'", TextView.class);
    // The notify and exit buttons are click targets only, with no fragment field, so
    // findRequiredView is used without a cast.
    view = Utils.findRequiredView(source, R.id.school_notify_no_student, "method 'notifyNoStudent'");
    notifyNoStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.notifyNoStudent();
      }
    });
    view = Utils.findRequiredView(source, R.id.school_exit_app, "method 'exitApp'");
    exitAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.exitApp();
      }
    });
  }

  @Override
  public void unbind() {
    SchoolFragment target = this.target;
    // Copying target to a local and nulling the field before any clearing means a second call
    // fails at once and never works on a partly cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSchoolLogo = null;
    target.mSchoolName = null;
    target.mSchoolAddress = null;
    target.mSchoolPhone = null;
    target.mSchoolCellphone = null;
    target.mSchoolEmail = null;
    target.mSchoolWebsite = null;
    target.mSchoolInfoHolder = null;
    target.mSchoolNoStudentHolder = null;
    target.mSchoolModules = null;
    target.mAvailableModulesLabel = null;

    // Removing each listener drops its reference to the fragment, which it reaches through this
    // binding object.
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
    cellphoneClickView.setOnClickListener(null);
    cellphoneClickView = null;
    emailClickView.setOnClickListener(null);
    emailClickView = null;
    websiteClickView.setOnClickListener(null);
    websiteClickView = null;
    notifyNoStudentView.setOnClickListener(null);
    notifyNoStudentView = null;
    exitAppView.setOnClickListener(null);
    exitAppView = null;
  }
}
