/*
 * Connects the fragment's recycler field to the view with id reciclador and clears it again. The
 * constructor fails if the id is missing or is not a RecyclerView.
 */
package org.bravilor.internetgratisandroid.ui.fragment.country;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.bravilor.internetgratisandroid.R;

public class FragmentCountry_ViewBinding implements Unbinder {
  private FragmentCountry target;

  @UiThread
  public FragmentCountry_ViewBinding(FragmentCountry target, View source) {
    this.target = target;

    target.reciclador = Utils.findRequiredViewAsType(source, R.id.reciclador, "field 'reciclador'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCountry target = this.target;
    // The target is cleared first, so a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reciclador = null;
  }
}
