/*
 * Connects a country row's name label, description label and image to the holder's fields, and
 * clears those fields again. The constructor looks up each id in the row view and fails if one is
 * missing or has the wrong type; unbind works once.
 */
package org.bravilor.internetgratisandroid.ui.fragment.country;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.bravilor.internetgratisandroid.R;

public class AdapterCountry$ViewHolder_ViewBinding implements Unbinder {
  private AdapterCountry.ViewHolder target;

  @UiThread
  public AdapterCountry$ViewHolder_ViewBinding(AdapterCountry.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the row view passed as source, so the row layout must contain all three
    // ids.
    target.nombre = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nombre'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'desc'", TextView.class);
    target.imagen = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imagen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterCountry.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nombre = null;
    target.desc = null;
    target.imagen = null;
  }
}
