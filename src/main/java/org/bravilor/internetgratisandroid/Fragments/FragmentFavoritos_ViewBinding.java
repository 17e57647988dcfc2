/*
 * ButterKnife view binding for FragmentFavoritos. The constructor finds three required views in
 * the inflated layout by id and stores them in the fragment's fields. unbind sets those fields
 * back to null.
 */
package org.bravilor.internetgratisandroid.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.bravilor.internetgratisandroid.R;

public class FragmentFavoritos_ViewBinding implements Unbinder {
  private FragmentFavoritos target;

  /**
   * Each lookup requires the id to exist in source with the given view type, and the quoted field
   * name identifies the failing field in the error.
   */
  @UiThread
  public FragmentFavoritos_ViewBinding(FragmentFavoritos target, View source) {
    this.target = target;

    target.txtEstadoFav = Utils.findRequiredViewAsType(source, R.id.txtEstadoFav, "field 'txtEstadoFav'", TextView.class);
    target.reciclador = Utils.findRequiredViewAsType(source, R.id.recicladorfav, "field 'reciclador'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFavoritos target = this.target;
    // target is cleared before the fields are released, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtEstadoFav = null;
    target.reciclador = null;
    target.refreshLayout = null;
  }
}
