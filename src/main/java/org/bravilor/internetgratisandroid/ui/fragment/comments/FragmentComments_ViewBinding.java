/*
 * Binds the list and the swipe refresh layout of a FragmentComments by id, and sets both fields to
 * null on unbind. Unbinding twice throws, because the first call clears target.
 */
package org.bravilor.internetgratisandroid.ui.fragment.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.bravilor.internetgratisandroid.R;

public class FragmentComments_ViewBinding implements Unbinder {
  private FragmentComments target;

  @UiThread
  public FragmentComments_ViewBinding(FragmentComments target, View source) {
    this.target = target;

    // Both lookups are required, so a layout that lacks either id, or holds another view type
    // there, fails at bind time with the field name in the message.
    target.reciclador = Utils.findRequiredViewAsType(source, R.id.reciclamiscomen, "field 'reciclador'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout_fcomen, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentComments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reciclador = null;
    target.refreshLayout = null;
  }
}
