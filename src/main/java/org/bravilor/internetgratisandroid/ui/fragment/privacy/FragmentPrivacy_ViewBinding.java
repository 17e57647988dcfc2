/*
 * Looks up the progress bar and the WebView of a FragmentPrivacy by id in its layout, and sets
 * both back to null on unbind. A missing id or a wrong view type throws during the lookup. A
 * second unbind throws IllegalStateException because the target is cleared first.
 */
package org.bravilor.internetgratisandroid.ui.fragment.privacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.bravilor.internetgratisandroid.R;

public class FragmentPrivacy_ViewBinding implements Unbinder {
  private FragmentPrivacy target;

  @UiThread
  public FragmentPrivacy_ViewBinding(FragmentPrivacy target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPrivacy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebview = null;
  }
}
