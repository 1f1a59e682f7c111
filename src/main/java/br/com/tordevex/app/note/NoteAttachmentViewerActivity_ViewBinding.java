/*
 * Connects the attachment viewer's image field to its view: the one-argument constructor searches
 * from the window's decor view, the other looks up the required image view, and unbind sets the
 * field back to null.
 */
package br.com.tordevex.app.note;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.com.tordevex.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NoteAttachmentViewerActivity_ViewBinding implements Unbinder {
  private NoteAttachmentViewerActivity target;

  @UiThread
  public NoteAttachmentViewerActivity_ViewBinding(NoteAttachmentViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteAttachmentViewerActivity_ViewBinding(NoteAttachmentViewerActivity target,
      View source) {
    this.target = target;

    target.mAttachmentImage = Utils.findRequiredViewAsType(source, R.id.note_attachment_image, "field 'mAttachmentImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteAttachmentViewerActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAttachmentImage = null;
  }
}
