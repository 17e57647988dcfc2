/*
 * Binds the four annotated view fields of ActivityListaTutoxPais by id and clears them again on
 * unbind. Each lookup uses findRequiredViewAsType, which finds the view under the source and casts
 * it to the field's type. It reports the field name if the view is absent or of another type.
 */
package org.bravilor.internetgratisandroid.ui.posts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import org.bravilor.internetgratisandroid.R;

public class ActivityListaTutoxPais_ViewBinding implements Unbinder {
  private ActivityListaTutoxPais target;

  @UiThread
  public ActivityListaTutoxPais_ViewBinding(ActivityListaTutoxPais target) {
    // Without an explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityListaTutoxPais_ViewBinding(ActivityListaTutoxPais target, View source) {
    this.target = target;

    target.reciclador = Utils.findRequiredViewAsType(source, R.id.reciclador, "field 'reciclador'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adViewHome, "field 'mAdView'", AdView.class);
    target.headerImageView = Utils.findRequiredViewAsType(source, R.id.headerImageView, "field 'headerImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityListaTutoxPais target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reciclador = null;
    target.refreshLayout = null;
    target.mAdView = null;
    target.headerImageView = null;
  }
}
