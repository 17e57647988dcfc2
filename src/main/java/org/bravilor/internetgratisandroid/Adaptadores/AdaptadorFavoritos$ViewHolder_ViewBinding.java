/*
 * Binds the three views of a favorites list row into the holder's fields, and clears them again.
 * The constructor looks up each view by id in the given row view and throws if any is missing or
 * has the wrong type. unbind nulls the fields.
 */
package org.bravilor.internetgratisandroid.Adaptadores;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.bravilor.internetgratisandroid.R;

public class AdaptadorFavoritos$ViewHolder_ViewBinding implements Unbinder {
  private AdaptadorFavoritos.ViewHolder target;

  @UiThread
  public AdaptadorFavoritos$ViewHolder_ViewBinding(AdaptadorFavoritos.ViewHolder target,
      View source) {
    this.target = target;

    target.nombre = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'nombre'", TextView.class);
    target.tvNComents = Utils.findRequiredViewAsType(source, R.id.tvNComents, "field 'tvNComents'", TextView.class);
    target.imagen = Utils.findRequiredViewAsType(source, R.id.imagentuto, "field 'imagen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorFavoritos.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nombre = null;
    target.tvNComents = null;
    target.imagen = null;
  }
}
