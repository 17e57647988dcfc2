/*
 * Fills the text, image, card and floating-button fields of a FragmentPerfil with the views found
 * under their ids in the profile layout, and sets them back to null on unbind. Each lookup throws
 * if its id is absent or the view has another type, and names the field in the message. These
 * fields must be bound before onCreateView reads them or attaches listeners to them.
 */
package org.bravilor.internetgratisandroid.ui.fragment.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.bravilor.internetgratisandroid.R;

public class FragmentPerfil_ViewBinding implements Unbinder {
  private FragmentPerfil target;

  @UiThread
  public FragmentPerfil_ViewBinding(FragmentPerfil target, View source) {
    this.target = target;

    target.txtNombre = Utils.findRequiredViewAsType(source, R.id.texto_nombre, "field 'txtNombre'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.texto_email, "field 'txtEmail'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.imgRegistro, "field 'image'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardCambiarPass, "field 'cardView'", CardView.class);
    target.cardViewDatos = Utils.findRequiredViewAsType(source, R.id.cardCambiarDatos, "field 'cardViewDatos'", CardView.class);
    target.fabImagen = Utils.findRequiredViewAsType(source, R.id.fabImagen, "field 'fabImagen'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPerfil target = this.target;
    // The target is dropped before the fields are cleared, so only the first unbind succeeds; any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNombre = null;
    target.txtEmail = null;
    target.image = null;
    target.cardView = null;
    target.cardViewDatos = null;
    target.fabImagen = null;
  }
}
