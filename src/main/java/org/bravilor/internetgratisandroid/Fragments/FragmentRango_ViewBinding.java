/*
 * ButterKnife view binding for FragmentRango. The constructor looks up the eight required views in
 * the inflated layout by id and assigns them to the fragment's fields: the rating bar, six text
 * views and the progress bar. unbind clears those same fields again.
 */
package org.bravilor.internetgratisandroid.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.bravilor.internetgratisandroid.R;

public class FragmentRango_ViewBinding implements Unbinder {
  private FragmentRango target;

  /**
   * Each lookup requires the id to be present in source with the stated widget type, and the
   * quoted field name is used in the failure message. All eight are required, so a layout missing
   * any of them cannot be bound.
   */
  @UiThread
  public FragmentRango_ViewBinding(FragmentRango target, View source) {
    this.target = target;

    target.rating = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'rating'", RatingBar.class);
    target.txtaprob = Utils.findRequiredViewAsType(source, R.id.txtNumAprobados, "field 'txtaprob'", TextView.class);
    target.txtelimin = Utils.findRequiredViewAsType(source, R.id.txtNumEliminados, "field 'txtelimin'", TextView.class);
    target.txtnombre = Utils.findRequiredViewAsType(source, R.id.texto_nombre, "field 'txtnombre'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.texto_email, "field 'txtEmail'", TextView.class);
    target.txtRango = Utils.findRequiredViewAsType(source, R.id.txtRangRango, "field 'txtRango'", TextView.class);
    target.textPorcent = Utils.findRequiredViewAsType(source, R.id.progressDisplay, "field 'textPorcent'", TextView.class);
    target.pbRango = Utils.findRequiredViewAsType(source, R.id.pbPuntos, "field 'pbRango'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRango target = this.target;
    // The stored target is released first, so calling unbind a second time throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rating = null;
    target.txtaprob = null;
    target.txtelimin = null;
    target.txtnombre = null;
    target.txtEmail = null;
    target.txtRango = null;
    target.textPorcent = null;
    target.pbRango = null;
  }
}
