/*
 * Fills each view field of a PostAdapter.ViewHolder with the view found under its id in the row
 * view, and sets those fields back to null on unbind. findRequiredViewAsType throws if an id is
 * absent or the view has another type, and names the field in the message.
 */
package org.bravilor.internetgratisandroid.ui.fragment.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.bravilor.internetgratisandroid.R;

public class PostAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostAdapter.ViewHolder target;

  @UiThread
  public PostAdapter$ViewHolder_ViewBinding(PostAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nombre = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'nombre'", TextView.class);
    target.tvDescrip = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'tvDescrip'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'tvDate'", TextView.class);
    target.tvNComents = Utils.findRequiredViewAsType(source, R.id.comentsTextView, "field 'tvNComents'", TextView.class);
    target.imagen = Utils.findRequiredViewAsType(source, R.id.tutoImageView, "field 'imagen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields are, so unbind works only once: a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nombre = null;
    target.tvDescrip = null;
    target.tvDate = null;
    target.tvNComents = null;
    target.imagen = null;
  }
}
