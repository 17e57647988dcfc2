/*
 * Looks up seven views of an ActivityDetalleTuto by resource id and stores each in a field of that
 * activity, then clears the same fields again in unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any root view it is given. Each binding
 * object can be unbound only once, because unbind throws when target is already null.
 */
package org.bravilor.internetgratisandroid.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flaviofaria.kenburnsview.KenBurnsView;

import org.bravilor.internetgratisandroid.R;

public class ActivityDetalleTuto_ViewBinding implements Unbinder {
  private ActivityDetalleTuto target;

  @UiThread
  public ActivityDetalleTuto_ViewBinding(ActivityDetalleTuto target) {
    // Passes the decor view as the root, so the lookups cover the whole window content; the layout
    // must already be set on the window, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDetalleTuto_ViewBinding(ActivityDetalleTuto target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the call throw, and
    // the quoted field name appears in its message.
    target.image_paralax = Utils.findRequiredViewAsType(source, R.id.image_paralax, "field 'image_paralax'", KenBurnsView.class);
    target.webdesc = Utils.findRequiredViewAsType(source, R.id.webDescripcion, "field 'webdesc'", WebView.class);
    target.lay_review = Utils.findRequiredViewAsType(source, R.id.lay_review, "field 'lay_review'", LinearLayout.class);
    target.lay_fav = Utils.findRequiredViewAsType(source, R.id.lay_fav, "field 'lay_fav'", LinearLayout.class);
    target.lay_share = Utils.findRequiredViewAsType(source, R.id.lay_share, "field 'lay_share'", LinearLayout.class);
    target.text_dfavimg = Utils.findRequiredViewAsType(source, R.id.text_dfavimg, "field 'text_dfavimg'", ImageView.class);
    target.reciclador = Utils.findRequiredViewAsType(source, R.id.recicladordet, "field 'reciclador'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDetalleTuto target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_paralax = null;
    target.webdesc = null;
    target.lay_review = null;
    target.lay_fav = null;
    target.lay_share = null;
    target.text_dfavimg = null;
    target.reciclador = null;
  }
}
