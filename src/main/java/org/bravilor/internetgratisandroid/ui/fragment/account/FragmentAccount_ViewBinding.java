/*
 * Binds the pager and its tab strip of a FragmentAccount from the inflated view, and later sets
 * both fields back to null. The ButterKnife.bind(this, view) call in FragmentAccount creates this
 * binding.
 */
package org.bravilor.internetgratisandroid.ui.fragment.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.bravilor.internetgratisandroid.R;

public class FragmentAccount_ViewBinding implements Unbinder {
  private FragmentAccount target;

  @UiThread
  public FragmentAccount_ViewBinding(FragmentAccount target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong view type throws at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pagerCuenta, "field 'viewPager'", ViewPager.class);
    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAccount target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.viewPagerTab = null;
  }
}
